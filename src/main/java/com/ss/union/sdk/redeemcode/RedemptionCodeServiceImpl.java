/*
 * Eager singleton with a private constructor. getInstance returns the one instance, and the class
 * adds no behaviour of its own.
 */
package com.ss.union.sdk.redeemcode;

public class RedemptionCodeServiceImpl implements RedemptionCodeService {
    private static final RedemptionCodeServiceImpl INSTANCE = new RedemptionCodeServiceImpl();

    private RedemptionCodeServiceImpl() {
    }

    public static RedemptionCodeServiceImpl getInstance() {
        return INSTANCE;
    }
}
