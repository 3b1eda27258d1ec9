/*
 * Confirms that feedback was submitted and offers a way into the feedback record list. The factory
 * stores a new-reply flag in the arguments; onCreate reads it into redDot, defaulting to false
 * when arguments are missing, and initViews hands it to the header, so it relies on onCreate
 * having run first. The header's record button and the separate record entry both call openRecord,
 * which clears the header red dot and pushes LGFeedbackRecordFragment.
 */
package com.ss.union.sdk.feedback.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;

import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.sdk.base.dialog.BaseFragment;
import com.ss.union.sdk.feedback.view.FeedbackHeaderView;

/**
 * 反馈提交成功
 */
public class LGFeedbackSubmitSuccessFragment extends BaseFragment {

    /**
     * Argument key for the new-reply flag; written by newInstance and read back in onCreate.
     */
    private static final String KEY_RED_DOT_STATUS = "key_red_dot_status";

    public static LGFeedbackSubmitSuccessFragment newInstance(boolean hasNewReply) {
        LGFeedbackSubmitSuccessFragment fragment = new LGFeedbackSubmitSuccessFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_RED_DOT_STATUS, hasNewReply);
        fragment.setArguments(args);
        return fragment;
    }

    private View container;
    private View recordEntry = null;
    private FeedbackHeaderView header;
    private boolean redDot = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            redDot = arguments.getBoolean(KEY_RED_DOT_STATUS, false);
        }
    }

    @Override
    protected int getLayoutId() {
        return ResourceManager.getInstance().getLayout("lg_feedback_fragment_submit_success");
    }

    @Override
    protected void initViews() {
        container = findViewByName("lg_submit_success_container");
        recordEntry = findViewByName("lg_view_record");
        header = findViewByName("lg_submit_header");
        // Shows the header's record entry, with its red dot set from the flag read in onCreate.
        header.showRecord(redDot);

        applyTopPadding(container);
    }

    @Override
    protected void initListeners() {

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
                openRecord();
            }
        });
        recordEntry.setOnClickListener(wrapClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openRecord();
            }
        }));
    }

    private void openRecord() {
        // The dot is cleared before the push, so it is already hidden when the user returns to
        // this page.
        header.showRecordRedDot(false);
        pushFragment(LGFeedbackRecordFragment.newInstance());
    }

    /**
     * Nothing is fetched; the page shows only static content and the passed flag.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void handleMsg(Message msg) {

    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected boolean isStatusBarTranslucent() {
        return true;
    }

    @Override
    protected String getStatusBarColor() {
        return "#ffffff";
    }

}
