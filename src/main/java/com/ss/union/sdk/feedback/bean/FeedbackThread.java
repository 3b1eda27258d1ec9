/*
 * Parses a feedback thread's detail from a JSON string, along with its attached images and its
 * replies, and hands each reply to FeedbackPost.parseJson. Creation time is converted to
 * milliseconds on read, as in FeedbackPost.
 */
package com.ss.union.sdk.feedback.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackThread {

    public long id;
    public String feedbackTypeName;
    public String content;
    public int helpful;
    public List<FeedbackImage> images;
    public List<FeedbackPost> posts;
    private long createdAt;

    // timestamps in seconds (10 digits) are converted to milliseconds
    public long getCreatedAt() {
        return (createdAt + "").length() == 10 ? createdAt * 1000 : createdAt;
    }

    public void parseJson(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Unlike FeedbackPost, a missing id defaults to -1 here. is_helpful is kept as a raw
            // int.
            this.id = jsonObject.optLong("id", -1);
            this.feedbackTypeName = jsonObject.optString("feedback_type_name", "");
            this.content = jsonObject.optString("content", "");
            this.helpful = jsonObject.optInt("is_helpful", 0);
            this.createdAt = jsonObject.optLong("created_at", 0);

            JSONArray imgArray = jsonObject.optJSONArray("images");
            // Both lists stay null when their key is missing or not an array.
            if (imgArray != null) {
                this.images = new ArrayList<>();
                for (int i = 0; i < imgArray.length(); i++) {
                    JSONObject node = imgArray.getJSONObject(i);
                    FeedbackImage img = new FeedbackImage();
                    img.parseJson(node);
                    this.images.add(img);
                }
            }

            JSONArray postArray = jsonObject.optJSONArray("posts");
            if (postArray != null) {
                this.posts = new ArrayList<>();

                for (int i = 0; i < postArray.length(); i++) {
                    JSONObject node = postArray.optJSONObject(i);
                    FeedbackPost post = new FeedbackPost();
                    post.parseJson(node);
                    this.posts.add(post);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
