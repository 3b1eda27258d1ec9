/*
 * Stand-in for the ad SDK's entry point TTAdSdk: hands out one TTAdManager stand-in.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
