/*
 * Customer-service page with a header holding back and close buttons above a WebView that shows a
 * bundled HTML asset. The BaseFragment hooks share the view fields. loadData relies on initViews
 * having run first, because it uses the webView found there.
 */
package com.ss.union.sdk.customer_system;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import com.ss.union.sdk.base.dialog.BaseFragment;
import com.ss.union.sdk.feedback.view.FeedbackHeaderView;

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

    /**
     * Both are assigned in initViews and are null before it runs.
     */
    private FeedbackHeaderView header;
    private WebView webView;

    @Override
    protected void initViews() {
        header = findViewByName("lg_customer_system_header");
        webView = findViewByName("lg_customer_system_webview");
        applyTopPadding(findViewByName("lg_customer_system_root"));
    }

    @Override
    protected void initListeners() {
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
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadData() {
        webView.loadUrl("file:///android_asset/lg_customer_system.html");
    }

    /**
     * Status bar handling is on, with the white color given below.
     */
    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected String getStatusBarColor() {
        return "#ffffff";
    }

    @Override
    public void handleMsg(Message msg) {
    }
}
