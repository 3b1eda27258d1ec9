/*
 * Stand-in for the ad SDK's TTAdManager: a fixed version, records permission requests and the
 * personalized-ads flag.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public int permissionRequests;
    public boolean personalizedAdsBlocked;

    public String getSDKVersion() {
        return "3.4.0.0";
    }

    public void requestPermissionIfNecessary(Context context) {
        permissionRequests++;
    }

    public void blockPersonalizedAds(boolean block) {
        personalizedAdsBlocked = block;
    }
}
