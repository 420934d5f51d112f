/*
 * Plain holder for the views of one cached-video list row (container, thumbnail, title, size,
 * progress, speed, status icon), plus the CacheAdapter passed to its constructor.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CacheItemHolder {
    LinearLayout container;
    final CacheAdapter owner;
    TextView progressText;
    TextView sizeText;
    ImageView statusIcon;
    TextView speedText;
    ImageView thumbnail;
    TextView titleText;

    CacheItemHolder(CacheAdapter owner) {
        this.owner = owner;
    }
}
