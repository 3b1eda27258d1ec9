package com.ss.union.sdk.debug;

import android.os.Message;

import com.ss.union.sdk.base.dialog.BaseFragment;

public class SdkVersionFragment extends BaseFragment {

    public static SdkVersionFragment newInstance() {
        return new SdkVersionFragment();
    }

    @Override
    protected int getLayoutId() {
        return getResourceId("lg_fragment_sdk_version");
    }

    // TODO(C): text "SDK版本: " + LGSDK.getSDKVersion(), close -> dismissParent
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
