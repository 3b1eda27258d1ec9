package com.bytedance.push.receiver;

import com.bytedance.push.interfaces.IPushReceiver;

/**
 * The receiver of any process other than the main one.
 */
public class DefaultPushReceiver implements IPushReceiver {

    public DefaultPushReceiver() {
    }
}
