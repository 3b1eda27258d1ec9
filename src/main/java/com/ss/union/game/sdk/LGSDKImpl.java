/*
 * Backs the public SDK calls: each method checks its inputs or the current user, then hands the
 * work to an account, pay, share, browser, feedback or ad client. Login, account switch and guest
 * binding share accountCallback, which stores the user in UserManager and reports to the global
 * login callback with a login-type code (1 normal login, 2 bind, 3 switch). Failures go through
 * loginFailed. Payments follow the same pattern, with payResult showing a toast for non-zero codes
 * before the caller's callback runs.
 */
package com.ss.union.game.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.login.sdk.LGException;
import com.ss.union.login.sdk.callback.LGGlobalLoginCallback;
import com.ss.union.login.sdk.callback.LGPayCallback;
import com.ss.union.login.sdk.callback.LGPaySupportCallback;
import com.ss.union.login.sdk.callback.LGSimpleHttpRequestCallback;
import com.ss.union.login.sdk.callback.LGUserFeedbackCallback;
import com.ss.union.login.sdk.model.User;
import com.ss.union.sdk.article.base.UserManager;
import com.ss.union.sdk.base.dispatch.OperationDispatch;
import com.ss.union.sdk.base.ui.ToastManager;
import com.ss.union.sdk.client.DouYinShareClient;
import com.ss.union.sdk.client.LGAccountClient;
import com.ss.union.sdk.client.LGPayClient;
import com.ss.union.sdk.debug.DebugLog;
import com.ss.union.sdk.init.InitActivity;
import com.ss.union.sdk.videoshare.VideoShareManager;
import com.ss.union.sdk.videoshare.callback.LGDouYinShareCallback;
import com.ss.union.sdk.videoshare.callback.LGHighQualityVideoShareCallback;
import com.ss.union.sdk.videoshare.dto.LGDouYinShareDTO;

// LGSDK's calls after init: hands each on to its service.
public class LGSDKImpl {
    private static final LGSDKImpl INSTANCE = new LGSDKImpl();

    private LGSDKImpl() {
    }

    public static LGSDKImpl getInstance() {
        return INSTANCE;
    }

    public void quickShareToDouYin(Activity activity, LGDouYinShareDTO dto, LGDouYinShareCallback callback) {
        // The activity travels inside the DTO because the share call takes only the callback and
        // the DTO.
        dto.activity = activity;
        VideoShareManager.getInstance().douYinShare(callback, dto);
    }

    public void highQualityVideoShare(Activity activity, LGHighQualityVideoShareCallback callback) {
        // When sharing is not supported on this device, the callback gets -1 and a message and no
        // share screen opens.
        if (!VideoShareManager.isDouYinShareSupported(activity)) {
            callback.onFail(-1, "未安装抖音");
            return;
        }
        DouYinShareClient.getInstance().openHighQualityVideoShare(activity);
    }

    public void loginNormal(Activity activity) {
        LGAccountClient.getInstance().signIn(activity, accountCallback(1));
    }

    public void switchAccount(Activity activity) {
        LGAccountClient.getInstance().signIn(activity, accountCallback(3));
    }

    public void visitorBindAccount(Activity activity) {
        User user = UserManager.getInstance().getUser();
        // Binding needs a logged-in guest. No user gives -1 and a login type other than "GUEST"
        // gives -2; both are reported with login type 2, the same type a real bind attempt uses.
        if (user == null) {
            loginFailed(-1, "请先登录", 2);
        } else if (!"GUEST".equals(user.login_type)) {
            loginFailed(-2, "当前账号不是游客账号", 2);
        } else {
            LGAccountClient.getInstance().bindVisitor(activity, user, accountCallback(2));
        }
    }

    // The user is stored before the global callback runs, so isVisitor is right inside it.
    private LGSimpleHttpRequestCallback<User> accountCallback(final int apiLoginType) {
        return new LGSimpleHttpRequestCallback<User>() {
            @Override
            public void onSuccess(User user) {
                UserManager.getInstance().setUser(user);
                LGGlobalLoginCallback callback = LGSDK.getGlobalLoginCallback();
                if (callback != null) {
                    callback.onSuccess(user, apiLoginType);
                }
            }

            @Override
            public void onError(int code, String message) {
                loginFailed(code, message, apiLoginType);
            }
        };
    }

    private void loginFailed(int code, String message, int apiLoginType) {
        // The toast comes first, so it shows even when no global login callback is registered.
        showFailToast(message);
        LGGlobalLoginCallback callback = LGSDK.getGlobalLoginCallback();
        if (callback != null) {
            callback.onFail(new LGException(code, message), apiLoginType);
        }
    }

    public boolean isVisitor() {
        User user = UserManager.getInstance().getUser();
        return user != null && "GUEST".equals(user.login_type);
    }

    public void queryPaySupport(Context context, long totalAmount, LGPaySupportCallback callback) {
        LGPayClient.getInstance().queryPaySupport(context, totalAmount, callback);
    }

    public void tryPay(Activity activity, String orderInfo, final LGPayCallback callback) {
        if (TextUtils.isEmpty(orderInfo)) {
            // Both checks run before any client call: empty orderInfo gives -1 and no logged-in
            // user gives -2. Both go through payResult, so the same toast rule applies.
            payResult(callback, -1, "orderInfo不能为空");
        } else if (UserManager.getInstance().getUser() == null) {
            payResult(callback, -2, "请先登录");
        } else {
            LGPayClient.getInstance().pay(activity, orderInfo, new LGPayCallback() {
                @Override
                public void onPayResult(int code, String message) {
                    payResult(callback, code, message);
                }
            });
        }
    }

    private void payResult(LGPayCallback callback, int code, String message) {
        // Only code 0 counts as success; any other code shows its message as a toast when
        // showFailToast is set.
        if (code != 0) {
            showFailToast(message);
        }
        callback.onPayResult(code, message);
    }

    public void startBrowser(Activity activity, String url) {
        if (TextUtils.isEmpty(url)) {
            // An empty or null url is logged and dropped, and the caller gets no error.
            DebugLog.log("LGSDK", "startBrowser: empty url");
            return;
        }
        InitActivity.startBrowser(activity, url);
    }

    public void openUserFeedback(Activity activity, LGUserFeedbackCallback callback) {
        // Only a null activity is checked here; a null callback is simply skipped.
        if (activity == null) {
            if (callback != null) {
                callback.onOpenFail(-1, "activity不能为空");
            }
            return;
        }
        OperationDispatch.Operations.openUserFeedback(activity, callback);
    }

    public void blockPersonalizedAds(boolean block) {
        TTAdSdk.getAdManager().blockPersonalizedAds(block);
    }

    private void showFailToast(String message) {
        // Before init the config is null, so no toast is shown.
        LGConfig config = GameSdkConfig.getInstance().getConfig();
        if (config != null && config.isShowFailToast()) {
            ToastManager.getInstance().showText(message);
        }
    }
}
