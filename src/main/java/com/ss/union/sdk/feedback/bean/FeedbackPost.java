/*
 * Holds one post in a feedback thread and fills itself from a JSON object through parseJson, which
 * also builds a FeedbackImage for each attached image. Creation time is stored as received and
 * converted to milliseconds only when read.
 */
package com.ss.union.sdk.feedback.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackPost {

    public long id;
    public String author;
    public String content;
    public List<FeedbackImage> images;
    public boolean hasNotRead;
    private int authorType;
    private long createdAt;

    public int getAuthorType() {
        return authorType;
    }

    // timestamps in seconds (10 digits) are converted to milliseconds
    public long getCreatedAt() {
        // The digit count comes from the decimal string, so 1500000000 becomes 1500000000000, a
        // 13-digit value passes through unchanged, and 0 stays 0.
        return (createdAt + "").length() == 10 ? createdAt * 1000 : createdAt;
    }

    public void parseJson(JSONObject jsonObject) throws JSONException {
        id = jsonObject.optLong("id");
        author = jsonObject.optString("author", "");
        content = jsonObject.optString("content", "");
        createdAt = jsonObject.optLong("created_at");
        hasNotRead = jsonObject.optBoolean("has_not_read", false);
        authorType = jsonObject.optInt("author_type", 1);

        JSONArray imgArray = jsonObject.optJSONArray("images");
        // images stays null when the key is missing or not an array. An empty array gives an empty
        // list.
        if (imgArray != null) {
            images = new ArrayList<>();

            for (int i = 0; i < imgArray.length(); i++) {
                JSONObject node = imgArray.getJSONObject(i);
                FeedbackImage img = new FeedbackImage();
                img.parseJson(node);
                images.add(img);
            }
        }
    }

}
