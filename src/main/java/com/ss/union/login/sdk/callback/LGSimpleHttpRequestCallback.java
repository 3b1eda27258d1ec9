/*
 * Generic callback that receives a typed result on success, or a code and message on error.
 */
package com.ss.union.login.sdk.callback;

public interface LGSimpleHttpRequestCallback<T> {
    void onSuccess(T result);

    void onError(int code, String message);
}
