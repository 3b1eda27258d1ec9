/*
 * Reads a marker string from the app's own manifest meta-data and caches in a static flag whether
 * it equals one fixed value; callers later read that flag or send an analytics event based on it.
 * checkVirtualMachine must run first, otherwise isVirtualMachine returns false and
 * reportDanjuanRequest does nothing.
 */
package com.ss.union.sdk.base.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.ss.union.game.sdk.GameSdkConfig;
import com.ss.union.login.sdk.event.EventTracker;
import com.ss.union.sdk.debug.DebugLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 检测是否运行在danjuan虚拟环境中
 */
public class DanjuanVirtualChecker {
    /**
     * Only ever set to true; no code in this class sets it back to false.
     */
    private static boolean virtualMachine = false;

    public static void checkVirtualMachine(Context context) {
        try {
            String packageName = context.getPackageName();
            PackageManager packageManager = context.getPackageManager();
            // If the application has no meta-data, metaData is null and getString throws; the
            // catch below swallows it and the flag keeps its previous value.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            String mark = applicationInfo.metaData.getString("danjuan_virtual_machine_mark");
            if (mark != null && mark.equals("com.bd.ad.v.game.center")) {
                virtualMachine = true;
            }
            DebugLog.log("DAN_JUAN", "is running in danjuan virtual = " + virtualMachine);
        } catch (Throwable ignore) {
        }
    }

    public static boolean isVirtualMachine() {
        return virtualMachine;
    }

    public static void reportDanjuanRequest() {
        // The event is sent only when the flag is set, a config exists and its ad app name is
        // non-empty; any missing piece silently skips the report.
        if (virtualMachine) {
            if (GameSdkConfig.getInstance().getConfig() != null) {
                String ad_appName = GameSdkConfig.getInstance().getConfig().getAd_appName();
                if (!TextUtils.isEmpty(ad_appName)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("danjuan_request", ad_appName);
                    EventTracker.onEvent("ohayoo_sdk_danjuan", map);
                }
            }
        }
    }
}
