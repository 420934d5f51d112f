/*
 * Runnable posted to the UI thread by ClientUpdateCallback.onException; it writes the exception
 * JSON to the debug log under the mainActivity tag.
 */
package com.baidu.bgbedu.main;

import org.json.JSONObject;

import com.baidu.bgbedu.utils.LogUtil2;

class ClientUpdateExceptionTask implements Runnable{

    final ClientUpdateCallback parent;
    final JSONObject exception;

    ClientUpdateExceptionTask(ClientUpdateCallback parent, JSONObject exception) {
        this.parent = parent;
        this.exception = exception;
    }

    @Override
    public void run() {
        LogUtil2.debug("mainActivity", "onException, result:" + exception);
    }
}
