/*
 * Supplies third-party push credentials by reading values from the app's manifest meta-data; the
 * Umeng channel comes from the push context instead. Each getter builds a new pair or provider,
 * and its values come from readMetaData. readMetaData fetches the ApplicationInfo on its first
 * successful call and reuses it for later lookups.
 */
package com.bytedance.push;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Pair;

import com.ss.android.push.AppKeyProvider;
import com.ss.android.pushmanager.ThirdPartyPushConfig;

/**
 * 从应用的 meta-data 中读取第三方推送配置
 */
public class PushAppConfig implements ThirdPartyPushConfig {

    private final Application application;
    /**
     * This is cached by readMetaData and stays null if the package lookup fails, so the next call
     * tries again.
     */
    private ApplicationInfo appInfo;
    private final PushContext pushContext;

    public PushAppConfig(Application application, PushContext pushContext) {
        this.application = application;
        this.pushContext = pushContext;
    }

    @Override
    public Pair<String, String> getXiaomiCredentials() {
        return new Pair<>(readMetaData("XIAOMI_PUSH_APP_ID"), readMetaData("XIAOMI_PUSH_APP_KEY"));
    }

    @Override
    public Pair<String, String> getMeizuCredentials() {
        return new Pair<>(readMetaData("MEIZU_PUSH_APP_ID"), readMetaData("MEIZU_PUSH_APP_KEY"));
    }

    @Override
    public Pair<String, String> getOppoCredentials() {
        // Unlike the Xiaomi and Meizu pairs, this pair holds an app key and a secret, not an id
        // and a key.
        return new Pair<>(readMetaData("OPPO_PUSH_APP_KEY"), readMetaData("OPPO_PUSH_APP_SECRET"));
    }

    @Override
    public AppKeyProvider<String, String, String> getUmengConfig() {
        // The provider stores no values: each getter reads the meta-data or the context when it is
        // called, not when the provider is created.
        return new AppKeyProvider<String, String, String>() {

            @Override
            public String getChannel() {
                return readChannel();
            }

            @Override
            public String getMessageSecret() {
                return readMessageSecret();
            }

            @Override
            public String getAppKey() {
                return readAppKey();
            }

            public String readAppKey() {
                return readMetaData("UMENG_APPKEY");
            }

            public String readMessageSecret() {
                return readMetaData("UMENG_MESSAGE_SECRET");
            }

            public String readChannel() {
                return pushContext.getTweakedChannel();
            }
        };
    }

    /**
     * Returns null when the package manager cannot find this package (the exception is only
     * printed), when the app declares no meta-data, or when the key is not declared.
     */
    private String readMetaData(String key) {
        String value = null;
        try {
            // The package manager is queried only once; every key after that is read from the
            // cached metaData bundle.
            if (appInfo == null) {
                appInfo = application.getPackageManager()
                        .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            }
            if (appInfo.metaData != null && appInfo.metaData.get(key) != null) {
                // String.valueOf turns non-string meta-data into text, such as a numeric app id
                // that the manifest parser stores as a number.
                value = String.valueOf(appInfo.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return value;
    }
}
