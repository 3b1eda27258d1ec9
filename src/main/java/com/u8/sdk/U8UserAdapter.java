/*
 * Base class for a channel user plugin: isSupportMethod answers false for any name, and every
 * other method does nothing. U8Platform builds the subclass by reflection through a one-Activity
 * constructor. Before each call it asks isSupportMethod with that method's name. A subclass must
 * both override a method and return true for its name, or the call is dropped.
 */
package com.u8.sdk;

import android.app.Activity;

import com.u8.sdk.ad.CustomerSystemUnReadMessageListener;
import com.u8.sdk.ad.DJAccountLoginListener;
import com.u8.sdk.ad.DJChannelAccountBindListener;
import com.u8.sdk.ad.DJChannelAccountListener;
import com.u8.sdk.ad.DJChannelAccountSwitchListener;
import com.u8.sdk.ad.DJRealNameVerifyListener;
import com.u8.sdk.ad.FcmListener;
import com.u8.sdk.ad.OpenCustomerSystemListener;
import com.u8.sdk.ad.RewardVideoAdInfo;
import com.u8.sdk.ad.RewardVideoAdListener;
import com.u8.sdk.ad.ScreenRecordListener;

import java.util.Map;

/**
 * Base of the channel user plugin: supports nothing and does nothing until a plugin overrides it.
 */
public abstract class U8UserAdapter {

    /**
     * Receives the exact strings U8Platform passes, e.g. "share" or "gameEvent"; false here means
     * every forwarded call is logged and dropped.
     */
    public boolean isSupportMethod(String method) {
        return false;
    }

    public void gameEvent(String event, Map<String, Object> eventValues) {
    }

    public void gameRewardVideoAd(Activity context, RewardVideoAdInfo rewardVideoAdInfo, RewardVideoAdListener listener) {
    }

    public void djChannelAccount(String account, DJChannelAccountListener listener) {
    }

    public void djChannelAccountBind(DJChannelAccountBindListener listener) {
    }

    public void djChannelAccountSwitch(DJChannelAccountSwitchListener listener) {
    }

    public void realNameVerify(DJRealNameVerifyListener listener) {
    }

    public void djAccountLogin(DJAccountLoginListener listener) {
    }

    public void ttFcmListener(FcmListener listener) {
    }

    public void share(ShareParams params) {
    }

    /**
     * The operation arrives as a plain int, forwarded unchanged by U8Platform.
     */
    public void screenRecordOperate(Activity context, int screenRecordOperate, ScreenRecordListener listener) {
    }

    public void openCustomerSystem(Activity context, OpenCustomerSystemListener listener) {
    }

    public void checkUnReadMessage(CustomerSystemUnReadMessageListener listener) {
    }

    public void startBrowser(Activity activity) {
    }

    public void openUserFeedback(Activity activity) {
    }
}
