package com.pelvovex.gamelibrary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;

import com.ss.union.sdk.client.LGAccountClient;
import com.ss.union.sdk.realname.result.LGAntiAddictionGlobalResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J10, J11, J13: interstitial, share, anti-addiction notices. */
@RunWith(RobolectricTestRunner.class)
public class AdShareJobsTest {

    @Test
    public void interstitialIsReportedAsFailed() {
        GameRig game = GameRig.start();
        game.helper.playChaPing();
        assertEquals(asList("ChaPing_onRequestADFail {\"code\":-1,\"msg\":\"不支持插屏广告\"}"), game.sent());
    }

    @Test
    public void mkShareReachesOnShareResult() {
        GameRig game = GameRig.start();
        game.helper.Share("{\"shareMode\":0,\"shareType\":1,\"title\":\"来玩\",\"content\":\"一起\",\"url\":\"https://game.example\"}");
        game.helper.Share("{\"shareMode\":1}"); // nothing to share
        game.helper.Share("not json");
        assertEquals(asList("OnShareResult {\"code\":0,\"msg\":\"分享成功\"}", "OnShareResult {\"code\":1,\"msg\":\"分享失败\"}"),
                game.sent());
    }

    @Test
    public void antiAddictionNoticesReachUnity() {
        GameRig game = GameRig.start();
        LGAntiAddictionGlobalResult limit = new LGAntiAddictionGlobalResult(-5005, "剩余时间");
        limit.canPlayTime = 1800;
        LGAntiAddictionGlobalResult curfew = new LGAntiAddictionGlobalResult(-5003, "宵禁");
        curfew.exitApp = true;
        curfew.canPlayTime = 99;
        LGAccountClient.getInstance().triggerAntiAddiction(limit);
        LGAccountClient.getInstance().triggerAntiAddiction(curfew);
        assertEquals(asList("OnReceiveFcmInfo {\"exitApp\":false,\"errno\":-5005,\"errmsg\":\"剩余时间\",\"canPlayTime\":1800}",
                "OnReceiveFcmInfo {\"exitApp\":true,\"errno\":-5003,\"errmsg\":\"宵禁\",\"canPlayTime\":0}"), game.sent());
    }
}
