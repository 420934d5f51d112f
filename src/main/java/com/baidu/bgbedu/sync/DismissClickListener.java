/*
 * Dismisses the dialog held by the host's owner when clicked, then clears the reference to it.
 */
package com.baidu.bgbedu.sync;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {

    final com.baidu.bgbedu.task.sync.DialogHost holder;

    DismissClickListener(com.baidu.bgbedu.task.sync.DialogHost holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.owner.dialog.dismiss();
        holder.owner.dialog = null;
    }
}
