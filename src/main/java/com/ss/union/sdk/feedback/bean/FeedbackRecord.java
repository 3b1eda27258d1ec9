/*
 * Summary of one feedback record, parsed from a JSON array of objects with id, title, created_at
 * and has_new_reply keys.
 */
package com.ss.union.sdk.feedback.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FeedbackRecord {
    public long id;
    public String title;
    /**
     * Kept as the raw JSON string, not parsed into a time.
     */
    public String createdAt;
    public boolean hasNewReply;

    // A null array gives an empty list; entries that are not objects are skipped.
    public static List<FeedbackRecord> parseList(JSONArray array) {
        List<FeedbackRecord> records = new ArrayList<>();
        if (array == null) {
            return records;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            if (json == null) {
                continue;
            }
            FeedbackRecord record = new FeedbackRecord();
            // The opt getters fill missing keys with defaults: id 0, empty title and createdAt,
            // and hasNewReply false.
            record.id = json.optLong("id");
            record.title = json.optString("title");
            record.createdAt = json.optString("created_at");
            record.hasNewReply = json.optBoolean("has_new_reply");
            records.add(record);
        }
        return records;
    }
}
