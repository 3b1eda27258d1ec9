/*
 * Outcome of one HttpClient call: the body of a 2xx reply, or an HttpError. It is called on the
 * worker thread.
 */
package com.ss.union.gamecommon.net;

public interface HttpCallback {
    void onResponse(String body);

    void onFailure(HttpError error);
}
