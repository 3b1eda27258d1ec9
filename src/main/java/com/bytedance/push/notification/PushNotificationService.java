/*
 * Notification service holding the PushConfig passed at construction; it declares no other
 * members.
 */
package com.bytedance.push.notification;

import com.bytedance.push.PushConfig;
import com.bytedance.push.interfaces.INotificationService;

public class PushNotificationService implements INotificationService {

    private final PushConfig config;

    public PushNotificationService(PushConfig config) {
        this.config = config;
    }
}
