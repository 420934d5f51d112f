/*
 * Renders CacheDoneFragment.items as subject headers for type 1 and as class rows, with name,
 * count and red dot, for every other type. Each kind uses its own layout, so a convertView is
 * reused only for the matching view type.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.bgbedu.R;

/**
 * The done list's rows: subject headers (type 1) and classes (type 0) with their counts.
 */
class CacheDoneAdapter extends BaseAdapter {
    final CacheDoneFragment fragment;

    CacheDoneAdapter(CacheDoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is returned as is, so it must be 0 or 1 to fit the view type count of 2.
        // An empty or null list answers 0.
        return fragment.items != null && fragment.items.size() > 0 ? fragment.items.get(position).getType() : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        return fragment.items != null ? fragment.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return fragment.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CacheDoneItem item = fragment.items.get(position);
        if (item.getType() == 1) {
            if (convertView == null) {
                convertView = fragment.inflater.inflate(R.layout.cache_center_done_list_item_subject, null);
            }
            ((TextView) convertView.findViewById(R.id.cclis_subject_name)).setText(item.getDomainName());
        } else {
            if (convertView == null) {
                convertView = fragment.inflater.inflate(R.layout.cache_center_done_list_item_class, null);
            }
            ((TextView) convertView.findViewById(R.id.cclic_class_name)).setText(item.getClassName());
            ((TextView) convertView.findViewById(R.id.cclic_video_sum)).setText(item.getCount() + "\u4e2a");
            // The red dot follows expanded, which marks a class that got a newly cached point.
            // Setting it on every bind keeps a recycled row from showing another class's dot.
            convertView.findViewById(R.id.cclic_red_dot).setVisibility(item.isExpanded() ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }
}
