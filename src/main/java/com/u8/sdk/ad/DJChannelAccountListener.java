/*
 * Receives the data string of a successful channel login; it has no failure callback.
 */
package com.u8.sdk.ad;

public interface DJChannelAccountListener {

    void onDJChannelLoginSuccess(String data);
}
