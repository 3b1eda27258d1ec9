/*
 * Outcome of opening customer service: success, or a code and message.
 */
package com.ss.union.sdk.customer_system;

public interface OpenCustomerSystemCallback {
    void onSuc();

    void onFail(int code, String msg);
}
