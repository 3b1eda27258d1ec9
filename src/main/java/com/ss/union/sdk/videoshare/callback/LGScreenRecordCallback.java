/*
 * Callback handed a screen-record result object on failure and on success alike.
 */
package com.ss.union.sdk.videoshare.callback;

import com.ss.union.sdk.videoshare.result.LGScreenRecordResult;

public interface LGScreenRecordCallback {
    void onFail(LGScreenRecordResult result);

    void onSuc(LGScreenRecordResult result);
}
