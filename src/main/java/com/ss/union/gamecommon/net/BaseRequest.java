/*
 * Subclasses supply the result type and the parsing. Every outcome of start, including transport
 * errors, ends in finish, which runs deliverResult and then the callback once on the main thread.
 * The result field is replaced on each response, so subclasses read it inside the hooks.
 */
package com.ss.union.gamecommon.net;

import android.content.Context;

import com.ss.union.gamecommon.net.callback.RequestCallback;
import com.ss.union.gamecommon.net.model.BaseResult;
import com.ss.union.gamecommon.net.model.RequestParams;
import com.ss.union.sdk.base.ui.MainThreadExecutor;

import org.json.JSONObject;

// Request with parse hooks: result = createResult(); "message" "success" -> parseSuccess + verifyResponse,
// otherwise parseError; then deliverResult on the main thread.
public abstract class BaseRequest {
    private final Context context;
    private final RequestParams params;
    private final RequestCallback callback;
    protected BaseResult result;

    public BaseRequest(Context context, RequestParams params, RequestCallback callback) {
        this.context = context;
        this.params = params;
        this.callback = callback;
    }

    protected abstract BaseResult createResult();

    protected abstract void parseSuccess(JSONObject response, JSONObject data) throws Exception;

    protected abstract void parseError(JSONObject response, JSONObject data);

    /**
     * The default accepts every response; an override can reject a parsed "success" reply, which
     * marks the result as failed.
     */
    protected boolean verifyResponse(JSONObject data, BaseResult result) {
        return true;
    }

    public abstract void deliverResult(BaseResult result);

    // HttpClient answers on its worker thread, where the hooks run; the result goes out on the main thread.
    public void start() {
        HttpClient.getInstance().request(params.getUrl(), params.getParams(), new HttpCallback() {
            @Override
            public void onResponse(String body) {
                result = createResult();
                try {
                    JSONObject response = new JSONObject(body);
                    JSONObject data = response.optJSONObject("data");
                    if ("success".equals(response.optString("message"))) {
                        parseSuccess(response, data);
                        // verifyResponse runs after parseSuccess, so it can check what parsing
                        // stored in result.
                        result.setSuccess(verifyResponse(data, result));
                    } else {
                        // Success is not set on this path, so the result keeps whatever
                        // createResult and parseError left in it.
                        parseError(response, data);
                    }
                } catch (Exception e) {
                    // Malformed JSON and a hook that throws both end here, marked as failed.
                    result.setSuccess(false);
                }
                finish(result);
            }

            @Override
            public void onFailure(HttpError error) {
                // A transport failure produces a fresh result in whatever state createResult gives
                // it; the HttpError is not passed on.
                result = createResult();
                finish(result);
            }
        });
    }

    private void finish(final BaseResult result) {
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                deliverResult(result);
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });
    }
}
