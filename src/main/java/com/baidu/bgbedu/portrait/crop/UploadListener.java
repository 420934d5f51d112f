/*
 * Turns the portrait server's reply into a result for the popup's callback. A JSON body with a
 * "url" string reports success with that address. A body that isn't JSON or has no "url", and any
 * HTTP error, report failure.
 */
package com.baidu.bgbedu.portrait.crop;

import com.baidu.bgbedu.portrait.realize.PortraitPopupWindow;
import com.baidu.commonx.base.HttpRequester;
import com.baidu.commonx.base.exception.HttpException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the upload's answer to the popup's callback.
 */
class UploadListener implements HttpRequester.ResponseListener {
    final PortraitPopupWindow.Callback callback;

    UploadListener(PortraitPopupWindow.Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(String body) {
        try {
            String url = new JSONObject(body).getString("url");
            if (callback != null) {
                callback.onSuccess(url);
            }
        } catch (JSONException e) {
            // A parse failure goes down the same path as a transport error; onError never reads
            // its argument, so passing null is harmless.
            onError(null);
        }
    }

    @Override
    public void onError(HttpException error) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
