package com.ss.union.sdk.article.base.web;

import android.content.Context;

import com.ss.union.gamecommon.net.RequestParam;
import com.ss.union.sdk.article.base.app.AppUtil;
import com.ss.union.sdk.init.InitActivity;

import java.util.List;

public class UrlOpener {
    // http(s) urls open in the SDK browser (0); anything else is left to the caller (-1).
    public static long open(String url, String onlyOnceId, boolean noAd, Context context, String categoryName,
                            List<RequestParam> tracks, boolean needLayout) {
        if (!AppUtil.isHttpUrl(url)) {
            return -1;
        }
        InitActivity.startBrowser(context, url);
        return 0;
    }
}
