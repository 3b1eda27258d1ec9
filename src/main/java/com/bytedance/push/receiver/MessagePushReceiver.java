/*
 * Receiver holding the PushConfig given at construction, unlike DefaultPushReceiver, which takes
 * none.
 */
package com.bytedance.push.receiver;

import com.bytedance.push.PushConfig;
import com.bytedance.push.interfaces.IPushReceiver;

/**
 * The receiver of the main process.
 */
public class MessagePushReceiver implements IPushReceiver {

    private final PushConfig config;

    public MessagePushReceiver(PushConfig config) {
        this.config = config;
    }
}
