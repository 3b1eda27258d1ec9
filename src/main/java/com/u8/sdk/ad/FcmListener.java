/*
 * Given to the user plugin through ttFcmListener; receives info as a plain string.
 */
package com.u8.sdk.ad;

public interface FcmListener {

    void onReceiveFcmListener(String info);
}
