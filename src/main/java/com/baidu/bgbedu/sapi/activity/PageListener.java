package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Opens a page of the account menu. */
class PageListener implements View.OnClickListener {

    final Activity activity;
    final Class<?> page;

    PageListener(Activity activity, Class<?> page) {
        this.activity = activity;
        this.page = page;
    }

    /** The intent that opens the page. */
    Intent intent() {
        return new Intent(activity, page);
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(intent());
    }
}
