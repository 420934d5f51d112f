/*
 * Builds a one-button alert from the logout_alert_view layout with the given title, message and
 * button text. It stores the dialog in the inherited Owner.dialog field, so the button's listener,
 * given a DialogHost around this owner, can reach it.
 */
package com.baidu.bgbedu.sync;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.task.sync.DialogHost;

/**
 * 登录失效的提示框（logout_alert_view）：标题、内容和一个确认按钮，点击关闭。
 */
public class LogoutDialog extends DialogHost.Owner {
    final Context context;

    public LogoutDialog(Context context) {
        this.context = context;
    }

    public void show(String title, String message, String button) {
        dialog = new AlertDialog.Builder(context, R.style.EffectDialog).create();
        // The dialog is shown before the layout is set because an AlertDialog installs its own
        // content when first shown; setting the layout afterwards keeps logout_alert_view in
        // place.
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.logout_alert_view);
        ((TextView) window.findViewById(R.id.titleview)).setText(title);
        ((TextView) window.findViewById(R.id.contentview)).setText(message);
        Button confirm = (Button) window.findViewById(R.id.confirmbutton);
        confirm.setText(button);
        confirm.setOnClickListener(new DismissClickListener(new DialogHost(this)));
    }

    public void showTipDialog(String title, String message, String button) {
        show(title, message, button);
    }
}
