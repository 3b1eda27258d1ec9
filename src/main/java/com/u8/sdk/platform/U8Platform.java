/*
 * Game-facing singleton that routes each request either to the user plugin or to a fixed handler.
 * init first passes the activity and listener to U8SDK, then builds the plugin from a class name
 * in the parameters. Each plugin-bound method wraps its call in a Runnable for toPlugin. pay,
 * exitSDK, gameInterstitialVideoAd and submitExtraData bypass the plugin. pay and exitSDK need
 * init first, because they post to U8SDK's activity.
 */
package com.u8.sdk.platform;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.u8.sdk.MKTTSDK;
import com.u8.sdk.PayParams;
import com.u8.sdk.ShareParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.ad.DJAccountLoginListener;
import com.u8.sdk.ad.DJChannelAccountBindListener;
import com.u8.sdk.ad.DJChannelAccountListener;
import com.u8.sdk.ad.DJChannelAccountSwitchListener;
import com.u8.sdk.ad.DJRealNameVerifyListener;
import com.u8.sdk.ad.FcmListener;
import com.u8.sdk.ad.InterstitialVideoAdListener;
import com.u8.sdk.ad.RewardVideoAdInfo;
import com.u8.sdk.ad.RewardVideoAdListener;
import com.u8.sdk.ad.ScreenRecordListener;
import com.u8.sdk.analytics.UDAgent;

import java.util.Map;

/**
 * What the game calls: joins the channel user plugin named by the parameter U8_USER_PLUGIN and
 * hands each call to it on the UI thread when the plugin supports it.
 */
public class U8Platform {

    private static final String TAG = "U8Platform";
    private static U8Platform instance;

    /**
     * Null when the parameter is missing or loading fails; every plugin-bound call is then
     * dropped.
     */
    private U8UserAdapter userPlugin;

    public static synchronized U8Platform getInstance() {
        if (instance == null) {
            instance = new U8Platform();
        }
        return instance;
    }

    public void init(Activity context, U8InitListener listener) {
        U8SDK.getInstance().init(context, listener);
        // Cleared first, so a repeated init whose loading fails does not keep the plugin from an
        // earlier init.
        userPlugin = null;
        String name = U8SDK.getInstance().getSDKParams().getString("U8_USER_PLUGIN");
        if (TextUtils.isEmpty(name)) {
            Log.e(TAG, "no U8_USER_PLUGIN parameter, no user plugin");
            return;
        }
        try {
            // The class must extend U8UserAdapter and have a public one-Activity constructor; any
            // failure, including a failed cast, is logged and leaves the plugin null.
            userPlugin = (U8UserAdapter) Class.forName(name).getConstructor(Activity.class).newInstance(context);
        } catch (Exception e) {
            Log.e(TAG, "user plugin " + name + " not loaded", e);
        }
    }

    /** Runs call on the UI thread when the plugin supports method; otherwise drops it. */
    private void toPlugin(String method, Runnable call) {
        // method must equal the string the plugin's isSupportMethod accepts, e.g. "share"; a
        // dropped call never reaches the game's listener.
        if (userPlugin == null || !userPlugin.isSupportMethod(method)) {
            Log.w(TAG, method + " not supported by the user plugin, dropped");
            return;
        }
        // runOnUiThread runs at once on the UI thread and posts otherwise; it always uses the init
        // activity, not an activity passed to the method.
        U8SDK.getInstance().getContext().runOnUiThread(call);
    }

    public void ttFcmListener(final FcmListener listener) {
        toPlugin("ttFcmListener", new Runnable() {
            @Override
            public void run() {
                userPlugin.ttFcmListener(listener);
            }
        });
    }

    public void share(final ShareParams params) {
        toPlugin("share", new Runnable() {
            @Override
            public void run() {
                // params is handed over as is; any routing by share mode is left to the plugin.
                userPlugin.share(params);
            }
        });
    }

    /** The plugin offers no interstitial ad: the request is reported as failed. */
    public void gameInterstitialVideoAd(Activity context, InterstitialVideoAdListener listener) {
        if (listener != null) {
            // Fails at once with code -1; no plugin is asked, so isSupportMethod has no say here.
            listener.onRequestADFail(-1, "不支持插屏广告");
        }
    }

    /** The channel has no exit screen: the game shows its own. */
    public void exitSDK(final U8ExitListener listener) {
        if (listener == null) {
            return;
        }
        // Posted through the activity, so onGameExit runs on the UI thread even when exitSDK is
        // called elsewhere.
        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onGameExit();
            }
        });
    }

    public void screenRecordOperate(final Activity context, final int operate, final ScreenRecordListener listener) {
        toPlugin("screenRecordOperate", new Runnable() {
            @Override
            public void run() {
                // context is the caller's activity, while the thread is that of the activity from
                // init.
                userPlugin.screenRecordOperate(context, operate, listener);
            }
        });
    }

    public void startBrowser(final Activity context) {
        toPlugin("startBrowser", new Runnable() {
            @Override
            public void run() {
                userPlugin.startBrowser(context);
            }
        });
    }

    public void gameEvent(final String event, final Map<String, Object> values) {
        toPlugin("gameEvent", new Runnable() {
            @Override
            public void run() {
                // The map is passed, not copied, so changes the game makes before the call runs
                // are seen by the plugin.
                userPlugin.gameEvent(event, values);
            }
        });
    }

    public void gameRewardVideoAd(final Activity context, final RewardVideoAdInfo info, final RewardVideoAdListener listener) {
        toPlugin("gameRewardVideoAd", new Runnable() {
            @Override
            public void run() {
                userPlugin.gameRewardVideoAd(context, info, listener);
            }
        });
    }

    public void submitExtraData(UserExtraData data) {
        if (data == null) {
            return;
        }
        // Goes to UDAgent rather than the plugin; UDAgent ignores the activity, so a null one
        // before init is harmless.
        UDAgent.getInstance().submitUserInfo(U8SDK.getInstance().getContext(), data);
    }

    /**
     * No U8 order server and no pay plugin here: a local order id is given and the MK channel
     * pays (MKTTSDK.pay).
     */
    public void pay(Activity context, final PayParams params) {
        if (params == null) {
            return;
        }
        // E.g. with no order id at a clock reading of 1234567 ms, the id becomes u8_1234567; null
        // and empty both count as missing.
        if (TextUtils.isEmpty(params.getOrderID())) {
            // Written into the caller's object, so the game can read the assigned id from params
            // afterwards.
            params.setOrderID("u8_" + System.currentTimeMillis());
        }
        U8SDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The same params object goes to MKTTSDK; isSupportMethod has no say over paying.
                MKTTSDK.getInstance().pay(params);
            }
        });
    }

    public void djAccountLogin(final DJAccountLoginListener listener) {
        toPlugin("djAccountLogin", new Runnable() {
            @Override
            public void run() {
                userPlugin.djAccountLogin(listener);
            }
        });
    }

    public void djChannelAccountBind(final DJChannelAccountBindListener listener) {
        toPlugin("djChannelAccountBind", new Runnable() {
            @Override
            public void run() {
                userPlugin.djChannelAccountBind(listener);
            }
        });
    }

    public void djChannelAccountSwitch(final DJChannelAccountSwitchListener listener) {
        toPlugin("djChannelAccountSwitch", new Runnable() {
            @Override
            public void run() {
                userPlugin.djChannelAccountSwitch(listener);
            }
        });
    }

    public void djChannelAccount(final String account, final DJChannelAccountListener listener) {
        toPlugin("djChannelAccount", new Runnable() {
            @Override
            public void run() {
                userPlugin.djChannelAccount(account, listener);
            }
        });
    }

    public void realNameVerify(final DJRealNameVerifyListener listener) {
        toPlugin("realNameVerify", new Runnable() {
            @Override
            public void run() {
                userPlugin.realNameVerify(listener);
            }
        });
    }
}
