package com.ss.union.sdk.feedback.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ss.union.sdk.feedback.bean.FeedbackPost;
import com.ss.union.sdk.feedback.bean.FeedbackThread;

// Row 0 is the thread itself, row k is posts[k-1].
public class FeedbackReplyAdapter extends BaseAdapter {
    private FeedbackThread thread;

    public FeedbackReplyAdapter(FeedbackThread thread) {
        this.thread = thread;
    }

    public void setThread(FeedbackThread thread) {
        this.thread = thread;
        notifyDataSetChanged();
    }

    public void refreshItems() {
        if (thread.posts != null) {
            for (FeedbackPost post : thread.posts) {
                post.hasNotRead = false;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return 1 + (thread.posts == null ? 0 : thread.posts.size());
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? thread : thread.posts.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // TODO(C): lg_feedback_reply_item row: author, content, time, new mark, FlowPhotoCard images
        return convertView != null ? convertView : new View(parent.getContext());
    }
}
