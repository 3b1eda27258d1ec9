/*
 * Receives an account login outcome: a data string on success, a message on failure.
 */
package com.u8.sdk.ad;

public interface DJAccountLoginListener {

    void onAccountLoginSuccess(String data);

    void onAccountLoginFail(String msg);
}
