/*
 * Marker interface implemented by both DefaultPushReceiver and MessagePushReceiver.
 */
package com.bytedance.push.interfaces;

public interface IPushReceiver {
}
