/*
 * Set of SDK options built through the nested Builder. The constructor is private, so Builder is
 * the only way to get an instance, and each of its setters writes straight into the object that
 * build returns. Only app id, channel, fail-toast flag, app name and debug flag have getters here;
 * login mode, company name, register address and the two privacy times are stored with no reader
 * in this class.
 */
package com.ss.union.gamecommon;

import com.ss.union.gamecommon.model.PrivacyTime;

public class LGConfig {
    private String appId;
    private int loginMode;
    private String channel;
    private boolean showFailToast;
    private String appName;
    private String companyName;
    private PrivacyTime privacyMadeTime;
    private PrivacyTime privacyEffectiveTime;
    private String companyRegisterAddress;
    private boolean debug;

    private LGConfig() {
    }

    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public boolean isShowFailToast() {
        return showFailToast;
    }

    public String getAd_appName() {
        return appName;
    }

    public boolean isDebug() {
        return debug;
    }

    public static class Builder {
        /**
         * build returns this same object, so calling a setter after build changes a config that
         * was already handed on, and two build calls return one instance.
         */
        private final LGConfig config = new LGConfig();

        public Builder appID(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder loginMode(int loginMode) {
            config.loginMode = loginMode;
            return this;
        }

        public Builder mChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder showFailToast(boolean showFailToast) {
            config.showFailToast = showFailToast;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder appCompanyName(String companyName) {
            config.companyName = companyName;
            return this;
        }

        /**
         * Both dates are set in one call; either may be null.
         */
        public Builder appPrivacyTime(PrivacyTime made, PrivacyTime effective) {
            config.privacyMadeTime = made;
            config.privacyEffectiveTime = effective;
            return this;
        }

        public Builder appCompanyRegisterAddress(String address) {
            config.companyRegisterAddress = address;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public LGConfig build() {
            return config;
        }
    }
}
