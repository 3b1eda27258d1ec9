/*
 * Guards video sharing and drives screen recording through a small state machine. douYinShare
 * checks that the target app's package is installed and that every listed file exists before
 * handing the DTO to DouYinShareClient; on failure it builds an error result for onFail.
 * screenRecordOperate is synchronized on the singleton. It validates the START preconditions,
 * checks the requested step against recordState, calls ScreenRecorderClient, then moves the state
 * and reports success. recordState is the only mutable state and lives on the one shared instance.
 */
package com.ss.union.sdk.videoshare;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.ss.union.sdk.client.DouYinShareClient;
import com.ss.union.sdk.client.ScreenRecorderClient;
import com.ss.union.sdk.videoshare.callback.LGDouYinShareCallback;
import com.ss.union.sdk.videoshare.callback.LGScreenRecordCallback;
import com.ss.union.sdk.videoshare.dto.LGDouYinShareDTO;
import com.ss.union.sdk.videoshare.dto.enums.LGScreenRecordOperate;
import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;
import com.ss.union.sdk.videoshare.result.LGScreenRecordResult;

import java.io.File;

public class VideoShareManager {
    private static final VideoShareManager INSTANCE = new VideoShareManager();

    /**
     * IDLE holds before the first START and after each STOP. PAUSED is reachable only from
     * RECORDING.
     */
    private enum RecordState { IDLE, RECORDING, PAUSED }

    private RecordState recordState = RecordState.IDLE;

    private VideoShareManager() {
    }

    public static VideoShareManager getInstance() {
        return INSTANCE;
    }

    public static boolean isDouYinShareSupported(Context context) {
        if (context == null) {
            return false;
        }
        try {
            // Looks the package up by name. An installed package returns info; otherwise
            // NameNotFoundException maps to false. Flag 0 requests no extra details.
            context.getPackageManager().getPackageInfo("com.ss.android.ugc.aweme", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static LGScreenRecordResult checkSupScreenRecord() {
        LGScreenRecordResult result = new LGScreenRecordResult();
        // Support is decided by platform level alone: Lollipop (API 21) and later give errno 0,
        // and older devices give -1 with a message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result.setErrno(0);
        } else {
            result.setErrno(-1);
            result.setErrMsg("当前设备不支持录屏");
        }
        return result;
    }

    public void douYinShare(LGDouYinShareCallback callback, LGDouYinShareDTO dto) {
        // A null dto.activity also fails here with -1, because the support check returns false for
        // a null context.
        if (!isDouYinShareSupported(dto.activity)) {
            shareFailed(callback, -1, "未安装抖音");
            return;
        }
        // An empty list counts as missing. |= keeps the flag true once set, so one bad entry fails
        // the share. Example: one existing file plus a null entry gives -2. A directory also
        // fails, because isFile is false for it.
        boolean missing = dto.pathList.isEmpty();
        for (String path : dto.pathList) {
            missing |= path == null || !new File(path).isFile();
        }
        if (missing) {
            shareFailed(callback, -2, "分享文件不存在");
            return;
        }
        DouYinShareClient.getInstance().share(dto.activity, dto, callback);
    }

    private void shareFailed(LGDouYinShareCallback callback, int errNo, String errMsg) {
        LGDouYinShareResult result = new LGDouYinShareResult();
        result.setErrno(errNo);
        result.setErrMsg(errMsg);
        callback.onFail(result);
    }

    // START from IDLE, PAUSE from RECORDING, RESUME from PAUSED, STOP from RECORDING or PAUSED;
    // any other order fails with -3. A null callback is tolerated.
    public synchronized void screenRecordOperate(Activity activity, LGScreenRecordOperate operate, LGScreenRecordCallback callback) {
        // Read for every operation but used only by START, to build the output file name.
        String dir = LGDouYinShareDTO.getShareFilePath();
        if (operate == LGScreenRecordOperate.START) {
            // The START checks run in order: unsupported device (-1), no storage path (-2), null
            // activity (-4). All of them run before the state check.
            if (checkSupScreenRecord().getErrNo() != 0) {
                recordFailed(callback, -1, "当前设备不支持录屏");
                return;
            } else if (TextUtils.isEmpty(dir)) {
                recordFailed(callback, -2, "sd卡未挂载");
                return;
            } else if (activity == null) {
                recordFailed(callback, -4, "activity不能为空");
                return;
            }
        }
        // Expected prior state: START needs IDLE, RESUME needs PAUSED, and every other operation
        // needs RECORDING. The next condition also lets STOP through from PAUSED. Example: PAUSE
        // while IDLE compares IDLE with RECORDING and fails with -3.
        RecordState from = operate == LGScreenRecordOperate.START ? RecordState.IDLE
                : operate == LGScreenRecordOperate.RESUME ? RecordState.PAUSED : RecordState.RECORDING;
        if (recordState != from && !(operate == LGScreenRecordOperate.STOP && recordState == RecordState.PAUSED)) {
            recordFailed(callback, -3, "当前状态不能执行该操作");
            return;
        }
        ScreenRecorderClient recorder = ScreenRecorderClient.getInstance();
        LGScreenRecordResult result = new LGScreenRecordResult();
        switch (operate) {
            case START:
                // The file is named record_ followed by the current time in milliseconds and .mp4,
                // inside the share directory.
                recorder.start(activity, dir + "/record_" + System.currentTimeMillis() + ".mp4");
                // The state changes only after the recorder call returns, so an exception from the
                // recorder leaves recordState unchanged.
                recordState = RecordState.RECORDING;
                break;
            case PAUSE:
                recorder.pause();
                recordState = RecordState.PAUSED;
                break;
            case RESUME:
                recorder.resume();
                recordState = RecordState.RECORDING;
                break;
            default:
                // STOP reaches the default branch. The path returned by stop is the only data a
                // success result carries, and the state returns to IDLE so a new START can follow.
                result.recordFilePath = recorder.stop();
                recordState = RecordState.IDLE;
                break;
        }
        // Successes other than STOP carry errno 0 and no file path.
        result.setErrno(0);
        if (callback != null) {
            callback.onSuc(result);
        }
    }

    private void recordFailed(LGScreenRecordCallback callback, int errNo, String errMsg) {
        // With no callback, no result is built at all.
        if (callback != null) {
            LGScreenRecordResult result = new LGScreenRecordResult();
            result.setErrno(errNo);
            result.setErrMsg(errMsg);
            callback.onFail(result);
        }
    }
}
