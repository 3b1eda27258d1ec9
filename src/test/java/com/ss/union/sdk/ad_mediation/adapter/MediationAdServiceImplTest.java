/*
 * Exercises the mediation ad service end to end through the SDK entry point. A reward video is
 * loaded, cached, shown and shown again. A full-screen video is loaded with and without a code ID
 * and then shown from a worker thread. Listener and interaction callbacks append short labels to
 * calls and store the delivered ad objects in ads, so each test can compare the exact callback
 * order. Nothing reaches the listeners until ShadowLooper.idleMainLooper runs the posted messages.
 * The reward test also compares the AppLog events added since a mark taken before loading.
 */
package com.ss.union.sdk.ad_mediation.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.LGRig;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.sdk.ad_mediation.LGMediationAdService;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdFullScreenVideoAdDTO;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdFullScreenVideoAd;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Reward and full-screen video through LGSDK.getMediationAdService(); every host callback arrives on the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediationAdServiceImplTest {

    /**
     * Callback labels in arrival order. JUnit builds a new test object for each test method, so
     * this list starts empty in every test.
     */
    private final List<String> calls = new ArrayList<>();
    /**
     * Ad objects handed to the listeners, in arrival order. The full-screen test stores the ad
     * from both the load and the cached callback, so index 0 is the loaded ad and index 1 the
     * cached one.
     */
    private final List<Object> ads = new ArrayList<>();

    /**
     * Returns "name ad_type" for each AppLog event recorded after index mark, keeping their order,
     * so a test compares only the events its own calls produced.
     */
    private List<String> eventsSince(int mark) {
        List<String> names = new ArrayList<>();
        for (AppLog.Event event : AppLog.getEvents().subList(mark, AppLog.getEvents().size())) {
            names.add(event.name + " " + event.params.optString("ad_type"));
        }
        return names;
    }

    @Test
    public void aRewardVideoLoadsShowsAndRewards() throws Exception {
        // Puts the SDK into an initialized state before any service call. The activity built next
        // is the host passed to load and show.
        LGRig.init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Counts the events that already exist, so eventsSince(mark) leaves them out.
        int mark = AppLog.getEvents().size();
        LGMediationAdRewardVideoAdDTO dto = new LGMediationAdRewardVideoAdDTO();
        dto.codeID = "945000001";
        dto.userID = "user_1";
        dto.rewardName = "金币";
        dto.rewardAmount = 10;
        dto.type = LGMediationAdBaseConfigAdDTO.Type.TYPE_EXPRESS_AD;
        LGSDK.getMediationAdService().loadRewardVideoAd(activity, dto, new LGMediationAdService.MediationRewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                calls.add("error " + code);
            }

            @Override
            public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad) {
                calls.add("loaded");
            }

            @Override
            public void onRewardVideoCached(LGMediationAdRewardVideoAd ad) {
                calls.add("cached");
                ads.add(ad);
            }
        });
        // Loading returns before any listener call, because the callbacks are posted to the main
        // looper.
        assertTrue(calls.isEmpty());
        // Running the queued messages delivers loaded first and cached second.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("loaded", "cached"), calls);

        // Only the cached callback stores the ad here, so index 0 is the ad that is ready to show.
        LGMediationAdRewardVideoAd ad = (LGMediationAdRewardVideoAd) ads.get(0);
        ad.setInteractionCallback(new LGMediationAdRewardVideoAd.InteractionCallback() {
            public void onRewardedAdShow() { calls.add("show"); }
            public void onRewardClick() { calls.add("click"); }
            public void onRewardedAdClosed() { calls.add("closed"); }
            public void onVideoComplete() { calls.add("complete"); }
            public void onVideoError() { calls.add("video error"); }
            public void onRewardVerify(boolean verify, float amount, String name) { calls.add("reward " + verify + " " + amount + " " + name); }
            public void onSkippedVideo() { calls.add("skipped"); }
        });
        // Ready once cached and not yet shown.
        assertTrue(ad.isReady());
        ad.showRewardVideoAd(activity);
        assertEquals(2, calls.size()); // each event is posted, even from the main thread
        ShadowLooper.idleMainLooper();
        ad.showRewardVideoAd(activity); // shown once: no longer ready
        ShadowLooper.idleMainLooper();

        // The first show reports show, complete, then a reward with verify true, the configured
        // amount 10 as the float 10.0 and the reward name, and then closed. The second show, on an
        // ad that is no longer ready, reports only video error.
        assertEquals(Arrays.asList("loaded", "cached", "show", "complete", "reward true 10.0 金币", "closed",
                "video error"), calls);
        // All events carry the union_reward ad type. ad_load is logged after its callback event.
        // For the first show, ad_close comes before ad_show. The failed second show still logs
        // ad_show_callback and ad_show.
        assertEquals(Arrays.asList("init_code_id union_reward", "ad_load_callback union_reward", "ad_load union_reward",
                "ad_show_callback union_reward", "ad_close union_reward", "ad_show union_reward",
                "ad_show_callback union_reward", "ad_show union_reward"), eventsSince(mark));
    }

    @Test
    public void aFullScreenVideoIsShownOnTheMainThreadOnly() throws Exception {
        LGRig.init();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LGMediationAdService.MediationFullScreenVideoAdListener listener = new LGMediationAdService.MediationFullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                calls.add("error " + code);
            }

            @Override
            public void onFullVideoAdLoad(LGMediationAdFullScreenVideoAd ad) {
                calls.add("loaded");
                ads.add(ad);
            }

            @Override
            public void onFullVideoCached(LGMediationAdFullScreenVideoAd ad) {
                calls.add("cached");
                ads.add(ad);
            }
        };
        // This DTO has no codeID set, so it is refused with error 1, which arrives ahead of the
        // second load's callbacks.
        LGSDK.getMediationAdService().loadFullScreenVideoAd(activity, new LGMediationAdFullScreenVideoAdDTO(), listener);
        LGMediationAdFullScreenVideoAdDTO dto = new LGMediationAdFullScreenVideoAdDTO();
        dto.codeID = "945000002";
        LGSDK.getMediationAdService().loadFullScreenVideoAd(activity, dto, listener);
        ShadowLooper.idleMainLooper();
        // After one idle, the list holds the refusal first, then loaded and cached for the valid
        // code ID.
        assertEquals(Arrays.asList("error 1", "loaded", "cached"), calls);

        final LGMediationAdFullScreenVideoAd ad = (LGMediationAdFullScreenVideoAd) ads.get(1); // the cached one
        // The cached ad has no interaction callback of its own yet, so show throws
        // NullPointerException with that message and nothing is displayed.
        try {
            ad.showFullScreenVideoAd(activity);
            fail();
        } catch (NullPointerException e) {
            assertEquals("must set InteractionCallback before call show", e.getMessage());
        }
        // the host sets the callback on the ad of the load event and shows the one of the cached event
        ((LGMediationAdFullScreenVideoAd) ads.get(0)).setInteractionCallback(new LGMediationAdFullScreenVideoAd.InteractionCallback() {
            public void onFullVideoAdShow() { calls.add("show"); }
            public void onFullVideoAdClick() { calls.add("click"); }
            public void onFullVideoAdClosed() { calls.add("closed"); }
            public void onVideoComplete() { calls.add("complete"); }
            public void onVideoError() { calls.add("video error"); }
            public void onSkippedVideo() { calls.add("skipped"); }
        });
        // Calls show from a thread other than the main one. The show is handed to the main looper
        // instead of running on the worker.
        Thread worker = new Thread(() -> ad.showFullScreenVideoAd(activity));
        worker.start();
        worker.join();
        assertTrue(ad.isReady()); // not shown off the main thread: handed over
        // Running the main looper performs the handed-over show, which produces show, complete and
        // closed.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("error 1", "loaded", "cached", "show", "complete", "closed"), calls);
    }
}
