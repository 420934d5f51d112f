/*
 * Sends one user's check-in: request wraps the uid in RequestParams and hands them, the fixed URL
 * and the caller's listener to a new HttpRequester on each call.
 */
package com.baidu.bgbedu.main.checkin;

import android.app.Activity;

import com.baidu.bgbedu.config.url.AppConfig;
import com.baidu.commonx.base.HttpRequester;
import com.baidu.commonx.base.net.RequestParams;
import com.baidu.commonx.base.net.http.HttpConfig;

/**
 * 签到接口
 */
public class CheckInApi {
    /**
     * Built once from AppConfig.API_HOST when the class loads.
     */
    public static final String CHECK_IN_URL = AppConfig.API_HOST + "/bgb/checkin";

    final Activity activity;

    public CheckInApi(Activity activity) {
        this.activity = activity;
    }

    /** POSTs the user's check-in; the listener hears the answer. */
    public void request(String uid, HttpRequester.ResponseListener listener) {
        RequestParams params = new RequestParams();
        params.add("uid", uid);
        new HttpRequester().request(HttpConfig.Method.POST, CHECK_IN_URL, params, listener);
    }
}
