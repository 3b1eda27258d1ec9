/*
 * These tests cover LGSDK.init and the calls made before init finishes. On a first run, init
 * starts InitActivity for privacy consent and holds back the init callbacks. Tapping agree runs
 * the privacy callback, whose permission list goes into a second InitActivity start, and only
 * after the main looper idles does init succeed. A later run, after LGRig.reset(), keeps the
 * consent: no screen opens and the new callback fires at once. The second test shows that the
 * login, pay, record, customer-service and ad entry points answer -204 while init is not done.
 */
package com.ss.union.game.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.netease.nis.bugrpt.CrashHandler;
import com.netease.nis.bugrpt.CrashRig;
import com.ss.union.login.sdk.LGException;
import com.ss.union.login.sdk.callback.LGGlobalLoginCallback;
import com.ss.union.login.sdk.model.User;
import com.ss.union.sdk.ad_mediation.LGMediationAdService;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.sdk.ad_mediation.type.LGMediationAdRewardVideoAd;
import com.ss.union.sdk.customer_system.OpenCustomerSystemCallback;
import com.ss.union.sdk.init.InitActivity;
import com.ss.union.sdk.videoshare.callback.LGScreenRecordCallback;
import com.ss.union.sdk.videoshare.dto.enums.LGScreenRecordOperate;
import com.ss.union.sdk.videoshare.result.LGScreenRecordResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LGSDKInitTest {

    /**
     * Ordered log of callbacks; assertions compare it whole.
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void aFirstRunWaitsForConsentAndALaterRunCompletesAtOnce() throws Exception {
        // Both resets start the test with no SDK or crash-handler setup, so the handler check
        // below reflects this init.
        CrashRig.forgetInit();
        LGRig.reset();
        Application app = RuntimeEnvironment.getApplication();
        LGSDK.addSdkInitCallback(() -> calls.add("init"));
        // The returned permission list is what the later permission screen receives in its
        // key_target_permission extra.
        LGSDK.setPrivacyPolicyCallback(() -> {
            calls.add("agreed");
            return Collections.singletonList(Manifest.permission.READ_PHONE_STATE);
        });
        LGSDK.init(app, LGRig.config());
        // Init posts its work, so idling is what makes it start the first InitActivity.
        ShadowLooper.idleMainLooper();

        Intent privacy = shadowOf(app).getNextStartedActivity();
        assertEquals(InitActivity.class.getName(), privacy.getComponent().getClassName());
        // 21 is the flow_type of the first screen, the one whose agree button is tapped below.
        assertEquals(21, privacy.getIntExtra("flow_type", -1));
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        // Until consent is given, init is not marked successful and no init callback has run.
        assertFalse(LGSDK.isSdkInitSuccess());
        assertTrue(calls.isEmpty());

        // The screen is built from the captured intent so it reads the same flow_type extra.
        InitActivity screen = Robolectric.buildActivity(InitActivity.class, privacy).setup().get();
        // LGScreenRig.tap waits past the click throttle before clicking, so the tap is not
        // dropped.
        LGScreenRig.tap(screen.findViewById(LGScreenRig.id("lg_privacy_policy_agree")));
        assertTrue(screen.isFinishing());
        Intent permissions = shadowOf(app).getNextStartedActivity();
        // The second start carries flow_type 22 and exactly the permissions the privacy callback
        // returned.
        assertEquals(22, permissions.getIntExtra("flow_type", -1));
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                permissions.getStringArrayExtra("key_target_permission"));
        // Init completes on the main looper; "agreed" is logged before "init", so consent comes
        // first.
        ShadowLooper.idleMainLooper();
        assertTrue(LGSDK.isSdkInitSuccess());
        assertEquals(Arrays.asList("agreed", "init"), calls);

        LGRig.reset(); // the next start of the app: consent is kept
        LGSDK.addSdkInitCallback(() -> calls.add("init again"));
        LGSDK.init(app, LGRig.config());
        ShadowLooper.idleMainLooper();
        // No activity is started on the second run, because the stored consent skips the privacy
        // screen.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(Arrays.asList("agreed", "init", "init again"), calls);
    }

    @Test
    public void callsBeforeInitAnswer204() throws Exception {
        // After reset the SDK is not initialised, which is the state every call below runs in.
        LGRig.reset();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LGSDK.setGlobalLoginCallback(new LGGlobalLoginCallback() {
            @Override
            public void onSuccess(User user, int apiLoginType) {
                calls.add("login " + apiLoginType);
            }

            @Override
            public void onFail(LGException e, int apiLoginType) {
                calls.add(e.getError_code() + " " + apiLoginType);
            }
        });
        LGSDK.loginNormal(activity);
        LGSDK.visitorBindAccount(activity);
        LGSDK.switchAccount(activity);
        LGSDK.queryPaySupport(activity, 0, (code, message) -> calls.add("support " + code)); // amount first
        // A valid amount passes the amount check and then meets the init check, giving -204.
        LGSDK.queryPaySupport(activity, 600, (code, message) -> calls.add("support " + code));
        LGSDK.tryPay(activity, "order", (code, message) -> calls.add("pay " + code));
        LGSDK.screenRecordOperate(activity, LGScreenRecordOperate.START, new LGScreenRecordCallback() {
            @Override
            public void onFail(LGScreenRecordResult result) {
                calls.add("record " + result.getErrNo());
            }

            @Override
            public void onSuc(LGScreenRecordResult result) {
                calls.add("recording");
            }
        });
        LGSDK.getCustomerSystemService().openCustomerSystem(activity, new OpenCustomerSystemCallback() {
            @Override
            public void onSuc() {
                calls.add("opened");
            }

            @Override
            public void onFail(int code, String msg) {
                calls.add("customer " + code);
            }
        });
        LGSDK.getMediationAdService().loadRewardVideoAd(activity, new LGMediationAdRewardVideoAdDTO(),
                new LGMediationAdService.MediationRewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        calls.add("ad " + code);
                    }

                    @Override
                    public void onRewardVideoAdLoad(LGMediationAdRewardVideoAd ad) {
                        calls.add("ad loaded");
                    }

                    @Override
                    public void onRewardVideoCached(LGMediationAdRewardVideoAd ad) {
                        calls.add("ad cached");
                    }
                });

        // The three account calls fail with -204, tagged with their apiLoginType values 1, 2 and
        // 3.
        assertEquals(Arrays.asList("-204 1", "-204 2", "-204 3", "support 4", "support -204", "pay -204",
                "record -204", "customer -204", "ad -204"), calls);
        // The screen-record support check returns its -204 result directly instead of through a
        // callback.
        assertEquals(-204, LGSDK.checkSupScreenRecord().getErrNo());
        // With no one signed in, isVisitor() is false.
        assertFalse(LGSDK.isVisitor());
    }
}
