/*
 * Receives an account switch outcome: a data string on success, a message on failure.
 */
package com.u8.sdk.ad;

public interface DJChannelAccountSwitchListener {

    void onAccountSwitchSuccess(String data);

    void onAccountSwitchFail(String msg);
}
