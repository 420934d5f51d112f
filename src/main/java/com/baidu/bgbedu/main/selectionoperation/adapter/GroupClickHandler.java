/*
 * Passes the clicked group and its position to the adapter's listener; with no listener set the
 * click does nothing.
 */
package com.baidu.bgbedu.main.selectionoperation.adapter;

import android.view.View;

/**
 * 点击课程组时通知监听者。
 */
class GroupClickHandler implements View.OnClickListener {
    final CourseGroupAdapter adapter;
    final int position;

    GroupClickHandler(CourseGroupAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            // The group is looked up at click time, so it reflects the list as it is then.
            adapter.itemClickListener.onItemClick(adapter.items.get(position), position);
        }
    }
}
