/*
 * A mutable bean carrying reward video ad settings, two ints and five strings, each with its own
 * getter and setter. Values are stored and returned unchanged, with no checks or conversions, so
 * callers must set every field they rely on.
 */
package com.u8.sdk.ad;

public class RewardVideoAdInfo {

    /**
     * An int field, so it reads as 0 rather than null when never set.
     */
    private int rewardVideoAccount;

    /**
     * String fields read as null until set.
     */
    private String rewardVideoAdID;

    private String rewardVideoName;

    private String userId;

    private String mediaExtra;

    private String extra;

    /**
     * Any int is accepted here; no range or set of allowed values is enforced.
     */
    private int orientation;

    public String getRewardVideoAdID() {
        return rewardVideoAdID;
    }
    public void setRewardVideoAdID(String rewardVideoAdID) {
        this.rewardVideoAdID = rewardVideoAdID;
    }

    public String getRewardVideoName() {
        return rewardVideoName;
    }
    public void setRewardVideoName(String rewardVideoName) {
        this.rewardVideoName = rewardVideoName;
    }

    public int getRewardVideoAccount() {
        return rewardVideoAccount;
    }
    /**
     * Zero and negative counts are stored as given.
     */
    public void setRewardVideoAccount(int rewardVideoAccount) {
        this.rewardVideoAccount = rewardVideoAccount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getMediaExtra() {
        return mediaExtra;
    }

    public void setMediaExtra(String mediaExtra) {
        this.mediaExtra = mediaExtra;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }
}
