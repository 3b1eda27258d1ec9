/*
 * Told of a screen-record operation's success or failure, each with a message.
 */
package com.u8.sdk.ad;

public interface ScreenRecordListener {

    void onScreenRecordSuccess(String msg);

    void onScreenRecordFail(String msg);
}
