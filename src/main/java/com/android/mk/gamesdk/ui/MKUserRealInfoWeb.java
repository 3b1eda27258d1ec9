/*
 * Hosts the real-name verification page in a WebView with JavaScript on and zoom off, loading the
 * URL from the "url" intent extra. Two JavaScript bridges are attached, an MDJsExtend and an
 * MDJsCenterWrapperApp bound to this activity, so page scripts can call back into the SDK;
 * closeWindow ends in onBackPressed and thus finish(). The hardware back key moves the whole task
 * to the background instead of closing the page.
 */
package com.android.mk.gamesdk.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.android.mk.gamesdk.http.web.MDJsCenterWebViewClient;
import com.android.mk.gamesdk.http.web.MDJsCenterWrapperApp;
import com.android.mk.gamesdk.http.web.MDJsExtend;
import com.android.mk.gamesdk.http.web.MDWebChromeClient;
import com.android.mk.gamesdk.util.MDResourceUtil;

import java.util.HashMap;

/**
 * 实名认证界面
 */
public class MKUserRealInfoWeb extends MKBaseActivity {

    private WebView webview;
    private String startUrl;
    private Context mContext;
    private MDJsExtend js;

    public HashMap<String, String> data = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MDResourceUtil.getLayout(MKUserRealInfoWeb.this, "md_user_center_web"));
        findViews();
        initViews();
        setListeners();
    }

    private void findViews() {
        mContext = MKUserRealInfoWeb.this;
    }

    public void initViews() {
        initWebView();
    }

    private void setListeners() {
    }


    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    public void initWebView() {
        webview = findViewById(MDResourceUtil.getId(MKUserRealInfoWeb.this, "md_wv"));
        //启用JavaScript，禁止缩放
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setSupportZoom(false);

        //扩展类，js可以和应用方进行交互
        js = new MDJsExtend();
        // The MDJsExtend instance is kept in the js field, so it is reachable from this activity
        // as long as the activity lives.
        webview.addJavascriptInterface(js, MDJsExtend.jsClassName);

        //扩展类，用于实现特定的交互
        MDJsCenterWrapperApp mdJsCenterWrapperApp = new MDJsCenterWrapperApp(this, webview);
        // This bridge receives the activity itself so its closeWindow can call onBackPressed here
        // and its goFirstPage can drive this WebView.
        webview.addJavascriptInterface(mdJsCenterWrapperApp, MDJsCenterWrapperApp.jsClassName);

        // 设置Web视图
        MDJsCenterWebViewClient mdCenterWebViewClient = new MDJsCenterWebViewClient(this);
        webview.setWebViewClient(mdCenterWebViewClient);
        webview.setWebChromeClient(new MDWebChromeClient(MKUserRealInfoWeb.this));
        // A missing or empty url leaves the WebView without any page loaded.
        startUrl = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(startUrl)) {
            webview.loadUrl(startUrl);
        }
    }

    public void test() {

    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }


    @Override
    public void onBackPressed() {
        // This finishes the activity through close() rather than going back in WebView history,
        // which is what JavaScript closeWindow relies on.
        close();
    }


    @Override
    protected void close() {
        finish();
    }

    /**
     * Holds whatever URL was last passed to setFailingUrl, and is null until then.
     */
    private String failingUrl;

    public void setFailingUrl(String url) {
        this.failingUrl = url;
    }

    public String getFailingUrl() {
        return failingUrl;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // moveTaskToBack(true) sends the whole task to the background with this activity still
            // alive, so the back key never ends the verification page.
            moveTaskToBack(true);
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
