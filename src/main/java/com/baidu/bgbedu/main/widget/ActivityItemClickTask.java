package com.baidu.bgbedu.main.widget;

import android.view.View;

import com.baidu.bgbedu.main.ui.activity.MainActivity;

/**
 * Asks MainActivity to set listener on the view with id index. It does nothing if detached or if
 * the host is another activity.
 */
class ActivityItemClickTask implements Runnable {

    final MineFragment owner;

    final int index;

    final View.OnClickListener listener;

    ActivityItemClickTask(MineFragment x0, int x1, View.OnClickListener x2) {
        owner = x0;
        index = x1;
        listener = x2;
    }

    @Override
    public void run() {
        if (owner.getActivity() != null && owner.getActivity() instanceof MainActivity) {
            ((MainActivity) owner.getActivity()).runClickTask(index, listener);
        }
    }
}
