/*
 * Video settings whose fields only the nested Builder can set; AdSlotBuilder copies mute, volume
 * and GDT extras from it into the slot.
 */
package com.ss.union.sdk.ad_mediation.video;

import com.bytedance.msdk.api.GDTExtraOption;

public class LGMediationAdVideoOption {
    private boolean muted;
    /**
     * Stays 0 unless set; muted likewise defaults to false and the GDT option to null.
     */
    private float adMobAppVolume;
    private GDTExtraOption gdtExtraOption;

    public boolean isMuted() {
        return muted;
    }

    public float getAdMobAppVolume() {
        return adMobAppVolume;
    }

    public GDTExtraOption getGDTExtraOption() {
        return gdtExtraOption;
    }

    public static class Builder {
        /**
         * Setters write straight into this single instance and build returns it, so setter calls
         * made after build still change the option already returned.
         */
        private final LGMediationAdVideoOption option = new LGMediationAdVideoOption();

        public Builder setMuted(boolean muted) {
            option.muted = muted;
            return this;
        }

        public Builder setAdMobAppVolume(float volume) {
            option.adMobAppVolume = volume;
            return this;
        }

        public Builder setGDTExtraOption(GDTExtraOption gdtExtraOption) {
            option.gdtExtraOption = gdtExtraOption;
            return this;
        }

        public LGMediationAdVideoOption build() {
            return option;
        }
    }
}
