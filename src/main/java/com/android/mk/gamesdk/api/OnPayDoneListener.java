package com.android.mk.gamesdk.api;

import com.android.mk.gamesdk.entity.MKOrderInfo;

public interface OnPayDoneListener {

    /** result: 1 paid, 2 cancelled, 3 or 4 failed. */
    void payDoneCallBack(int result, MKOrderInfo order);
}
