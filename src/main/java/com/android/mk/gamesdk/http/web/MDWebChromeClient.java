package com.android.mk.gamesdk.http.web;

import android.app.Activity;
import android.webkit.WebChromeClient;

/**
 * Chrome client of the MK pages (platform defaults).
 */
public class MDWebChromeClient extends WebChromeClient {

    public MDWebChromeClient(Activity activity) {
    }
}
