/*
 * Adds no fields; it only forwards the type value to BaseResult.
 */
package com.ss.union.sdk.redeemcode.model;

import com.ss.union.gamecommon.net.model.BaseResult;

public class RedeemCodeSubmitResult extends BaseResult {
    public RedeemCodeSubmitResult(int type) {
        super(type);
    }
}
