/*
 * Told whether opening customer service worked, with a code and message on failure.
 */
package com.u8.sdk.ad;

public interface OpenCustomerSystemListener {

    void openCustomerSystemSuccess();

    void openCustomerSystemFail(int code, String msg);
}
