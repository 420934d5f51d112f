/*
 * Runnable posted by CircleImageView.parseAttributes that records the view's current size and then
 * draws its stored source bitmap into the circle.
 */
package com.baidu.bgbedu.main.widget;

class CircleImageSizeTask implements Runnable {

    final CircleImageView circleImageView;

    CircleImageSizeTask(CircleImageView view) {
        circleImageView = view;
    }

    @Override
    public void run() {
        circleImageView.width = circleImageView.getWidth();
        circleImageView.height = circleImageView.getHeight();
        circleImageView.setImageBitmap(circleImageView.source);
    }
}
