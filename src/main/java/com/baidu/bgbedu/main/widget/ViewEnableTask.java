/*
 * Posted with a one-second delay by MenuClickListener to re-enable the view it disabled on click.
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

class ViewEnableTask implements Runnable {

    final MenuClickListener outer;

    final View view;

    ViewEnableTask(MenuClickListener x0, View x1) {
        outer = x0;
        view = x1;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }
}
