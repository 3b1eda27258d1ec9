/*
 * Starts loads of full-screen and rewarded video ads through the mediation SDK and gives the
 * caller an adapter that wraps each new ad. Both load methods follow the same path. If the SDK has
 * not finished initialising, they refuse with code -204. Otherwise they build an AdSlot from the
 * config, create the SDK ad and its adapter, start the load, and pass the failure, load and cache
 * results to the listener on the main thread through a Handler. Each stage is reported with the
 * code ID and a union_full or union_reward tag, using 1 for success, 0 for failure and -1 for
 * request events.
 */
package com.ss.union.sdk.ad_mediation.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.login.sdk.report.AdEventReporter;
import com.ss.union.sdk.ad_mediation.LGMediationAdService;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.sdk.ad_mediation.slot.AdSlotBuilder;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.sdk.debug.DebugLog;

public class MediationAdServiceImpl implements LGMediationAdService {
    /**
     * The instance is created lazily by getInstance. The class has no other fields, so the
     * instance holds no per-load state.
     */
    private static MediationAdServiceImpl instance;

    public static MediationAdServiceImpl getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made inside
        // the lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (MediationAdServiceImpl.class) {
                if (instance == null) {
                    instance = new MediationAdServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadFullScreenVideoAd(Activity activity, LGMediationAdFullScreenVideoAdDTO configDTO,
                                      final MediationFullScreenVideoAdListener listener) {
        // Nothing is built or reported while the SDK is not initialised, and the error is
        // delivered at once on the calling thread instead of being posted like load results.
        if (!LGSDK.isSdkInitSuccess()) {
            // Only this early exit checks for a null listener. Once a load starts, the callbacks
            // below call the listener directly, so it must be non-null.
            if (listener != null) {
                listener.onError(-204, "SDK还未初始化完成");
            }
        } else {
            // configDTO is dereferenced for its codeID on the next line, so a null config throws
            // NullPointerException once the SDK is initialised.
            AdSlot slot = AdSlotBuilder.build(configDTO);
            final String codeId = configDTO.codeID;
            AdEventReporter.report("init_code_id", codeId, "union_full", -1);
            // Each call builds a fresh TTFullVideoAd, so ads from earlier loads are left as they
            // were. Its one adapter goes to both the loaded and the cached callbacks, so a
            // callback set on the loaded ad applies when the cached one is shown.
            final TTFullVideoAd fullVideoAd = new TTFullVideoAd(activity, codeId);
            final LGMediationAdFullScreenVideoAd fullScreenVideoAd = new FullScreenVideoAdAdapter(fullVideoAd);
            fullVideoAd.loadFullAd(slot, new TTFullVideoAdLoadCallback() {
                // Each load gets its own Handler bound to the main looper, so every listener call
                // from this load runs on the main thread whatever thread the SDK calls back on.
                private Handler handler = new Handler(Looper.getMainLooper());

                @Override
                public void onFullVideoLoadFail(final AdError adError) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // adError is final so the posted runnable can read its code and
                            // message later on the main thread.
                            listener.onError(adError.code, adError.message);
                        }
                    });
                    // The failure is reported with 0 straight away, so the report can come before
                    // the queued listener call runs.
                    AdEventReporter.report("ad_load_callback", codeId, "union_full", 0);
                }

                @Override
                public void onFullVideoAdLoad() {
                    DebugLog.log("LightGameLog", "fun_ad 网盟广告", "loadFullScreenVideoAd() AdLoaded");
                    AdEventReporter.report("ad_load_callback", codeId, "union_full", 1);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The load and cached notifications pass the same fullScreenVideoAd,
                            // so a load that reaches both stages hands the listener the same
                            // adapter twice.
                            listener.onFullVideoAdLoad(fullScreenVideoAd);
                        }
                    });
                }

                @Override
                public void onFullVideoCached() {
                    DebugLog.log("LightGameLog", "fun_ad 网盟广告", "loadFullScreenVideoAd() Cached");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFullVideoCached(fullScreenVideoAd);
                        }
                    });
                }
            });
            // This marks the load request with -1 after loadFullAd returns. Outcomes are reported
            // separately as ad_load_callback.
            AdEventReporter.report("ad_load", codeId, "union_full", -1);
        }
    }

    @Override
    public void loadRewardVideoAd(Activity activity, LGMediationAdRewardVideoAdDTO configDTO,
                                  @NonNull final MediationRewardVideoAdListener listener) {
        if (!LGSDK.isSdkInitSuccess()) {
            // The listener is declared @NonNull and is called without a null check. The -204 error
            // is delivered synchronously on the caller's thread.
            listener.onError(-204, "SDK还未初始化完成");
        } else {
            AdSlot slot = AdSlotBuilder.build(configDTO);
            final String codeId = configDTO.codeID;
            // This follows the full-screen path with the union_reward tag. A fresh TTRewardAd and
            // adapter are made on each call, and one adapter goes to both the load and the cache
            // notification.
            AdEventReporter.report("init_code_id", codeId, "union_reward", -1);
            final TTRewardAd ad = new TTRewardAd(activity, codeId);
            final LGMediationAdRewardVideoAd rewardVideoAd = new RewardVideoAdAdapter(ad);
            ad.loadRewardAd(slot, new TTRewardedAdLoadCallback() {
                private Handler handler = new Handler(Looper.getMainLooper());

                @Override
                public void onRewardVideoLoadFail(final AdError adError) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(adError.code, adError.message);
                        }
                    });
                    // A failed rewarded load is reported with 0, while the error itself reaches
                    // the listener later through the main-thread Handler.
                    AdEventReporter.report("ad_load_callback", codeId, "union_reward", 0);
                }

                @Override
                public void onRewardVideoAdLoad() {
                    DebugLog.log("LightGameLog", "fun_ad 网盟广告", "loadRewardVideoAd() AdLoaded");
                    AdEventReporter.report("ad_load_callback", codeId, "union_reward", 1);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Because this log runs inside the runnable, it marks when the main
                            // thread delivers the result, not when the SDK reported it.
                            DebugLog.log("LightGameLog", "fun_ad 网盟广告", "loadRewardVideoAd() 网络完毕 准备回调");
                            listener.onRewardVideoAdLoad(rewardVideoAd);
                        }
                    });
                }

                @Override
                public void onRewardVideoCached() {
                    DebugLog.log("LightGameLog", "fun_ad 网盟广告", "loadRewardVideoAd() Cached");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            DebugLog.log("LightGameLog", "fun_ad 网盟广告", "loadRewardVideoAd() 缓存完毕 准备回调");
                            // The cached notification carries the same rewardVideoAd instance that
                            // the load notification passed.
                            listener.onRewardVideoCached(rewardVideoAd);
                        }
                    });
                }
            });
            // This marks the request with -1 after loadRewardAd returns, before any outcome
            // callback is reported.
            AdEventReporter.report("ad_load", codeId, "union_reward", -1);
        }
    }
}
