/*
 * Application subclass that publishes itself as the process-wide instance in onCreate and holds
 * the game's credentials, which are set through setters only.
 */
package com.android.mk.gamesdk;

import android.app.Application;

/**
 * The game's application on the MK platform: the process-wide instance and the game's MK
 * credentials.
 */
public class MKGameSdkApplication extends Application {

    /**
     * Null until the system calls onCreate, so getApplication returns null before then.
     */
    private static MKGameSdkApplication application;

    private String gameID;
    private String gameKey;
    private String gameSecret;
    private String uCode;

    @Override
    public void onCreate() {
        super.onCreate();
        // MDResourceUtil.getDrawable reads this instance, so drawable lookups need onCreate to
        // have run.
        application = this;
    }

    public static MKGameSdkApplication getApplication() {
        return application;
    }

    public void setGameID(String gameID) {
        this.gameID = gameID;
    }

    public void setGameKey(String gameKey) {
        this.gameKey = gameKey;
    }

    public void setGameSecret(String gameSecret) {
        this.gameSecret = gameSecret;
    }

    public void setUCode(String uCode) {
        this.uCode = uCode;
    }
}
