package com.baidu.bgbedu.signup.dialog.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Puts the text back as it was when an edit brings in a char outside the XML range, such as an
 * emoji. The filtering flag keeps the watcher from reacting to its own setText.
 */
final class RefuseEmojiWatcher implements TextWatcher {
    final RefuseEmojiEditText editText;

    RefuseEmojiWatcher(RefuseEmojiEditText editText) {
        this.editText = editText;
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!editText.filtering) {
            editText.previousText = s.toString();
        }
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (editText.filtering) {
            return;
        }
        editText.inputCount = count;
        if (count > 0 && editText.containsInvalidChar(s.subSequence(start, start + count).toString())) {
            editText.filtering = true;
            editText.setText(editText.previousText);
            editText.setSelection(Math.min(start, editText.previousText.length()));
            editText.filtering = false;
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
