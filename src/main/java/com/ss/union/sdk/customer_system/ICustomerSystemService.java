/*
 * Customer-service API: open the screen, set the polling interval in seconds, and start polling
 * the unread count.
 */
package com.ss.union.sdk.customer_system;

import android.app.Activity;

public interface ICustomerSystemService {
    void openCustomerSystem(Activity activity, OpenCustomerSystemCallback callback);

    void setPollingUnreadMessageIntervalSecond(long seconds);

    void startPollingUnreadMessageCount(FindUnReadMessageCountCallback callback);
}
