/*
 * Opens ImageRecommendActivity from the recommend button, with the fragment's activity as context;
 * it is started without a request code, so no result comes back to the tab.
 */
package com.baidu.bgbedu.sapi.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.baidu.bgbedu.sapi.activity.ImageRecommendActivity;

/** Opens the popular portraits. */
class PortraitRecommendClickListener implements View.OnClickListener {

    final PortraitFragment fragment;

    PortraitRecommendClickListener(PortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), ImageRecommendActivity.class));
    }
}
