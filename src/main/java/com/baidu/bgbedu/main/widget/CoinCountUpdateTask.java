/*
 * Runs on the UI thread and writes the owner's stored pageState into offlineSumText, followed by
 * the "个" suffix.
 */
package com.baidu.bgbedu.main.widget;

class CoinCountUpdateTask implements Runnable {

    final CoinCountCallback outer;

    CoinCountUpdateTask(CoinCountCallback x0) {
        outer = x0;
    }

    @Override
    public void run() {
        // 更新显示
        outer.owner.offlineSumText.setText(outer.owner.pageState + "个");
    }
}
