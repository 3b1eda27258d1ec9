/*
 * Tests the video share and screen recording entry points of LGSDK with callbacks that append one
 * string per call to the calls list, so each test compares the whole call sequence. The share test
 * first calls with the target app absent, then installs a package of that name through the package
 * manager shadow and repeats. It also checks how many high-quality opens the share client counted.
 * The recording test walks a fixed sequence of operations, expecting 0 for each accepted step, -3
 * for each step the current state refuses and -4 for a null activity.
 */
package com.ss.union.sdk.videoshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.ss.union.game.sdk.LGRig;
import com.ss.union.game.sdk.LGSDK;
import com.ss.union.sdk.client.DouYinShareClient;
import com.ss.union.sdk.videoshare.callback.LGDouYinShareCallback;
import com.ss.union.sdk.videoshare.callback.LGScreenRecordCallback;
import com.ss.union.sdk.videoshare.dto.LGDouYinShareDTO;
import com.ss.union.sdk.videoshare.dto.enums.LGScreenRecordOperate;
import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;
import com.ss.union.sdk.videoshare.result.LGScreenRecordResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoShareManagerTest {

    /**
     * Shared by both callbacks, so share and recording outcomes land in one ordered list.
     */
    private final List<String> calls = new ArrayList<>();

    private final LGDouYinShareCallback share = new LGDouYinShareCallback() {
        @Override
        public void onSaveAlbum(ArrayList<String> filePathList) {
            calls.add("album " + filePathList.size());
        }

        @Override
        public void onFail(LGDouYinShareResult result) {
            calls.add("share failed " + result.getErrMsg());
        }

        @Override
        public void onSuc(LGDouYinShareResult result) {
            calls.add("shared " + result.getSucMsg());
        }
    };

    private final LGScreenRecordCallback record = new LGScreenRecordCallback() {
        @Override
        public void onFail(LGScreenRecordResult result) {
            calls.add(String.valueOf(result.getErrNo()));
        }

        @Override
        public void onSuc(LGScreenRecordResult result) {
            // A success entry gets the code, then whether the recorded file exists, but only when
            // a path is set; so "0 true" marks the stop that produced a file.
            calls.add(result.getErrNo() + (result.recordFilePath != null ? " " + new File(result.recordFilePath).isFile() : ""));
        }
    };

    @Test
    public void douYinShareAndHighQualityShareNeedDouyin() throws Exception {
        Application app = LGRig.init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Without the app installed, the callback gets -1.
        LGSDK.highQualityVideoShare(activity, (code, message) -> calls.add("high quality " + code));
        // The clip has to exist on disk for a share to pass the file check.
        File clip = new File(LGDouYinShareDTO.getShareFilePath(), "clip.mp4");
        assertTrue(clip.createNewFile());
        LGDouYinShareDTO dto = new LGDouYinShareDTO();
        dto.pathList.add(clip.getPath());
        // Quick share without the app fails with the not-installed message.
        LGSDK.quickShareToDouYin(activity, dto, share);

        PackageInfo douyin = new PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        shadowOf(app.getPackageManager()).installPackage(douyin);
        // Read before the call, so the check below is relative to any opens counted earlier in the
        // run.
        int opens = DouYinShareClient.getInstance().highQualityOpens;
        LGSDK.highQualityVideoShare(activity, (code, message) -> calls.add("high quality " + code));
        // With the app installed and one existing file, the callback first gets the album list of
        // one path, then success.
        LGSDK.douYinShare(share, dto);
        // Adds a path that was never created; the share then fails with the missing-file message
        // even though the first file exists.
        dto.pathList.add(new File(clip.getParent(), "missing.mp4").getPath());
        LGSDK.douYinShare(share, dto);

        // Only the call made after installing is counted.
        assertEquals(opens + 1, DouYinShareClient.getInstance().highQualityOpens);
        assertEquals(Arrays.asList("high quality -1", "share failed 未安装抖音", "album 1", "shared 分享成功",
                "share failed 分享文件不存在"), calls);
    }

    @Test
    public void screenRecordingFollowsStartPauseResumeStop() throws Exception {
        LGRig.init();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Stopping first leaves the recorder idle whatever an earlier test left running; the null
        // callback keeps this out of the list.
        LGSDK.screenRecordOperate(activity, LGScreenRecordOperate.STOP, null); // idle, whatever ran before
        // Traced from idle: PAUSE -3, START 0, START again -3, RESUME while recording -3, PAUSE 0,
        // PAUSE again -3, RESUME 0, STOP 0 with a file, and STOP while idle -3.
        LGScreenRecordOperate[] steps = {LGScreenRecordOperate.PAUSE, LGScreenRecordOperate.START,
                LGScreenRecordOperate.START, LGScreenRecordOperate.RESUME, LGScreenRecordOperate.PAUSE,
                LGScreenRecordOperate.PAUSE, LGScreenRecordOperate.RESUME, LGScreenRecordOperate.STOP,
                LGScreenRecordOperate.STOP};
        for (LGScreenRecordOperate step : steps) {
            LGSDK.screenRecordOperate(activity, step, record);
        }
        // A null activity is refused with -4 before any state check.
        LGSDK.screenRecordOperate(null, LGScreenRecordOperate.START, record);

        assertEquals(Arrays.asList("-3", "0", "-3", "-3", "0", "-3", "0", "0 true", "-3", "-4"), calls);
    }
}
