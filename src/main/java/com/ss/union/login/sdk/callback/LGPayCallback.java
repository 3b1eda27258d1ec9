/*
 * Receives the result of a payment as a numeric code and a message.
 */
package com.ss.union.login.sdk.callback;

public interface LGPayCallback {
    void onPayResult(int code, String message);
}
