/*
 * Verifies a redeem code and checks that the server's response is signed. verifyResponse rebuilds
 * a signature from the fields of the response's "code" object and the logged-in user's token, then
 * compares it with the top-level "sign". parseSuccess stores the "code" object as JSON text on the
 * inherited result field, which was created by newResult. deliverResult casts that result and
 * hands it to onResult for subclasses. BaseRequest drives all of these hooks.
 */
package com.ss.union.sdk.redeemcode.request;

import android.content.Context;
import android.text.TextUtils;

import com.ss.union.gamecommon.net.BaseRequest;
import com.ss.union.gamecommon.net.callback.RequestCallback;
import com.ss.union.gamecommon.net.model.BaseResult;
import com.ss.union.gamecommon.net.model.RequestParams;
import com.ss.union.gamecommon.util.LogUtils;
import com.ss.union.gamecommon.util.SignUtils;
import com.ss.union.login.sdk.model.User;
import com.ss.union.sdk.article.base.UserManager;
import com.ss.union.sdk.redeemcode.RedeemCodeUtils;
import com.ss.union.sdk.redeemcode.model.RedeemCodeVerifyResult;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 使用兑换码验证兑换码的网络请求
 */
public class RedeemCodeVerifyRequest extends BaseRequest {
    @Override
    public void deliverResult(BaseResult aResult) {
        onResult((RedeemCodeVerifyResult) aResult);
    }

    protected void onResult(RedeemCodeVerifyResult aResult) {

    }

    @Override
    protected boolean verifyResponse(JSONObject aJsonObject, BaseResult aResult) {
        // The cast is valid because createResult always returns newResult's
        // RedeemCodeVerifyResult.
        return checkSign(aJsonObject, (RedeemCodeVerifyResult) aResult);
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
        // Only the nested "code" object is kept, serialized as a string. If it is absent,
        // result.code is left untouched.
        JSONObject jsonObject = aJsonObject.optJSONObject("code");
        if (jsonObject != null) {
            ((RedeemCodeVerifyResult) result).code = jsonObject.toString();
        }
    }

    /**
     * Returns false when the response is null, when no user is logged in, or when there is no
     * "code" object. Otherwise it returns true only when the two signatures match. Missing numeric
     * fields read as 0 and missing strings read as "", and they still enter the signed string.
     */
    protected boolean checkSign(JSONObject jObj, RedeemCodeVerifyResult result) {
        if (jObj == null) {
            return false;
        }
        // The user's token is part of the signing key, so the signature can only match for the
        // session of the current user.
        User user = UserManager.getInstance().getUser();
        if (user == null) return false;

        JSONObject jsonObject = jObj.optJSONObject("code");
        if (jsonObject == null) return false;
        String code = jsonObject.optString("code");
        long redemption_package_id = jsonObject.optLong("redemption_package_id");
        String redemption_package_name = jsonObject.optString("redemption_package_name");
        JSONArray jsonArray = jsonObject.optJSONArray("tools");
        String tools = buildToolsParam(jsonArray);
        long started_at = jsonObject.optLong("started_at");
        long expired_at = jsonObject.optLong("expired_at");
        long timestamp = jsonObject.optLong("timestamp");
        // The signature sits at the top level of the response, beside "code" rather than inside
        // it.
        String sign = jObj.optString("sign");
        String localSign = buildSign(user.token, code, expired_at, redemption_package_id,
                redemption_package_name, started_at, timestamp, tools);
        LogUtils.d("兑换码", "本地sign是：" + localSign + ",服务端sign是：" + sign);
        // The comparison ignores letter case on both sides.
        return TextUtils.equals(sign.toLowerCase(), localSign.toLowerCase());
    }


    /**
     * 把 tools 数组（每项含 key、count、name）拼成参与签名的字符串
     */

    private String buildToolsParam(JSONArray toolArray) {
        // A null array gives "", so the signed string ends with "tools=" followed by the encoding
        // of "".
        if (toolArray == null) return "";
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < toolArray.length(); i++) {
            JSONObject JObj = toolArray.optJSONObject(i);
            String name = JObj.optString("name", "");
            String key = JObj.optString("key", "");
            long count = JObj.optLong("count", 0);
            // Each tool contributes count, key and name in that fixed order, with every value
            // encoded, joined by "&". Tools are separated by commas. If encoding leaves the values
            // unchanged, {key:"a",count:2,name:"b"} becomes "count=2&key=a&name=b".
            stringBuilder.append("count").append("=")
                    .append(RedeemCodeUtils.encode("" + count)).append("&");
            stringBuilder.append("key").append("=")
                    .append(RedeemCodeUtils.encode("" + key)).append("&");
            stringBuilder.append("name").append("=")
                    .append(RedeemCodeUtils.encode("" + name));
            stringBuilder.append(",");
        }

        // Removes the trailing comma. An empty array skips this step and yields "".
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        return stringBuilder.toString();
    }


    private String buildSign(String token, String code, long expired_at, long redemption_package_id,
                             String redemption_package_name, long started_at, long timestamp, String tools) {
        LogUtils.d("兑换码", "tools是： " + tools);

        StringBuilder stringBuilder = new StringBuilder();

        // Fields are appended in a fixed alphabetical key order, each value encoded. The string
        // must be rebuilt exactly as the signer built it, or the signatures will differ.
        stringBuilder.append("code").append("=")
                .append(RedeemCodeUtils.encode(code)).append("&");

        stringBuilder.append("expired_at").append("=")
                .append(RedeemCodeUtils.encode("" + expired_at)).append("&");

        stringBuilder.append("redemption_package_id").append("=")
                .append(RedeemCodeUtils.encode("" + redemption_package_id)).append("&");

        stringBuilder.append("redemption_package_name").append("=")
                .append(RedeemCodeUtils.encode("" + redemption_package_name)).append("&");

        stringBuilder.append("started_at").append("=")
                .append(RedeemCodeUtils.encode("" + started_at)).append("&");

        stringBuilder.append("timestamp").append("=")
                .append(RedeemCodeUtils.encode("" + timestamp)).append("&");

        // The tools string already has each of its values encoded, and it is encoded again here as
        // a whole.
        stringBuilder.append("tools").append("=")
                .append(RedeemCodeUtils.encode("" + tools));


        // The key is the user's token followed by the fixed suffix string.
        String key = token + "SIGN_SALT_PLACEHOLDER";
        String result = "";
        LogUtils.d("兑换码", "content是： " + stringBuilder.toString());
        // If signing throws, the stack trace is printed and "" is returned.
        try {
            result = SignUtils.sign(key.getBytes(),
                    stringBuilder.toString().getBytes());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    protected RedeemCodeVerifyResult newResult() {
        // Factory hook that subclasses can override, used by createResult.
        return new RedeemCodeVerifyResult(10201);
    }

    public RedeemCodeVerifyRequest(Context aContext, RequestParams aRequest, RequestCallback aResponse) {
        super(aContext, aRequest, aResponse);
    }
}
