/*
 * Handles the reply to a popular-portraits request for ImageRecommendActivity. On success, the
 * activity's recommendGrid gets an adapter over the returned URLs and a click listener bound to
 * the returned series. Network and system failures only show a toast, and a system error appends
 * its result code to the unknown-error text.
 */
package com.baidu.bgbedu.sapi.activity;

import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.GetPopularPortraitsInfoResponse;

/** Fills the grid with the popular portraits; a tap picks one. */
class PopularPortraitsInfoCallback implements SapiCallBack<GetPopularPortraitsInfoResponse> {

    final ImageRecommendActivity activity;

    PopularPortraitsInfoCallback(ImageRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(GetPopularPortraitsInfoResponse response) {
        activity.recommendGrid.setAdapter(new PortraitGridAdapter(activity, response.urls));
        // The listener turns a tapped grid position into a 1-based pick within this one series.
        activity.recommendGrid.setOnItemClickListener(new PortraitPickListener(activity, response.series));
    }

    @Override
    public void onNetworkFailed() {
        Toast.makeText(activity, R.string.sapi_network_fail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSystemError(int resultCode) {
        Toast.makeText(activity, activity.getString(R.string.sapi_unknown_error) + resultCode, Toast.LENGTH_SHORT).show();
    }
}
