/*
 * UI-thread task that forwards the failure payload's text to the dialog's channel through
 * notifyFailure; a null payload is ignored.
 */
package com.baidu.bgbedu.pay;

class FailureTask implements Runnable {

    final DialogResultCallback owner;

    final Object data;

    FailureTask(DialogResultCallback owner, Object obj) {
        data = obj;
        this.owner = owner;

    }

    public void run() {
        if (data != null) {
            owner.dialog.channel.notifyFailure(owner.activity, data.toString());
        }
    }
}
