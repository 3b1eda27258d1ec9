/*
 * Static entry point for the game SDK: login, payment, sharing, screen recording, the floating
 * view, services and event reporting. Most calls first read the volatile init flag. Before init
 * they report errno -204 through the caller's callback, return a default, or only log. After init
 * they pass the call to LGSDKImpl, VideoShareManager, FloatViewManager or another singleton. Init
 * callbacks registered early are queued under the class lock and run once by sdkInitSuccess().
 * generateSign builds and optionally signs the order JSON string that tryPay takes.
 */
package com.ss.union.game.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.applog.AppLog;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.gamecommon.floatUtil.FloatViewManager;
import com.ss.union.gamecommon.util.SignUtil;
import com.ss.union.login.sdk.LGException;
import com.ss.union.login.sdk.callback.LGGlobalLoginCallback;
import com.ss.union.login.sdk.callback.LGPayCallback;
import com.ss.union.login.sdk.callback.LGPaySupportCallback;
import com.ss.union.login.sdk.callback.LGPrivacyPolicyCallback;
import com.ss.union.login.sdk.callback.LGSdkInitCallback;
import com.ss.union.login.sdk.callback.LGUserFeedbackCallback;
import com.ss.union.sdk.ad.LGAdManager;
import com.ss.union.sdk.ad.impl.LGAdManagerImpl;
import com.ss.union.sdk.ad_mediation.LGMediationAdService;
import com.ss.union.sdk.ad_mediation.adapter.MediationAdServiceImpl;
import com.ss.union.sdk.article.base.ExceptionReporter;
import com.ss.union.sdk.article.base.SensitiveWordsChecker;
import com.ss.union.sdk.article.base.app.AppUtil;
import com.ss.union.sdk.base.dispatch.OperationDispatch;
import com.ss.union.sdk.common.audio.player.BackgroundMusicPlayer;
import com.ss.union.sdk.customer_system.CustomerSystemServiceImpl;
import com.ss.union.sdk.customer_system.ICustomerSystemService;
import com.ss.union.sdk.debug.DebugConfig;
import com.ss.union.sdk.debug.DebugLog;
import com.ss.union.sdk.mail.MailServiceImpl;
import com.ss.union.sdk.mail.api.MailApi;
import com.ss.union.sdk.push.PushServiceImpl;
import com.ss.union.sdk.push.callback.IPushService;
import com.ss.union.sdk.realname.LGRealNameManager;
import com.ss.union.sdk.realname.RealNameManagerImpl;
import com.ss.union.sdk.redeemcode.RedemptionCodeService;
import com.ss.union.sdk.redeemcode.RedemptionCodeServiceImpl;
import com.ss.union.sdk.videoshare.VideoShareManager;
import com.ss.union.sdk.videoshare.callback.LGDouYinShareCallback;
import com.ss.union.sdk.videoshare.callback.LGHighQualityVideoShareCallback;
import com.ss.union.sdk.videoshare.callback.LGScreenRecordCallback;
import com.ss.union.sdk.videoshare.dto.LGDouYinShareDTO;
import com.ss.union.sdk.videoshare.dto.enums.LGScreenRecordOperate;
import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;
import com.ss.union.sdk.videoshare.result.LGScreenRecordResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LGSDK {
    /**
     * Written under the class lock in sdkInitSuccess() but read without a lock by most methods, so
     * volatile makes the write visible on every thread. It starts false and no shown code sets it
     * back.
     */
    private static volatile boolean isSdkInitSuccess = false;
    /**
     * Read and changed only inside synchronized methods; it holds callbacks registered before init
     * and is emptied once they have run.
     */
    private static List<LGSdkInitCallback> sdkInitCallbacks = new ArrayList<>();
    /**
     * May be null; then a login call made before init only logs. Its getter and setter are not
     * synchronized.
     */
    private static LGGlobalLoginCallback globalLoginCallback;

    public static LGGlobalLoginCallback getGlobalLoginCallback() {
        return globalLoginCallback;
    }

    public static void setGlobalLoginCallback(LGGlobalLoginCallback globalLoginCallback) {
        LGSDK.globalLoginCallback = globalLoginCallback;
    }

    public static boolean checkSupDouYinShare(Context context) {
        // Returns false before init, the same value as "not supported", so the caller cannot tell
        // the two cases apart.
        if (!isSdkInitSuccess) {
            Log.e("LGSDK", "SDK has not yet been initialized");
            return false;
        }
        return VideoShareManager.isDouYinShareSupported(context);
    }

    /**
     * 分享到抖音
     *
     * @param douYinShareCallback 执行结果回调
     * @param shareDTO            数据参数
     */
    public static void douYinShare(LGDouYinShareCallback douYinShareCallback, LGDouYinShareDTO shareDTO) {
        // Arguments are checked before the init flag, so null input throws even when the SDK is
        // not ready, and the callback is known to be non-null when onFail runs below.
        if (shareDTO == null) {
            throw new IllegalStateException("shareDTO can't be null, please init");
        }
        if (douYinShareCallback == null) {
            throw new IllegalStateException("douYinShareCallback can't be null, please init");
        }
        if (shareDTO.activity == null) {
            throw new IllegalStateException("shareDTO.activity can't be null");
        }
        if (!isSdkInitSuccess) {
            // -204 is the errno this class reports whenever an entry point is called before init.
            LGDouYinShareResult shareResult = new LGDouYinShareResult();
            shareResult.setErrno(-204);
            douYinShareCallback.onFail(shareResult);
            Log.e("LGSDK", "SDK has not yet been initialized");
            return;
        }
        VideoShareManager.getInstance().douYinShare(douYinShareCallback, shareDTO);
    }

    /**
     * 快速分享到抖音
     *
     * @param douYinShareCallback 执行结果回调
     * @param shareDTO            数据参数
     */
    public static void quickShareToDouYin(Activity activity, LGDouYinShareDTO shareDTO, LGDouYinShareCallback douYinShareCallback) {
        // The activity comes in as a separate argument here; shareDTO.activity is not checked on
        // this path.
        if (activity == null) {
            throw new IllegalStateException("shareDTO.activity can't be null");
        }
        if (shareDTO == null) {
            throw new IllegalStateException("shareDTO can't be null, please init");
        }
        if (douYinShareCallback == null) {
            throw new IllegalStateException("douYinShareCallback can't be null, please init");
        }
        if (!isSdkInitSuccess) {
            LGDouYinShareResult shareResult = new LGDouYinShareResult();
            shareResult.setErrno(-204);
            douYinShareCallback.onFail(shareResult);
            Log.e("LGSDK", "SDK has not yet been initialized");
            return;
        }
        LGSDKImpl.getInstance().quickShareToDouYin(activity, shareDTO, douYinShareCallback);
    }

    public static void highQualityVideoShare(Activity activity, LGHighQualityVideoShareCallback callback) {
        if (callback == null) {
            throw new IllegalStateException("LGHighQualityVideoShareCallback can't be null, please init");
        }
        if (activity == null) {
            throw new IllegalStateException("shareDTO.activity can't be null");
        }
        if (!isSdkInitSuccess) {
            // This callback takes a code and a message directly instead of a result object.
            callback.onFail(-204, "SDK还未初始化完成");
            Log.e("LGSDK", "SDK has not yet been initialized");
            return;
        }
        LGSDKImpl.getInstance().highQualityVideoShare(activity, callback);
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    public static String getSDKVersion() {
        // Needs no init; it puts a fixed prefix before the ad SDK's version, so an ad version "X"
        // gives "1681 - X".
        return "1681 - " + TTAdSdk.getAdManager().getSDKVersion();
    }

    /**
     * 检测是否支持录屏
     *
     * @return 是否支持
     */
    public static LGScreenRecordResult checkSupScreenRecord() {
        // Before init it returns a result holding errno -204 instead of throwing, so callers must
        // check errno.
        if (!isSdkInitSuccess) {
            LGScreenRecordResult lgScreenRecordResult = new LGScreenRecordResult();
            lgScreenRecordResult.setErrno(-204);
            Log.e("LGSDK", "SDK has not yet been initialized");
            return lgScreenRecordResult;
        }
        return VideoShareManager.checkSupScreenRecord();
    }


    public static void screenRecordOperate(Activity activity, LGScreenRecordOperate operate, LGScreenRecordCallback screenRecordCallback) {
        // The callback may be null only on this path; after init it is passed on as given.
        if (!isSdkInitSuccess) {
            LGScreenRecordResult lgScreenRecordResult = new LGScreenRecordResult();
            lgScreenRecordResult.setErrno(-204);
            if (screenRecordCallback != null) {
                screenRecordCallback.onFail(lgScreenRecordResult);
            }
            Log.e("LGSDK", "SDK has not yet been initialized");
            return;
        }
        VideoShareManager.getInstance().screenRecordOperate(activity, operate, screenRecordCallback);
    }

    /**
     * 初始化自定义推送
     */
    public static void initWithApplication(Application application) {
        // Has no init check, so it can run before init().
        PushServiceImpl.getInstance().initWithApplication(application);
    }

    /**
     * 初始化
     */
    public static void init(Context context, LGConfig config) {
        // Null arguments fail at once; this method does not set the init flag, which only
        // sdkInitSuccess() changes.
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        if (config == null) {
            throw new NullPointerException("config is null");
        }
        SdkInitManager.init(context, config);
    }


    /**
     * 创建悬浮窗
     *
     * @param x        X 坐标
     * @param y        Y 坐标
     */
    public static void create(Activity activity, int x, int y) {

        if (activity == null) {
            throw new IllegalArgumentException("activity can't pass null object");
        }
        if (!isSdkInitSuccess) {
            Log.e("LGSDK", "SDK has not yet been initialized");
            return;
        }
        // The floating view is shown on the main thread; from any other thread the call is posted
        // with runOnUiThread, and the anonymous Runnable captures activity, x and y.
        if (isMainThread()) {
            FloatViewManager.show(activity, x, y);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    FloatViewManager.show(activity, x, y);
                }
            });
        }
    }

    public static void destroy() {
        if (!isSdkInitSuccess) {
            Log.e("LGSDK", "SDK has not yet been initialized");
            return;
        }
        // Before init nothing is dismissed; the call only logs.
        FloatViewManager.dismiss();
    }

    private static boolean isMainThread() {
        // True only when the current thread is the thread of the main Looper.
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * @return 获取广告sdk
     */
    public static LGAdManager getAdManager() {
        // Returned without an init check; the same holds for the other service getters below.
        return LGAdManagerImpl.getInstance();
    }

    /**
     * 请求头条sdk权限
     */
    public static void requestPermissionIfNecessary(Context context) {
        TTAdSdk.getAdManager().requestPermissionIfNecessary(context);
    }

    /**
     * 登录
     */
    public static void loginNormal(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity should not be null.");
        }
        if (!isSdkInitSuccess) {
            // Before init the failure goes to the global login callback with -204 and a second
            // argument of 1; switchAccount passes 3 and visitorBindAccount passes 2.
            if (globalLoginCallback != null) {
                globalLoginCallback.onFail(new LGException(-204, "SDK还未初始化完成"), 1);
            }
            Log.e("LGSDK", "SDK has not yet been initialized");
            return;
        }
        LGSDKImpl.getInstance().loginNormal(activity);
    }

    /**
     * 切换账号
     */
    public static void switchAccount(Activity activity) {
        if (activity == null) {
            throw new IllegalArgumentException("activity should not be null.");
        }
        if (!isSdkInitSuccess) {
            if (globalLoginCallback != null) {
                globalLoginCallback.onFail(new LGException(-204, "SDK还未初始化完成"), 3);
            }
            Log.e("LGSDK", "SDK has not yet been initialized");
            return;
        }
        LGSDKImpl.getInstance().switchAccount(activity);
    }


    public static void visitorBindAccount(Activity activity) {
        if (!isSdkInitSuccess) {
            if (globalLoginCallback != null) {
                globalLoginCallback.onFail(new LGException(-204, "SDK还未初始化完成"), 2);
            }
            Log.e("LGSDK", "SDK has not yet been initialized");
            return;
        }
        LGSDKImpl.getInstance().visitorBindAccount(activity);
    }

    /**
     * 获取是否为游客登录
     */
    public static boolean isVisitor() {
        if (!isSdkInitSuccess) {
            Log.e("LGSDK", "SDK has not yet been initialized");
            return false;
        }
        return LGSDKImpl.getInstance().isVisitor();
    }

    /**
     * @return 获取实名认证服务
     */
    public static LGRealNameManager getRealNameManager() {
        return RealNameManagerImpl.getInstance();
    }

    /**
     * 查询支付能力
     *
     * @param activity    上下文
     * @param totalAmount 金额
     * @param callback    回调
     */
    public static void queryPaySupport(Context activity, long totalAmount, LGPaySupportCallback callback) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("callback == null.");
        }
        // The amount is checked before the init flag, so 0 or -100 gives code 4 even when the SDK
        // is not initialized.
        if (totalAmount <= 0) {
            callback.onResponse(4, "输入金额必须大于0");
            return;
        }
        if (!isSdkInitSuccess) {
            callback.onResponse(-204, "SDK还未初始化完成");
            Log.e("LGSDK", "SDK has not yet been initialized");
            return;
        }

        LGSDKImpl.getInstance().queryPaySupport(activity, totalAmount, callback);
    }

    /**
     * 调起支付
     *
     * @param activity      上下文
     * @param orderInfo     订单信息
     * @param payCallback   支付回调
     */
    public static void tryPay(Activity activity, String orderInfo, final LGPayCallback payCallback) {
        if (activity == null) {
            throw new IllegalArgumentException("activity == null.");
        }
        if (payCallback == null) {
            throw new IllegalArgumentException("payCallback == null.");
        }
        // orderInfo is not checked here and is passed on unchanged, for example a string from
        // generateSign.
        if (!isSdkInitSuccess) {
            payCallback.onPayResult(-204, "SDK还未初始化完成");
            Log.e("LGSDK", "SDK has not yet been initialized");
            return;
        }
        LGSDKImpl.getInstance().tryPay(activity, orderInfo, payCallback);
    }

    /**
     * 播放背景音乐
     */
    public static void playBackgroundMusic() {
        BackgroundMusicPlayer.getInstance().play();
    }

    /**
     * 停止播放背景音乐
     */
    public static void stopBackgroundMusic() {
        BackgroundMusicPlayer.getInstance().stop();
    }


    /**
     * 生成orderInfo
     */
    public static String generateSign(@NonNull String openId, @NonNull String orderNo, @NonNull String subject,
                                      String totalAmount, @NonNull String notifyUrl,
                                      @NonNull String productId, String body, long tradeTime,
                                      int validTime, String callbackInfo, String signType, String sk) {
        // Fields go into a JSONObject one by one; "sign" is added last so that it is computed over
        // all the others. Any exception, including a bad amount, returns null instead of a string.
        JSONObject json = new JSONObject();
        try {
            // @NonNull is not enforced at runtime, so an empty or null value here leaves its key
            // out.
            if (!TextUtils.isEmpty(openId)) {
                json.put("open_id", openId);
            }
            if (!TextUtils.isEmpty(orderNo)) {
                json.put("order_no", orderNo);
            }
            if (!TextUtils.isEmpty(subject)) {
                json.put("subject", subject);
            }
            if (!TextUtils.isEmpty(totalAmount)) {
                // The amount is stored as a number, so "600" becomes 600. A value like "12.5" or
                // "abc" makes parseLong throw, and the catch returns null.
                json.put("total_amount", Long.parseLong(totalAmount));
            }
            if (!TextUtils.isEmpty(notifyUrl)) {
                json.put("notify_url", notifyUrl);
            }
            if (!TextUtils.isEmpty(productId)) {
                json.put("product_id", productId);
            }
            // body and custom_callback_info are always present and fall back to an empty string.
            if (!TextUtils.isEmpty(body)) {
                json.put("body", body);
            } else {
                json.put("body", "");
            }
            // Non-positive values use defaults: tradeTime 0 becomes the current time in
            // milliseconds, and validTime -5 becomes 600.
            json.put("trade_time", tradeTime > 0 ? tradeTime : System.currentTimeMillis());
            json.put("valid_time", validTime > 0 ? validTime : 600);
            if (!TextUtils.isEmpty(callbackInfo)) {
                json.put("custom_callback_info", callbackInfo);
            } else {
                json.put("custom_callback_info", "");
            }
            if (!TextUtils.isEmpty(signType)) {
                json.put("sign_type", signType);
            } else {
                // With no sign type given, the JSON says MD5.
                json.put("sign_type", "MD5");
            }
            // The signature covers only the fields already put, so the "sign" key is not part of
            // what is signed. With an empty sk no "sign" key is written and the string goes out
            // unsigned.
            if (!TextUtils.isEmpty(sk)) {
                json.put("sign", SignUtil.sign(json, sk));
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return json.toString();
    }

    /**
     * Returns a new empty list on every call, so changes a caller makes are not seen elsewhere.
     */
    public static ArrayList<String> getPaths() {
        return new ArrayList<>();
    }

    /**
     * 启动内置浏览器
     */
    public static void startBrowser(Activity activity, String url) {
        // Before init the browser is not opened, and no callback reports this.
        if (!isSdkInitSuccess) {
            Log.e("LGSDK", "SDK has not yet been initialized");
            return;
        }
        LGSDKImpl.getInstance().startBrowser(activity, url);
    }

    public static void openUserFeedback(Activity activity, LGUserFeedbackCallback callback) {
        // Before init the given callback is not called; the call only logs.
        if (!isSdkInitSuccess) {
            Log.e("LGSDK", "SDK has not yet been initialized");
            return;
        }
        LGSDKImpl.getInstance().openUserFeedback(activity, callback);
    }

    /**
     * 设置是否要求屏蔽穿山甲个性化广告
     */
    public static void blockPersonalizedAds(boolean blockPersonalizedAds) {
        // A setting made before init is dropped and not kept for later.
        if (!isSdkInitSuccess) {
            Log.e("LGSDK", "SDK has not yet been initialized");
            return;
        }
        LGSDKImpl.getInstance().blockPersonalizedAds(blockPersonalizedAds);
    }

    /**
     * 查看隐私政策状态回调
     */
    public static void setPrivacyPolicyCallback(LGPrivacyPolicyCallback callback) {
        // Has no init check, so the callback can be set before init().
        SdkInitManager.getInstance().setPrivacyPolicyCallback(callback);
    }

    /**
     * A null callback is ignored. After init the callback runs at once on the caller's thread;
     * before init it is queued until sdkInitSuccess() runs. Both hold the class lock, so a callback
     * registered while init completes on another thread is neither lost nor added mid-iteration.
     */
    public static synchronized void addSdkInitCallback(LGSdkInitCallback callback) {
        if (callback != null) {
            if (isSdkInitSuccess) {
                callback.onInitSuccess();
            } else {
                sdkInitCallbacks.add(callback);
            }
        }
    }

    static synchronized void sdkInitSuccess() {
        // The flag is set before the loop. A callback that calls addSdkInitCallback from
        // onInitSuccess re-enters the lock on the same thread, sees true and runs at once, so the
        // list is not changed during the loop, which would throw ConcurrentModificationException.
        isSdkInitSuccess = true;
        if (sdkInitCallbacks != null) {
            for (LGSdkInitCallback callback : sdkInitCallbacks) {
                if (callback != null) {
                    callback.onInitSuccess();
                }
            }
            // Clearing means each queued callback runs once; any later registration takes the
            // direct path in addSdkInitCallback.
            sdkInitCallbacks.clear();
        }
    }

    /**
     * A synchronized read that waits for a running sdkInitSuccess() to finish, callbacks included.
     */
    public static synchronized boolean isSdkInitSuccess() {
        return isSdkInitSuccess;
    }

    public static IPushService getPushService() {
        return PushServiceImpl.getInstance();
    }

    public static MailApi getMailManager() {
        return MailServiceImpl.getInstance();
    }

    public static ICustomerSystemService getCustomerSystemService() {
        return CustomerSystemServiceImpl.getInstance();
    }

    public static void triggerCrash() {
        // Throws only when the debug flag is on and the app is the demo app; otherwise the call
        // has no effect.
        if (DebugConfig.debugEnabled && AppUtil.isDemoApp()) {
            throw new NullPointerException("test crash");
        }
    }

    public static void reportException(String type, String stackTrace) {
        ExceptionReporter.report(type, stackTrace);
    }

    public static void showSdkVersion(Activity activity) {
        OperationDispatch.Operations.openSdkVersion(activity);
    }

    /**
     * 埋点数据上报
     */
    public static void onEventV3(String name, String jsonParam) {

        try {
            // A null or malformed jsonParam makes the JSONObject constructor throw; the catch
            // prints it and the event is not sent.
            AppLog.onEventV3(name, new JSONObject(jsonParam));
        } catch (Exception exception) {
            exception.printStackTrace();
        }


    }

    public static LGMediationAdService getMediationAdService(){
        return MediationAdServiceImpl.getInstance();
    }

    public static RedemptionCodeService getRedemptionService(){
        return RedemptionCodeServiceImpl.getInstance();
    }

    public static int verifySensitiveWords(String verifyStr) {
        // Before init this only logs; the check still runs and its result is returned.
        if (!isSdkInitSuccess) {
            DebugLog.log("LightGameLog", "please init sdk ...");
        }
        return SensitiveWordsChecker.verify(verifyStr);
    }
}
