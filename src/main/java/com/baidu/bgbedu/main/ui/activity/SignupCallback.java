/*
 * Turns the sign-up dialog's outcome into one JSON answer for the page's pending JS request.
 * Submit sends isSuccess true with the text, and cancel sends false with no content key. Both
 * answers carry the stored uid and name.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.webkit.WebView;

import com.baidu.bgbedu.h5interface.bridge.H5Bridge;
import com.baidu.bgbedu.h5interface.model.JsRequest;
import com.baidu.bgbedu.signup.dialog.SignupDialog;
import com.baidu.bgbedu.util.SignupHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gives the page what the user wrote in the sign-up dialog, with the user's id and name.
 */
class SignupCallback implements SignupDialog.Callback {
    final MainActivity activity;
    final SignupHelper.SignupInfo userInfo;
    final WebView webView;
    final JsRequest jsRequest;

    SignupCallback(MainActivity activity, SignupHelper.SignupInfo userInfo, WebView webView, JsRequest jsRequest) {
        this.activity = activity;
        this.userInfo = userInfo;
        this.webView = webView;
        this.jsRequest = jsRequest;
    }

    @Override
    public void onSubmit(String content) {
        send(true, content);
    }

    @Override
    public void onCancel() {
        send(false, null);
    }

    private void send(boolean isSuccess, String content) {
        JSONObject json = new JSONObject();
        try {
            json.put("isSuccess", isSuccess);
            json.put("uid", userInfo.uid);
            json.put("name", userInfo.name);
            // putOpt skips a null value, so on cancel the content key is absent rather than null.
            json.putOpt("content", content);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON string passes through activity.escapeJson before it is handed to the web view's
        // callback named in jsRequest.
        H5Bridge.getInstance().callbackH5(jsRequest.callbackName, jsRequest.callbackId,
                activity.escapeJson(json.toString()), webView);
    }
}
