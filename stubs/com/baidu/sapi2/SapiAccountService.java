package com.baidu.sapi2;

import android.text.TextUtils;

import com.baidu.sapi2.shell.callback.FillUsernameCallBack;
import com.baidu.sapi2.shell.callback.GetUserInfoCallBack;
import com.baidu.sapi2.shell.callback.QrAppLoginCallBack;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.callback.VoiceCheckCallBack;
import com.baidu.sapi2.shell.response.GetUserInfoResponse;
import com.baidu.sapi2.shell.response.QrAppLoginResponse;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.sapi2.shell.response.VoiceCheckResponse;

/**
 * Stand-in for the sign-in SDK's account service. It answers at once from the session that
 * SapiAccountManager holds in memory; a request with another bduss is an invalid login.
 */
public class SapiAccountService {

    /** Result code of a request whose login state is invalid. */
    public static final int ERROR_BDUSS_INVALID = 160103;

    private final SapiAccountManager manager;
    private byte[] portrait;

    SapiAccountService(SapiAccountManager manager) {
        this.manager = manager;
    }

    private boolean isSession(String bduss) {
        SapiAccount session = manager.getSession();
        return session != null && !TextUtils.isEmpty(bduss) && bduss.equals(session.bduss);
    }

    /** Confirms a QR login of another device by the signed-in account. */
    public void qrAppLogin(QrAppLoginCallBack callBack, String sign, String action) {
        callBack.onFinish();
        if (!manager.isLogin()) {
            callBack.onBdussInvalid();
        } else if (TextUtils.isEmpty(sign)) {
            callBack.onQrCodeInvalid();
        } else {
            callBack.onSuccess(new QrAppLoginResponse());
        }
    }

    /** This stand-in holds no device account, so no device login is started. */
    public boolean deviceLogin(SapiCallBack<SapiResponse> callBack) {
        return false;
    }

    public void getUserInfo(GetUserInfoCallBack callBack, String bduss) {
        callBack.onFinish();
        if (isSession(bduss)) {
            callBack.onSuccess(new GetUserInfoResponse());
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

    /** This stand-in holds no voice prints: a known account always has to sign up first. */
    public void voiceCheck(VoiceCheckCallBack callBack, String username) {
        callBack.onFinish();
        SapiAccount session = manager.getSession();
        if (session == null && TextUtils.isEmpty(username)) {
            callBack.onUsernameNotExist();
            return;
        }
        VoiceCheckResponse response = new VoiceCheckResponse();
        response.uid = session != null ? session.uid : null;
        response.signUp = true;
        callBack.onSuccess(response);
    }
}
