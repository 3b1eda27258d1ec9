package com.android.mk.gamesdk.http.web;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Base of the objects a page's JavaScript calls: the screen and its WebView.
 */
public class MDJsWrapper {

    protected Activity _ctx;
    protected WebView _webView;

    public MDJsWrapper(Activity ctx, WebView webView) {
        this._ctx = ctx;
        this._webView = webView;
    }
}
