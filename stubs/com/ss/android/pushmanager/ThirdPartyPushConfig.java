/*
 * Stand-in for the push framework below the push SDK: what the framework asks of the app,
 * the vendor push credentials and the Umeng key triple.
 */
package com.ss.android.pushmanager;

import android.util.Pair;

import com.ss.android.push.AppKeyProvider;

public interface ThirdPartyPushConfig {

    Pair<String, String> getXiaomiCredentials();

    Pair<String, String> getMeizuCredentials();

    Pair<String, String> getOppoCredentials();

    AppKeyProvider<String, String, String> getUmengConfig();
}
