package com.ss.union.game.sdk;

import android.content.Context;

import com.ss.union.gamecommon.LGConfig;
import com.ss.union.login.sdk.callback.LGPrivacyPolicyCallback;
import com.ss.union.sdk.base.ApplicationContext;
import com.ss.union.sdk.base.ui.DanjuanVirtualChecker;
import com.ss.union.sdk.base.ui.MainThreadExecutor;
import com.ss.union.sdk.debug.DebugConfig;

// Init waits for privacy consent on a first run (SharedPreferences lg_sdk_init / privacy_agreed).
public class SdkInitManager {
    private static final SdkInitManager INSTANCE = new SdkInitManager();
    private boolean initialized;
    private Context context;
    private LGPrivacyPolicyCallback privacyPolicyCallback;

    private SdkInitManager() {
    }

    public static SdkInitManager getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, LGConfig config) {
        INSTANCE.start(context, config);
    }

    private synchronized void start(Context context, LGConfig config) {
        if (initialized) {
            return;
        }
        initialized = true;
        ApplicationContext.setContext(context);
        this.context = ApplicationContext.getContext();
        // TODO(B): crash reporting start (CrashHandler.getInstance().init(context)) once the crash SDK is on main
        GameSdkConfig.getInstance().setConfig(config);
        DebugConfig.debugEnabled = config.isDebug();
        DanjuanVirtualChecker.checkVirtualMachine(context);
        // TODO(B): consent stored -> complete(); else InitActivity.startPrivacyPolicy(context)
    }

    public void setPrivacyPolicyCallback(LGPrivacyPolicyCallback callback) {
        this.privacyPolicyCallback = callback;
    }

    public void onPrivacyAgreed() {
        // TODO(B): store consent; permissions from privacyPolicyCallback.onUserAgree() (non-empty) ->
        // InitActivity.startPermissionRequest(context, true, ...); then complete()
    }

    private void complete() {
        DanjuanVirtualChecker.reportDanjuanRequest();
        MainThreadExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                LGSDK.sdkInitSuccess();
            }
        });
    }
}
