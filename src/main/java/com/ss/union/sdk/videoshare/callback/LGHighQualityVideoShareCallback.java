/*
 * Callback told of a failed video share by an error code and a message.
 */
package com.ss.union.sdk.videoshare.callback;

public interface LGHighQualityVideoShareCallback {
    void onFail(int code, String message);
}
