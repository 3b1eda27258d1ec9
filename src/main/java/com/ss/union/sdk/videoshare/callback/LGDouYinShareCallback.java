/*
 * Callback for a share request: told of saved album file paths, or handed a failure or success
 * result.
 */
package com.ss.union.sdk.videoshare.callback;

import com.ss.union.sdk.videoshare.result.LGDouYinShareResult;

import java.util.ArrayList;

public interface LGDouYinShareCallback {
    void onSaveAlbum(ArrayList<String> filePathList);

    void onFail(LGDouYinShareResult result);

    void onSuc(LGDouYinShareResult result);
}
