package com.ss.union.sdk.redeemcode.model;

import com.ss.union.gamecommon.net.model.BaseResult;

public class RedeemCodeVerifyResult extends BaseResult {
    // JSON text of the "code" object
    public String code;

    public RedeemCodeVerifyResult(int type) {
        super(type);
    }
}
