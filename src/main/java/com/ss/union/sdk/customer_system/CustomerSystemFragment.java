package com.ss.union.sdk.customer_system;

import android.os.Bundle;
import android.os.Message;

import com.ss.union.sdk.base.dialog.BaseFragment;

public class CustomerSystemFragment extends BaseFragment {

    public static CustomerSystemFragment newInstance(Bundle args) {
        CustomerSystemFragment fragment = new CustomerSystemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return getResourceId("lg_fragment_customer_system");
    }

    // TODO(C): header (客服), WebView on file:///android_asset/lg_customer_system.html, back/close, status bar #ffffff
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
