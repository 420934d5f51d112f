package com.baidu.bgbedu.sapi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.bgbedu.sapi.portrait.recommend.PortraitSelection;

/** Picks the tapped popular portrait (numbered from 1); the title bar then offers to save it. */
class PortraitPickListener implements AdapterView.OnItemClickListener {

    final ImageRecommendActivity activity;
    final String series;

    PortraitPickListener(ImageRecommendActivity activity, String series) {
        this.activity = activity;
        this.series = series;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selector = new PortraitSelection(series, position + 1);
        activity.portraitSelected = false;
        activity.initViews();
    }
}
