/*
 * Exposes three methods to JavaScript in a WebView under the name in jsClassName, using the
 * activity (_ctx) and WebView (_webView) supplied through the superclass. closeWindow and
 * goFirstPage post their work to the UI thread, while refreshUserinfo does not. closeWindow reads
 * flags from the shared MKCommplatform instance to decide which login, real-name, payment and exit
 * steps to run before backing out of the activity.
 */
package com.android.mk.gamesdk.http.web;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.android.mk.gamesdk.MKCommplatform;
import com.android.mk.gamesdk.MKGameSdkApplication;
import com.android.mk.gamesdk.entity.MKUserInfo;
import com.android.mk.gamesdk.ui.MKUserRealInfoWeb;
import com.android.mk.gamesdk.util.MDActivityManager;

/**
 * 用作与js交互，所有JavascriptInterface注解的，都是js可以调用到的函数
 */
public class MDJsCenterWrapperApp extends MDJsWrapper {

    /**
     * MKUserRealInfoWeb registers the bridge under this name, so page scripts must use exactly
     * this object name to reach these methods.
     */
    public static String jsClassName = "MDGameSdkAppVerify";

    public MDJsCenterWrapperApp(Activity ctx, WebView webview) {
        super(ctx, webview);
    }


    /**
     * 关闭窗口
     */
    @JavascriptInterface
    public void closeWindow(int value) {
        _ctx.runOnUiThread(new Runnable() { @Override public void run() { // JS calls arrive on the JavaBridge thread
        // Login success is reported only when login required real-name verification and the user
        // is still not marked verified; a switch-account login gets switchAccountloginSuccess
        // instead of loginSuccess.
        if (MKCommplatform.getInstance(MKGameSdkApplication.getApplication()).getIsLoginGoRealNameVerify() && !MKCommplatform.getInstance(MKGameSdkApplication.getApplication()).getIsRealNameVerify()) {
            MKUserInfo mkUserInfo = MKCommplatform.getInstance(MKGameSdkApplication.getApplication().getApplicationContext()).getUserInfo();
            if (MKCommplatform.getInstance(MKGameSdkApplication.getApplication().getApplicationContext()).getIsSwitchAccountLogin()) {
                MKCommplatform.getInstance(MKGameSdkApplication.getApplication()).getOnLoginListener().switchAccountloginSuccess(mkUserInfo);
            } else {
                MKCommplatform.getInstance(MKGameSdkApplication.getApplication()).getOnLoginListener().loginSuccess(mkUserInfo);
            }
        }
        // The name-auth listener, if set, is notified with the current id-card state on every
        // close, whatever the outcome.
        if (MKCommplatform.getInstance(MKGameSdkApplication.getApplication().getApplicationContext()).getNameAuthSuccessListener() != null) {
            MKCommplatform.getInstance(MKGameSdkApplication.getApplication().getApplicationContext()).getNameAuthSuccessListener().nameAuthSuccessCallBack(MKCommplatform.getInstance(MKGameSdkApplication.getApplication().getApplicationContext()).getIdCardState());
        }
        // When payment triggered the verification and the user now counts as verified, the stored
        // order is paid again with the saved order info and pay listener.
        if (MKCommplatform.getInstance(MKGameSdkApplication.getApplication()).getIsRealNameVerify() && MKCommplatform.getInstance(MKGameSdkApplication.getApplication()).getIsPayRealNameVerify()) {
            MKCommplatform.getInstance(MKGameSdkApplication.getApplication()).payNewFcm(MKGameSdkApplication.getApplication(), MKCommplatform.getInstance(MKGameSdkApplication.getApplication()).getMkOrderInfo(), MKCommplatform.getInstance(MKGameSdkApplication.getApplication()).getPayDoneListener());
        }
        // In the FCM flow the real-name page is closed first, then every activity tracked by
        // MDActivityManager.
        if (MKCommplatform.getInstance(MKGameSdkApplication.getApplication()).getIsFCMRealNameVerify()) {
            MDActivityManager.getAppManager().finishActivity(MKUserRealInfoWeb.class);
            MDActivityManager.getAppManager().finishAllActivity();
        }
        // When hosted by MKUserRealInfoWeb this reaches its close(), which finishes the activity.
        _ctx.onBackPressed();
        }});
    }

    /**
     * 回到第一页
     */
    @JavascriptInterface
    public void goFirstPage() {
        _ctx.runOnUiThread(new Runnable() { @Override public void run() {
        int back = _webView.copyBackForwardList().getCurrentIndex(); // one jump: history changes only after each load
        // Example: at history index 3 this calls goBackOrForward(-3) and lands on entry 0; at
        // index 0 the page is already first and nothing happens.
        if (back > 0) {
            _webView.goBackOrForward(-back);
        }
        }});

    }

    /**
     * 刷新Ssid
     */
    @JavascriptInterface
    public void refreshUserinfo(String userinfo) {
        // Unlike the other two methods this is not posted to the UI thread, so refreshSsid runs on
        // the thread that made the JavaScript call.
        Log.e("MKSDK", "======refreshUserinfo");
        MKCommplatform.getInstance(MKGameSdkApplication.getApplication()).refreshSsid(userinfo);
    }
}
