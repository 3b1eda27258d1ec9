/*
 * Stand-in for the mediation ad SDK's RewardItem.
 */
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();

    float getAmount();

    String getRewardName();
}
