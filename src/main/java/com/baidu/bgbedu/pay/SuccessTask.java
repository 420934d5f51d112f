/*
 * UI-thread task that passes the order data to the dialog's handleOrder; the payload must be a
 * String, or the cast throws.
 */
package com.baidu.bgbedu.pay;

class SuccessTask implements Runnable {

    final Object data;

    final DialogResultCallback owner;

    SuccessTask(DialogResultCallback owner, Object obj) {
        this.owner = owner;
        this.data = obj;
    }

    public void run() {
        owner.dialog.handleOrder(owner.activity, (String) data);
    }
}
