/*
 * Follows a reward video ad: the request result (with a failure code), then how playback ended.
 */
package com.u8.sdk.ad;

public interface RewardVideoAdListener {

    void onRequestADSuccess();

    void onRequestADFail(int code);

    void onRewardVideoAdComplete();

    void onRewardVideoAdClose();

    void onRewardVideoAdSkipped();

    void onRewardVideoAdCancel();
}
