/*
 * Single callback for an app exit; takes and returns nothing.
 */
package com.android.mk.gamesdk.api;

public interface OnExitAppListener {

    void exitAppCallBack();
}
