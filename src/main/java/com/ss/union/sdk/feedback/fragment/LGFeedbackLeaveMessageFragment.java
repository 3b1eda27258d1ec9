/*
 * Screen for adding a reply to an existing feedback thread, with a text input, a live character
 * counter and optional photos. Submitting checks the trimmed text and the network, shows loading,
 * and then replies directly. With photos attached, it first waits for AddPhotoCard to compress
 * them, uploads them through FeedbackHttpApi and replies with the returned URLs. Every outcome
 * hides the loading state. Success shows a toast, reports analytics, runs the optional submit
 * callback and closes, while a failure shows a result toast and reports its error code.
 */
package com.ss.union.sdk.feedback.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ss.union.gamecommon.listener.ThrottledClickListener;
import com.ss.union.gamecommon.util.NetworkUtils;
import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.login.sdk.callback.LGSimpleHttpRequestCallback;
import com.ss.union.sdk.analytics.Analytics;
import com.ss.union.sdk.base.dialog.BaseFragment;
import com.ss.union.sdk.base.ui.ToastManager;
import com.ss.union.sdk.feedback.bean.FeedbackImage;
import com.ss.union.sdk.feedback.request.FeedbackHttpApi;
import com.ss.union.sdk.feedback.view.AddPhotoCard;
import com.ss.union.sdk.views.KeyboardUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LGFeedbackLeaveMessageFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private ImageView closeIcon;
    private EditText contentInput;
    private TextView textCounter;
    private TextView submitButton;
    private AddPhotoCard photoCard;
    private long feedbackId; // thread the message is posted to
    /**
     * Optional hook run after a successful reply, just before the screen closes.
     */
    private Runnable submitCallback;

    /**
     * Callers pass the thread id in args under "key_feedback_id".
     */
    public static LGFeedbackLeaveMessageFragment newInstance(Bundle args) {
        LGFeedbackLeaveMessageFragment fragment = new LGFeedbackLeaveMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setSubmitCallback(Runnable callback) {
        submitCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return ResourceManager.getInstance().getLayoutId("lg_fragment_feedback_leave_message");
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        rootView = findViewByName("lg_feedback_leave_message_root_view");

        closeIcon = findViewByName("lg_feedback_leave_message_iv_close");

        contentInput = findViewByName("lg_feedback_leave_message_et");
        textCounter = findViewByName("lg_feedback_leave_message_text_num");
        submitButton = findViewByName("lg_feedback_leave_message_submit_btn");

        photoCard = findViewByName("lg_feedback_leave_message_add_photo_card");

        applyTopPadding(rootView);
    }

    @Override
    protected void initListeners() {
        // obtain feedback id
        if (getArguments() != null) {
            // With no arguments or no such key, feedbackId stays 0 and the reply is sent for
            // thread 0.
            feedbackId = getArguments().getLong("key_feedback_id", 0);
        }
    }

    @Override
    protected void initData() {
        rootView.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        // Only the submit button's clicks go through ThrottledClickListener. Close and background
        // taps reach onClick directly.
        submitButton.setOnClickListener(new ThrottledClickListener(this));
        contentInput.setFocusable(true);
        contentInput.setFocusableInTouchMode(true);
        contentInput.requestFocus();
        // The keyboard is requested 100 ms later through the view's message queue, not at once
        // after requestFocus.
        contentInput.postDelayed(new Runnable() {
            public void run() {
                KeyboardUtils.showKeyboard(contentInput);
            }
        }, 100);
        contentInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // The counter refreshes after each edit, using the untrimmed length.
                updateTextCount(s.toString());
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void handleMsg(Message msg) {

    }

    public void onClick(View v) {
        if (v == closeIcon) {
            onClose();
        } else if (v == submitButton) {
            submitMessage();
        } else if (v == rootView) {
            // Tapping outside the input only dismisses the keyboard.
            KeyboardUtils.hideKeyboard(getContext(), contentInput);
        }
    }

    @Override
    protected void onClose() {
        // The keyboard is hidden before closing so it is not left open once this fragment is gone.
        KeyboardUtils.hideKeyboard(getContext(), contentInput);
        super.onClose();
    }

    @SuppressLint("SetTextI18n")
    private void updateTextCount(String text) {
        // Counts raw characters including spaces, so "hello " shows "6/50". The 50 is display text
        // only, and nothing here enforces it.
        textCounter.setText(text.length() + "/50");
    }

    private String getTrimmedContent() {
        return contentInput.getText().toString().trim();
    }

    // returns true when the input is rejected
    private boolean isInputRejected() {
        // The check uses trimmed text, so "  ab  " (length 2) is rejected while "abc" passes. The
        // network check runs only after the length check succeeds.
        if (getTrimmedContent().length() < 3) {
            ToastManager.getInstance().showText(ResourceManager.getInstance().getString("lg_feedback_min_input_num"));
            return true;
        }
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastManager.getInstance().showText(ResourceManager.getInstance().getString("error_no_network"));
            return true;
        }
        return false;
    }

    private void submitMessage() {
        if (isInputRejected()) return;

        // Loading stays visible until one of the branches below hides it.
        showLoading();
        final FeedbackHttpApi api = new FeedbackHttpApi();

        if (!photoCard.containsPicture()) {
            // Null URLs make replyToThread leave out the images parameter entirely.
            sendFeedback(null, api);
        } else {
            // Compression finishes asynchronously, and its result drives the upload and then the
            // reply.
            photoCard.asyncWaitCompressResult(new AddPhotoCard.CompressListener() {

                @Override
                public void onSuccess(List<File> files) {
                    File[] imageFiles = files.toArray(new File[0]);
                    api.uploadImages(imageFiles, new LGSimpleHttpRequestCallback<List<FeedbackImage>>() {

                        @Override
                        public void onSuccess(List<FeedbackImage> imgList) {
                            collectImageUrls(imgList);
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            // An upload failure takes the same path as a failed reply, so its
                            // error code is reported too.
                            onSubmitFailed(errorCode);
                        }

                        public void collectImageUrls(List<FeedbackImage> imgList) {
                            // URLs keep the order of the server's image list. An empty list gives
                            // an empty array, which is still sent as an empty images value.
                            String[] imageUrls = new String[imgList.size()];
                            for (int i = 0; i < imgList.size(); i++) {
                                imageUrls[i] = imgList.get(i).url;
                            }
                            sendFeedback(imageUrls, api);
                        }
                    });
                }

                @Override
                public void onFailure(List<Throwable> errors) {
                    // A compression failure never reaches the server, so loading is hidden here
                    // directly.
                    hideLoading();
                    showPictureFailToast();
                    photoCard.reset();
                }
            });

            // This click event is reported only on the photo path, right after compression starts
            // and before any result is known. The direct path reports only outcomes.
            Map<String, String> params = new HashMap<>();
            params.put("feedback_click", "submit_message_click");
            Analytics.report(params);
        }
    }

    private void sendFeedback(String[] imgUrls, FeedbackHttpApi api) {
        // Content is read again at send time, so text edited during compression or upload is what
        // gets posted.
        api.replyToThread(feedbackId, getTrimmedContent(), imgUrls, new LGSimpleHttpRequestCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean isSuccess) {
                handleReply(isSuccess);
            }

            @Override
            public void onError(int errorCode, String msg) {
                onSubmitFailed(errorCode);
            }

            public void handleReply(Boolean success) {
                hideLoading();
                // Only a true result shows the toast, reports success, runs the callback and
                // closes. A false one just hides loading and leaves the screen open.
                if (success) {
                    ToastManager.getInstance().showText(ResourceManager.getInstance().getString("lg_feedback_leave_message_success"));

                    Map<String, String> params = new HashMap<>();
                    params.put("feedback_click", "submit_message_click");
                    params.put("feedback_result", "message_success");
                    Analytics.report(params);

                    if (submitCallback != null) {
                        submitCallback.run();
                    }

                    onClose();
                }
            }
        });
    }

    /**
     * Shared by upload and reply errors. The error code goes to analytics only and is never shown
     * to the user.
     */
    private void onSubmitFailed(int errorCode) {
        hideLoading();
        showSubmitResult(false);
        reportFailure(errorCode);
    }

    private void reportFailure(int errCode) {
        Map<String, String> params = new HashMap<>();
        params.put("feedback_click", "submit_message_click");
        params.put("feedback_result", "message_fail");
        // The code is sent as decimal text, so -202 becomes "-202".
        params.put("feedback_error", errCode + "");
        Analytics.report(params);
    }

    private void showSubmitResult(boolean isSuccess) {
        // Resource lookup errors are swallowed so a missing drawable or string cannot break the
        // failure path.
        try {
            int titleIcon;
            String content;
            if (isSuccess) {
                titleIcon = ResourceManager.getInstance().getDrawableId("lg_user_feedback_submit_result_success");
                content = ResourceManager.getInstance().getString("lg_feedback_leave_message_success");
            } else {
                titleIcon = ResourceManager.getInstance().getDrawableId("lg_user_feedback_submit_result_failure");
                content = ResourceManager.getInstance().getString("lg_feedback_leave_message_failure");
            }
            showResultToast(titleIcon, content);
        } catch (Throwable ignore) { }
    }

    private void showPictureFailToast() {
        try {
            showResultToast(ResourceManager.getInstance().getDrawableId("lg_user_feedback_submit_result_failure"),
                    ResourceManager.getInstance().getString("lg_user_feedback_submit_picture_result_toast_failure"));
        } catch (Throwable ignore) { }
    }

    private void showResultToast(int resultIcon, String content) {
        try {
            // No toast is shown once the hosting activity is gone or finishing, since the view is
            // inflated from that activity.
            if (getActivity() == null || getActivity().isFinishing()) return;

            View resultView = View.inflate(getActivity(), ResourceManager.getInstance().getLayoutId("lg_user_feedback_submit_result_toast"), null);
            ImageView imageView = resultView.findViewById(ResourceManager.getInstance().getIdentifier("id", "lg_user_feedback_submit_result_toast_icon"));
            TextView textView = resultView.findViewById(ResourceManager.getInstance().getIdentifier("id", "lg_user_feedback_submit_result_toast_content"));
            imageView.setImageResource(resultIcon);
            textView.setText(content);

            // The inflated view carries the visible icon and message, and the config's text is a
            // fixed literal set beside it.
            ToastManager.ToastConfig config = new ToastManager.ToastConfig()
                    .setView(resultView)
                    .setText("placeHolder");
            ToastManager.getInstance().showOnUiThread(config);
        } catch (Throwable ignore) { }
    }

}
