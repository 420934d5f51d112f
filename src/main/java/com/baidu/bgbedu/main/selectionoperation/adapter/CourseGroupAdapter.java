/*
 * Adapts a list of course groups to single-line text rows; each row gets a GroupClickHandler with
 * its position, which passes the group and position to the listener set by setItemClickListener.
 */
package com.baidu.bgbedu.main.selectionoperation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.bgbedu.main.model.CourseGroup;
import com.baidu.bgbedu.utils.AppHelper;

import java.util.List;

/**
 * 课程管理页左侧的课程组列表。
 */
public class CourseGroupAdapter extends BaseAdapter {
    /**
     * Held, not copied; GroupClickHandler reads it by position at click time.
     */
    final List<CourseGroup> items;
    OnGroupClickListener itemClickListener;

    public CourseGroupAdapter(List<CourseGroup> items) {
        this.items = items;
    }

    public void setItemClickListener(OnGroupClickListener l) {
        itemClickListener = l;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's simple_list_item_1 layout is a single TextView, which is why the row
            // view is cast straight to TextView.
            convertView = AppHelper.inflateLayout(android.R.layout.simple_list_item_1);
        }
        ((TextView) convertView).setText(items.get(position).name);
        // A new handler is set on each bind, so a reused row reports its current position rather
        // than the one it first showed.
        convertView.setOnClickListener(new GroupClickHandler(this, position));
        return convertView;
    }

    public interface OnGroupClickListener {
        void onItemClick(CourseGroup group, int position);
    }
}
