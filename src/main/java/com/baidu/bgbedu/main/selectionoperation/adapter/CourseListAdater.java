/*
 * Adapts a list of CourseInfo to rows that each show a course name and a check box. Row views are
 * reused through a ViewHolder kept in the view tag. setItems replaces the list and asks the list
 * view to redraw. Each time a row is bound, its root view gets a new CourseItemClickHandler built
 * from the adapter, that row's holder and its position. The adapter stores an
 * OnCourseItemClickListener, whose method takes a course and a checked flag.
 */
package com.baidu.bgbedu.main.selectionoperation.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.model.CourseInfo;
import com.baidu.bgbedu.utils.AppHelper;

import java.util.List;

public class CourseListAdater extends BaseAdapter
{
    List<CourseInfo> items;
    OnCourseItemClickListener itemClickListener;

    public void setItems(List<CourseInfo> items)
    {
        // The list is kept by reference, so later changes made by the caller show up on the next
        // redraw.
        this.items = items;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnCourseItemClickListener l)
    {
        itemClickListener = l;
    }

    @Override
    public int getCount()
    {
        // A null list counts as empty, so the adapter can be attached before setItems is ever
        // called.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Unlike getCount, this has no null guard, so setItems must have been called first.
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so ids do not stay attached to a course after setItems.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        // The row is inflated and its children are looked up only when no view is recycled; a
        // reused row brings its holder along in the tag.
        if (convertView == null)
        {
            convertView = AppHelper.inflateLayout(R.layout.item_more_course_right);
            holder = new ViewHolder();
            holder.rootView = AppHelper.findView(convertView, R.id.imcr_root);
            holder.titleView = (TextView) AppHelper.findView(convertView,
                    R.id.imcr_text);
            holder.checkBox = (CheckBox) AppHelper.findView(convertView,
                    R.id.imcr_check);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // If the position lies past the current list, binding is skipped and the recycled row
        // keeps its old content.
        if (position < items.size())
        {
            CourseInfo item = items.get(position);
            // Concatenating with an empty string turns a null name into the text "null" instead of
            // passing null to setText.
            holder.titleView.setText(item.courseName + "");
            holder.checkBox.setChecked(item.isChecked());
            // A new handler is made on every bind, so a recycled row's click always carries the
            // position it now shows.
            holder.rootView.setOnClickListener(new CourseItemClickHandler(this,
                    holder, position));
        }

        return convertView;
    }

    static class ViewHolder
    {
        public View rootView;
        public TextView titleView;
        public CheckBox checkBox;
    }

    public interface OnCourseItemClickListener
    {
        void onItemClick(CourseInfo courseInfo, boolean isChecked);
    }
}
