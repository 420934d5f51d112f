/*
 * Click handler for H5WebFragment's empty view. It rebinds the fragment's loading widgets to the
 * H5Bridge singleton, reloads the stored url on the UI thread, and then gives the bridge the empty
 * view again.
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

import com.baidu.bgbedu.h5interface.bridge.H5Bridge;

class H5RetryClickListener implements View.OnClickListener {

    final H5WebFragment owner;

    H5RetryClickListener(H5WebFragment x0) {
        owner = x0;
    }

    @Override
    public void onClick(View v) {
        // The views are rebound before the reload so that the bridge drives this fragment's
        // progress widgets during the new load.
        H5Bridge.getInstance().bindViews(owner.progressBar,
                owner.loadingLayout, owner.progressLayout, owner.loadingIcon,
                owner.contentText, owner.valueText, owner.timeProgressBar,
                true);
        owner.loadUrlOnUiThread(owner.url);
        H5Bridge.getInstance().setEmptyView(owner.emptyView);
    }
}
