/*
 * Toggles a course's selection when its row is clicked: the item's flag and the row's check box
 * are both set to the new value, then the adapter's listener, if any, gets the item and that
 * value.
 */
package com.baidu.bgbedu.main.selectionoperation.adapter;

import android.view.View;

import com.baidu.bgbedu.main.model.CourseInfo;

/**
 * 点击课程行时切换选中状态并通知监听者。
 */
class CourseItemClickHandler implements View.OnClickListener {
    final CourseListAdater adapter;
    final CourseListAdater.ViewHolder holder;
    final int position;

    CourseItemClickHandler(CourseListAdater adapter, CourseListAdater.ViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CourseInfo item = adapter.items.get(position);
        boolean checked = !item.isChecked();
        item.setSelected(checked);
        holder.checkBox.setChecked(checked);
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(item, checked);
        }
    }
}
