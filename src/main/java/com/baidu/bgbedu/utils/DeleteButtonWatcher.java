package com.baidu.bgbedu.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the delete button while the field holds text and hides it when the field is empty.
 */
final class DeleteButtonWatcher implements TextWatcher {
    final View deleteButton;

    DeleteButtonWatcher(View deleteButton) {
        this.deleteButton = deleteButton;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void afterTextChanged(Editable s) {
        deleteButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
