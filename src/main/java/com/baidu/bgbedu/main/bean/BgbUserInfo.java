/*
 * Serializable holder for user profile values shown in the app, such as points, sign-in state, VIP
 * days and several red-dot flags, with clear resetting the profile part to a logged-out state.
 */
package com.baidu.bgbedu.main.bean;

import android.text.TextUtils;

import com.baidu.sapi2.SapiAccountManager;

import java.io.Serializable;

public final class BgbUserInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    public String userid;
    public String username;
    public String portraitUrl;
    public String score;
    public int vipDays;
    public String signNum;
    public boolean isSigned;
    public boolean showInvitation;
    public boolean userIsVip;
    public String code;
    public boolean vipRedDot;
    public boolean taskRedDot;
    public boolean feedbackRedDot;
    public boolean settingRedDot;
    public boolean offlineRedDot;
    /**
     * Number of milliseconds in one day, 24*60*60*1000.
     */
    private static final long ONE_DAY = 86400000;

    @Override
    public String toString() {
        return "BgbUserInfo [userid=" + userid + ", username=" + username
                + ", portraitUrl=" + portraitUrl + ", score=" + score
                + ", signNum=" + signNum + ", isSigned=" + isSigned
                + ", showInvitation=" + showInvitation + ", vipDays=" + vipDays
                + ", userIsVip=" + userIsVip + ", code=" + code + "]";
    }

    public String getUserName() {
        // Reads the display name from the live account session rather than the username field, and
        // returns "" when no one is logged in.
        SapiAccountManager accountManager = SapiAccountManager.getInstance();
        return accountManager.isLogin() ? accountManager.getSession().displayname : "";
    }

    public long getVipAvailableDay() {
        return vipDays;
    }

    public boolean isVip() {
        return userIsVip;
    }

    public boolean isEmpty() {
        return TextUtils.isEmpty(userid);
    }

    public void clear() {
        // Nulling userid makes isEmpty return true afterwards; showInvitation is set to true,
        // while code and the red-dot flags keep their values.
        userid     = null;
        username   = null;
        portraitUrl= null;
        score      = "";
        signNum    = "";
        isSigned   = false;
        showInvitation = true;
        vipDays = 0;
        userIsVip = false;
    }
}
