package com.android.mk.gamesdk.entity;

/**
 * The user logged in on the MK platform.
 */
public class MKUserInfo {

    private String userName;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
