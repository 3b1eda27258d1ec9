/*
 * Wraps one rewarded video ad from the mediation SDK so callers can check whether it is ready,
 * show it and destroy it through the SDK's own interface. An InteractionCallback must be set
 * before showing. The show runs on the main thread, and the method reposts itself there when
 * called from another thread. Each event from the SDK listener is reposted to the main thread for
 * that callback, including the reward verification with its verified flag, amount and name. Show
 * requests, show results, video errors and closes are reported under the union_reward tag.
 */
package com.ss.union.sdk.ad_mediation.adapter;

import android.app.Activity;
import android.os.Looper;
import android.support.annotation.MainThread;

import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.ss.union.login.sdk.report.AdEventReporter;
import com.ss.union.sdk.base.ui.MainThreadExecutor;
import com.ss.union.sdk.debug.DebugLog;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdRewardVideoAd;

import java.util.Objects;

public class RewardVideoAdAdapter implements LGMediationAdRewardVideoAd {
    /**
     * The wrapped ad is set only in the constructor, so readiness, show and destroy all refer to
     * the same SDK instance.
     */
    private TTRewardAd rewardVideoAd;
    /**
     * This field is read when each posted runnable runs, so the callback set at delivery time is
     * the one that receives the event.
     */
    private InteractionCallback interactionCallback;

    /**
     * The constructor is package-private; MediationAdServiceImpl creates the adapter as soon as a
     * rewarded load starts.
     */
    RewardVideoAdAdapter(TTRewardAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void setInteractionCallback(InteractionCallback callback) {
        this.interactionCallback = callback;
    }

    @Override
    public boolean isReady() {
        return rewardVideoAd.isReady();
    }

    @Override
    public void destroy() {
        rewardVideoAd.destroy();
    }

    @Override
    @MainThread
    public void showRewardVideoAd(final Activity activity) {
        DebugLog.log("LightGameLog", "fun_ad 网盟广告", "showRewardVideoAd()");
        // The check runs on the caller's thread before any reposting, so a missing callback throws
        // immediately instead of on the main thread.
        Objects.requireNonNull(interactionCallback, "must set InteractionCallback before showRewardVideoAd");
        // Re-dispatch to the main thread when called from elsewhere
        if (Looper.getMainLooper() != Looper.myLooper()) {
            MainThreadExecutor.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    // The repost enters this method again, so the callback check repeats on the
                    // main thread before showRewardAd is called.
                    showRewardVideoAd(activity);
                }
            });
        } else {
            // Every listener method below queues its callback call through MainThreadExecutor, so
            // events reach the caller on the main thread in the order they were posted.
            rewardVideoAd.showRewardAd(activity, new TTRewardedAdListener() {
                @Override
                public void onRewardedAdShow() {
                    MainThreadExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            interactionCallback.onRewardedAdShow();
                        }
                    });
                    // A successful show is reported as 1 under ad_show_callback, and a video error
                    // is reported as 0 under the same event.
                    AdEventReporter.report("ad_show_callback", null, "union_reward", 1);
                }

                @Override
                public void onRewardClick() {
                    MainThreadExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            interactionCallback.onRewardClick();
                        }
                    });
                }

                @Override
                public void onRewardedAdClosed() {
                    MainThreadExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            interactionCallback.onRewardedAdClosed();
                        }
                    });
                    // A close is reported with -1, and click, completion, verification and skip
                    // events are only forwarded.
                    AdEventReporter.report("ad_close", null, "union_reward", -1);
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
                    // This error result of the show pairs with the 1 reported in onRewardedAdShow.
                    AdEventReporter.report("ad_show_callback", null, "union_reward", 0);
                }

                @Override
                public void onRewardVerify(final RewardItem rewardItem) {
                    MainThreadExecutor.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            // The RewardItem values are read when the runnable runs on the main
                            // thread, not when the SDK fires onRewardVerify, and they reach the
                            // callback as three separate arguments.
                            interactionCallback.onRewardVerify(rewardItem.rewardVerify(), rewardItem.getAmount(),
                                    rewardItem.getRewardName());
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
            // This is reported once per show request, right after showRewardAd returns, whether or
            // not onRewardedAdShow fires later.
            AdEventReporter.report("ad_show", null, "union_reward", -1);
        }
    }
}
