/*
 * Copies uid, display name and bduss from the current account session into a SignupInfo.
 */
package com.baidu.bgbedu.util;

import android.content.Context;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

/**
 * 报名所需的用户信息
 */
public class SignupHelper {

    /** The signed-in user, as the sign-up request names them. */
    public static class SignupInfo {
        public String uid = "";
        public String name = "";
        public String bduss = "";
    }

    /**
     * context is not read. With no session, every field keeps its empty-string default.
     */
    public static SignupInfo getSignupInfo(Context context) {
        SignupInfo info = new SignupInfo();
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session != null) {
            info.uid = session.uid;
            info.name = session.displayname;
            info.bduss = session.bduss;
        }
        return info;
    }
}
