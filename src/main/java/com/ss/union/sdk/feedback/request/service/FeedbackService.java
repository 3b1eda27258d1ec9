/*
 * Declares one asynchronous call that lists feedback threads and hands a FeedbackRecord list to a
 * simple HTTP callback.
 */
package com.ss.union.sdk.feedback.request.service;

import com.ss.union.login.sdk.callback.LGSimpleHttpRequestCallback;
import com.ss.union.sdk.feedback.bean.FeedbackRecord;

import java.util.List;

public interface FeedbackService {
    void listThreads(LGSimpleHttpRequestCallback<List<FeedbackRecord>> callback);
}
