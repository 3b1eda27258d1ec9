/*
 * Reports real-name and adult status on success, or an LGException on failure.
 */
package com.ss.union.login.sdk.callback;

import com.ss.union.login.sdk.LGException;

public interface LGRealNameAuthCallback {
    void onSuccess(boolean isRealNameValid, boolean isAdult);

    void onFail(LGException e);
}
