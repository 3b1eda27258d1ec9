/*
 * Immutable pair of unread counts from the feedback status request: threads and replies. The
 * customer-service poller reports only the reply count, while the feedback page adds both
 * together.
 */
package com.ss.union.sdk.feedback.bean;

public class LGFeedbackStatus {
    private final int unreadThreadCount;
    private final int unreadReplyCount;

    public LGFeedbackStatus(int unreadThreadCount, int unreadReplyCount) {
        this.unreadThreadCount = unreadThreadCount;
        this.unreadReplyCount = unreadReplyCount;
    }

    public int getUnreadThreadCount() {
        return unreadThreadCount;
    }

    public int getUnreadReplyCount() {
        return unreadReplyCount;
    }
}
