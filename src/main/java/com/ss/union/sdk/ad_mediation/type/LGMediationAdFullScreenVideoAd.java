/*
 * Handle for a loaded full-screen video ad: it registers one interaction callback, reports
 * readiness, shows itself on an Activity and can be destroyed.
 */
package com.ss.union.sdk.ad_mediation.type;

import android.app.Activity;

public interface LGMediationAdFullScreenVideoAd {
    void setInteractionCallback(InteractionCallback callback);

    boolean isReady();

    void destroy();

    void showFullScreenVideoAd(Activity activity);

    interface InteractionCallback {
        void onFullVideoAdShow();

        void onFullVideoAdClick();

        void onFullVideoAdClosed();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();
    }
}
