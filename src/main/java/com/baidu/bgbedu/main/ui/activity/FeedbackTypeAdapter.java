/*
 * ArrayAdapter that lists the given feedback type strings using the given row layout resource; it
 * also stores its FeebackActivity.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The feedback type list of the spinner.
 */
class FeedbackTypeAdapter extends ArrayAdapter<String> {
    final FeebackActivity activity;

    FeedbackTypeAdapter(FeebackActivity activity, Context context, int resource, String[] types) {
        super(context, resource, types);
        this.activity = activity;
    }
}
