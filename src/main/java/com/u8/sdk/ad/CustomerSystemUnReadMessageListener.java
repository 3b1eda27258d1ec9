/*
 * Receives the unread customer-service message count, or a failure code and message.
 */
package com.u8.sdk.ad;

public interface CustomerSystemUnReadMessageListener {

    void unReadMessageCount(int count);

    void customerSystemUnReadMessageFail(int code, String msg);
}
