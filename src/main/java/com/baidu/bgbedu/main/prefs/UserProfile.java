/*
 * Holds the profile view of user state that UserPrefs.loadUserProfile fills and saveUserProfile
 * writes. It sets no defaults of its own, so an object built outside loadUserProfile keeps null
 * strings, false flags and zero days.
 */
package com.baidu.bgbedu.main.prefs;

import android.text.TextUtils;

import java.io.Serializable;

public final class UserProfile implements Serializable {

    public String userId;
    public String username;

    public String portraitUrl;
    public String score;
    public String signNum;

    public boolean isSigned;
    public boolean showInvitation;

    public String code;
    public int vipDays;
    public boolean userIsVip;

    public boolean offlineRedDot;
    public boolean taskRedDot;
    public boolean vipRedDot;
    public boolean feedBackRedDot;
    public boolean settingRedDot;

    /**
     * Widens the stored int to long; the value itself is unchanged.
     */
    public long getVipDays() {
        return vipDays;
    }

    public boolean isUserVip() {
        return userIsVip;
    }

    /**
     * True for null and ""; saveUserProfile checks it and skips writing a profile with no id.
     */
    public boolean isUserIdEmpty() {
        return TextUtils.isEmpty(userId);
    }

    @Override
    public String toString() {
        return "BgbUserInfo [userid=" + userId + ", username=" + username + ", portraitUrl=" + portraitUrl + ", score="
            + score + ", signNum=" + signNum + ", isSigned=" + isSigned + ", showInvitation=" + showInvitation
            + ", vipDays=" + vipDays + ", userIsVip=" + userIsVip + ", code=" + code + "]";
    }

}
