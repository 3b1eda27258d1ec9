/*
 * Sends every parameter map to EventTracker under one fixed event name; onEvent and report behave
 * identically.
 */
package com.ss.union.sdk.analytics;

import com.ss.union.login.sdk.event.EventTracker;

import java.util.Map;

public class Analytics {
    private static final String EVENT = "ohayoo_sdk_feedback";

    public static void onEvent(Map<String, String> params) {
        EventTracker.onEvent(EVENT, params);
    }

    public static void report(Map<String, String> params) {
        EventTracker.onEvent(EVENT, params);
    }
}
