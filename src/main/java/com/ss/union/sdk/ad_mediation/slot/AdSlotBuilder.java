/*
 * Translates an SDK config DTO into the mediation library's AdSlot in one pass by layering
 * optional parts onto a single builder. Orientation and deep-link support are always set. Express
 * style is set only when requested, video settings only when an option object exists, and reward
 * fields only for reward DTOs.
 */
package com.ss.union.sdk.ad_mediation.slot;

import com.bytedance.msdk.api.AdSlot;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.sdk.ad_mediation.dto.LGMediationAdRewardVideoAdDTO;
import com.ss.union.sdk.ad_mediation.video.LGMediationAdVideoOption;

public class AdSlotBuilder {
    public static AdSlot build(LGMediationAdBaseConfigAdDTO dto) {
        AdSlot.Builder builder = new AdSlot.Builder()
                .setOrientation(dto.videoPlayOrientation)
                .setSupportDeepLink(dto.supDeepLink);
        // Any other type value, including null, leaves the builder's default ad style.
        if (dto.type == LGMediationAdBaseConfigAdDTO.Type.TYPE_EXPRESS_AD) {
            builder.setAdStyleType(AdSlot.TYPE_EXPRESS_AD);
        }
        LGMediationAdVideoOption option = dto.videoOption;
        // Without an option, mute, volume and GDT extras keep the builder's defaults.
        if (option != null) {
            builder.setMuted(option.isMuted())
                    .setVolume(option.getAdMobAppVolume())
                    .setGDTExtraOption(option.getGDTExtraOption());
        }
        // Full-screen DTOs fail this check, so user ID, reward name, amount and media extra reach
        // only reward slots.
        if (dto instanceof LGMediationAdRewardVideoAdDTO) {
            LGMediationAdRewardVideoAdDTO reward = (LGMediationAdRewardVideoAdDTO) dto;
            builder.setUserID(reward.userID)
                    .setRewardName(reward.rewardName)
                    .setRewardAmount(reward.rewardAmount)
                    .setMediaExtra(reward.mediaExtra);
        }
        return builder.build();
    }
}
