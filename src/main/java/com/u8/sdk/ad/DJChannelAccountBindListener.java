/*
 * Receives an account bind outcome: a data string on success, a message on failure.
 */
package com.u8.sdk.ad;

public interface DJChannelAccountBindListener {

    void onAccountBindSuccess(String data);

    void onAccountBindFail(String msg);
}
