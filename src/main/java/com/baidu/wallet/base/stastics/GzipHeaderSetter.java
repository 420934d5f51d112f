/*
 * REST request interceptor that sets the Accept-Encoding header to gzip on each request it is
 * applied to, so the server may compress responses.
 */
package com.baidu.wallet.base.stastics;

import android.content.Context;

import com.baidu.wallet.core.restframework.client.RequestInterceptor;
import com.baidu.wallet.core.restframework.client.RestLauncher;

final class GzipHeaderSetter implements RequestInterceptor {

    @Override
    public void intercept(Context context, RestLauncher restLuacher) {
        restLuacher.getHeaders().set("Accept-Encoding", "gzip");
    }

}
