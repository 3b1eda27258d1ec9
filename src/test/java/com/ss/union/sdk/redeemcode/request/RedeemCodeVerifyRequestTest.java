/*
 * Tests redeem-code requests against the stub test server, and the sign check on verify responses.
 * The request helper builds the URL from the host and port string resources and adds the app id,
 * open id, login token and code params. Both request kinds hand their results to results::add,
 * which awaitResult polls while pumping the main looper. The first test verifies a code, submits
 * it once with success, then expects a repeat and an unknown code to fail. The second feeds fixed
 * response JSON to checkSign under different users.
 */
package com.ss.union.sdk.redeemcode.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.ss.union.game.sdk.GameSdkConfig;
import com.ss.union.game.sdk.LGRig;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.gamecommon.net.RequestParam;
import com.ss.union.gamecommon.net.model.BaseResult;
import com.ss.union.gamecommon.net.model.RequestParams;
import com.ss.union.gamecommon.util.ResourceManager;
import com.ss.union.login.sdk.model.User;
import com.ss.union.sdk.article.base.LoginSession;
import com.ss.union.sdk.article.base.UserManager;
import com.ss.union.sdk.redeemcode.model.RedeemCodeSubmitResult;
import com.ss.union.sdk.redeemcode.model.RedeemCodeVerifyResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.TestServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RedeemCodeVerifyRequestTest {

    /**
     * results gets every result the request callbacks deliver; delivered gets only those that
     * reached the submit subclass's onResult hook.
     */
    private final List<BaseResult> results = new ArrayList<>();
    private final List<BaseResult> delivered = new ArrayList<>();

    /**
     * The call argument selects the endpoint path, verify or submit. Session values are read when
     * this runs, so it must come after login.
     */
    private RequestParams request(String call, String code) {
        ResourceManager res = ResourceManager.getInstance();
        return new RequestParams("http://" + res.getString("lg_api_host") + ":" + res.getString("lg_api_port")
                + "/redeemcode/" + call, Arrays.asList(
                new RequestParam("app_id", GameSdkConfig.getInstance().getAppId()),
                new RequestParam("open_id", LoginSession.getInstance().getOpenId()),
                new RequestParam("login_token", LoginSession.getInstance().getLoginToken()),
                new RequestParam("code", code)));
    }

    private BaseResult awaitResult() throws InterruptedException {
        // Polls for up to 10 seconds, sleeping 20 ms and idling the main looper each turn so
        // callbacks posted there can run. If nothing arrives, remove(0) throws and the test fails.
        for (long end = System.currentTimeMillis() + 10000; results.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return results.remove(0);
    }

    private void submit(Application app, String code) {
        // An anonymous subclass that counts every result passed to onResult, on top of the
        // callback.
        new RedeemCodeBaseRequest(app, request("submit", code), results::add) {
            @Override
            protected void onResult(RedeemCodeSubmitResult result) {
                delivered.add(result);
            }
        }.start();
    }

    @Test
    public void aCodeIsVerifiedThenSubmittedOnce() throws Exception {
        Application app = LGRig.init();
        TestServer.get();
        // Logging in fills the session that request reads for the open id and login token.
        LGSDK.loginNormal(Robolectric.buildActivity(Activity.class).setup().get());

        new RedeemCodeVerifyRequest(app, request("verify", "LGNEW2020"), results::add).start();
        RedeemCodeVerifyResult verified = (RedeemCodeVerifyResult) awaitResult();
        assertTrue(verified.isSuccess());
        // The verify result carries the code object as a JSON string.
        JSONObject code = new JSONObject(verified.code);
        assertEquals("新手礼包", code.getString("redemption_package_name"));
        assertEquals(2, code.getJSONArray("tools").length());

        submit(app, "LGNEW2020");
        assertTrue(awaitResult().isSuccess());
        // Two failing submits are queued back to back; their results are only checked to both
        // fail, not matched to a call.
        submit(app, "LGNEW2020");
        submit(app, "NO-SUCH-CODE");
        assertFalse(awaitResult().isSuccess());
        assertFalse(awaitResult().isSuccess());
        // One success and two failures make three, so onResult runs for failed submits too.
        assertEquals(3, delivered.size());
    }

    @Test
    public void checkSignAcceptsOnlyTheSignOfTheUsersToken() throws Exception {
        LGRig.init();
        // Built with nulls because only checkSign is called on it.
        RedeemCodeVerifyRequest request = new RedeemCodeVerifyRequest(null, null, null);
        RedeemCodeVerifyResult result = new RedeemCodeVerifyResult(10201);
        JSONObject data = new JSONObject("{\"code\":{\"code\":\"LGTEST001\",\"redemption_package_id\":1003,"
                + "\"redemption_package_name\":\"测试礼包\",\"tools\":[{\"key\":\"gold\",\"count\":1,\"name\":\"金币\"}],"
                + "\"started_at\":1577836800,\"expired_at\":4102444800,\"timestamp\":1600000000},"
                + "\"sign\":\"D9DD3010E59B5D3A2B8F551064B99D33AE7496E29C4DAAFEF3962C21AA485449\"}");
        // With no user set, the check fails.
        assertFalse(request.checkSign(data, result)); // nobody logged in

        User user = new User();
        user.token = "token_1";
        UserManager.getInstance().setUser(user);
        // The sign matches only with token_1. Changing the token, or a field such as timestamp in
        // the code object, breaks it, so the sign depends on both.
        assertTrue(request.checkSign(data, result));
        user.token = "token_2";
        assertFalse(request.checkSign(data, result));
        user.token = "token_1";
        data.getJSONObject("code").put("timestamp", 1600000001);
        assertFalse(request.checkSign(data, result));
        data.remove("code");
        // A missing code object or null data gives false rather than an exception.
        assertFalse(request.checkSign(data, result));
        assertFalse(request.checkSign(null, result));
    }
}
