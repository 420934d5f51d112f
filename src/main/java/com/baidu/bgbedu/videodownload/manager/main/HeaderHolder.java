/*
 * Plain holder for one header TextView and the CacheAdapter passed to its constructor.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.widget.TextView;

class HeaderHolder {
    TextView label;
    final CacheAdapter owner;

    HeaderHolder(CacheAdapter owner) {
        this.owner = owner;
    }
}
