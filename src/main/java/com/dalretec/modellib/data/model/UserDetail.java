/*
 * The signed-in user's profile, as Gson maps it from getUserDetail and as UserDao stores it in
 * JSON. userId and businessCard are public; the rest are private with getters, and birthdayState
 * is the only field with a setter.
 */
package com.dalretec.modellib.data.model;

public class UserDetail {
    public String userId;
    public BusinessCard businessCard;
    private String nickname;
    private String avatar;
    private String displayId;
    private String signature;
    private String birthday;
    /**
     * birthdayState has a setter but no getter, so this code only writes it, though it still goes
     * into the JSON that UserDao saves.
     */
    private int birthdayState;
    private int gender;
    private int vipLevel;
    private int identityVerify;
    private int videoVerifyStatus;
    private int completeInfoFlag;
    private int ageTipFlag;

    public String getUserId() {
        return userId;
    }

    public int getCompleteInfoFlag() {
        return completeInfoFlag;
    }

    public int getAgeTipFlag() {
        return ageTipFlag;
    }

    public void setBirthdayState(int birthdayState) {
        this.birthdayState = birthdayState;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getGender() {
        return gender;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getSignature() {
        return signature;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public int getIdentityVerify() {
        return identityVerify;
    }

    public int getVideoVerifyStatus() {
        return videoVerifyStatus;
    }
}
