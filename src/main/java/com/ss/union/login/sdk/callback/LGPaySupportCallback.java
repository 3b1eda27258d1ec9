/*
 * Receives a numeric code and a message through a single response method.
 */
package com.ss.union.login.sdk.callback;

public interface LGPaySupportCallback {
    void onResponse(int code, String message);
}
