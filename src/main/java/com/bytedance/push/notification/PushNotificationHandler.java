/*
 * Notification handler that keeps the push core it is built with in a final field.
 */
package com.bytedance.push.notification;

import com.bytedance.push.interfaces.INotificationHandler;
import com.bytedance.push.interfaces.IPushCore;

public class PushNotificationHandler implements INotificationHandler {

    private final IPushCore core;

    public PushNotificationHandler(IPushCore core) {
        this.core = core;
    }
}
