package com.u8.sdk.analytics;

import android.app.Activity;
import android.util.Log;

import com.u8.sdk.UserExtraData;

/**
 * U8's analytics agent. This app has no U8 analytics server: role data is logged and the latest
 * is kept.
 */
public class UDAgent {

    private static final String TAG = "UDAgent";
    private static UDAgent instance;

    private UserExtraData userInfo;

    public static synchronized UDAgent getInstance() {
        if (instance == null) {
            instance = new UDAgent();
        }
        return instance;
    }

    public void submitUserInfo(Activity context, UserExtraData data) {
        if (data == null) {
            return;
        }
        userInfo = data;
        Log.d(TAG, "submitUserInfo dataType=" + data.getDataType());
    }
}
