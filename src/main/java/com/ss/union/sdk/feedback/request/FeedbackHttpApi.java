/*
 * Client for the feedback endpoints: listing threads, fetching one thread, marking it helpful,
 * replying, submitting new feedback, uploading images and reading unread counts. Each call first
 * runs checkPreconditions. It then sends the app id, open id and login token from
 * buildCommonParams, plus its own fields, through the shared HttpClient. Responses are handled on
 * the main thread via MainThreadExecutor, where parseData or parseResult decides whether to go on
 * before the body becomes beans for the callback. Transport failures go to notifyError, and an
 * exception thrown while issuing the request is reported at once as code -202.
 */
package com.ss.union.sdk.feedback.request;

import android.text.TextUtils;

import com.ss.union.game.sdk.GameSdkConfig;
import com.ss.union.gamecommon.net.HttpCallback;
import com.ss.union.gamecommon.net.HttpClient;
import com.ss.union.gamecommon.net.HttpError;
import com.ss.union.gamecommon.net.RequestParam;
import com.ss.union.login.sdk.ApiUrls;
import com.ss.union.login.sdk.callback.LGSimpleHttpRequestCallback;
import com.ss.union.sdk.article.base.LoginSession;
import com.ss.union.sdk.base.request.BaseRequest;
import com.ss.union.sdk.base.ui.MainThreadExecutor;
import com.ss.union.sdk.feedback.bean.FeedbackImage;
import com.ss.union.sdk.feedback.bean.FeedbackRecord;
import com.ss.union.sdk.feedback.bean.FeedbackThread;
import com.ss.union.sdk.feedback.bean.LGFeedbackStatus;
import com.ss.union.sdk.feedback.request.api.FeedbackRecordApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedbackHttpApi extends BaseRequest implements FeedbackRecordApi {

    @Override
    public void listThreads(final LGSimpleHttpRequestCallback<List<FeedbackRecord>> callback) {
        // When checkPreconditions returns true, the request is never sent and the method returns
        // at once. The same guard opens each public method.
        if (checkPreconditions(callback)) return;

        // A fresh list is built per call, so fields added by one request never appear in another.
        List<RequestParam> params = buildCommonParams();

        try {
            // Results arrive through the callback, and this try only covers exceptions thrown by
            // request itself.
            HttpClient.getInstance().request(ApiUrls.FEEDBACK_THREAD_LIST, params, new HttpCallback() {

                @Override
                public void onResponse(final String response) {
                    // Parsing and onSuccess run on the main thread, so callers may update views
                    // from onSuccess.
                    MainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // An empty result from parseData stops handling here, with no further
                            // call from this method.
                            String data = parseData(response, callback);
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    JSONArray jsonArray = jsonObject.optJSONArray("threads");
                                    List<FeedbackRecord> recordList = FeedbackRecord.parseList(jsonArray);
                                    notifySuccess(recordList, callback);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any exception while reading the body or building the records
                                    // becomes HttpError -1, carrying the exception's message.
                                    notifyError(new HttpError(-1, e.getMessage()), callback);
                                }
                            }
                        }
                    });


                }

                @Override
                public void onFailure(HttpError error) {
                    // Transport errors are forwarded as received, without the main-thread hop used
                    // for responses.
                    notifyError(error, callback);
                }
            });
        } catch (Exception e) {
            // -202 marks a failure to issue the request and is raised on the caller's thread.
            callback.onError(-202, e.getMessage());
        }
    }

    /**
     * Fetches one thread's detail with its posts, sending the id as thread_id.
     */
    public void getThread(final long id, final LGSimpleHttpRequestCallback<FeedbackThread> callback) {
        if (checkPreconditions(callback)) return;

        List<RequestParam> params = buildCommonParams();
        // The id travels as decimal text, so 42 becomes "42".
        params.add(new RequestParam("thread_id", id + ""));

        try {
            HttpClient.getInstance().request(ApiUrls.FEEDBACK_THREAD_DETAIL, params, new HttpCallback() {

                @Override
                public void onResponse(final String response) {
                    MainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            String data = parseData(response, callback);
                            if (!TextUtils.isEmpty(data)) {
                                FeedbackThread thread = new FeedbackThread();
                                // FeedbackThread.parseJson swallows JSON errors, so a malformed
                                // body still yields a thread object, possibly only partly filled,
                                // and onSuccess is still called.
                                thread.parseJson(data);
                                // onSuccess is called directly here, whereas listThreads and
                                // getFeedbackStatus go through notifySuccess.
                                callback.onSuccess(thread);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(HttpError error) {
                    notifyError(error, callback);
                }
            });
        } catch (Exception e) {
            callback.onError(-202, e.getMessage());
        }
    }

    /**
     * Sends the helpful flag for a thread. Success means parseResult accepted the response, and it
     * is reported as onSuccess(true).
     */
    public void setHelpful(final long threadId, final boolean helpful, final LGSimpleHttpRequestCallback<Boolean> callback) {
        if (checkPreconditions(callback)) return;

        List<RequestParam> params = buildCommonParams();
        params.add(new RequestParam("thread_id", threadId + ""));
        // The flag is sent as "true" or "false".
        params.add(new RequestParam("is_helpful", helpful + ""));

        try {
            HttpClient.getInstance().request(ApiUrls.FEEDBACK_MARK_HELPFUL, params, new HttpCallback() {

                @Override
                public void onResponse(final String response) {
                    MainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // parseResult decides success. Only a true result leads to
                            // onSuccess(true); a false one ends here.
                            if (parseResult(response, callback)) {
                                callback.onSuccess(true);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(HttpError error) {
                    notifyError(error, callback);
                }
            });
        } catch (Exception e) {
            callback.onError(-202, e.getMessage());
        }
    }

    /**
     * Posts a reply to the thread threadId. Content is sent as given, so trimming is up to the
     * caller.
     */
    public void replyToThread(final long threadId, String content, String[] imageUrls, final LGSimpleHttpRequestCallback<Boolean> callback) {
        if (checkPreconditions(callback)) return;

        List<RequestParam> params = buildCommonParams();
        params.add(new RequestParam("thread_id", threadId + ""));
        params.add(new RequestParam("content", content));
        // Without URLs, the images field is left out rather than sent empty.
        if (imageUrls != null) {
            params.add(new RequestParam("images", joinImages(imageUrls)));
        }

        try {
            HttpClient.getInstance().request(ApiUrls.FEEDBACK_REPLY, params, new HttpCallback() {

                @Override
                public void onResponse(final String response) {
                    MainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // Same success check as setHelpful: a false parseResult means no
                            // onSuccess from here.
                            if (parseResult(response, callback)) {
                                callback.onSuccess(true);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(HttpError error) {
                    notifyError(error, callback);
                }
            });
        } catch (Exception e) {
            callback.onError(-202, e.getMessage());
        }
    }

    /**
     * Creates a new feedback entry, with optional image URLs joined into one field.
     */
    public void submitFeedback(String feedbackType, String content, String[] imageUrls, final LGSimpleHttpRequestCallback<Boolean> callback) {
        if (checkPreconditions(callback)) return;

        List<RequestParam> params = buildCommonParams();
        // New feedback carries a type name instead of a thread id, and the rest matches
        // replyToThread.
        params.add(new RequestParam("feedback_type_name", feedbackType));
        params.add(new RequestParam("content", content));
        if (imageUrls != null) {
            params.add(new RequestParam("images", joinImages(imageUrls)));
        }

        try {
            HttpClient.getInstance().request(ApiUrls.FEEDBACK_SUBMIT, params, new HttpCallback() {

                @Override
                public void onResponse(final String response) {
                    MainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (parseResult(response, callback)) {
                                callback.onSuccess(true);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(HttpError error) {
                    notifyError(error, callback);
                }
            });
        } catch (Exception e) {
            callback.onError(-202, e.getMessage());
        }
    }

    /**
     * Uploads image files and returns the server's FeedbackImage descriptions, whose url values
     * the fragment passes on to replyToThread.
     */
    public void uploadImages(File[] images, final LGSimpleHttpRequestCallback<List<FeedbackImage>> callback) {
        if (checkPreconditions(callback)) return;

        List<RequestParam> params = buildCommonParams();

        try {
            // Files are sent through HttpClient.upload under the field name "images", alongside
            // the common parameters.
            HttpClient.getInstance().upload(ApiUrls.FEEDBACK_UPLOAD_IMAGES, params, "images", images, new HttpCallback() {

                @Override
                public void onResponse(final String response) {
                    MainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            // parseData is given the callback as well, and an empty return ends
                            // handling here.
                            String data = parseData(response, callback);
                            if (!TextUtils.isEmpty(data)) {
                                List<FeedbackImage> imgs = new ArrayList<>();
                                try {
                                    // The data is expected to be a JSON array of image objects,
                                    // with one FeedbackImage per element.
                                    JSONArray nodes = new JSONArray(data);
                                    for (int i = 0; i < nodes.length(); i++) {
                                        JSONObject jsonObject = nodes.optJSONObject(i);
                                        FeedbackImage img = new FeedbackImage();
                                        img.parseJson(jsonObject);
                                        imgs.add(img);
                                    }
                                } catch (JSONException e) {
                                    // A parse error stops the loop, but the images read so far are
                                    // still delivered below. A body that is not an array yields an
                                    // empty list.
                                    e.printStackTrace();
                                }
                                callback.onSuccess(imgs);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(HttpError error) {
                    notifyError(error, callback);
                }
            });
        } catch (Exception e) {
            callback.onError(-202, e.getMessage());
        }
    }

    /**
     * Reads the unread thread and reply counts into an LGFeedbackStatus.
     */
    public void getFeedbackStatus(final LGSimpleHttpRequestCallback<LGFeedbackStatus> callback) {
        if (checkPreconditions(callback)) return;

        List<RequestParam> params = buildCommonParams();

        try {
            HttpClient.getInstance().request(ApiUrls.FEEDBACK_STATUS, params, new HttpCallback() {

                @Override
                public void onResponse(final String response) {
                    MainThreadExecutor.getInstance().execute(new Runnable() {
                        @Override
                        public void run() {
                            String data = parseData(response, callback);
                            if (!TextUtils.isEmpty(data)) {
                                try {
                                    JSONObject jsonObject = new JSONObject(data);
                                    // Missing counters read as 0.
                                    int unReadThreadCnt = jsonObject.optInt("unread_thread_count");
                                    int unReadReplyCnt = jsonObject.optInt("unread_reply_count");
                                    LGFeedbackStatus status = new LGFeedbackStatus(unReadThreadCnt, unReadReplyCnt);
                                    // notifySuccess delivers the status. An exception from parsing
                                    // becomes HttpError -1, as in listThreads.
                                    notifySuccess(status, callback);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    notifyError(new HttpError(-1, e.getMessage()), callback);
                                }
                            }
                        }
                    });
                }

                @Override
                public void onFailure(HttpError error) {
                    notifyError(error, callback);
                }
            });
        } catch (Exception e) {
            callback.onError(-202, e.getMessage());
        }
    }

    /**
     * Identity fields for every request: the app id comes from GameSdkConfig, and the open id and
     * login token from the current LoginSession, all read at call time.
     */
    private List<RequestParam> buildCommonParams() {
        List<RequestParam> params = new ArrayList<>();
        params.add(new RequestParam("app_id", GameSdkConfig.getInstance().getAppId()));
        params.add(new RequestParam("open_id", LoginSession.getInstance().getOpenId()));
        params.add(new RequestParam("login_token", LoginSession.getInstance().getLoginToken()));
        return params;
    }

    /**
     * Joins URLs with commas and no trailing separator, so ["a","b","c"] gives "a,b,c", one URL
     * gives just that URL, and an empty array gives "".
     */
    private String joinImages(String[] imageUrls) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < imageUrls.length; i++) {
            builder.append(imageUrls[i]);
            if (i < imageUrls.length - 1) {
                builder.append(",");
            }
        }
        return builder.toString();
    }

}
