/*
 * Holds a message and, when run, passes it to MainActivity's showShortToast; nothing else is
 * touched.
 */
package com.baidu.bgbedu.main.ui.activity;

/**
 * Shows a short toast.
 */
class ToastRunnable implements Runnable {
    final MainActivity activity;
    final String msg;

    ToastRunnable(MainActivity activity, String msg) {
        this.activity = activity;
        this.msg = msg;
    }

    @Override
    public void run() {
        activity.showShortToast(msg);
    }
}
