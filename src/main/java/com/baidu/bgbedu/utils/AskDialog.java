/*
 * Dialog helpers built on AlertDialog with the AskDialog style. Each public post method wraps its
 * request in a task (ShowOneButtonTask, ShowTwoButtonTask or ShowInvitationTask) that
 * AppHelper.postDelayed runs 200 ms later. The task calls the matching show method, which inflates
 * a layout, fills in its texts and attaches listener objects. For the button dialogs these
 * listeners dismiss the dialog before calling the caller's callback. The invitation dialog is
 * built fresh on each call through AlertDialog.Builder and reports its text through SubmitListener
 * on submit, on the keyboard's done action and on dismiss.
 */
package com.baidu.bgbedu.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.bgbedu.R;

/**
 * 询问对话框
 *
 */
public class AskDialog extends AlertDialog {

    /**
     * @param context
     */
    public AskDialog(Context context) {
        super(context, R.style.AskDialog);
    }

    /**
     * 提交邀请码对话框
     *
     * @param message
     * @param context
     * @param listener
     */
    public static void postInvitationDialog(String message, Context context,
            SubmitListener listener) {
        AppHelper.postDelayed(new ShowInvitationTask(message, context,
                listener), 200L);
    }

    /**
     * 单按钮对话框
     *
     * @param message
     * @param text
     * @param listener
     */
    final void showOneButtonDialog(String message, String text,
            View.OnClickListener listener) {
        // AlertDialog installs its own layout when it is first shown, so the custom view is set
        // after show() to take its place. A dialog that is already visible is simply refilled.
        if (isShowing() == false) {
            show();
        }
        View contentView = AppHelper.inflateLayout(R.layout.alert_dialog_one_button);
        setContentView(contentView);
        setCancelable(true);
        TextView content = AppHelper
                .findView(contentView, R.id.ad_msg);
        TextView sureView = AppHelper
                .findView(contentView, R.id.ad_sure);
        content.setText(message);
        sureView.setText(text);
        // The wrapper dismisses first and then calls the listener with a null View, so the
        // callback must not rely on its argument.
        sureView.setOnClickListener(new DismissOneButtonListener(this, listener));
    }

    /**
     * 两按钮对话框
     *
     * @param message
     * @param leftText
     * @param rightText
     * @param leftListener
     * @param rightListener
     */
    final void showTwoButtonDialog(String message, String leftText,
            String rightText, View.OnClickListener leftListener,
            View.OnClickListener rightListener) {
        if (isShowing() == false) {
            show();
        }
        View contentView = AppHelper.inflateLayout(R.layout.alert_dialog_two_button);
        setContentView(contentView);
        setCancelable(true);
        TextView content = AppHelper
                .findView(contentView, R.id.adtb_msg);
        TextView leftView = AppHelper
                .findView(contentView, R.id.adtb_left);
        TextView rightView = AppHelper
                .findView(contentView, R.id.adtb_right);
        content.setText(message);
        leftView.setText(leftText);
        rightView.setText(rightText);
        // Each button gets its own wrapper; both dismiss this dialog and then pass null to their
        // callbacks.
        leftView.setOnClickListener(new DismissLeftButtonListener(this, leftListener));
        rightView.setOnClickListener(new DismissRightButtonListener(this, rightListener));
    }

    /**
     * 显示邀请码对话框
     *
     * @param content
     * @param context
     * @param listener
     */
    static void showInvitationDialog(String content, Context context,
            SubmitListener listener) {
        // The same layout is inflated twice. builderView goes into the builder with its input made
        // unfocusable. contentView, whose fields receive the text and listeners, replaces it after
        // show().
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(
                context, R.style.AskDialog);
        View contentView = AppHelper
                .inflateLayout(R.layout.alert_dialog_special_invitation);
        View builderView = AppHelper
                .inflateLayout(R.layout.alert_dialog_special_invitation);
        dialogBuilder.setView(builderView);
        dialogBuilder.setCancelable(true);
        EditText edittextBuilder = AppHelper
                .findView(builderView, R.id.adsi_input);
        edittextBuilder.clearFocus();
        edittextBuilder.setFocusable(false);
        EditText edittext = AppHelper
                .findView(contentView, R.id.adsi_input);
        // Null or empty content skips the prefill and leaves the layout's own text.
        if (!TextUtils.isEmpty(content)) {
            edittext.setText(content);
        }
        TextView submit = AppHelper
                .findView(contentView, R.id.adsi_submit);
        View clear = AppHelper
                .findView(contentView, R.id.adsi_delete);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.setCanceledOnTouchOutside(true);
        clear.setOnClickListener(new ClearTextClickListener(edittext));
        submit.setOnClickListener(new SubmitClickListener(listener, edittext, dialog));
        dialog.show();
        // This is set after show() for the same reason as in showOneButtonDialog, so contentView
        // is what the user sees and types into.
        dialog.setContentView(contentView);
        edittext.setFocusableInTouchMode(true);
        edittext.requestFocus();
        // Reports the field's current text whenever the dialog closes, including when the listener
        // closes it after a submit.
        dialog.setOnDismissListener(new SubmitDismissListener(listener, edittext, dialog));
        // The clear button starts out visible only when text was prefilled.
        if (!TextUtils.isEmpty(content)) {
            clear.setVisibility(View.VISIBLE);
        } else {
            clear.setVisibility(View.GONE);
        }
        edittext.addTextChangedListener(new DeleteButtonWatcher(clear));
        edittext.setOnEditorActionListener(new EditorSubmitListener(listener, edittext, dialog));
        // 延迟显示软键盘
        edittext.postDelayed(new ShowSoftInputTask(context, edittext), 500L);
    }

    public void postOneButtonDialog(String message, String text,
            View.OnClickListener listener) {
        // The request is deferred 200 ms, so the dialog is not yet showing when this returns. The
        // isShowing check inside the show method decides whether show() is called again.
        AppHelper.postDelayed(new ShowOneButtonTask(this, message, text, listener), 200L);
    }

    public void postTwoButtonDialog(String message, String leftText,
            String rightText, View.OnClickListener leftListener,
            View.OnClickListener rightListener) {
        AppHelper.postDelayed(new ShowTwoButtonTask(this, message, leftText, rightText,
                leftListener, rightListener), 200L);
    }

    /**
     * The callbacks receive the raw field text and the Builder-made dialog, not this AskDialog.
     * onSubmit does not dismiss anything, so closing the dialog is up to the listener.
     */
    public abstract interface SubmitListener {

        /**
         * 当用户点击提交按钮时回调该方法提交用户输入的数据
         * 
         * @param content 用户输入的数据
         * @param dialog 对话框
         */
        public abstract void onSubmit(String content, AlertDialog dialog);

        /**
         * 当用户关闭对话框时回调该方法
         * 
         * @param content 用户输入的数据
         * @param dialog 对话框
         */
        public abstract void onDismiss(String content, AlertDialog dialog);

    }

}
