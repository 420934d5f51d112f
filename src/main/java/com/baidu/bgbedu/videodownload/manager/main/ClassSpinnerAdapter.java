/*
 * Colours each picker row by comparing its position with activity.selectedIndex, leaving text and
 * layout to ArrayAdapter. Only getView is overridden, so dropdown rows keep ArrayAdapter's default
 * view.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.baidu.bgbedu.R;

import java.util.List;

/**
 * The class picker's rows; the selected one in the selected colour.
 */
class ClassSpinnerAdapter extends ArrayAdapter<String> {
    final CacheClassActivity activity;

    ClassSpinnerAdapter(Context context, CacheClassActivity activity, int resource, List<String> names) {
        super(context, resource, names);
        this.activity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) super.getView(position, convertView, parent);
        // The colour is set on every call, so a recycled view never keeps the previous row's
        // colour.
        view.setTextColor(getContext().getResources().getColor(position == activity.selectedIndex
                ? R.color.cache_text_selected : R.color.cache_text_notselected));
        return view;
    }
}
