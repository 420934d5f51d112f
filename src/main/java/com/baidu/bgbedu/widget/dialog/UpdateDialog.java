/*
 * Shows an update prompt built from the update_dialog layout, with the changelog text, a cancel
 * button and a confirm button whose clicks come back through two small listener classes. The
 * ClientUpdateInfo constructor fills in the changelog and turns on forced mode when mIsForceUpdate
 * is "1". Forced mode hides cancel, blocks cancelling with back and keeps the dialog open after
 * confirm. Confirm runs the caller's listener first and then dismisses only an optional update.
 */
package com.baidu.bgbedu.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;

/**
 * 升级对话框：显示更新说明；强制升级时没有取消按钮，也不能关闭。
 */
public class UpdateDialog extends AlertDialog {

    private final View contentView;
    private View.OnClickListener confirmListener;
    private boolean forceUpdate;

    public UpdateDialog(Activity activity) {
        super(activity, R.style.AskDialog);
        // Inflated with a null parent because setView attaches it; the field keeps it so the later
        // setters can find the child views.
        contentView = activity.getLayoutInflater().inflate(R.layout.update_dialog, null);
        setView(contentView);
        contentView.findViewById(R.id.ud_cancel).setOnClickListener(new UpdateCancelListener(this));
        contentView.findViewById(R.id.ud_confirm).setOnClickListener(new UpdateConfirmClickListener(this));
    }

    public UpdateDialog(Activity activity, ClientUpdateInfo info) {
        this(activity);
        setChangelog(info.mChangelog);
        // Any other value, including null, means an optional update.
        setForceUpdate("1".equals(info.mIsForceUpdate));
        if (forceUpdate) {
            hideCancelButton();
        }
    }

    public void setActivity(Activity activity) {
        setOwnerActivity(activity);
    }

    public void hideCancelButton() {
        contentView.findViewById(R.id.ud_cancel).setVisibility(View.GONE);
    }

    /** A forced update can't be closed: neither back nor confirm dismisses it. */
    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
        setCancelable(!forceUpdate);
    }

    public UpdateDialog setChangelog(String changelog) {
        ((TextView) contentView.findViewById(R.id.ud_changelog)).setText(changelog);
        return this;
    }

    public UpdateDialog setOnConfirmListener(View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }

    /** Runs the confirm listener; an optional update then closes. */
    void confirm(View v) {
        if (confirmListener != null) {
            confirmListener.onClick(v);
        }
        if (!forceUpdate) {
            dismiss();
        }
    }
}
