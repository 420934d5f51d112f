/*
 * Click listener that asks its DomainActivity to reload the domain list.
 */
package com.baidu.bgbedu.main.selectionoperation.ui;

import android.view.View;

/**
 * 点击错误图片重新加载职业列表。
 */
class DomainRetryClickListener implements View.OnClickListener {
    final DomainActivity owner;

    DomainRetryClickListener(DomainActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Any clicked view triggers the reload, because the view argument is ignored.
        owner.refreshDomains();
    }
}
