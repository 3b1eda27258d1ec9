/*
 * Sends a named event with string parameters to AppLog.
 */
package com.ss.union.login.sdk.event;

import com.bytedance.applog.AppLog;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    public static void onEvent(String event, Map<String, String> params) {
        // A null map becomes an empty JSON object.
        AppLog.onEventV3(event, new JSONObject(params == null ? new HashMap<String, String>() : params));
    }
}
