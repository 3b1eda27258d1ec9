/*
 * Declares only a success notification for SDK initialization, with no failure method.
 */
package com.ss.union.login.sdk.callback;

public interface LGSdkInitCallback {
    void onInitSuccess();
}
