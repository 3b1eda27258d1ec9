/*
 * Passes a code and message straight to ApiException's constructor, adding no fields or behavior
 * of its own.
 */
package com.ss.union.gamecommon.net;

public class HttpError extends ApiException {
    public HttpError(int code, String message) {
        super(code, message);
    }
}
