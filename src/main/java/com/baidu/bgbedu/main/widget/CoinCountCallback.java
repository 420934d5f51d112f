/*
 * Handles the count result for MineFragment. It parses the first result value as an integer, and
 * when the count differs from the stored pageState and the request was made while visible, it
 * shows the offline red dot. It then stores the count and queues CoinCountUpdateTask on the UI
 * thread to show it. Errors are ignored.
 */
package com.baidu.bgbedu.main.widget;

import com.baidu.bgbedu.main.widget.net.callback.ResponseCallback;
import com.baidu.commonx.base.thread.TaskExecutor;

/**
 * 获取缓存条数
 */
class CoinCountCallback implements ResponseCallback {

    final MineFragment owner;

    /**
     * Captured at request time; when false, a changed count is stored without showing the red dot.
     */
    final boolean isVisible;

    CoinCountCallback(MineFragment x0, boolean x1) {
        owner = x0;
        isVisible = x1;
    }

    @Override
    public void onError(int i, String s) {
    }

    @Override
    public void onSuccess(int i, Object... objects) {
        // A value that is not numeric throws NumberFormatException here, before pageState changes.
        final int count = Integer.parseInt("" + objects[0]);
        if (count != owner.pageState && isVisible) {
            // 显示缓存红点
            owner.showOfflineRedDot();
        }

        owner.pageState = count;
        TaskExecutor.runOnUiThread(new CoinCountUpdateTask(this));
    }
}
