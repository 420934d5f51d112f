package com.baidu.sapi2;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.enums.BindWidgetAction;
import com.baidu.sapi2.utils.enums.NMLoginType;
import com.baidu.sapi2.utils.enums.SocialType;

/**
 * Stand-in for the sign-in SDK's web view. It loads no page: a loader only records which page it
 * shows, and the page's reports are made by calling reportLogin, reportLoginFailed, backPage, finishPage
 * or the page's other report calls below, as the SDK's page would.
 */
public class SapiWebView extends WebView {

    private String page;
    private OnFinishCallback finishCallback;
    private OnBackCallback backCallback;
    private AuthorizationListener authorizationListener;
    private Handler socialLoginHandler;
    private Handler qrAppLoginHandler;
    private Handler deviceLoginHandler;
    private FastRegHandler fastRegHandler;
    private VoiceLoginHandler voiceLoginHandler;
    private NMLoginHandler nmLoginHandler;
    private UniteVerifyHandler uniteVerifyHandler;
    private ChangePwdCallback changePwdCallback;
    private UniteBindCallback uniteBindCallback;
    private UniteVerifyCallback uniteVerifyCallback;
    private AuthWidgetCallback authWidgetCallback;
    private HuaweiHandler huaweiHandler;

    public SapiWebView(Context context) {
        super(context);
    }

    public SapiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The page loaded last, as "name" or "name:argument". */
    public String getPage() {
        return page;
    }

    private void load(String name, String... args) {
        page = args.length == 0 ? name : name + ":" + android.text.TextUtils.join(",", args);
    }

    /** The page reports a login: the account becomes the session and the listener hears of it. */
    public void reportLogin(SapiAccount account) {
        SapiAccountManager.getInstance().setSession(account);
        if (authorizationListener != null) {
            authorizationListener.onSuccess();
        }
    }

    public void reportLoginFailed(int code, String msg) {
        if (authorizationListener != null) {
            authorizationListener.onFailed(code, msg);
        }
    }

    /** The page's forgotten-password link: the app's own screen, or else the SDK's page. */
    public void reportForgetPwd() {
        if (authorizationListener == null || !authorizationListener.onForgetPwd()) {
            load("forgetPwd");
        }
    }

    /** The page's QR login link: the app scans the code. */
    public void reportQrAppLogin() {
        if (qrAppLoginHandler != null) {
            qrAppLoginHandler.sendEmptyMessage(0);
        }
    }

    /** The page's link of a social account's login, as a message of the type's number. */
    public void reportSocialLogin(SocialType type) {
        if (socialLoginHandler != null) {
            socialLoginHandler.sendEmptyMessage(type.getType());
        }
    }

    /** The page's device login link (its QR code's refresh). */
    public void reportDeviceLogin() {
        if (deviceLoginHandler != null) {
            deviceLoginHandler.sendEmptyMessage(0);
        }
    }

    public void reportFastReg() {
        if (fastRegHandler != null) {
            fastRegHandler.handleFastReg();
        }
    }

    public void reportVoiceLogin() {
        if (voiceLoginHandler != null) {
            voiceLoginHandler.handleVoiceLogin();
        }
    }

    public void reportNMLogin(NMLoginType type) {
        if (nmLoginHandler != null) {
            nmLoginHandler.handleNMLogin(type);
        }
    }

    /** The page asks for an SMS verification of the verify token. */
    public void reportUniteVerify(String verifyToken, String adText) {
        if (uniteVerifyHandler != null) {
            uniteVerifyHandler.handleUniteVerify(verifyToken, adText);
        }
    }

    /** The page has changed the password. */
    public void reportPasswordChanged() {
        if (changePwdCallback != null) {
            changePwdCallback.onSuccess();
        }
    }

    /** The bind page has bound the account and signed it in. */
    public void reportUniteBind(String bindToken, String returnUrl, SapiAccount account) {
        SapiAccountManager.getInstance().setSession(account);
        if (uniteBindCallback != null) {
            uniteBindCallback.onSuccess(bindToken, returnUrl, account);
        }
    }

    /** The verify page has verified the account and signed it in. */
    public void reportUniteVerified(String verifyToken, String returnUrl, SapiAccount account) {
        SapiAccountManager.getInstance().setSession(account);
        if (uniteVerifyCallback != null) {
            uniteVerifyCallback.onSuccess(verifyToken, returnUrl, account);
        }
    }

    /** The identity check page has passed, with the auth sid it gives. */
    public void reportAuthWidget(String authSid) {
        if (authWidgetCallback != null) {
            authWidgetCallback.onSuccess(authSid);
        }
    }

    /** The page's back link. */
    public void backPage() {
        if (backCallback != null) {
            backCallback.onBack();
        }
    }

    /** The page is done (its close link). */
    public void finishPage() {
        if (finishCallback != null) {
            finishCallback.onFinish();
        }
    }

    public void loadLogin() {
        load("login");
    }

    public void loadLoginWithUserName(String username) {
        load("login", username);
    }

    public void loadFastReg() {
        load("fastReg");
    }

    public void loadForgetPwd() {
        load("forgetPwd");
    }

    public void loadRegist() {
        load("regist");
    }

    public void loadQuickUserReg() {
        load("quickUserReg");
    }

    public void loadSmsLogin() {
        load("smsLogin");
    }

    public void loadSinaSSOLogin() {
        load("sinaSSOLogin");
    }

    public void loadSocialLogin(SocialType type) {
        load("socialLogin", type.getName());
    }

    public void loadModifyPwd(String bduss) {
        load("modifyPwd", bduss);
    }

    public void loadOperationRecord(String bduss) {
        load("operationRecord", bduss);
    }

    public void loadFillUProfile(String bduss) {
        load("fillUProfile", bduss);
    }

    public void loadBindWidget(BindWidgetAction action, String bduss) {
        load("bindWidget", action.name(), bduss);
    }

    public void loadAuthWidget(String bduss, String authToken) {
        load("authWidget", bduss, authToken);
    }

    public void loadVoiceLicense() {
        load("voiceLicense");
    }

    public void loadUniteBind(String bindToken, String returnUrl) {
        load("uniteBind", bindToken, String.valueOf(returnUrl));
    }

    public void loadUniteVerify(String verifyToken, String returnUrl, String adText) {
        load("uniteVerify", verifyToken, String.valueOf(returnUrl), String.valueOf(adText));
    }

    public void loadHuaWeiSSOLogin() {
        load("huaweiSSOLogin");
    }

    public void loadHuaWeiSSOLogin(String accessToken, String uid) {
        load("huaweiSSOLogin", accessToken, uid);
    }

    public void loadIqiyiBindServer(String nextUrl) {
        load("iqiyiBind", String.valueOf(nextUrl));
    }

    /** The SSO list page's Huawei entry, with the Huawei account's token and uid. */
    public void reportHuaweiLogin(String accessToken, String uid) {
        if (huaweiHandler != null) {
            huaweiHandler.handleHuaweiLogin(accessToken, uid);
        }
    }

    public void setHuaweiHandler(HuaweiHandler handler) {
        huaweiHandler = handler;
    }

    /** Results of third-party login screens; this stand-in starts none. */
    public void onAuthorizedResult(int requestCode, int resultCode, Intent data) {
    }

    public void setOnFinishCallback(OnFinishCallback callback) {
        finishCallback = callback;
    }

    public void setOnBackCallback(OnBackCallback callback) {
        backCallback = callback;
    }

    public void setAuthorizationListener(AuthorizationListener listener) {
        authorizationListener = listener;
    }

    public void setSocialLoginHandler(Handler handler) {
        socialLoginHandler = handler;
    }

    public void setQrAppLoginHandler(Handler handler) {
        qrAppLoginHandler = handler;
    }

    public void setDeviceLoginHandler(Handler handler) {
        deviceLoginHandler = handler;
    }

    public void setFastRegHandler(FastRegHandler handler) {
        fastRegHandler = handler;
    }

    public void setVoiceLoginHandler(VoiceLoginHandler handler) {
        voiceLoginHandler = handler;
    }

    public void setNmLoginHandler(NMLoginHandler handler) {
        nmLoginHandler = handler;
    }

    public void setUniteVerifyHandler(UniteVerifyHandler handler) {
        uniteVerifyHandler = handler;
    }

    public void setChangePwdCallback(ChangePwdCallback callback) {
        changePwdCallback = callback;
    }

    public void setUniteBindCallback(UniteBindCallback callback) {
        uniteBindCallback = callback;
    }

    public void setUniteVerifyCallback(UniteVerifyCallback callback) {
        uniteVerifyCallback = callback;
    }

    public void setAuthWidgetCallback(AuthWidgetCallback callback) {
        authWidgetCallback = callback;
    }

    public interface OnFinishCallback {
        void onFinish();
    }

    public interface OnBackCallback {
        void onBack();
    }

    public interface FastRegHandler {
        void handleFastReg();
    }

    public interface VoiceLoginHandler {
        void handleVoiceLogin();
    }

    public interface NMLoginHandler {
        void handleNMLogin(NMLoginType type);
    }

    public interface UniteVerifyHandler {
        void handleUniteVerify(String verifyToken, String adText);
    }

    public interface ChangePwdCallback {
        void onSuccess();
    }

    public interface UniteBindCallback {
        void onSuccess(String bindToken, String returnUrl, SapiAccount account);
    }

    public interface UniteVerifyCallback {
        void onSuccess(String verifyToken, String returnUrl, SapiAccount account);
    }

    public interface HuaweiHandler {
        void handleHuaweiLogin(String accessToken, String uid);
    }

    public interface AuthWidgetCallback {
        void onSuccess(String authSid);
    }
}
