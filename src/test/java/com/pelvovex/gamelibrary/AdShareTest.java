/*
 * Robolectric tests that start the game screen through GameRig, call PlatformHelper's ad, share,
 * screen recording and anti-addiction entry points, and compare what reaches Unity with expected
 * message lists. Each test reads the messages through game.sent(), which runs the main looper
 * first and returns only the messages sent since the previous read. Tests that need LG init
 * complete call GameRig.agreePrivacy before the call under test.
 */
package com.pelvovex.gamelibrary;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.ss.union.sdk.client.LGAccountClient;
import com.ss.union.sdk.realname.result.LGAntiAddictionGlobalResult;
import com.ss.union.sdk.videoshare.dto.LGDouYinShareDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** Reward video, interstitial, share, screen recording, anti-addiction notices. */
@RunWith(RobolectricTestRunner.class)
public class AdShareTest {

    @Test
    public void rewardVideoPlaysThroughToUnity() {
        GameRig game = GameRig.start();
        GameRig.agreePrivacy();
        // The reward video needs LG init, so consent comes first; the three callbacks are expected
        // in the order pull, complete, close, each carrying the ad id.
        game.helper.loadAd("ad_1", "u1", "金币", 10, "ch");
        assertEquals(asList("OnAdVideoPullSucceed ad_1", "OnAdVideoComplete ad_1", "OnAdVideoClose ad_1"), game.sent());
    }

    @Test
    public void interstitialIsReportedAsFailed() {
        GameRig game = GameRig.start();
        // The interstitial is reported as a request failure with code -1 straight away, with no
        // load step before it.
        game.helper.playChaPing();
        assertEquals(asList("ChaPing_onRequestADFail {\"code\":-1,\"msg\":\"不支持插屏广告\"}"), game.sent());
    }

    @Test
    public void mkShareReachesOnShareResult() {
        GameRig game = GameRig.start();
        game.helper.Share("{\"shareMode\":0,\"shareType\":1,\"title\":\"来玩\",\"content\":\"一起\",\"url\":\"https://game.example\"}");
        game.helper.Share("{\"shareMode\":1}"); // nothing to share
        // A string that is not JSON is expected to send nothing at all, which is why three calls
        // yield only two results.
        game.helper.Share("not json");
        assertEquals(asList("OnShareResult {\"code\":0,\"msg\":\"分享成功\"}", "OnShareResult {\"code\":1,\"msg\":\"分享失败\"}"),
                game.sent());
    }

    @Test
    public void videoShareGoesToDouyin() throws Exception {
        GameRig game = GameRig.start();
        GameRig.agreePrivacy();
        // The clip is created inside the directory the share DTO names, so the file path in the
        // request points at a file that exists.
        File video = new File(LGDouYinShareDTO.getShareFilePath(), "clip.mp4");
        video.createNewFile();
        String share = "{\"shareMode\":2,\"shareType\":2,\"filePath\":\"" + video + "\"}";
        // This first share runs before the target package is installed and is expected to fail
        // with code 1.
        game.helper.Share(share);
        PackageInfo douyin = new PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        // Installing a package with this name in the shadow package manager makes the same request
        // succeed on the second try.
        shadowOf(game.activity.getPackageManager()).installPackage(douyin);
        game.helper.Share(share);
        assertEquals(asList("OnShareResult {\"code\":1,\"msg\":\"未安装抖音\"}", "OnShareResult {\"code\":0,\"msg\":\"分享成功\"}"),
                game.sent());
    }

    @Test
    public void screenRecordingReportsEachStep() {
        GameRig game = GameRig.start();
        GameRig.agreePrivacy();
        game.helper.djChannelAccount("player5");
        assertTrue(game.helper.IsCanRecordVideo());
        // The leftover result is drained by the sent() call below, so the loop's messages are read
        // from index 0.
        game.helper.screenRecordOperate("4"); // a recording an earlier start left running ends
        game.sent();
        for (String step : new String[]{"start", "2", "3", "4", "4"}) { // not a number: start
            game.helper.screenRecordOperate(step);
        }
        List<String> sent = game.sent();
        // The start step, "2" and "3" each answer with error 0 only.
        assertEquals(asList("OnScreenRecordResult {\"error\":0}", "OnScreenRecordResult {\"error\":0}",
                "OnScreenRecordResult {\"error\":0}"), sent.subList(0, 3));
        // The first "4" ends the recording and adds the saved file's path, expected as record_
        // followed by digits and .mp4.
        assertTrue(sent.get(3).matches("OnScreenRecordResult \\{\"error\":0,\"filePath\":\".*record_\\d+\\.mp4\"}"));
        // The second "4" finds no recording to end and reports -3.
        assertEquals("OnScreenRecordResult {\"error\":-3,\"errmsg\":\"当前状态不能执行该操作\"}", sent.get(4));
    }

    @Test
    public void antiAddictionNoticesReachUnity() {
        GameRig game = GameRig.start();
        // A time-limit notice that lets play continue, with 1800 left in canPlayTime.
        LGAntiAddictionGlobalResult limit = new LGAntiAddictionGlobalResult(-5005, "剩余时间");
        limit.canPlayTime = 1800;
        LGAntiAddictionGlobalResult curfew = new LGAntiAddictionGlobalResult(-5003, "宵禁");
        curfew.exitApp = true;
        // Although 99 is set here, the expected message for this exitApp notice carries
        // canPlayTime 0.
        curfew.canPlayTime = 99;
        // The notices are raised on the LG account client directly, so no PlatformHelper call is
        // involved.
        LGAccountClient.getInstance().triggerAntiAddiction(limit);
        LGAccountClient.getInstance().triggerAntiAddiction(curfew);
        assertEquals(asList("OnReceiveFcmInfo {\"exitApp\":false,\"errno\":-5005,\"errmsg\":\"剩余时间\",\"canPlayTime\":1800}",
                "OnReceiveFcmInfo {\"exitApp\":true,\"errno\":-5003,\"errmsg\":\"宵禁\",\"canPlayTime\":0}"), game.sent());
    }
}
