/*
 * Handles a click on a domain row: closed domains are ignored; an open one is saved through
 * saveDomainData and opened in CourseActivity, with its id, name and sub passed as extras.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.bgbedu.main.model.CourseGroup;

/**
 * 选中一个开放的职业后保存它并打开课程选择页。
 */
class DomainItemClickListener implements AdapterView.OnItemClickListener {
    final DomainActivity owner;

    DomainItemClickListener(DomainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CourseGroup domain = owner.domains.get(position);
        if (!domain.opened) {
            return;
        }
        owner.saveDomainData(domain.id, domain.name);
        Intent intent = new Intent(owner, CourseActivity.class);
        intent.putExtra("id", domain.id);
        intent.putExtra("name", domain.name);
        intent.putExtra("sub", domain.sub);
        // Started for a result with request code 0, so DomainActivity's onActivityResult runs when
        // CourseActivity returns.
        owner.startActivityForResult(intent, 0);
    }
}
