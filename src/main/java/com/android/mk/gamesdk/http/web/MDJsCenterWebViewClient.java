package com.android.mk.gamesdk.http.web;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.mk.gamesdk.ui.MKUserRealInfoWeb;

/**
 * Keeps the MK pages' navigation inside the WebView and tells the real-name screen which page
 * failed to load.
 */
public class MDJsCenterWebViewClient extends WebViewClient {

    private final Activity activity;

    public MDJsCenterWebViewClient(Activity activity) {
        this.activity = activity;
    }

    /** Main-frame load errors only (the newer overload hands those on to this one). */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (activity instanceof MKUserRealInfoWeb) {
            ((MKUserRealInfoWeb) activity).setFailingUrl(failingUrl);
        }
    }
}
