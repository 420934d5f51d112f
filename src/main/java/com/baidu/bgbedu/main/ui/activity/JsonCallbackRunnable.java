/*
 * Only writes the given JSON to the log under the "MainActivity:tags:" tag; the page gets no
 * answer from it.
 */
package com.baidu.bgbedu.main.ui.activity;

import com.baidu.bgbedu.utils.LogUtil2;

/**
 * The tags answer is only logged.
 */
class JsonCallbackRunnable implements Runnable {
    final MainActivity activity;
    final String json;

    JsonCallbackRunnable(MainActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        LogUtil2.info("MainActivity:tags:", json);
    }
}
