/*
 * Stand-in for the mediation ad SDK's reward video ad: a load with a code id delivers an ad at
 * once; a show plays show, complete, reward and close.
 */
package com.bytedance.msdk.api.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;

public class TTRewardAd {
    private final String codeId;
    private AdSlot slot;
    private boolean ready;

    public TTRewardAd(Activity activity, String codeId) {
        this.codeId = codeId;
    }

    public void loadRewardAd(AdSlot slot, TTRewardedAdLoadCallback callback) {
        this.slot = slot;
        if (codeId == null || codeId.isEmpty()) {
            callback.onRewardVideoLoadFail(new AdError(1, "codeId is empty"));
            return;
        }
        ready = true;
        callback.onRewardVideoAdLoad();
        callback.onRewardVideoCached();
    }

    public boolean isReady() {
        return ready;
    }

    public void destroy() {
        ready = false;
    }

    /**
     * Calls back at once with no video shown and the reward always verified from the slot's name
     * and amount; the real SDK plays the video and calls back later.
     */
    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        if (!ready) {
            listener.onVideoError();
            return;
        }
        ready = false;
        final float amount = slot.getRewardAmount();
        final String name = slot.getRewardName();
        listener.onRewardedAdShow();
        listener.onVideoComplete();
        listener.onRewardVerify(new RewardItem() {
            @Override
            public boolean rewardVerify() {
                return true;
            }

            @Override
            public float getAmount() {
                return amount;
            }

            @Override
            public String getRewardName() {
                return name;
            }
        });
        listener.onRewardedAdClosed();
    }
}
