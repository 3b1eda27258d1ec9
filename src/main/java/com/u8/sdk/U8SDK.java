/*
 * Process-wide holder of several things: the channel parameters read from an asset in onAppCreate,
 * the game activity and result listener given to init, the verified login token, and a few feature
 * flags. Channel code reports through onResult with a numeric code, or through onLoginResult with
 * the raw login. Both reach the game's listener on the main thread.
 */
package com.u8.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.u8.sdk.ad.DeviceOneUdidInfo;
import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.LoginVerifier;
import com.u8.sdk.verify.UToken;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Core of the U8 channel framework: the channel parameters, the game activity and its result
 * listener, the login token and the lifecycle hooks of the channel plugin.
 */
public class U8SDK {

    private static final String TAG = "U8SDK";
    private static final String PARAMS_FILE = "u8_sdk_params.properties";

    private static U8SDK instance;

    private Application application;
    /**
     * Starts empty, so parameter reads before onAppCreate give null, 0 or false instead of
     * failing.
     */
    private SDKParams sdkParams = new SDKParams(new Properties());
    /**
     * Set by init; U8Platform posts plugin, pay and exit calls to this activity's UI thread.
     */
    private Activity context;
    private U8InitListener listener;
    private ActivityCallbackAdapter activityCallback;
    /**
     * Null until a login verifies; each onLoginResult overwrites it, with null when verification
     * fails.
     */
    private UToken tokenData;
    private boolean isVisitor;
    private boolean checkSupScreenRecord;
    private boolean checkSupDouYinShare;

    public static synchronized U8SDK getInstance() {
        if (instance == null) {
            instance = new U8SDK();
        }
        return instance;
    }

    /**
     * Stores the application early, so getDeviceOneUdidInfo can run before onAppCreate; the
     * parameters stay empty until then.
     */
    public void onAppAttachBaseContext(Application app, Context base) {
        this.application = app;
    }

    /** Loads the channel parameters; a missing asset gives empty parameters. */
    public void onAppCreate(Application app) {
        this.application = app;
        Properties properties = new Properties();
        try (InputStream in = app.getAssets().open(PARAMS_FILE)) {
            // Read as UTF-8 because Properties.load on a raw stream decodes ISO-8859-1, which
            // would garble non-Latin values.
            properties.load(new InputStreamReader(in, "UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + PARAMS_FILE + ", the parameters are empty", e);
        }
        // Assigned even after a read failure, so a repeated onAppCreate without the asset clears
        // earlier parameters.
        sdkParams = new SDKParams(properties);
    }

    public void onAppConfigurationChanged(Application app, Configuration newConfig) {
        Log.d(TAG, "onAppConfigurationChanged");
    }

    public void onTerminate() {
        Log.d(TAG, "onTerminate");
    }

    public SDKParams getSDKParams() {
        return sdkParams;
    }

    public int getAppID() {
        // 0 when the key is missing; a non-numeric value throws NumberFormatException.
        return sdkParams.getInt("U8_APP_ID");
    }

    public int getCurrChannel() {
        return sdkParams.getInt("U8_CHANNEL");
    }

    /**
     * Must run before results are expected: while the listener is null, onResult logs and drops
     * every code.
     */
    public void init(Activity context, U8InitListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public Activity getContext() {
        return context;
    }

    /**
     * Hands a result code to the game's listener on the main thread: 1 init; 5 login failed;
     * 10, 11, 33, 34 pay success, fail, cancel, unknown; 23, 24 share success, fail.
     */
    public void onResult(final int code, final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the task runs, so one set after posting still gets the
                // result.
                if (listener == null) {
                    Log.w(TAG, "no listener, result dropped: " + code + " " + msg);
                    return;
                }
                switch (code) {
                    case 1:
                        listener.onInitResult(code, msg);
                        break;
                    case 5:
                        // Failure carries no token, and msg is not passed on.
                        listener.onLoginResult(code, null);
                        break;
                    case 10:
                    case 11:
                    case 33:
                    case 34:
                        listener.onPayResult(code, msg);
                        break;
                    case 23:
                    case 24:
                        listener.onShareResult(code, msg);
                        break;
                    // E.g. code 4 sent here is only logged; successful logins reach the listener
                    // through onLoginResult instead.
                    default:
                        Log.w(TAG, "unknown result dropped: " + code + " " + msg);
                        break;
                }
            }
        });
    }

    /** Verifies the channel login; success reaches the listener as code 4 with the token. */
    public void onLoginResult(String loginResult) {
        // A null from LoginVerifier.verify counts as failure and is reported as code 5.
        tokenData = LoginVerifier.verify(loginResult);
        if (tokenData == null) {
            onResult(5, "登录失败");
            return;
        }
        // Captured in a final local, so the posted task keeps this token even if a later login
        // replaces the field.
        final UToken token = tokenData;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoginResult(4, token);
                }
            }
        });
    }

    private void runOnMain(Runnable r) {
        // On the main thread the task runs at once, before the caller continues; from any other
        // thread it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public UToken getUToken() {
        return tokenData;
    }

    public boolean getIsVisitor() {
        return isVisitor;
    }

    public void setIsVisitor(boolean isVisitor) {
        this.isVisitor = isVisitor;
    }

    public boolean getCheckSupScreenReocrd() {
        return checkSupScreenRecord;
    }

    public void setCheckSupScreenReocrd(boolean support) {
        this.checkSupScreenRecord = support;
    }

    public boolean getCheckSupDouYinShare() {
        return checkSupDouYinShare;
    }

    public void setCheckSupDouYinShare(boolean support) {
        this.checkSupDouYinShare = support;
    }

    /** Only the Android id is known: this app ships no other device-id SDK. */
    public DeviceOneUdidInfo getDeviceOneUdidInfo() {
        DeviceOneUdidInfo info = new DeviceOneUdidInfo();
        // Needs the application from onAppCreate or onAppAttachBaseContext; before either,
        // application is null and this call throws.
        info.setDeviceAndroidUdid(Settings.Secure.getString(application.getContentResolver(), Settings.Secure.ANDROID_ID));
        return info;
    }

    public void setActivityCallback(ActivityCallbackAdapter callback) {
        this.activityCallback = callback;
    }

    /**
     * Only pause, resume and destroy reach the plugin callback, and only after
     * setActivityCallback; the other lifecycle methods below do nothing.
     */
    public void onPause() {
        if (activityCallback != null) {
            activityCallback.onPause();
        }
    }

    public void onResume() {
        if (activityCallback != null) {
            activityCallback.onResume();
        }
    }

    public void onDestroy() {
        if (activityCallback != null) {
            activityCallback.onDestroy();
        }
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
