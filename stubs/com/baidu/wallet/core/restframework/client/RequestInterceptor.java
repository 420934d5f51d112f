package com.baidu.wallet.core.restframework.client;

import android.content.Context;

/** Stand-in for the wallet SDK's REST client: a hook run on a request before it is sent. */
public interface RequestInterceptor {
    void intercept(Context context, RestLauncher launcher);
}
