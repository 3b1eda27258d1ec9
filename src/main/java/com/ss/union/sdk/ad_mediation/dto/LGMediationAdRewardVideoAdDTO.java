/*
 * Base config plus reward fields that AdSlotBuilder copies into the slot.
 */
package com.ss.union.sdk.ad_mediation.dto;

public class LGMediationAdRewardVideoAdDTO extends LGMediationAdBaseConfigAdDTO {
    public String userID;
    public int rewardAmount;
    public String rewardName;
    public String mediaExtra;
}
