package com.baidu.sapi2;

import android.text.TextUtils;

import com.baidu.sapi2.dto.ReloginDTO;
import com.baidu.sapi2.dto.SetPopularPortraitDTO;
import com.baidu.sapi2.shell.callback.FillUsernameCallBack;
import com.baidu.sapi2.shell.callback.GetUserInfoCallBack;
import com.baidu.sapi2.shell.callback.QrAppLoginCallBack;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.callback.VoiceCheckCallBack;
import com.baidu.sapi2.shell.callback.VoiceLoginCallBack;
import com.baidu.sapi2.shell.callback.VoiceRegCallBack;
import com.baidu.sapi2.shell.response.GetPopularPortraitsInfoResponse;
import com.baidu.sapi2.shell.response.GetUserInfoResponse;
import com.baidu.sapi2.shell.response.QrAppLoginResponse;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.sapi2.shell.response.VoiceCheckResponse;
import com.baidu.sapi2.utils.enums.QrLoginAction;

import example.server.FeedbackEndpoints;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in SDK's account service. It answers at once from the session that
 * SapiAccountManager holds in memory; a request with another bduss is an invalid login.
 */
public class SapiAccountService {

    /** Result code of a request whose login state is invalid. */
    public static final int ERROR_BDUSS_INVALID = 160103;
    /** Result code of a voice print that matches none signed up for the account. */
    public static final int ERROR_VOICE_MISMATCH = 71042;
    /** The portrait address that getUserInfo answers (none unless set). */
    public static String portraitUrl;

    private final SapiAccountManager manager;
    private byte[] portrait;
    private String popularPortrait;
    /** QR signs shown by signed-in devices, and their accounts. */
    private final Map<String, SapiAccount> qrSigns = new HashMap<String, SapiAccount>();
    /** Signed-up voice prints ("uid/" plus the recogniser's MD5) and their accounts. */
    private final Map<String, SapiAccount> voicePrints = new HashMap<String, SapiAccount>();

    SapiAccountService(SapiAccountManager manager) {
        this.manager = manager;
    }

    private boolean isSession(String bduss) {
        SapiAccount session = manager.getSession();
        return session != null && !TextUtils.isEmpty(bduss) && bduss.equals(session.bduss);
    }

    /** A device signed in as account shows a QR login code with this sign (a test's own call). */
    public void showQrSign(String sign, SapiAccount account) {
        qrSigns.put(sign, account);
    }

    /** Logs this app in (LOGIN) as the account of a QR sign that a signed-in device has shown. */
    public void qrAppLogin(QrAppLoginCallBack callBack, String sign, String action) {
        callBack.onFinish();
        SapiAccount account = qrSigns.get(sign);
        if (account == null) {
            callBack.onQrCodeInvalid();
            return;
        }
        if (QrLoginAction.LOGIN.getName().equals(action)) {
            manager.setSession(account);
        }
        callBack.onSuccess(new QrAppLoginResponse());
    }

    /** This stand-in holds no device account, so no device login is started. */
    public boolean deviceLogin(SapiCallBack<SapiResponse> callBack) {
        return false;
    }

    public void getUserInfo(GetUserInfoCallBack callBack, String bduss) {
        callBack.onFinish();
        if (isSession(bduss)) {
            // The account's avatar lives on the portrait host, at the address of the latest upload,
            // unless a run has given another address.
            GetUserInfoResponse response = new GetUserInfoResponse();
            response.portrait = portraitUrl != null ? portraitUrl : FeedbackEndpoints.address(manager.getSession().uid);
            callBack.onSuccess(response);
        } else {
            callBack.onBdussInvalid();
        }
    }

    public void setPortrait(SapiCallBack<SapiResponse> callBack, String bduss, String ptoken,
            String stoken, byte[] image, String imageType) {
        if (isSession(bduss)) {
            portrait = image;
            callBack.onSuccess(new SapiResponse());
        } else {
            callBack.onSystemError(ERROR_BDUSS_INVALID);
        }
    }

    public byte[] getPortrait() {
        return portrait;
    }

    /** Sets the session's username, once. */
    public void fillUsername(FillUsernameCallBack callBack, String bduss, String username) {
        SapiAccount session = manager.getSession();
        if (!isSession(bduss)) {
            callBack.onInvalidBduss();
        } else if (!TextUtils.isEmpty(session.username)) {
            callBack.onUserHaveUsername();
        } else if (TextUtils.isEmpty(username) || username.length() > 14) {
            callBack.onUsernameFormatError();
        } else {
            session.username = username;
            SapiAccountResponse response = new SapiAccountResponse();
            response.uid = session.uid;
            response.username = username;
            callBack.onSuccess(response);
        }
    }

    /** Checks the session's account, or else the account of uid: it has to sign up without a voice print. */
    public void voiceCheck(VoiceCheckCallBack callBack, String username, String uid) {
        callBack.onFinish();
        SapiAccount session = manager.getSession();
        if (session == null && TextUtils.isEmpty(username) && TextUtils.isEmpty(uid)) {
            callBack.onUsernameNotExist();
            return;
        }
        VoiceCheckResponse response = new VoiceCheckResponse();
        response.uid = session != null ? session.uid : uid;
        response.signUp = !hasVoicePrint(response.uid);
        callBack.onSuccess(response);
    }

    /** Confirms (NOTICE, then LOGIN) a QR login of a PC by the account of bduss. */
    public void qrPcLogin(QrAppLoginCallBack callBack, String sign, String action, String bduss) {
        callBack.onFinish();
        if (!isSession(bduss)) {
            callBack.onBdussInvalid();
        } else if (TextUtils.isEmpty(sign)) {
            callBack.onQrCodeInvalid();
        } else {
            callBack.onSuccess(new QrAppLoginResponse());
        }
    }

    /** Logs the session in again when the password is the one kept at its login. */
    public void relogin(SapiCallBack<SapiResponse> callBack, ReloginDTO dto) {
        SapiAccount session = manager.getSession();
        if (isSession(dto.bduss) && !TextUtils.isEmpty(dto.password)
                && dto.password.equals(session.getReloginCredentials().password)) {
            callBack.onSuccess(new SapiResponse());
        } else {
            callBack.onSystemError(ERROR_BDUSS_INVALID);
        }
    }

    public void fillUserProfile(SapiCallBack<SapiResponse> callBack, String bduss) {
        answer(callBack, bduss);
    }

    public void oauth(SapiCallBack<SapiResponse> callBack, String bduss) {
        answer(callBack, bduss);
    }

    private void answer(SapiCallBack<SapiResponse> callBack, String bduss) {
        if (isSession(bduss)) {
            callBack.onSuccess(new SapiResponse());
        } else {
            callBack.onSystemError(ERROR_BDUSS_INVALID);
        }
    }

    public void getPopularPortraitsInfo(SapiCallBack<GetPopularPortraitsInfoResponse> callBack, String bduss) {
        if (!isSession(bduss)) {
            callBack.onSystemError(ERROR_BDUSS_INVALID);
            return;
        }
        // The series' portraits are the files that the portrait host holds in its folder.
        GetPopularPortraitsInfoResponse response = new GetPopularPortraitsInfoResponse();
        response.series = "default";
        for (String path : example.server.FileEndpoints.list("/portrait/" + response.series + "/")) {
            response.urls.add("http://portrait.example" + path);
        }
        callBack.onSuccess(response);
    }

    public void setPopularPortrait(SapiCallBack<SapiResponse> callBack, SetPopularPortraitDTO dto) {
        if (isSession(dto.bduss)) {
            popularPortrait = dto.series + "/" + dto.num;
        }
        answer(callBack, dto.bduss);
    }

    /** The popular portrait set last, as "series/num". */
    public String getPopularPortrait() {
        return popularPortrait;
    }

    /** Signs the voice print up for the session's account. */
    public void voiceReg(VoiceRegCallBack callBack, String md5, String bduss, String authSid, boolean device) {
        callBack.onFinish();
        if (!isSession(bduss)) {
            callBack.onAuthExpired();
        } else {
            voicePrints.put(manager.getSession().uid + "/" + md5, manager.getSession());
            callBack.onSuccess(new SapiResponse());
        }
    }

    /** Signs in the account of uid when the voice print is one it signed up. */
    public void voiceLogin(VoiceLoginCallBack callBack, String md5, String uid) {
        callBack.onFinish();
        SapiAccount account = voicePrints.get(uid + "/" + md5);
        if (account != null) {
            manager.setSession(account);
            callBack.onSuccess(new SapiResponse());
        } else if (hasVoicePrint(uid)) {
            callBack.onSystemError(ERROR_VOICE_MISMATCH);
        } else {
            callBack.onNotEnabled();
        }
    }

    private boolean hasVoicePrint(String uid) {
        for (SapiAccount account : voicePrints.values()) {
            if (account.uid.equals(uid)) {
                return true;
            }
        }
        return false;
    }
}
