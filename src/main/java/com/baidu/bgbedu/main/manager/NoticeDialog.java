/*
 * Shows a one-button notice dialog unless the same content was shown before, tracked by one string
 * in the "sp_notice" preferences.
 */
package com.baidu.bgbedu.main.manager;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 公告弹窗：标题、公告、按钮
 */
public class NoticeDialog {
    final Activity activity;

    public NoticeDialog(Activity activity) {
        this.activity = activity;
    }

    /** Shows the notice once per content: a content already shown is skipped. */
    public void show(String title, String message, String button, String content) {
        if (content.equals(activity.getSharedPreferences("sp_notice", Activity.MODE_PRIVATE).getString("shown", ""))) {
            return;
        }
        // Written before the dialog appears, so a notice counts as shown even if dismissed at
        // once; a new content replaces the old, and a null content throws in equals.
        activity.getSharedPreferences("sp_notice", Activity.MODE_PRIVATE).edit().putString("shown", content).commit();
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(button, null).show();
    }
}
