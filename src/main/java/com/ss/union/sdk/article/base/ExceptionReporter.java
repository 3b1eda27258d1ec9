package com.ss.union.sdk.article.base;

import android.text.TextUtils;

public class ExceptionReporter {
    public static void report(String type, String stackTrace) {
        if (TextUtils.isEmpty(stackTrace)) {
            return;
        }
        // TODO(B): once the crash SDK is on main: CrashHandler.getInstance().asySendReportToServer(
        // new CrashReport(stackTrace).setTag(type).setExceptionType("catchedexception"))
    }
}
