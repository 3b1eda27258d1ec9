/*
 * Receives the ID-card state number after a successful real-name check.
 */
package com.u8.sdk.ad;

public interface DJRealNameVerifyListener {

    void onDJRealNameVerifySuccess(int idCardState);
}
