/*
 * Runs SDK initialisation once per process. start stores the context, installs the crash handler,
 * publishes the config and debug flag, and runs the virtual-machine check. It then completes at
 * once if consent was recorded on an earlier run, or otherwise opens the privacy screen and waits
 * for onPrivacyAgreed. Completion reports through DanjuanVirtualChecker and posts
 * LGSDK.sdkInitSuccess to the main thread.
 */
package com.ss.union.game.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.nis.bugrpt.CrashHandler;
import com.ss.union.gamecommon.LGConfig;
import com.ss.union.login.sdk.callback.LGPrivacyPolicyCallback;
import com.ss.union.sdk.base.ApplicationContext;
import com.ss.union.sdk.base.ui.DanjuanVirtualChecker;
import com.ss.union.sdk.base.ui.MainThreadExecutor;
import com.ss.union.sdk.debug.DebugConfig;
import com.ss.union.sdk.init.InitActivity;

import java.util.List;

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
        // The flag is set before any work is done, so a second init call is ignored even with a
        // different config, and a call that throws part-way is not run again.
        if (initialized) {
            return;
        }
        initialized = true;
        ApplicationContext.setContext(context);
        // The context is read back from ApplicationContext rather than taken from the argument, so
        // preferences() uses whatever context ApplicationContext keeps.
        this.context = ApplicationContext.getContext();
        CrashHandler.getInstance().init(context);
        GameSdkConfig.getInstance().setConfig(config);
        DebugConfig.debugEnabled = config.isDebug();
        DanjuanVirtualChecker.checkVirtualMachine(context);
        if (preferences().getBoolean("privacy_agreed", false)) {
            complete();
        } else {
            InitActivity.startPrivacyPolicy(context);
        }
    }

    public void setPrivacyPolicyCallback(LGPrivacyPolicyCallback callback) {
        this.privacyPolicyCallback = callback;
    }

    public void onPrivacyAgreed() {
        // The consent flag is written before the callback runs, so the next launch skips the
        // privacy screen even if the permission request that follows is declined.
        preferences().edit().putBoolean("privacy_agreed", true).apply();
        List<String> permissions = privacyPolicyCallback == null ? null : privacyPolicyCallback.onUserAgree();
        if (permissions != null && !permissions.isEmpty()) {
            // complete runs right after the permission screen opens, without waiting for its
            // result.
            InitActivity.startPermissionRequest(context, true, permissions.toArray(new String[0]));
        }
        complete();
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences("lg_sdk_init", Context.MODE_PRIVATE);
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
