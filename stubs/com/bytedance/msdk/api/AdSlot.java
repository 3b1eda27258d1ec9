/*
 * Stand-in for the mediation ad SDK's AdSlot: keeps the values it is built with.
 */
package com.bytedance.msdk.api;

public class AdSlot {
    public static final int TYPE_EXPRESS_AD = 1;

    private String userID;
    private String rewardName;
    private int rewardAmount;
    private String mediaExtra;
    private int orientation;
    private boolean supportDeepLink;
    private int adStyleType;
    private boolean muted;
    private float volume;
    private GDTExtraOption gdtExtraOption;

    /**
     * Of the builder's values this stub exposes only the reward name and amount, which TTRewardAd
     * reads back when it reports the reward; the SDK's AdSlot also has getters for the rest.
     */
    public String getRewardName() {
        return rewardName;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            slot.supportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdStyleType(int adStyleType) {
            slot.adStyleType = adStyleType;
            return this;
        }

        public Builder setMuted(boolean muted) {
            slot.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            slot.volume = volume;
            return this;
        }

        public Builder setGDTExtraOption(GDTExtraOption option) {
            slot.gdtExtraOption = option;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
