package com.baidu.wallet.base.controllers;

import android.content.Context;

import com.baidu.wallet.core.utils.Md5Utils;

import java.security.SecureRandom;

/**
 * Stand-in for the wallet SDK's payment password flows. The wallet's password pages are not here:
 * every check, edit and reset answers a failure.
 */
public class PasswordController {

    private static final PasswordController instance = new PasswordController();

    /** The result of a password flow. */
    public interface IPwdListener {
        void onSucceed(String returnData);

        void onFail(int errorNo, String errorMsg);
    }

    public static PasswordController getPassWordInstance() {
        return instance;
    }

    public static String getSeed() {
        return String.valueOf(new SecureRandom().nextInt(Integer.MAX_VALUE));
    }

    /** The password salted with the seed, as a digest. */
    public static String handlePwd(String pwd, String seed) {
        return Md5Utils.toMD5(pwd + seed);
    }

    public void checkPwd(Context context, IPwdListener listener) {
        listener.onFail(-1, "wallet password pages not present");
    }

    public void editPwd(Context context, IPwdListener listener) {
        checkPwd(context, listener);
    }

    public void fogetPasswd(Context context, IPwdListener listener) {
        checkPwd(context, listener);
    }

    public void forgetPasswdSucceed(String returnData) {
    }
}
