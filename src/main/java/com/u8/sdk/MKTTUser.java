/*
 * Adapts the U8 user plugin interface to the MKTTSDK singleton. Building an instance initializes
 * MKTTSDK with the parameters U8SDK already holds. Each override passes its arguments and listener
 * to the same-named MKTTSDK method unchanged and returns nothing, so results arrive only through
 * the listeners. isSupportMethod answers by name from a fixed list that mirrors the overrides.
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
import com.u8.sdk.utils.Arrays;

import java.util.Map;

public class MKTTUser extends U8UserAdapter {

    /**
     * Names that isSupportMethod reports as supported. A name missing here makes isSupportMethod
     * return false even when an override exists below, so a new forwarded method needs its name
     * added too.
     */
    private String[] supportedMethods = new String[]{
            "gameEvent",
            "gameRewardVideoAd",
            "djAccountLogin",
            "djChannelAccount",
            "realNameVerify",
            "ttFcmListener",
            "djChannelAccountBind",
            "djChannelAccountSwitch",
            "share",
            "screenRecordOperate",
            "startBrowser",
            "openCustomerSystem",
            "checkUnReadMessage",
            "openUserFeedback"
    };

    /**
     * The context argument is not used. Construction only initializes MKTTSDK, so U8SDK must
     * already have its SDKParams loaded when this adapter is created.
     */
    public MKTTUser(Activity context)
    {
        MKTTSDK.getInstance().initSDK(U8SDK.getInstance().getSDKParams());
    }

    @Override
    public boolean isSupportMethod(String method) {

        // Answers by exact string match against supportedMethods, for example "share" gives true
        // and "pay" gives false.
        return Arrays.contain(supportedMethods, method);
    }

    @Override
    public void gameEvent(String event, Map<String, Object> eventValues) {
        // The event name and value map are handed over as they are, with no copying or filtering.
        MKTTSDK.getInstance().gameEvent(event,eventValues);
    }

    @Override
    public void gameRewardVideoAd(Activity context, RewardVideoAdInfo rewardVideoAdInfo, RewardVideoAdListener rewardVideoAdListener) {
        // The ad outcome is reported only through rewardVideoAdListener.
        MKTTSDK.getInstance().gameRewardVideoAd(context, rewardVideoAdInfo, rewardVideoAdListener);
    }

    @Override
    public void djChannelAccount(String account, DJChannelAccountListener djChannelAccountListener) {
        // The account string goes through unchanged, and the result returns on
        // djChannelAccountListener.
        MKTTSDK.getInstance().djChannelAccount(account, djChannelAccountListener);
    }

    @Override
    public void djChannelAccountBind(DJChannelAccountBindListener djChannelAccountBindListener) {
        MKTTSDK.getInstance().djChannelAccountBind(djChannelAccountBindListener);
    }

    @Override
    public void djChannelAccountSwitch(DJChannelAccountSwitchListener djChannelAccountSwitchListener) {
        MKTTSDK.getInstance().djChannelAccountSwitch(djChannelAccountSwitchListener);
    }

    @Override
    public void realNameVerify(DJRealNameVerifyListener djRealNameVerifyListener) {
        MKTTSDK.getInstance().realNameVerify(djRealNameVerifyListener);
    }

    @Override
    public void djAccountLogin(DJAccountLoginListener djAccountLoginListener) {
        MKTTSDK.getInstance().djAccountLogin(djAccountLoginListener);
    }

    @Override
    public void ttFcmListener(FcmListener listener) {
            // Registers the listener with MKTTSDK and does not invoke it here.
            MKTTSDK.getInstance().ttFcmListener(listener);
    }

    @Override
    public void share(ShareParams params) {
        MKTTSDK.getInstance().share(params);
    }

    @Override
    public void screenRecordOperate(Activity context, int screenRecordOperate, ScreenRecordListener screenRecordListener) {
        // The int operation code is not interpreted here. Its meaning is decided by
        // MKTTSDK.screenRecordOperate.
        MKTTSDK.getInstance().screenRecordOperate(context, screenRecordOperate, screenRecordListener);
    }

    @Override
    public void openCustomerSystem(Activity context, OpenCustomerSystemListener openCustomerSystemListener) {
        MKTTSDK.getInstance().openCustomerSystem(context, openCustomerSystemListener);
    }

    @Override
    public void checkUnReadMessage(CustomerSystemUnReadMessageListener cMessageListener) {
        // The unread-message result comes back only through cMessageListener.
        MKTTSDK.getInstance().checkUnReadMessage(cMessageListener);
    }

    @Override
    public void startBrowser(Activity activity) {
        MKTTSDK.getInstance().startBrowser(activity);
    }

    @Override
    public void openUserFeedback(Activity activity) {
        // Only the activity is passed on, and no listener is involved.
        MKTTSDK.getInstance().openUserFeedback(activity);
    }

}
