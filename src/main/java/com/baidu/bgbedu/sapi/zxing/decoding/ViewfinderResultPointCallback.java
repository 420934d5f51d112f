/*
 * Passes each candidate point that the ZXing reader reports while decoding on to the
 * ViewfinderView. CaptureHandler registers it through the NEED_RESULT_POINT_CALLBACK hint.
 */
package com.baidu.bgbedu.sapi.zxing.decoding;

import com.baidu.bgbedu.sapi.zxing.view.ViewfinderView;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

/** Shows the points the decoder finds on the viewfinder. */
final class ViewfinderResultPointCallback implements ResultPointCallback {

    private final ViewfinderView viewfinderView;

    ViewfinderResultPointCallback(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void foundPossibleResultPoint(ResultPoint point) {
        viewfinderView.addPossibleResultPoint(point);
    }
}
