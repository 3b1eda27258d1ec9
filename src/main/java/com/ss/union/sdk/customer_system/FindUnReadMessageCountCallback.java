/*
 * Receives each poll's unread reply count, or the request's error.
 */
package com.ss.union.sdk.customer_system;

public interface FindUnReadMessageCountCallback {
    void onUnreadMessageResult(int count);

    void onFail(int code, String msg);
}
