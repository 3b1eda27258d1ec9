/*
 * Reports whether the feedback screen opened and, when it closes, whether feedback succeeded.
 */
package com.ss.union.login.sdk.callback;

public interface LGUserFeedbackCallback {
    void onOpenSuccess();

    void onOpenFail(int code, String msg);

    void onClose(boolean feedbackSuccess);
}
