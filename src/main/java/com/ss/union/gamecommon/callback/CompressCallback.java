/*
 * Callback for one file compression: the resulting file, a failure, and completion.
 */
package com.ss.union.gamecommon.callback;

import java.io.File;

public interface CompressCallback {
    void onComplete();

    void onSuccess(File file);

    void onFailure(Throwable t);
}
