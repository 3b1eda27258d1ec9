/*
 * Feedback form page where the user picks a type, writes text and may attach photos. On submit,
 * the text is validated, any photos are compressed and uploaded, and the feedback is posted
 * through FeedbackHttpApi. A separate status request in loadData sets the record button's red dot,
 * and that value is passed on to the success page. initListeners creates the api while initData
 * attaches the listeners, so both loadData and submit need those hooks to have run first. When
 * destroyed, the fragment tells its LGUserFeedbackCallback whether anything was submitted.
 */
package com.ss.union.sdk.feedback.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ss.union.gamecommon.util.NetworkUtils;
import com.ss.union.login.sdk.callback.LGSimpleHttpRequestCallback;
import com.ss.union.login.sdk.callback.LGUserFeedbackCallback;
import com.ss.union.sdk.base.dialog.BaseFragment;
import com.ss.union.sdk.base.ui.ToastManager;
import com.ss.union.sdk.feedback.bean.FeedbackImage;
import com.ss.union.sdk.feedback.bean.LGFeedbackStatus;
import com.ss.union.sdk.feedback.request.FeedbackHttpApi;
import com.ss.union.sdk.feedback.view.AddPhotoCard;
import com.ss.union.sdk.feedback.view.FeedbackHeaderView;

import java.io.File;
import java.util.List;

// Feedback home: new feedback form, record entry with the unread red dot.
public class LGUserFeedbackFragment extends BaseFragment {
    /**
     * Argument key for the display state: 1 when absent, while 2 turns status bar handling off.
     */
    public static final String KEY_STATE = "key_state";
    /**
     * Told once, on destroy, whether a submission succeeded.
     */
    private LGUserFeedbackCallback callback;

    private View rootView;
    private FeedbackHeaderView header;
    private RadioGroup typeGroup;
    private EditText contentInput;
    private TextView textCounter;
    private AddPhotoCard photoCard;
    private View submitButton;

    /**
     * Created in initListeners; loadData and every submit path use it.
     */
    private FeedbackHttpApi api;
    /**
     * Display state from the arguments, defaulting to 1.
     */
    private int state = 1;
    /**
     * Last unread status. It is cleared when the record page is opened and forwarded to the
     * success page.
     */
    private boolean redDot;
    /**
     * Set to true after any successful submit and never reset, so closing after one success
     * reports true even if a later submit failed.
     */
    private boolean submitted;

    public static LGUserFeedbackFragment newInstance(Bundle args) {
        LGUserFeedbackFragment fragment = new LGUserFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setFeedbackCallback(LGUserFeedbackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read in onCreate, before the fragment's views exist.
            state = getArguments().getInt(KEY_STATE, 1);
        }
    }

    @Override
    protected int getLayoutId() {
        return getResourceId("lg_fragment_user_feedback");
    }

    @Override
    protected void initViews() {
        rootView = findViewByName("lg_user_feedback_root");
        header = findViewByName("lg_user_feedback_header");
        typeGroup = findViewByName("lg_user_feedback_type_group");
        contentInput = findViewByName("lg_user_feedback_et");
        textCounter = findViewByName("lg_user_feedback_text_num");
        photoCard = findViewByName("lg_user_feedback_add_photo_card");
        submitButton = findViewByName("lg_user_feedback_submit");
        // The record entry button is shown on this page.
        header.showRecord(true);
        applyTopPadding(rootView);
    }

    @Override
    protected void initListeners() {
        // Only the api is created here; the click and text listeners are attached in initData.
        api = new FeedbackHttpApi();
    }

    @Override
    protected void initData() {
        header.listenClose(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissParent();
            }
        });
        header.listenBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
        header.listenJumpFeedbackRecord(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the records counts the unread items as seen locally, so the dot hides
                // without a new request.
                redDot = false;
                header.showRecordRedDot(false);
                pushFragment(LGFeedbackRecordFragment.newInstance());
            }
        });
        contentInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // The counter shows the current length against 200; 15 characters, for example,
                // show "15/200".
                textCounter.setText(s.length() + "/200");
            }
        });
        submitButton.setOnClickListener(wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        }));
    }

    // The red dot shows when any thread or reply is unread.
    @Override
    protected void loadData() {
        api.getFeedbackStatus(new LGSimpleHttpRequestCallback<LGFeedbackStatus>() {
            @Override
            public void onSuccess(LGFeedbackStatus status) {
                // For example, 0 unread threads and 2 unread replies give true.
                redDot = status.getUnreadThreadCount() + status.getUnreadReplyCount() > 0;
                if (header != null) {
                    header.showRecordRedDot(redDot);
                }
            }

            // An error leaves the dot as it was.
            @Override
            public void onError(int code, String message) {
            }
        });
    }

    private void submit() {
        // Trimmed first, so leading and trailing spaces do not count toward the minimum.
        final String content = contentInput.getText().toString().trim();
        // Input shorter than 3 characters after trimming, such as "  ab ", only shows a toast.
        if (content.length() < 3) {
            ToastManager.getInstance().showResourceText("lg_feedback_min_input_num");
            return;
        }
        // Checked before the loading indicator appears, so no loading state is left showing when
        // offline.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastManager.getInstance().showResourceText("error_no_network");
            return;
        }
        final String type = checkedType();
        // From here every path ends in hideLoading: submit success, upload error, compression
        // failure or submit error.
        showLoading();
        // Without photos the feedback is sent with null image URLs, skipping compression and
        // upload.
        if (!photoCard.containsPicture()) {
            sendFeedback(type, content, null);
            return;
        }
        photoCard.asyncWaitCompressResult(new AddPhotoCard.CompressListener() {
            @Override
            public void onSuccess(List<File> files) {
                // All compressed files go in one upload, and their URLs are passed on in the order
                // the response lists them.
                api.uploadImages(files.toArray(new File[0]), new LGSimpleHttpRequestCallback<List<FeedbackImage>>() {
                    @Override
                    public void onSuccess(List<FeedbackImage> images) {
                        String[] urls = new String[images.size()];
                        for (int i = 0; i < images.size(); i++) {
                            urls[i] = images.get(i).url;
                        }
                        sendFeedback(type, content, urls);
                    }

                    @Override
                    public void onError(int code, String message) {
                        onSubmitFailed();
                    }
                });
            }

            @Override
            public void onFailure(List<Throwable> exceptions) {
                hideLoading();
                ToastManager.getInstance().showResourceText("lg_user_feedback_submit_picture_result_toast_failure");
                // A compression failure clears the chosen photos, whereas upload and submit
                // failures keep them.
                photoCard.reset();
            }
        });
    }

    private String checkedType() {
        RadioButton checked = typeGroup.findViewById(typeGroup.getCheckedRadioButtonId());
        // With no button checked, the type is an empty string.
        return checked != null ? checked.getText().toString() : "";
    }

    private void sendFeedback(String type, String content, String[] imageUrls) {
        api.submitFeedback(type, content, imageUrls, new LGSimpleHttpRequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                hideLoading();
                // A successful submit clears the form and then pushes the success page with the
                // current red-dot state.
                submitted = true;
                contentInput.setText("");
                photoCard.reset();
                pushFragment(LGFeedbackSubmitSuccessFragment.newInstance(redDot));
            }

            @Override
            public void onError(int code, String message) {
                // A failure keeps the text and photos in place so the user can submit again.
                onSubmitFailed();
            }
        });
    }

    private void onSubmitFailed() {
        hideLoading();
        ToastManager.getInstance().showResourceText("lg_feedback_submit_failure");
    }

    @Override
    public void handleMsg(Message msg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, passing submitted so the host learns whether feedback went
        // through.
        if (callback != null) {
            callback.onClose(submitted);
        }
    }

    // State 2 (landscape) keeps the dialog full screen.
    @Override
    protected boolean isStatusBarEnabled() {
        return state != 2;
    }

    @Override
    protected String getStatusBarColor() {
        // Used only when isStatusBarEnabled allows status bar handling.
        return "#ffffff";
    }
}
