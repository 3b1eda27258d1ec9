/*
 * Stand-in for the mediation ad SDK's full-screen video ad: a load with a code id delivers an ad
 * at once; a show plays show, complete and close.
 */
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTFullVideoAd {
    private final String codeId;
    private boolean ready;

    public TTFullVideoAd(Activity activity, String codeId) {
        this.codeId = codeId;
    }

    public void loadFullAd(AdSlot slot, TTFullVideoAdLoadCallback callback) {
        if (codeId == null || codeId.isEmpty()) {
            callback.onFullVideoLoadFail(new AdError(1, "codeId is empty"));
            return;
        }
        ready = true;
        callback.onFullVideoAdLoad();
        callback.onFullVideoCached();
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        if (!ready) {
            listener.onVideoError();
            return;
        }
        ready = false;
        listener.onFullVideoAdShow();
        listener.onVideoComplete();
        listener.onFullVideoAdClosed();
    }
}
