/*
 * Holds one image URL parsed from JSON; null input leaves url unchanged.
 */
package com.ss.union.sdk.feedback.bean;

import org.json.JSONObject;

public class FeedbackImage {
    public String url;

    public void parseJson(JSONObject json) {
        if (json != null) {
            url = json.optString("url");
        }
    }
}
