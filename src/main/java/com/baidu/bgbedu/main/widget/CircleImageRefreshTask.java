/*
 * Rebuilds a CircleImageView's circular bitmap after setImageResource: it copies the view's
 * current size into the view's width and height fields, then redraws from the stored source.
 */
package com.baidu.bgbedu.main.widget;

class CircleImageRefreshTask implements Runnable {

    final CircleImageView circleImageView;

    CircleImageRefreshTask(CircleImageView view) {
        circleImageView = view;
    }

    @Override
    public void run() {
        circleImageView.width = circleImageView.getWidth();
        circleImageView.height = circleImageView.getHeight();
        circleImageView.setImageBitmap(circleImageView.source);
    }
}
