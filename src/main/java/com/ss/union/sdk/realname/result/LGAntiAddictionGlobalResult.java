/*
 * Carries an anti-addiction outcome. The error code and message are fixed at construction, while
 * exitApp and canPlayTime are public fields set afterwards.
 */
package com.ss.union.sdk.realname.result;

public class LGAntiAddictionGlobalResult {
    public boolean exitApp;
    // remaining seconds; meaningful for errNo -5005
    public long canPlayTime;
    private final int errNo;
    private final String errMsg;

    public LGAntiAddictionGlobalResult(int errNo, String errMsg) {
        this.errNo = errNo;
        this.errMsg = errMsg;
    }

    public int getErrNo() {
        return errNo;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
