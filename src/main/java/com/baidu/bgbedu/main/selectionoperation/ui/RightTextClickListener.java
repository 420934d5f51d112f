/*
 * Saves the course selection and then closes the activity. saveSelection runs first so the choice
 * is stored before finish.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.view.View;

/**
 * 选择完成：保存并关闭。
 */
class RightTextClickListener implements View.OnClickListener {
    final ManagerCoureseActivity owner;

    RightTextClickListener(ManagerCoureseActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.saveSelection();
        owner.finish();
    }
}
