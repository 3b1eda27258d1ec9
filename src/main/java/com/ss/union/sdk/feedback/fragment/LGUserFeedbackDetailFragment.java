/*
 * Shows one feedback thread, chosen by the id in the fragment arguments, as a reply list with a
 * helpful-vote bar and a leave-message entry. loadDetail checks connectivity and then fetches the
 * thread through FeedbackHttpApi.getThread. On success it binds the replies to a
 * FeedbackReplyAdapter, scrolls to the first unread post and sets the thumbs from the thread's
 * helpful field. Thumb clicks pass a shared two-second gate, update the icons at once and then
 * send setHelpful. The leave-message entry opens another screen with refreshTask, which reloads
 * the thread and jumps to its last reply.
 */
package com.ss.union.sdk.feedback.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ss.union.gamecommon.listener.ThrottledClickListener;
import com.ss.union.gamecommon.util.NetworkUtils;
import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.login.sdk.callback.LGSimpleHttpRequestCallback;
import com.ss.union.sdk.base.ui.ToastManager;
import com.ss.union.sdk.base.dialog.BaseFragment;
import com.ss.union.sdk.base.dispatch.OperationDispatch;
import com.ss.union.sdk.debug.DebugLog;
import com.ss.union.sdk.feedback.adapter.FeedbackReplyAdapter;
import com.ss.union.sdk.feedback.bean.FeedbackThread;
import com.ss.union.sdk.feedback.request.FeedbackHttpApi;
import com.ss.union.sdk.feedback.view.FeedbackHeaderView;
import com.ss.union.sdk.feedback.view.NoNetWorkCard;

/**
 * 反馈详情列表
 */
public class LGUserFeedbackDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 创建一个反馈详情对象
     *
     * @return LGUserFeedbackDetailFragment
     */
    public static LGUserFeedbackDetailFragment newInstance(Bundle bundle) {
        LGUserFeedbackDetailFragment fragment = new LGUserFeedbackDetailFragment();
        // The bundle is expected to carry the thread id under key_feedback_id, which is what the
        // record list's row click supplies.
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return ResourceManager.getInstance().getLayout("lg_fragment_user_feedback_detail");
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected String getStatusBarColor() {
        return "#FFFFFF";
    }

    private View rootView;
    private FeedbackHeaderView header;
    private ListView replyList;
    private LinearLayout thumbUpLayout;
    private ImageView thumbUpImage;
    private LinearLayout thumbDownLayout;
    private ImageView thumbDownImage;
    private TextView leaveMessageView;
    private NoNetWorkCard noNetworkCard;

    private LinearLayout mainContainer;
    private LinearLayout toolsLayout;

    private FeedbackHttpApi detailApi;
    private FeedbackReplyAdapter replyAdapter;
    /**
     * Thread id from the arguments: -1 when the bundle lacks key_feedback_id, and left at 0 when
     * there are no arguments at all.
     */
    private long feedbackId;

    @Override
    protected void initViews() {
        rootView = findViewByName("lg_feedback_detail_root_view");
        header = findViewByName("lg_feedback_header_view");
        replyList = findViewByName("user_feedback_detail_list_view");
        thumbUpLayout = findViewByName("user_feedback_detail_thumb_up_layout");
        thumbUpImage = findViewByName("user_feedback_detail_thumb_up_image");
        thumbDownLayout = findViewByName("user_feedback_detail_thumb_down_layout");
        thumbDownImage = findViewByName("user_feedback_detail_thumb_down_image");
        leaveMessageView = findViewByName("user_feedback_detail_leave_a_message");
        noNetworkCard = findViewByName("lg_feedback_card_no_network");
        mainContainer = findViewByName("lg_feedback_detail_main_container");
        toolsLayout = findViewByName("lg_feedback_detail_tools_layout");

        applyTopPadding(rootView);
    }

    @Override
    protected void initListeners() {
        if (getArguments() != null) {
            feedbackId = getArguments().getLong("key_feedback_id", -1L);
        }
        // loadDetail and submitThumb both call this API, so initListeners must have run before any
        // load or vote.
        detailApi = new FeedbackHttpApi();
    }

    @Override
    protected void initData() {
        header.listenBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        header.listenClose(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissParent();
            }
        });

        // All three actions go to this fragment's onClick, each wrapped in a
        // ThrottledClickListener; votes are also gated by isVoteClickAllowed.
        thumbUpLayout.setOnClickListener(new ThrottledClickListener(this));
        thumbDownLayout.setOnClickListener(new ThrottledClickListener(this));
        leaveMessageView.setOnClickListener(new ThrottledClickListener(this));

        noNetworkCard.listenRetryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry loads without byLeaveMessage, so the list is not forced to the last reply.
                loadDetail(false);
            }
        });

    }

    @Override
    protected void loadData() {
        loadDetail(false);
    }

    private void loadDetail(final boolean byLeaveMessage) {
        // When offline, the no-network card replaces the main container and neither a request nor
        // a loading state is started, so this path needs no hideLoading.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            noNetworkCard.setVisibility(View.VISIBLE);
            mainContainer.setVisibility(View.GONE);
            return;
        }

        noNetworkCard.setVisibility(View.GONE);
        mainContainer.setVisibility(View.VISIBLE);

        showLoading();
        //详情记录
        detailApi.getThread(feedbackId, new LGSimpleHttpRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                onThreadLoaded((FeedbackThread) result);
            }

            @Override
            public void onError(int code, String message) {
                DebugLog.error("Feedback", "code = " + code + "---message = " + message);
                // On failure the vote bar is hidden and the server message is shown as a toast,
                // while the main container stays visible and the no-network card stays hidden.
                toolsLayout.setVisibility(View.GONE);
                ToastManager.getInstance().showText(message);
                hideLoading();
            }

            public void onThreadLoaded(FeedbackThread thread) {
                bindDetail(byLeaveMessage, thread);
                // bindThumbState also makes the vote bar visible again after an earlier error hid
                // it; loading is hidden only after both binds.
                bindThumbState(thread);
                hideLoading();
            }

        });
    }

    private void bindDetail(boolean byLeaveMessage, FeedbackThread thread) {
        // 绑定列表数据
        bindReplies(thread);
        // 标记列表
        scrollToLatestReply(replyAdapter, thread);

        // This runs after scrollToLatestReply, so after a new message the last row replaces the
        // first-unread selection; with 5 rows it selects index 4.
        if (byLeaveMessage) {
            replyList.setSelection(replyAdapter.getCount() - 1);
        }
    }

    /**
     * Handed to the leave-message screen; when run, it reloads the thread with byLeaveMessage set
     * to true.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            loadDetail(true);
        }
    };

    /**
     * Selects the row after the first post flagged hasNotRead. For example, a flag at index 2
     * selects row 3. With no flag, firstUnreadRow stays 0 and nothing is selected or refreshed.
     */
    private void scrollToLatestReply(final FeedbackReplyAdapter adapter, FeedbackThread thread) {
        int firstUnreadRow = 0;
        if (thread.posts != null) {
            for (int i = 0; i < thread.posts.size(); i++) {
                if (thread.posts.get(i).hasNotRead) {
                    firstUnreadRow = i + 1;
                    break;
                }
            }
        }

        if (firstUnreadRow != 0) {
            replyList.setSelection(firstUnreadRow);
            // Two seconds after the unread row is selected, the adapter that was passed in is
            // asked to refresh its items.
            replyList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    adapter.refreshItems();
                }
            }, 2000L);
        }

    }

    private void bindReplies(FeedbackThread thread) {
        // The adapter is created on the first load only; later loads reuse it and swap in the new
        // thread.
        if (replyAdapter == null) {
            replyAdapter = new FeedbackReplyAdapter(thread);
            replyList.setAdapter(replyAdapter);
        } else {
            replyAdapter.setThread(thread);
        }
    }

    private void bindThumbState(FeedbackThread thread) {
        toolsLayout.setVisibility(View.VISIBLE);
        // A value of 1 marks thumbs up, 2 marks thumbs down, and any other value, such as 0, shows
        // both thumbs as neutral.
        switch (thread.helpful) {
            case 1:
                showThumbUpChosen();
                break;
            case 2:
                showThumbDownChosen();
                break;
            default:
                showThumbsNeutral();
        }
    }

    @Override
    public void handleMsg(Message msg) {

    }


    /**
     * Time of the last accepted vote click, shared by both thumbs, so a thumbs-up also blocks a
     * thumbs-down inside the window.
     */
    private long lastClickTime = 0L;

    private boolean isVoteClickAllowed() {
        boolean result;
        // A click is accepted only if at least 2000 ms have passed since the last accepted one,
        // and a rejected click does not move lastClickTime. Example: accepted at 10000, rejected
        // at 11500 (gap 1500), accepted at 12000 (gap 2000, which is not below 2000).
        if (System.currentTimeMillis() - lastClickTime < 2 * 1000L) {
            result = false;
        } else {
            result = true;
            lastClickTime = System.currentTimeMillis();
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        if (v == thumbUpLayout) {
            if (isVoteClickAllowed()) {
                // onThumbUp submits a thumbs-up vote here.
                onThumbUp();
            } else {
                ToastManager.getInstance().showText(ResourceManager.getInstance().getString("lg_common_operating_frequency"));
            }
        } else if (v == thumbDownLayout) {
            if (isVoteClickAllowed()) {
                onThumbDown();
            } else {
                ToastManager.getInstance().showText(ResourceManager.getInstance().getString("lg_common_operating_frequency"));
            }
        } else if (v == leaveMessageView) {
            // The leave-message screen gets the same thread id, plus refreshTask to reload this
            // page.
            Bundle args = new Bundle();
            args.putLong("key_feedback_id", feedbackId);
            OperationDispatch.Operations.showFeedbackLeaveMessage(getActivity(), args, refreshTask);
        }
    }

    /**
     * The offline check comes before any UI change, so without a network no icon changes and no
     * request is sent; otherwise the chosen icons and the thanks toast appear before the request
     * goes out, not after the server answers.
     */
    private void onThumbUp() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastManager.getInstance().showText(ResourceManager.getInstance().getString("error_no_network"));
        } else {
            // 选中向上投票
            showThumbUpChosen();
            // 提示
            ToastManager.getInstance().showText(ResourceManager.getInstance().getString("lg_feedback_thanks"));

            // 提交
            submitThumb(true);
        }
    }

    /**
     * Mirrors onThumbUp, with the down icons and submitThumb(false).
     */
    private void onThumbDown() {
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastManager.getInstance().showText(ResourceManager.getInstance().getString("error_no_network"));
        } else {
            // 选中向下投票
            showThumbDownChosen();
            // 提示
            ToastManager.getInstance().showText(ResourceManager.getInstance().getString("lg_feedback_thanks"));

            // 提交
            submitThumb(false);
        }
    }

    private void showThumbUpChosen() {
        thumbUpImage.setImageResource(ResourceManager.getInstance().getDrawableId("lg_thumb_up_light"));
        thumbDownImage.setImageResource(ResourceManager.getInstance().getDrawableId("lg_thumb_down_gray"));

        // Disabling the chosen thumb blocks a repeat vote for the same side, while the other side
        // stays clickable so the vote can be switched.
        thumbUpLayout.setEnabled(false);
        thumbDownLayout.setEnabled(true);
    }

    private void showThumbDownChosen() {
        thumbDownImage.setImageResource(ResourceManager.getInstance().getDrawableId("lg_thumb_down_light"));
        thumbUpImage.setImageResource(ResourceManager.getInstance().getDrawableId("lg_thumb_up_gray"));

        thumbUpLayout.setEnabled(true);
        thumbDownLayout.setEnabled(false);
    }

    private void showThumbsNeutral() {
        thumbUpImage.setImageResource(ResourceManager.getInstance().getDrawableId("lg_thumb_up_gray"));
        thumbDownImage.setImageResource(ResourceManager.getInstance().getDrawableId("lg_thumb_down_gray"));

        thumbUpLayout.setEnabled(true);
        thumbDownLayout.setEnabled(true);
    }

    private void submitThumb(boolean yes) {
        // yes is true for thumbs up and false for thumbs down; the icons were already updated
        // before this call.
        detailApi.setHelpful(feedbackId, yes, new LGSimpleHttpRequestCallback() {
            @Override
            public void onSuccess(Object result) {
                onHelpfulSaved((Boolean) result);
            }

            @Override
            public void onError(int code, String message) {

            }

            public void onHelpfulSaved(Boolean savedOk) {

            }
        });
    }
}
