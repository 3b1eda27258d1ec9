/*
 * Wraps one full-screen video ad from the mediation SDK so callers can check whether it is ready,
 * show it and destroy it through the SDK's own ad interface. A caller must set an
 * InteractionCallback before showing. The show itself runs on the main thread, and the method
 * reposts itself there when called from another thread. Each event the SDK listener receives is
 * reposted to the main thread and passed on to that callback, and show requests, show results and
 * closes are also reported under the union_full tag.
 */
package com.ss.union.sdk.ad_mediation.adapter;

import android.app.Activity;
import android.os.Looper;
import android.support.annotation.MainThread;

import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.ss.union.login.sdk.report.AdEventReporter;
import com.ss.union.sdk.base.ui.MainThreadExecutor;
import com.ss.union.sdk.debug.DebugLog;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdFullScreenVideoAd;

import java.util.Objects;

public class FullScreenVideoAdAdapter implements LGMediationAdFullScreenVideoAd {
    /**
     * The wrapped ad is set only in the constructor, so isReady, show and destroy all act on the
     * same SDK instance.
     */
    private TTFullVideoAd fullVideoAd;
    /**
     * This field is read inside each posted runnable rather than captured at show time, so
     * whichever callback is set when an event is delivered is the one that receives it.
     */
    private InteractionCallback interactionCallback;

    /**
     * The constructor is package-private; MediationAdServiceImpl creates the adapter when a load
     * starts, before the ad has finished loading.
     */
    FullScreenVideoAdAdapter(TTFullVideoAd fullVideoAd) {
        this.fullVideoAd = fullVideoAd;
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        this.interactionCallback = callback;
    }

    @Override
    public boolean isReady() {
        // Readiness is asked of the wrapped ad on every call, and nothing is cached here.
        return fullVideoAd.isReady();
    }

    @Override
    public void destroy() {
        // This only forwards to the wrapped ad. The adapter keeps its reference and its callback,
        // and nothing here blocks later calls.
        fullVideoAd.destroy();
    }

    @Override
    @MainThread
    public void showFullScreenVideoAd(final Activity activity) {
        DebugLog.log("LightGameLog", "fun_ad 网盟广告", "showFullScreenVideoAd()");
        // The check runs on the calling thread before any reposting, so a missing callback throws
        // NullPointerException in the caller rather than later on the main thread.
        Objects.requireNonNull(interactionCallback, "must set InteractionCallback before call show");
        // Re-dispatch to the main thread when called from elsewhere
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The reposted call enters this method again, so the callback check runs a
                    // second time on the main thread before the ad is shown.
                    showFullScreenVideoAd(activity);
                }
            });
        } else {
            // From here on the code runs on the main thread. Each listener event is queued through
            // MainThreadExecutor, so the callback sees events on the main thread in the order they
            // were posted, whatever thread the SDK fires them on.
            fullVideoAd.showFullAd(activity, new TTFullVideoAdListener() {
                @Override
                public void onFullVideoAdShow() {
                    MainThreadExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            interactionCallback.onFullVideoAdShow();
                        }
                    });
                    // The result is reported as 1 on the thread the SDK uses, without waiting for
                    // the queued callback to run.
                    AdEventReporter.report("ad_show_callback", null, "union_full", 1);
                }

                @Override
                public void onFullVideoAdClick() {
                    MainThreadExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            interactionCallback.onFullVideoAdClick();
                        }
                    });
                }

                @Override
                public void onFullVideoAdClosed() {
                    MainThreadExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            interactionCallback.onFullVideoAdClosed();
                        }
                    });
                    // A close is reported with -1. Click, completion, error and skip events are
                    // forwarded but not reported.
                    AdEventReporter.report("ad_close", null, "union_full", -1);
                }

                @Override
                public void onVideoComplete() {
                    MainThreadExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            interactionCallback.onVideoComplete();
                        }
                    });
                }

                @Override
                public void onVideoError() {
                    MainThreadExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            interactionCallback.onVideoError();
                        }
                    });
                }

                @Override
                public void onSkippedVideo() {
                    MainThreadExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            interactionCallback.onSkippedVideo();
                        }
                    });
                }
            });
            // This is reported once per show request, right after showFullAd returns, whether or
            // not onFullVideoAdShow fires later.
            AdEventReporter.report("ad_show", null, "union_full", -1);
        }
    }
}
