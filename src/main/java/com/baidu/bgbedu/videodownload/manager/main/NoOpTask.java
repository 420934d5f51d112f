/*
 * A Runnable bound to a CacheDoingFragment whose run method does nothing.
 */
package com.baidu.bgbedu.videodownload.manager.main;

class NoOpTask implements Runnable {
    final CacheDoingFragment fragment;

    NoOpTask(CacheDoingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
    }
}
