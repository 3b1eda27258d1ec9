/*
 * Base request for submitting a redeem code. It plugs the redeem-code result type into
 * BaseRequest: createResult builds the object through newResult, and deliverResult casts it back
 * and passes it to onResult, which subclasses override. Error and success parsing do nothing here,
 * so any fields must be filled by subclasses.
 */
package com.ss.union.sdk.redeemcode.request;

import android.content.Context;

import com.ss.union.gamecommon.net.BaseRequest;
import com.ss.union.gamecommon.net.callback.RequestCallback;
import com.ss.union.gamecommon.net.model.BaseResult;
import com.ss.union.gamecommon.net.model.RequestParams;
import com.ss.union.sdk.redeemcode.model.RedeemCodeSubmitResult;

import org.json.JSONObject;

/**
 * 兑换码的网络请求
 */
public class RedeemCodeBaseRequest extends BaseRequest {

    @Override
    public void deliverResult(BaseResult aResult) {
        // The cast holds because createResult returns whatever newResult builds, so a subclass
        // overriding newResult must still return a RedeemCodeSubmitResult.
        onResult((RedeemCodeSubmitResult) aResult);
    }

    protected void onResult(RedeemCodeSubmitResult aResult) {

    }

    @Override
    protected BaseResult createResult() {
        return newResult();
    }

    @Override
    protected void parseError(JSONObject aParam, JSONObject aJsonObject) {

    }

    @Override
    protected void parseSuccess(JSONObject aParam, JSONObject aJsonObject) throws Exception {

    }


    /**
     * Factory hook that subclasses can override to supply their own result object.
     */
    protected RedeemCodeSubmitResult newResult() {
        return new RedeemCodeSubmitResult(10202);
    }

    public RedeemCodeBaseRequest(Context aContext, RequestParams aRequest, RequestCallback aResponse) {
        super(aContext, aRequest, aResponse);
    }
}
