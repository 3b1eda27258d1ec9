/*
 * Builds the JSON fields for an ad event and sends the event through AppLog.onEventV3.
 */
package com.ss.union.login.sdk.report;

import com.bytedance.applog.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AdEventReporter {
    // code_id only when non-null, result only when not -1.
    public static void report(String event, String codeId, String adType, int result) {
        JSONObject params = new JSONObject();
        try {
            // org.json drops a key that is put with a null value, so a null adType leaves ad_type
            // out.
            params.put("ad_type", adType);
            if (codeId != null) {
                params.put("code_id", codeId);
            }
            if (result != -1) {
                params.put("result", result);
            }
        } catch (JSONException ignored) {
        }
        // The event is sent even if building the JSON failed partway.
        AppLog.onEventV3(event, params);
    }
}
