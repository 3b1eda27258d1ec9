/*
 * Debug messages print only while DebugConfig.debugEnabled is true; error always logs.
 */
package com.ss.union.sdk.debug;

import android.util.Log;

public class DebugLog {
    public static void log(String tag, String msg) {
        if (DebugConfig.debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void log(String tag, String sub, String msg) {
        // Joins sub and msg with one space, so "net" and "ok" give "net ok".
        log(tag, sub + " " + msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
