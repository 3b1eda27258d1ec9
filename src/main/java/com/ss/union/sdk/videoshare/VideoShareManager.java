package com.ss.union.sdk.videoshare;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.ss.union.sdk.client.DouYinShareClient;
import com.ss.union.sdk.videoshare.callback.LGDouYinShareCallback;
import com.ss.union.sdk.videoshare.callback.LGScreenRecordCallback;
import com.ss.union.sdk.videoshare.dto.LGDouYinShareDTO;
import com.ss.union.sdk.videoshare.dto.enums.LGScreenRecordOperate;
import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;
import com.ss.union.sdk.videoshare.result.LGScreenRecordResult;

import java.io.File;

public class VideoShareManager {
    private static final VideoShareManager INSTANCE = new VideoShareManager();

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
            context.getPackageManager().getPackageInfo("com.ss.android.ugc.aweme", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static LGScreenRecordResult checkSupScreenRecord() {
        LGScreenRecordResult result = new LGScreenRecordResult();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            result.setErrno(0);
        } else {
            result.setErrno(-1);
            result.setErrMsg("当前设备不支持录屏");
        }
        return result;
    }

    public void douYinShare(LGDouYinShareCallback callback, LGDouYinShareDTO dto) {
        if (!isDouYinShareSupported(dto.activity)) {
            shareFailed(callback, -1, "未安装抖音");
            return;
        }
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

    public void screenRecordOperate(Activity activity, LGScreenRecordOperate operate, LGScreenRecordCallback callback) {
        // TODO(B): IDLE / RECORDING / PAUSED state machine over ScreenRecorderClient (codes -1..-4, onSuc errNo 0)
    }
}
