/*
 * Shared helpers for request classes: precondition checks that report a failure to the callback
 * and return true, posting of results to the main thread, and parsing of a JSON response whose
 * message field must be "success". The check and parse helpers call the callback on the calling
 * thread, while notifyError and notifySuccess post it through MainThreadExecutor.
 */
package com.ss.union.sdk.base.request;

import com.ss.union.game.sdk.LGSDK;
import com.ss.union.gamecommon.net.ApiException;
import com.ss.union.gamecommon.util.NetworkUtils;
import com.ss.union.login.sdk.callback.LGSimpleHttpRequestCallback;
import com.ss.union.sdk.base.ApplicationContext;
import com.ss.union.sdk.base.ui.MainThreadExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求基类
 */
public class BaseRequest {

    /**
     * Returns true when the SDK is not initialized, after reporting -204 with a fixed message.
     */
    protected <T> boolean checkSdkInitialized(final LGSimpleHttpRequestCallback<T> requestCallback) {
        boolean failed = false;
        if (!LGSDK.isSdkInitSuccess()) {
            requestCallback.onError(-204, "SDK\u8fd8\u672a\u521d\u59cb\u5316\u5b8c\u6210");
            failed = true;
        }
        return failed;
    }


    /**
     * Returns true when no network is available, after reporting -205 with a fixed message.
     */
    protected <T> boolean checkNetwork(final LGSimpleHttpRequestCallback<T> requestCallback) {
        boolean failed = false;
        if (!NetworkUtils.isNetworkAvailable(ApplicationContext.getContext())) {
            requestCallback.onError(-205, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5");
            failed = true;
        }
        return failed;
    }

    /**
     * True means the request should stop. The network check runs first and short-circuits, so with
     * no network only -205 is reported and the init check is skipped.
     */
    protected <T> boolean checkPreconditions(final LGSimpleHttpRequestCallback<T> requestCallback) {
        return checkNetwork(requestCallback) || checkSdkInitialized(requestCallback);
    }

    protected <T> void notifyError(final ApiException error, final LGSimpleHttpRequestCallback<T> callback) {
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error.getErrorCode(), error.getMessage());
            }
        });
    }

    protected <T> void notifySuccess(final T data, final LGSimpleHttpRequestCallback<T> callback) {
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(data);
            }
        });
    }

    /**
     * 获取data字段的值，如果成功获取返回data字段的json字符串，异常或无此字段返回null
     */
    protected <T> String parseData(String result, final LGSimpleHttpRequestCallback<T> callback) {
        // For {"message":"success","data":{"id":1}} this returns {"id":1}, and an array under data
        // is returned as its JSON text. A success response whose data is missing, or is neither an
        // object nor an array, returns null without calling the callback; a non-success message or
        // malformed JSON reports -202.
        try {
            JSONObject resJson = new JSONObject(result);
            // 服务器字段
            String message = resJson.optString("message");
            if ("success".equals(message)) {
                JSONObject dataJson = resJson.optJSONObject("data");
                if (null != dataJson) {
                    return dataJson.toString();
                }

                JSONArray dataArray = resJson.optJSONArray("data");
                if (null != dataArray) {
                    return dataArray.toString();
                }

            } else {
                callback.onError(-202, message);
            }
        } catch (JSONException e) {
            callback.onError(-202, e.getMessage());
        }

        return null;
    }

    /**
     * True only when message is "success"; otherwise -202 is reported with that message, or with
     * the parse error text for malformed JSON, and false is returned.
     */
    protected <T> boolean parseResult(String response, final LGSimpleHttpRequestCallback<T> callback) {
        try {
            JSONObject resJson = new JSONObject(response);
            String message = resJson.optString("message");
            if ("success".equals(message)) {
                return true;
            } else {
                callback.onError(-202, message);
            }
        } catch (JSONException e) {
            callback.onError(-202, e.getMessage());
        }

        return false;
    }

}
