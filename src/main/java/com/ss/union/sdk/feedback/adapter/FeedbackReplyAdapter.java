/*
 * List adapter for one feedback thread's detail view. The thread's own message is the first row
 * and each reply follows in order, all drawn with one layout. The adapter holds the thread by
 * reference: refreshItems changes its posts in place and setThread swaps it, and each then tells
 * the list to redraw.
 */
package com.ss.union.sdk.feedback.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ss.union.gamecommon.util.DateUtils;
import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.sdk.feedback.bean.FeedbackImage;
import com.ss.union.sdk.feedback.bean.FeedbackPost;
import com.ss.union.sdk.feedback.bean.FeedbackThread;
import com.ss.union.sdk.feedback.view.FlowPhotoCard;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// Row 0 is the thread itself, row k is posts[k-1].
public class FeedbackReplyAdapter extends BaseAdapter {
    /**
     * Must be non-null, because every method dereferences it.
     */
    private FeedbackThread thread;

    public FeedbackReplyAdapter(FeedbackThread thread) {
        this.thread = thread;
    }

    public void setThread(FeedbackThread thread) {
        this.thread = thread;
        notifyDataSetChanged();
    }

    public void refreshItems() {
        // Clearing hasNotRead on the shared post objects also changes them for any other holder of
        // this thread.
        if (thread.posts != null) {
            for (FeedbackPost post : thread.posts) {
                post.hasNotRead = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The thread row is always counted: 3 posts give 4 rows, and null posts give 1.
        return 1 + (thread.posts == null ? 0 : thread.posts.size());
    }

    @Override
    public Object getItem(int position) {
        // Position 2, for example, maps to posts.get(1).
        return position == 0 ? thread : thread.posts.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as IDs, so an ID does not stay with the same item when the data
        // changes.
        return position;
    }

    // Row 0 shows the thread's type as its author line; a post row marks an unread reply.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceManager rm = ResourceManager.getInstance();
        if (convertView == null) {
            // Inflated only when no recycled row is offered. Every field of a recycled row is
            // overwritten below, so no stale value survives.
            convertView = LayoutInflater.from(parent.getContext()).inflate(rm.getLayout("lg_feedback_reply_item"), parent, false);
        }
        String author;
        String content;
        long createdAt;
        List<FeedbackImage> images;
        boolean unread;
        if (position == 0) {
            author = thread.feedbackTypeName;
            content = thread.content;
            createdAt = thread.getCreatedAt();
            images = thread.images;
            // The thread row never shows the new-reply marker.
            unread = false;
        } else {
            FeedbackPost post = thread.posts.get(position - 1);
            author = post.author;
            content = post.content;
            createdAt = post.getCreatedAt();
            images = post.images;
            unread = post.hasNotRead;
        }
        ((TextView) convertView.findViewById(rm.getResourceId("id", "lg_feedback_reply_author"))).setText(author);
        ((TextView) convertView.findViewById(rm.getResourceId("id", "lg_feedback_reply_content"))).setText(content);
        ((TextView) convertView.findViewById(rm.getResourceId("id", "lg_feedback_reply_time")))
                .setText(DateUtils.formatDate(new Date(createdAt), "yyyy-MM-dd HH:mm:ss"));
        // createdAt is passed to Date as milliseconds since the epoch and shown to the second.
        convertView.findViewById(rm.getResourceId("id", "lg_feedback_reply_new")).setVisibility(unread ? View.VISIBLE : View.GONE);
        // A fresh list is built each time. Null images give an empty list, so the photo card is
        // cleared instead of keeping a recycled row's photos.
        List<String> urls = new ArrayList<>();
        if (images != null) {
            for (FeedbackImage image : images) {
                urls.add(image.url);
            }
        }
        ((FlowPhotoCard) convertView.findViewById(rm.getResourceId("id", "lg_feedback_reply_photos"))).setData(urls);
        return convertView;
    }
}
