package com.baidu.wallet.base.stastics;

import android.content.Context;

import com.baidu.commonx.base.net.HostMapper;
import com.baidu.wallet.core.restframework.client.RestLauncher;
import com.baidu.wallet.core.restframework.client.RestResponse;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.json.JSONObject;

/**
 * Posts a log to the statistics server, gzipped. Only a log that the server takes (HTTP 200) is
 * dropped from the cache (logs recorded during the post stay) and marks the send time; otherwise
 * this throws and the log stays.
 */
class AdUtil {

    static void postToRcv(Context context, String url, String data, String logType) throws Exception {
        HttpURLConnection connection = HostMapper.open(url);
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Content-Encoding", "gzip");
            new GzipHeaderSetter().intercept(context, new RestLauncher(connection));
            OutputStream out = new GZIPOutputStream(connection.getOutputStream());
            out.write(data.getBytes(StandardCharsets.UTF_8));
            out.close();
            if (new ResponseStatusChecker().hasError(new RestResponse(connection))) {
                throw new IOException("statistics not taken: HTTP " + connection.getResponseCode());
            }
        } finally {
            connection.disconnect();
        }
        DataCore.getInstance().removeSentAndFlush(context, logType, new JSONObject(data).getJSONArray("logs").length());
        LogSender.getInstance().logSendSuccessRemind(context);
        JSONObject sent = new JSONObject(data);
        sent.remove("head_ua");
        BasicStoreTools.getInstance().setLastData(context, sent.toString());
    }
}
