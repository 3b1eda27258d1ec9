package com.ss.union.login.sdk.module.user.ui;

import android.os.Bundle;
import android.os.Message;

import com.ss.union.login.sdk.module.user.callback.UpdateNickNameListener;
import com.ss.union.sdk.base.dialog.BaseFragment;

public class UpdateNickNameFragment extends BaseFragment {
    public static final String KEY_NICK_NAME = "key_nick_name";
    private UpdateNickNameListener listener;

    public static UpdateNickNameFragment newInstance(Bundle args) {
        UpdateNickNameFragment fragment = new UpdateNickNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setUpdateListener(UpdateNickNameListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return getResourceId("lg_fragment_update_nick_name");
    }

    // TODO(C): input prefilled from KEY_NICK_NAME; confirm: empty -> toast lg_nick_name_empty,
    // else listener.onUpdateNickName + dismissParent; cancel -> dismissParent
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
