package com.baidu.bgbedu.main.widget.api;

import android.database.Cursor;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.widget.net.callback.ResponseCallback;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadsDao;
import com.baidu.commonx.base.HttpRequester;
import com.baidu.commonx.base.exception.HttpException;
import com.baidu.commonx.base.net.RequestParams;
import com.baidu.commonx.base.net.http.HttpConfig;
import com.baidu.commonx.base.thread.ThreadUtils;

/**
 * The Mine tab's requests. The type picks the address: 1 invite code, 2 check-in, 4 score; type 3
 * is the count of offline downloads, read from the local table. Server answers reach the callback
 * on the main thread with the body.
 */
public class MineApiClient {

    static final String[] URLS = {null, "https://api.example/api/invitecode", "https://api.example/api/signin",
            null, "https://api.example/api/userscore"};

    /** Counts the offline downloads in the background. */
    public void request(int type, ResponseCallback callback) {
        ThreadUtils.runInBackground(new CountTask(type, callback));
    }

    public void requestWithBduss(int type, String bduss, ResponseCallback callback) {
        requestForUser(bduss, type, callback);
    }

    public void submitCode(String code, String bduss, int type, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("code", code);
        params.add("bduss", bduss);
        send(type, params, callback);
    }

    public void requestForUser(String bduss, int type, ResponseCallback callback) {
        RequestParams params = new RequestParams();
        params.add("bduss", bduss);
        send(type, params, callback);
    }

    private void send(int type, RequestParams params, ResponseCallback callback) {
        new HttpRequester().request(HttpConfig.Method.POST, URLS[type], params, new AnswerListener(type, callback));
    }

    /** Hands the server's answer to the callback; a failure says the network is unavailable. */
    static class AnswerListener implements HttpRequester.ResponseListener {
        final int type;
        final ResponseCallback callback;

        AnswerListener(int type, ResponseCallback callback) {
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void onResponse(String body) {
            callback.onSuccess(type, body);
        }

        @Override
        public void onError(HttpException error) {
            callback.onError(type, AppHelper.getString(R.string.no_network));
        }
    }

    /** Answers the number of rows in the downloads table. */
    static class CountTask implements Runnable {
        final int type;
        final ResponseCallback callback;

        CountTask(int type, ResponseCallback callback) {
            this.type = type;
            this.callback = callback;
        }

        @Override
        public void run() {
            Cursor cursor = new DownloadsDao(AppHelper.getAppContext()).queryAll();
            int count = cursor.getCount();
            cursor.close();
            callback.onSuccess(type, count);
        }
    }
}
