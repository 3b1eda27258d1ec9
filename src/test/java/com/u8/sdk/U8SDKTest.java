/*
 * Checks three behaviours of the U8SDK singleton under Robolectric: how onResult codes are routed
 * to the registered init listener, how a channel's login JSON becomes a UToken, and how SDKParams
 * reads typed values. listen() registers a listener that turns the recorded callbacks into strings
 * in calls and keeps the last token. Each test then compares calls with the expected order. Calls
 * made off the main thread must reach the listener only after the main looper runs.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.u8.sdk.platform.U8InitListener;
import com.u8.sdk.verify.UToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/** The rules the game's calls rest on: result-code dispatch, login verification, typed parameters. */
@RunWith(RobolectricTestRunner.class)
public class U8SDKTest {

    /**
     * Entries such as "pay 11 m" record both which listener method ran and in what order;
     * onLogout, onSwitchAccount and onProductQueryResult add nothing.
     */
    private final List<String> calls = new ArrayList<String>();
    /**
     * Last token passed to onLoginResult, null after a failed login.
     */
    private UToken token;

    private void listen() {
        U8SDK.getInstance().init(null, new U8InitListener() {
            @Override
            public void onInitResult(int code, String msg) {
                calls.add("init " + code + " " + msg);
            }

            @Override
            public void onLoginResult(int code, UToken t) {
                token = t;
                calls.add("login " + code);
            }

            @Override
            public void onLogout() {
            }

            @Override
            public void onPayResult(int code, String msg) {
                calls.add("pay " + code + " " + msg);
            }

            @Override
            public void onSwitchAccount(UToken t) {
            }

            @Override
            public void onProductQueryResult(List<ProductQueryResult> result) {
            }

            @Override
            public void onShareResult(int code, String msg) {
                calls.add("share " + code + " " + msg);
            }
        });
    }

    @Test
    public void resultCodesReachTheirListenerMethodOnTheMainThread() throws Exception {
        listen();
        // The nine codes yield eight expected entries, so 99 is there to show that a code with no
        // route reaches no listener method.
        for (int code : new int[]{1, 5, 10, 11, 33, 34, 23, 24, 99}) {
            U8SDK.getInstance().onResult(code, "m");
        }
        assertEquals(Arrays.asList("init 1 m", "login 5", "pay 10 m", "pay 11 m", "pay 33 m", "pay 34 m",
                "share 23 m", "share 24 m"), calls);

        calls.clear();
        // onResult called from a worker thread must not reach the listener on that thread; the
        // delivery is expected to be queued for the main looper.
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                U8SDK.getInstance().onResult(11, "支付失败");
            }
        });
        worker.start();
        worker.join();
        // The main looper has not run the queued delivery yet, so nothing is recorded even after
        // join.
        assertTrue(calls.isEmpty());
        // Running the queued work delivers the one pay failure with its message unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("pay 11 支付失败"), calls);
    }

    @Test
    public void channelLoginIsVerifiedIntoAToken() {
        listen();
        // A non-empty platformUserName becomes a token whose SDK user id is that name, is reported
        // with code 4 and is kept as the SDK's current token.
        U8SDK.getInstance().onLoginResult("{\"platformUserName\":\"player1\"}");
        assertEquals(Arrays.asList("login 4"), calls);
        assertEquals("player1", token.getSdkUserID());
        assertEquals(token, U8SDK.getInstance().getUToken());

        // An empty name fails with code 5, and both the listener's token and the stored one become
        // null, so a failed login also drops the earlier token.
        U8SDK.getInstance().onLoginResult("{\"platformUserName\":\"\"}");
        assertEquals(Arrays.asList("login 4", "login 5"), calls);
        assertNull(token);
        assertNull(U8SDK.getInstance().getUToken());
    }

    @Test
    public void parametersAreReadTypedFromTheAsset() {
        // The app id, channel and SDKParams checked next are read from the application's asset
        // during onAppCreate.
        U8SDK.getInstance().onAppCreate(RuntimeEnvironment.getApplication());
        assertEquals(1, U8SDK.getInstance().getAppID());
        assertEquals(2, U8SDK.getInstance().getCurrChannel());
        SDKParams params = U8SDK.getInstance().getSDKParams();
        assertEquals("com.u8.sdk.MKTTUser", params.getString("U8_USER_PLUGIN"));
        assertEquals(false, params.getBoolean("MK_NEED_TOOLBAR"));
        // A missing key gives null from getString but 0 from getInt, so getInt alone cannot tell a
        // stored 0 from an absent key.
        assertNull(params.getString("NO_SUCH_KEY"));
        assertEquals(0, params.getInt("NO_SUCH_KEY"));

        Properties properties = new Properties();
        // The spaces around 7 check that getInt trims before parsing.
        properties.setProperty("N", " 7 ");
        properties.setProperty("B", "true");
        properties.setProperty("BAD", "x");
        params = new SDKParams(properties);
        assertEquals(7, params.getInt("N"));
        assertTrue(params.getBoolean("B"));
        // Unlike a missing key, a value that is not a number is not turned into 0: getInt throws
        // NumberFormatException.
        try {
            params.getInt("BAD");
            fail();
        } catch (NumberFormatException expected) {
        }
    }
}
