/*
 * Plain mutable config shared by full-screen and reward video requests; AdSlotBuilder reads every
 * field except context and codeID.
 */
package com.ss.union.sdk.ad_mediation.dto;

import android.content.Context;

import com.ss.union.sdk.ad_mediation.video.LGMediationAdVideoOption;

public class LGMediationAdBaseConfigAdDTO {
    public enum Type {
        TYPE_EXPRESS_AD
    }

    public Context context;
    public String codeID;
    public Type type;
    public boolean supDeepLink;
    public int videoPlayOrientation;
    public LGMediationAdVideoOption videoOption;
}
