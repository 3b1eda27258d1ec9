/*
 * Process-wide holder of the LGConfig given to init. setConfig is package-private, so only code in
 * this package can write it, and getAppId returns "" rather than null while no config or app id is
 * set.
 */
package com.ss.union.game.sdk;

import com.ss.union.gamecommon.LGConfig;

public class GameSdkConfig {
    private static final GameSdkConfig INSTANCE = new GameSdkConfig();
    private LGConfig config;

    private GameSdkConfig() {
    }

    public static GameSdkConfig getInstance() {
        return INSTANCE;
    }

    public LGConfig getConfig() {
        return config;
    }

    public String getAppId() {
        return config == null || config.getAppId() == null ? "" : config.getAppId();
    }

    void setConfig(LGConfig config) {
        this.config = config;
    }
}
