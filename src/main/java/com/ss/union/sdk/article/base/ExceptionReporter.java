/*
 * Sends a caught exception's stack trace to the crash-report library asynchronously, tagged with
 * the given type; null or empty traces are dropped.
 */
package com.ss.union.sdk.article.base;

import android.text.TextUtils;

import com.netease.nis.bugrpt.CrashHandler;
import com.netease.nis.bugrpt.crash.CrashReport;

public class ExceptionReporter {
    public static void report(String type, String stackTrace) {
        if (TextUtils.isEmpty(stackTrace)) {
            return;
        }
        CrashHandler.getInstance().asySendReportToServer(
                new CrashReport(stackTrace).setTag(type).setExceptionType("catchedexception"));
    }
}
