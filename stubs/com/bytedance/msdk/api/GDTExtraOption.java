/*
 * Stand-in for the mediation ad SDK's GDTExtraOption: values are stored only.
 */
package com.bytedance.msdk.api;

/**
 * No getters here, so the stored options are never read back, whereas the SDK's class exposes
 * them.
 */
public class GDTExtraOption {
    private boolean autoPlayMuted;
    private boolean detailPageMuted;
    private boolean enableDetailPage;
    private boolean enableUserControl;
    private int maxVideoDuration;
    private int minVideoDuration;
    private int autoPlayPolicy;

    public static class Builder {
        private final GDTExtraOption option = new GDTExtraOption();

        public Builder setGDTAutoPlayMuted(boolean value) {
            option.autoPlayMuted = value;
            return this;
        }

        public Builder setGDTDetailPageMuted(boolean value) {
            option.detailPageMuted = value;
            return this;
        }

        public Builder setGDTEnableDetailPage(boolean value) {
            option.enableDetailPage = value;
            return this;
        }

        public Builder setGDTEnableUserControl(boolean value) {
            option.enableUserControl = value;
            return this;
        }

        public Builder setGDTMaxVideoDuration(int value) {
            option.maxVideoDuration = value;
            return this;
        }

        public Builder setGDTMinVideoDuration(int value) {
            option.minVideoDuration = value;
            return this;
        }

        public Builder setAutoPlayPolicy(int value) {
            option.autoPlayPolicy = value;
            return this;
        }

        public GDTExtraOption build() {
            return option;
        }
    }
}
