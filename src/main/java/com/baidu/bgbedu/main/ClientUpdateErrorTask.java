/*
 * Carries the error JSON from ClientUpdateCallback.onError into a Runnable that the activity runs
 * on its UI thread.
 */
package com.baidu.bgbedu.main;

import org.json.JSONObject;

class ClientUpdateErrorTask implements Runnable{
    final ClientUpdateCallback parent;
    final JSONObject error;

    ClientUpdateErrorTask(ClientUpdateCallback parent, JSONObject error) {
        this.parent = parent;
        this.error = error;
    }

    @Override
    public void run() {
    }
}
