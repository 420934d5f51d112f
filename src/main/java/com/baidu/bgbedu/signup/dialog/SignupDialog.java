/*
 * Builds the sign-up dialog from the signup_dialog layout: the page's text above an EditText with
 * the given hint, plus submit and cancel buttons that share one SignupClickListener. The callback
 * and input are package-private so that listener can read them.
 */
package com.baidu.bgbedu.signup.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.bgbedu.R;

/**
 * 报名（立志）对话框：显示页面给的文字，用户写下目标后提交
 */
public class SignupDialog extends AlertDialog {

    /** Hears what the user wrote, or that the dialog was closed. */
    public interface Callback {
        void onSubmit(String content);

        void onCancel();
    }

    final Callback callback;
    final EditText input;

    /**
     * Package-private; pages get an instance through show.
     */
    SignupDialog(Activity activity, Callback callback, String text, String hint) {
        super(activity, R.style.AskDialog);
        this.callback = callback;
        View view = activity.getLayoutInflater().inflate(R.layout.signup_dialog, null);
        // The custom view has to be set before show, since AlertDialog installs it when the dialog
        // is created.
        setView(view);
        ((TextView) view.findViewById(R.id.sd_text)).setText(text);
        input = (EditText) view.findViewById(R.id.sd_input);
        input.setHint(hint);
        SignupClickListener listener = new SignupClickListener(this);
        view.findViewById(R.id.sd_submit).setOnClickListener(listener);
        view.findViewById(R.id.sd_cancel).setOnClickListener(listener);
    }

    public static SignupDialog show(Activity activity, Callback callback, String text, String hint) {
        SignupDialog dialog = new SignupDialog(activity, callback, text, hint);
        dialog.show();
        return dialog;
    }
}
