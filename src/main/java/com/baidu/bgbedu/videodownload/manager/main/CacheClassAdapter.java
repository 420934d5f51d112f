/*
 * Renders activity.currentEntries as two row kinds. Type-0 entries use the section layout showing
 * the class name. Every other type uses the point layout showing the name, a level label, the
 * cached size and a play icon.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.bgbedu.R;

/**
 * The rows of the chosen class: section headers (type 0) and points (type 1) with level and size.
 */
class CacheClassAdapter extends BaseAdapter {
    final CacheClassActivity activity;

    CacheClassAdapter(CacheClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        // Any type other than 0 maps to view type 1, matching the layout getView picks, so a
        // recycled convertView always comes from the same layout.
        return activity.currentEntries.get(position).getType() == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return activity.currentEntries == null ? 0 : activity.currentEntries.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.currentEntries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoCacheItem item = activity.currentEntries.get(position);
        if (item.getType() == 0) {
            if (convertView == null) {
                convertView = activity.inflater.inflate(R.layout.course_detail_list_item_section, null);
            }
            ((TextView) convertView.findViewById(R.id.cdlis_section_text)).setText(item.getClassName());
            return convertView;
        }
        if (convertView == null) {
            convertView = activity.inflater.inflate(R.layout.course_detail_list_item_point, null);
        }
        // A recycled row may carry a horizontal offset; resetting it puts the row back at its
        // normal position.
        convertView.findViewById(R.id.itemview).setTranslationX(0);
        ((TextView) convertView.findViewById(R.id.cdlip_name)).setText(item.getClassName());
        // The efficiency string becomes an index into levelNames. An empty or non-numeric value
        // gives 0, and the result is clamped to 0..2, so "5" shows levelNames[2] and "-1" shows
        // levelNames[0].
        int level = 0;
        try {
            level = TextUtils.isEmpty(item.getEfficiency()) ? 0 : Integer.parseInt(item.getEfficiency());
        } catch (NumberFormatException e) {
            level = 0;
        }
        ((TextView) convertView.findViewById(R.id.cdlip_rate))
                .setText(CacheClassActivity.levelNames[Math.max(0, Math.min(level, 2))]);
        // Rows that are not CachedKnowledgeItem show a size of 0.
        long size = item instanceof CachedKnowledgeItem ? ((CachedKnowledgeItem) item).getTotalSize() : 0;
        ((TextView) convertView.findViewById(R.id.cdlip_size)).setText(StorageUtils.formatSize(size));
        // CacheClassReceiver stores the first video url in fileSize, so the play icon appears only
        // on rows where one was found.
        convertView.findViewById(R.id.play_cdlip_image)
                .setVisibility(TextUtils.isEmpty(item.getFileSize()) ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
