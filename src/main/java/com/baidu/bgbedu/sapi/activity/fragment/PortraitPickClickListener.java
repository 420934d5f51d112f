package com.baidu.bgbedu.sapi.activity.fragment;

import android.view.View;

/** Asks for the permission to read a picture; its answer opens the picker. */
class PortraitPickClickListener implements View.OnClickListener {

    final PortraitFragment fragment;

    PortraitPickClickListener(PortraitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requestReadPermission();
    }
}
