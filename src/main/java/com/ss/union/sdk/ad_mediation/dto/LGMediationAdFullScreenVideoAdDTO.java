/*
 * Adds nothing to the base config; it only types full-screen load requests.
 */
package com.ss.union.sdk.ad_mediation.dto;

public class LGMediationAdFullScreenVideoAdDTO extends LGMediationAdBaseConfigAdDTO {
}
