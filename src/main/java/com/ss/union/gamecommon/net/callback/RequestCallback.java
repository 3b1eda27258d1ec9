/*
 * Single-method callback that hands one BaseResult to whoever implements it.
 */
package com.ss.union.gamecommon.net.callback;

import com.ss.union.gamecommon.net.model.BaseResult;

public interface RequestCallback {
    void onResult(BaseResult result);
}
