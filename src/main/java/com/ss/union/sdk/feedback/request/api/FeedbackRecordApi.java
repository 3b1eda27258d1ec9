/*
 * Adds nothing to FeedbackService; it only exposes the thread-listing call under this type.
 */
package com.ss.union.sdk.feedback.request.api;

import com.ss.union.sdk.feedback.request.service.FeedbackService;

public interface FeedbackRecordApi extends FeedbackService {
}
