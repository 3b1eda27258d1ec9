package com.u8.sdk;

/**
 * Game activity lifecycle hooks a channel plugin overrides; U8SDK forwards each event.
 */
public class ActivityCallbackAdapter {

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
