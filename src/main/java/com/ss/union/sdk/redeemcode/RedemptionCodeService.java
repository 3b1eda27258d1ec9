/*
 * Declares no methods; the singleton implementation is typed through it.
 */
package com.ss.union.sdk.redeemcode;

public interface RedemptionCodeService {
}
