package com.baidu.bgbedu.network;

import android.content.Context;
import android.os.Build;

import com.baidu.commonx.base.net.RequestParams;
import com.baidu.commonx.base.thread.ThreadUtils;
import com.baidu.commonx.util.ChannelUtil;

/**
 * Base of the request managers: the parameters every request carries, and a background thread
 * to run request tasks on.
 */
public class RequestParamBuilder {

    /** The app's version and channel when withApp; the phone's model and Android version when withDevice. */
    protected RequestParams buildCommonParams(Context context, boolean withApp, boolean withDevice) {
        RequestParams params = new RequestParams();
        if (withApp) {
            params.add("version_code", String.valueOf(ChannelUtil.getVersionCode(context)));
            params.add("channel", ChannelUtil.getChannel(context));
        }
        if (withDevice) {
            params.add("model", Build.MODEL);
            params.add("os_version", Build.VERSION.RELEASE);
        }
        return params;
    }

    protected void execute(Runnable task) {
        ThreadUtils.runInBackground(task);
    }
}
