/*
 * Outcome of one started activity: the result code, the returned intent (possibly null), and an
 * error that ActivityResultRequest sets when the launch threw or the code was neither OK nor
 * CANCELED.
 */
package com.ss.union.gamecommon.activityresult;

import android.content.Intent;

public class ActivityResult {
    private final int resultCode;
    private final Intent data;
    private final Throwable error;

    public ActivityResult(int resultCode, Intent data, Throwable error) {
        this.resultCode = resultCode;
        this.data = data;
        this.error = error;
    }

    public Intent getData() {
        return data;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Throwable getError() {
        return error;
    }
}
