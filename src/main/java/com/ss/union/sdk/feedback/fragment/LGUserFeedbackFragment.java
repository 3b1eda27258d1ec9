package com.ss.union.sdk.feedback.fragment;

import android.os.Bundle;
import android.os.Message;

import com.ss.union.login.sdk.callback.LGUserFeedbackCallback;
import com.ss.union.sdk.base.dialog.BaseFragment;

// Feedback home: new feedback form, record entry with the unread red dot.
public class LGUserFeedbackFragment extends BaseFragment {
    public static final String KEY_STATE = "key_state";
    private LGUserFeedbackCallback callback;

    public static LGUserFeedbackFragment newInstance(Bundle args) {
        LGUserFeedbackFragment fragment = new LGUserFeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setFeedbackCallback(LGUserFeedbackCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return getResourceId("lg_fragment_user_feedback");
    }

    // TODO(C): red dot from getFeedbackStatus, submit (min 3 chars, offline toast, photos upload,
    // submitFeedback, success page), close/back, onDestroy -> callback.onClose(submitted), status bar
    @Override
    protected void initViews() {
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void handleMsg(Message msg) {
    }
}
