/*
 * On click, passes the activity's loading, progress and text views to the shared H5Bridge with a
 * false flag. It then has the activity post its webUrl and gives the bridge the empty view.
 */
package com.baidu.bgbedu.main;

import android.view.View;

import com.baidu.bgbedu.h5interface.bridge.H5Bridge;

class H5ActionClickListener implements View.OnClickListener {
    final SecondActivity activity;

    H5ActionClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        H5Bridge.getInstance().bindViews(activity.loadingBar, activity.loadingLayout,
                activity.progressLoadingLayout, activity.loadingIcon, activity.contentText,
                activity.valueText, activity.timeProgressBar, false);
        activity.postToUiThread(activity.webUrl);
        H5Bridge.getInstance().setEmptyView(activity.emptyView);
    }
}
