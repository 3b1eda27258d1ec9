/*
 * Drives the game helper through GameRig and checks the messages it sends to Unity, which
 * game.sent() returns as "Method payload" strings and clears with each read. LG login needs the
 * SDK initialised and privacy agreed, and the account client's current user decides the guest,
 * bind and switch results and the numeric login_type. MK channel login yields a token and a
 * validity payload, and real-name verification runs through the MK page. Purchases end in a toast,
 * and only a successful pay is reported to Unity.
 */
package com.pelvovex.gamelibrary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.android.mk.gamesdk.MKCommplatform;
import com.android.mk.gamesdk.ui.MKUserRealInfoWeb;
import com.ss.union.game.sdk.LGRig;
import com.ss.union.login.sdk.model.User;
import com.ss.union.sdk.client.LGAccountClient;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** LG and MK channel login, real-name verification, purchase; login-type and pay result mapping. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Order JSON for buyItem; its extension comes back in OnBuyItemSuccess.
     */
    private static final String ORDER = "{\"productId\":\"gem_60\",\"productName\":\"60 gems\",\"price\":6,\"extension\":\"ext1\"}";

    @Test
    public void lgLoginBindAndSwitchReachUnity() throws Exception {
        // After reset LG is not initialised, so the first login fails with the not-initialised
        // message.
        LGRig.reset(); // LG not initialised yet
        GameRig game = GameRig.start();
        game.helper.djAccountLogin();
        assertEquals(asList("OnAccountLoginFail SDK还未初始化完成"), game.sent());
        GameRig.agreePrivacy();
        // With a null account the client uses the service's guest, which appears as guest_1 with
        // login_type 1.
        LGAccountClient.getInstance().setAccount(null); // the service's guest
        game.helper.djAccountLogin();
        assertTrue(game.helper.isVisitor());
        game.helper.bindVistorAccount();
        // Binding makes the guest a non-visitor; the bind message keeps guest_1 but reports
        // login_type 4.
        assertFalse(game.helper.isVisitor());
        LGAccountClient.getInstance().setAccount(user("dy_7", "DOUYIN_AUTH"));
        // finally restores the null account, so the switched user does not carry over into other
        // tests.
        try {
            game.helper.switchAccount();
        } finally {
            LGAccountClient.getInstance().setAccount(null);
        }
        assertEquals(asList(
                "OnAccountLoginSuccess {\"account\":\"guest_1\",\"mobile\":\"\",\"login_type\":1,\"isRealNameVaild\":false,\"isAdult\":false}",
                "onAccountBindSuccess {\"account\":\"guest_1\",\"mobile\":\"\",\"login_type\":4,\"isRealNameVaild\":false,\"isAdult\":false}",
                "onAccountSwitchSuccess {\"account\":\"dy_7\",\"mobile\":\"13800000000\",\"login_type\":3,\"isRealNameVaild\":true,\"isAdult\":true}"),
                game.sent());
    }

    @Test
    public void lgLoginTypesMapToNumbers() throws Exception {
        GameRig game = GameRig.start();
        GameRig.agreePrivacy();
        String[] types = {"GUEST", "TOUTIAO_AUTH", "DOUYIN_AUTH", "MOBILE_PHONE", "APP_CLOUD_MOBILE", "WECHAT"};
        // Expected numbers for each type, in order; WECHAT maps to 1, the same as GUEST.
        int[] numbers = {1, 2, 3, 4, 5, 1};
        try {
            for (int i = 0; i < types.length; i++) {
                LGAccountClient.getInstance().setAccount(user("u" + i, types[i]));
                game.helper.djAccountLogin();
                // Each login sends one message, and the JSON after its first space holds
                // login_type.
                String sent = game.sent().get(0);
                assertEquals(numbers[i], new JSONObject(sent.substring(sent.indexOf(' ') + 1)).getInt("login_type"));
            }
        } finally {
            LGAccountClient.getInstance().setAccount(null);
        }
    }

    /**
     * Builds an adult, validated user with a fixed mobile number, which is why the switch message
     * shows both flags as true.
     */
    private static User user(String openId, String loginType) {
        User user = new User();
        user.open_id = openId;
        user.mobile = "13800000000";
        user.login_type = loginType;
        user.is_adult = true;
        user.is_identify_validated = true;
        return user;
    }

    @Test
    public void channelLoginReachesUnityAndAnEmptyAccountFails() {
        GameRig game = GameRig.start();
        game.helper.djChannelAccount("player1");
        assertEquals(asList("OnDJChannelLoginSuccess {\"idCardState\":0,\"isValid\":1}"), game.sent());
        // The token is two parts made of hex digits and hyphens, joined by an underscore.
        assertTrue(game.helper.getU8Token().matches("[-0-9a-f]+_[-0-9a-f]+"));
        // Lets delayed main-looper work run so the role data submission gets logged; the last
        // UDAgent entry shows data type 8.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        List<ShadowLog.LogItem> roleData = ShadowLog.getLogsForTag("UDAgent");
        assertEquals("submitUserInfo dataType=8", roleData.get(roleData.size() - 1).msg);

        for (int attempt = 0; attempt < 2; attempt++) { // the MK login fails, and again on its retry
            game.helper.djChannelAccount("");
            // Each failed MK login sends both the failure and a channel success with isValid 0.
            assertEquals(asList("OnAccountLoginFail 登录失败", "OnDJChannelLoginSuccess {\"idCardState\":0,\"isValid\":0}"), game.sent());
        }
        // After the failed logins the token is empty.
        assertEquals("", game.helper.getU8Token());
    }

    @Test
    public void realNameVerifyGoesThroughTheMkPage() {
        GameRig game = GameRig.start();
        game.helper.djChannelAccount("player2");
        game.sent();
        game.helper.realNameVerify();
        MKUserRealInfoWeb page = GameRig.realNamePage();
        // verifyOnPage completes verification with state 3, which Unity receives as the payload.
        GameRig.verifyOnPage(page, 3);
        assertEquals(asList("OnDJRealNameVerifySuccess 3"), game.sent());
        assertTrue(page.isFinishing());

        game.helper.realNameVerify(); // verified: answered at once
        assertEquals(asList("OnDJRealNameVerifySuccess 3"), game.sent());
        // No activity was started, so the MK page did not open a second time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void purchaseEndsUnpaidWithTheToast() {
        GameRig game = GameRig.start();
        game.helper.buyItem(ORDER);
        // Buying before any channel login only shows this toast.
        assertEquals("账号记录失败，请重新进入游戏", ShadowToast.getTextOfLatestToast());

        game.helper.djChannelAccount("player3");
        game.helper.buyItem("{\"price\":6}"); // no productId: no pay
        // Nothing was started, so no pay flow began.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        game.helper.buyItem(ORDER); // an unverified account verifies first
        GameRig.verifyOnPage(GameRig.realNamePage(), 3);
        // Runs the pay result posted to the main looper; the toast shows failure, and Unity hears
        // only the earlier login message.
        ShadowLooper.idleMainLooper();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals(asList("OnDJChannelLoginSuccess {\"idCardState\":0,\"isValid\":1}"), game.sent());
    }

    @Test
    public void payResultsMapToToastsAndUnity() {
        GameRig game = GameRig.start();
        MKCommplatform mk = MKCommplatform.getInstance(null);
        game.helper.djChannelAccount("player4");
        // idCardState 3 marks the account as verified, so purchases skip the real-name page.
        mk.refreshSsid("{\"idCardState\":3}");
        game.sent();
        // Results 1 to 4 map to toasts by index, and results 3 and 4 both show failure.
        String[] toasts = {"支付成功", "支付取消", "支付失败", "支付失败"};
        for (int result = 1; result <= 4; result++) {
            mk.setPayResult(result);
            game.helper.buyItem(ORDER);
            ShadowLooper.idleMainLooper();
            assertEquals(toasts[result - 1], ShadowToast.getTextOfLatestToast());
        }
        // Only result 1 reaches Unity, carrying the order's extension ext1.
        assertEquals(asList("OnBuyItemSuccess ext1"), game.sent());
        int shown = ShadowToast.shownToastCount();
        mk.setPayResult(5);
        game.helper.buyItem(ORDER);
        ShadowLooper.idleMainLooper();
        // Result 5 shows no toast at all, so the toast count is unchanged.
        assertEquals(shown, ShadowToast.shownToastCount());
    }
}
