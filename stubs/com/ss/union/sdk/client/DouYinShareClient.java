/*
 * Stand-in for the Douyin app's share entry: a share saves the files to the album and succeeds;
 * the high-quality share page is only recorded.
 */
package com.ss.union.sdk.client;

import android.app.Activity;

import com.ss.union.sdk.videoshare.callback.LGDouYinShareCallback;
import com.ss.union.sdk.videoshare.dto.LGDouYinShareDTO;
import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;

import java.util.ArrayList;

public class DouYinShareClient {
    private static final DouYinShareClient INSTANCE = new DouYinShareClient();
    public int shares;
    public int highQualityOpens;

    private DouYinShareClient() {
    }

    public static DouYinShareClient getInstance() {
        return INSTANCE;
    }

    public void share(Activity activity, LGDouYinShareDTO dto, LGDouYinShareCallback callback) {
        shares++;
        callback.onSaveAlbum(new ArrayList<>(dto.pathList));
        LGDouYinShareResult result = new LGDouYinShareResult();
        result.setErrno(0);
        result.setSucMsg("分享成功");
        callback.onSuc(result);
    }

    public void openHighQualityVideoShare(Activity activity) {
        highQualityOpens++;
    }
}
