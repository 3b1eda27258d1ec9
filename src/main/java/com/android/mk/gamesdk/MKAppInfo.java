package com.android.mk.gamesdk;

/**
 * How the MK screens are shown: screen orientation and whether a toolbar is wanted.
 */
public class MKAppInfo {

    private int screenOrientation;
    private boolean needToolbar;

    public void setScreenOrientation(int screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public void setNeedToolbar(boolean needToolbar) {
        this.needToolbar = needToolbar;
    }
}
