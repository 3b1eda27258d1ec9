/*
 * Plain holder for an error code and message, not a Throwable, passed to callbacks such as
 * LGRealNameAuthCallback.onFail.
 */
package com.ss.union.login.sdk;

public class LGException {
    private final int errorCode;
    private final String errorMsg;

    public LGException(int code, String msg) {
        this.errorCode = code;
        this.errorMsg = msg;
    }

    public int getError_code() {
        return errorCode;
    }

    public String getError_msg() {
        return errorMsg;
    }
}
