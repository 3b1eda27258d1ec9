package com.android.mk.gamesdk.api;

public interface NameAuthSuccessListener {

    /** idCardState: 0 not verified, 1 verified minor, 3 verified adult. */
    void nameAuthSuccessCallBack(int idCardState);
}
