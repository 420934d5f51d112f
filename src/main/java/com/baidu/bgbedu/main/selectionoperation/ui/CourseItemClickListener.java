/*
 * Toggles a clicked course in CourseActivity: header rows are ignored, and others flip their flag
 * and are added to or removed from selectedCourses to match.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.bgbedu.main.model.CourseInfo;

/**
 * 点击课程切换选中状态，分组标题不响应。
 */
class CourseItemClickListener implements AdapterView.OnItemClickListener {
    final CourseActivity owner;

    CourseItemClickListener(CourseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseInfo item = owner.shownCourses.get(position);
        if (item.isPublic) {
            return;
        }
        item.setSelected(!item.isChecked());
        if (item.isChecked()) {
            owner.selectedCourses.add(item);
        } else {
            owner.selectedCourses.remove(item);
        }
        // Redraws the list so the row shows its new state.
        owner.adapter.notifyDataSetChanged();
    }
}
