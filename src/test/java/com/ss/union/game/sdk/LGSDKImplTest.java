/*
 * These tests drive LGSDK's public account, real-name, anti-addiction and pay calls and log each
 * callback as a short string in calls. Each test then compares that log as one ordered list, so
 * the order in which callbacks arrive is checked as well as their values. LGRig.init() prepares
 * the SDK first. The account that LGAccountClient holds decides who the SDK sees as signed in.
 * Callbacks that are posted to the main thread only show up after ShadowLooper.idleMainLooper().
 */
package com.ss.union.game.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.ss.union.login.sdk.LGException;
import com.ss.union.login.sdk.callback.LGGlobalLoginCallback;
import com.ss.union.login.sdk.callback.LGRealNameAuthCallback;
import com.ss.union.login.sdk.model.User;
import com.ss.union.sdk.client.LGAccountClient;
import com.ss.union.sdk.realname.result.LGAntiAddictionGlobalResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The account, real-name and pay jobs, from LGSDK's public calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LGSDKImplTest {

    /**
     * Ordered log of every callback in the running test; the final assertEquals checks both
     * content and order.
     */
    private final List<String> calls = new ArrayList<>();

    /**
     * Shared real-name callback: logs the two flags on success, or the error code on failure.
     */
    private final LGRealNameAuthCallback realName = new LGRealNameAuthCallback() {
        @Override
        public void onSuccess(boolean isRealNameValid, boolean isAdult) {
            calls.add("real name " + isRealNameValid + " " + isAdult);
        }

        @Override
        public void onFail(LGException e) {
            calls.add("real name " + e.getError_code());
        }
    };

    @Test
    public void loginBindAndSwitchReachTheGlobalCallback() throws Exception {
        LGRig.init();
        LGAccountClient.getInstance().setAccount(null); // the account service signs in its guest
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LGSDK.setGlobalLoginCallback(new LGGlobalLoginCallback() {
            @Override
            public void onSuccess(User user, int apiLoginType) {
                // Logs apiLoginType first, so the expected strings show which call produced each
                // result (1 login, 2 bind, 3 switch in the trace below).
                calls.add(apiLoginType + " " + user.login_type + " visitor " + LGSDK.isVisitor());
            }

            @Override
            public void onFail(LGException e, int apiLoginType) {
                calls.add(apiLoginType + " " + e.getError_code());
            }
        });

        // Binding before any login fails, and the expected list shows this as "2 -1".
        LGSDK.visitorBindAccount(activity);
        // With no account set, the login comes back as a GUEST user, and isVisitor() is already
        // true inside the callback.
        LGSDK.loginNormal(activity);
        // Binding the guest succeeds with a MOBILE_PHONE user, and isVisitor() turns false.
        LGSDK.visitorBindAccount(activity);
        LGSDK.visitorBindAccount(activity); // now bound: not a guest any more
        LGSDK.switchAccount(activity);
        // The switch result arrives on the main looper, so it is only logged after idling.
        ShadowLooper.idleMainLooper();

        // The trace in call order is bind-before-login, guest login, successful bind, bind refused
        // once bound, then the switch back to a guest.
        assertEquals(Arrays.asList("2 -1", "1 GUEST visitor true", "2 MOBILE_PHONE visitor false", "2 -2",
                "3 GUEST visitor true"), calls);
    }

    @Test
    public void realNameAntiAddictionAndPay() throws Exception {
        LGRig.init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        User adult = new User();
        adult.open_id = "adult_1";
        adult.login_type = "MOBILE_PHONE";
        adult.is_identify_validated = true;
        adult.is_adult = true;
        // Setting the account alone is not treated as signed in: until loginNormal runs, real-name
        // gives -1 and pay gives -2.
        LGAccountClient.getInstance().setAccount(adult);
        try {
            LGSDK.getRealNameManager().realNameAuth(activity, realName);
            LGSDK.tryPay(activity, "order_1", (code, message) -> calls.add("pay " + code));
            LGSDK.loginNormal(activity);
            LGSDK.getRealNameManager().realNameAuth(activity, realName);

            LGSDK.getRealNameManager().setAntiAddictionGlobalCallback(
                    result -> calls.add("anti-addiction " + result.getErrNo() + " " + result.getErrMsg()));
            LGAccountClient.getInstance().triggerAntiAddiction(new LGAntiAddictionGlobalResult(-5005, "time up"));
            // The anti-addiction result is posted rather than delivered inline, so only the three
            // earlier entries exist before idling.
            assertEquals(3, calls.size()); // handed to the main thread
            ShadowLooper.idleMainLooper();

            // An amount of 0 answers 4 and 600 answers 0, so the amount is checked before support
            // is reported.
            LGSDK.queryPaySupport(activity, 0, (code, message) -> calls.add("support " + code));
            LGSDK.queryPaySupport(activity, 600, (code, message) -> calls.add("support " + code));
            // An empty order id fails with -1; a real one reaches the pay step and reports code 1
            // together with its message.
            LGSDK.tryPay(activity, "", (code, message) -> calls.add("pay " + code));
            LGSDK.tryPay(activity, "order_1", (code, message) -> calls.add("pay " + code + " " + message));
        } finally {
            // The account is cleared in finally so the adult user does not leak into other tests
            // through the LGAccountClient singleton.
            LGAccountClient.getInstance().setAccount(null);
        }
        assertEquals(Arrays.asList("real name -1", "pay -2", "real name true true", "anti-addiction -5005 time up",
                "support 4", "support 0", "pay -1", "pay 1 未支付"), calls);
    }
}
