package com.ss.union.gamecommon.net;

import android.content.Context;

import com.ss.union.gamecommon.net.callback.RequestCallback;
import com.ss.union.gamecommon.net.model.BaseResult;
import com.ss.union.gamecommon.net.model.RequestParams;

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

    protected boolean verifyResponse(JSONObject data, BaseResult result) {
        return true;
    }

    public abstract void deliverResult(BaseResult result);

    public void start() {
        // TODO(B): worker thread: HttpClient.request(params.getUrl(), params.getParams(), ...), hooks,
        // failed verify / transport error -> result.setSuccess(false); main thread: deliverResult, callback.onResult
    }
}
