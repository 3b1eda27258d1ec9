/*
 * Package-private IPushDispatcher holding the action handler, notification service and push config
 * passed to its constructor as final fields.
 */
package com.bytedance.push;

import com.bytedance.push.interfaces.IActionHandler;
import com.bytedance.push.interfaces.INotificationService;
import com.bytedance.push.interfaces.IPushDispatcher;

class PushDispatcher implements IPushDispatcher {

    /**
     * The fields are package-private, so classes in the same package read them directly.
     */
    final IActionHandler actionHandler;
    final INotificationService notificationService;
    final PushConfig config;

    PushDispatcher(IActionHandler actionHandler, INotificationService notificationService, PushConfig config) {
        this.actionHandler = actionHandler;
        this.notificationService = notificationService;
        this.config = config;
    }
}
