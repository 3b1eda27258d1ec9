/*
 * Stand-in for the MK platform service (com.android.mk.gamesdk.MKCommplatform): sign-in,
 * billing, real-name verification and WeChat share, which these machines cannot reach. Login
 * answers with the account it is given; payment always answers unpaid (3) unless a test's own
 * setPayResult call says otherwise; real-name opens MKUserRealInfoWeb on a placeholder page whose
 * buttons call the page bridge; WeChat share answers through the share listener. It keeps the
 * state the MK screens read.
 */
package com.android.mk.gamesdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.mk.gamesdk.api.MKWXShareStatesListener;
import com.android.mk.gamesdk.api.NameAuthSuccessListener;
import com.android.mk.gamesdk.api.OnExitAppListener;
import com.android.mk.gamesdk.api.OnLoginListener;
import com.android.mk.gamesdk.api.OnPayDoneListener;
import com.android.mk.gamesdk.entity.MKOrderInfo;
import com.android.mk.gamesdk.entity.MKShareParmas;
import com.android.mk.gamesdk.entity.MKUserInfo;
import com.android.mk.gamesdk.ui.MKUserRealInfoWeb;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MKCommplatform {

    private static final String TAG = "MKCommplatform";

    /** Placeholder real-name page: verify as an adult, or close unverified. */
    public static final String REAL_NAME_PAGE = "data:text/html;charset=utf-8," + Uri.encode(
            "<button onclick=\"MDGameSdkAppVerify.refreshUserinfo(JSON.stringify({idCardState:3}));"
            + "MDGameSdkAppVerify.closeWindow(1)\">实名认证</button>"
            + "<button onclick=\"MDGameSdkAppVerify.closeWindow(0)\">关闭</button>");

    private static MKCommplatform instance;

    private Context context;
    private String gameId;
    private String uCode;
    private String gameSecret;
    private String gameKey;
    private MKAppInfo appInfo;
    private OnExitAppListener exitAppListener;
    private MKWXShareStatesListener shareListener;
    private OnLoginListener loginListener;
    private MKUserInfo userInfo;
    private boolean loginSuccess;
    private boolean switchAccountLogin;
    private boolean loginGoRealNameVerify;
    private boolean fcmRealNameVerify;
    private boolean payRealNameVerify;
    private int idCardState;
    private NameAuthSuccessListener nameAuthListener;
    private MKOrderInfo orderInfo;
    private OnPayDoneListener payDoneListener;
    private int payResult = 3;

    /** Test-facing: the game screen's lifecycle calls received, "resume" / "pause", in order. */
    public final List<String> lifecycle = new CopyOnWriteArrayList<String>();

    /** One instance per process; keeps the application context. */
    public static synchronized MKCommplatform getInstance(Context context) {
        if (instance == null) {
            instance = new MKCommplatform();
        }
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void parseCommentParams(String gameId, String uCode, String gameSecret, String gameKey) {
        this.gameId = gameId;
        this.uCode = uCode;
        this.gameSecret = gameSecret;
        this.gameKey = gameKey;
    }

    public void initSdk(MKAppInfo appInfo) {
        this.appInfo = appInfo;
        if (TextUtils.isEmpty(gameId)) {
            Log.e(TAG, "initSdk without a game id");
        }
    }

    public void initPhoneNumber(String phoneNumber, OnExitAppListener listener) {
        this.exitAppListener = listener;
    }

    public OnExitAppListener getOnExitAppListener() {
        return exitAppListener;
    }

    public void setLdWXShareStatesListener(MKWXShareStatesListener listener) {
        this.shareListener = listener;
    }

    public void onResume() {
        lifecycle.add("resume");
    }

    public void onPause() {
        lifecycle.add("pause");
    }

    public void goU8Login(Activity activity) {
        Log.i(TAG, "goU8Login: no account to log in with");
    }

    public void loginDj(Activity activity, String account, OnLoginListener listener) {
        this.loginListener = listener;
        if (TextUtils.isEmpty(account)) {
            listener.loginFail();
            return;
        }
        userInfo = new MKUserInfo();
        userInfo.setUserName(account);
        loginSuccess = true;
        if (switchAccountLogin) {
            listener.switchAccountloginSuccess(userInfo);
        } else {
            listener.loginSuccess(userInfo);
        }
    }

    public OnLoginListener getOnLoginListener() {
        return loginListener;
    }

    public boolean isLoginSuccess() {
        return loginSuccess;
    }

    public MKUserInfo getUserInfo() {
        return userInfo;
    }

    public boolean getIsSwitchAccountLogin() {
        return switchAccountLogin;
    }

    public int getIdCardState() {
        return idCardState;
    }

    public boolean getIsRealNameVerify() {
        return idCardState != 0;
    }

    public boolean getIsLoginGoRealNameVerify() {
        return loginGoRealNameVerify;
    }

    public boolean getIsFCMRealNameVerify() {
        return fcmRealNameVerify;
    }

    public boolean getIsPayRealNameVerify() {
        return payRealNameVerify;
    }

    /** Opens the real-name page for an unverified account; otherwise answers the state at once. */
    public void nameAuth(String account, NameAuthSuccessListener listener) {
        this.nameAuthListener = listener;
        if (TextUtils.isEmpty(account) || getIsRealNameVerify()) {
            listener.nameAuthSuccessCallBack(idCardState);
            return;
        }
        openRealNamePage();
    }

    private void openRealNamePage() {
        Intent intent = new Intent(context, MKUserRealInfoWeb.class);
        intent.putExtra("url", REAL_NAME_PAGE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public NameAuthSuccessListener getNameAuthSuccessListener() {
        return nameAuthListener;
    }

    /** The page's report {"idCardState": n}; bad JSON is ignored. */
    public void refreshSsid(String userinfo) {
        try {
            idCardState = new JSONObject(userinfo).getInt("idCardState");
        } catch (JSONException e) {
            Log.e(TAG, "refreshSsid: " + userinfo, e);
        }
    }

    /** An unverified account is sent to the real-name page first (payNewFcm pays after it). */
    public void payNew(Activity activity, MKOrderInfo order, OnPayDoneListener listener) {
        this.orderInfo = order;
        this.payDoneListener = listener;
        if (!getIsRealNameVerify()) {
            payRealNameVerify = true;
            openRealNamePage();
            return;
        }
        listener.payDoneCallBack(payResult, order);
    }

    public void payNewFcm(Context context, MKOrderInfo order, OnPayDoneListener listener) {
        payRealNameVerify = false;
        listener.payDoneCallBack(payResult, order);
    }

    public MKOrderInfo getMkOrderInfo() {
        return orderInfo;
    }

    public OnPayDoneListener getPayDoneListener() {
        return payDoneListener;
    }

    /** No WeChat here: a share with something to share succeeds, an empty one fails. */
    public void goShare(Activity activity, MKShareParmas params) {
        if (shareListener == null) {
            return;
        }
        if (params == null || (TextUtils.isEmpty(params.getTitle()) && TextUtils.isEmpty(params.getContent())
                && TextUtils.isEmpty(params.getUrl()) && TextUtils.isEmpty(params.getImagePath()))) {
            shareListener.wxShareFail();
        } else {
            shareListener.wxShareSuccess();
        }
    }

    /** Test-facing: the answer of the next payments (1 paid, 2 cancelled, 3 or 4 failed). */
    public void setPayResult(int payResult) {
        this.payResult = payResult;
    }

    /** Test-facing. */
    public void setIsLoginGoRealNameVerify(boolean value) {
        this.loginGoRealNameVerify = value;
    }

    /** Test-facing. */
    public void setIsSwitchAccountLogin(boolean value) {
        this.switchAccountLogin = value;
    }

    /** Test-facing. */
    public void setIsFCMRealNameVerify(boolean value) {
        this.fcmRealNameVerify = value;
    }
}
