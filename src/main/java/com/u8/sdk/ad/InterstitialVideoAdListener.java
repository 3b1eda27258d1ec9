/*
 * Follows an interstitial ad from request to show and end; U8Platform.gameInterstitialVideoAd only
 * ever calls onRequestADFail.
 */
package com.u8.sdk.ad;

public interface InterstitialVideoAdListener {

    void onRequestADSuccess();

    void onRequestADFail(int errorCode, String msg);

    void onInterstitialVideoAdShow();

    void onInterstitialVideoAdClose();

    void onInterstitialVideoAdCancel();

    void onInterstitialVideoAdSkipped();

    void onInterstitialVideoAdComplete();
}
