package com.ss.union.sdk.common.dialog.ui;

import android.os.Bundle;
import android.os.Message;

import com.ss.union.sdk.base.dialog.BaseFragment;
import com.ss.union.sdk.common.dialog.callback.CommonDialogCallback;

public class SDKCommonFragment extends BaseFragment {
    private CommonDialogCallback callback;

    public static SDKCommonFragment newInstance(Bundle args) {
        SDKCommonFragment fragment = new SDKCommonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setDialogCallback(CommonDialogCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutId() {
        return getResourceId("lg_fragment_sdk_common");
    }

    // TODO(C): key_title/description/enhance/weakness texts and weakness_* states, clicks, interceptBackPress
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
