/*
 * Makes the owner's loadingView visible; it is meant to run on the UI thread.
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

class ShowViewTask implements Runnable {

    final MineFragment owner;

    ShowViewTask(MineFragment x0) {
        owner = x0;
    }

    @Override
    public void run(){
        owner.loadingView.setVisibility(View.VISIBLE);
    }
}
