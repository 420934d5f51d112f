/*
 * The constructor inflates the layout, so setMessage and the button setters can be called straight
 * after construction and before show(). VoiceCheckActivity and VoiceGuideActivity build a new
 * dialog for each prompt.
 */
package com.baidu.bgbedu.widget.sapi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.bgbedu.R;

/** A dialog with a message and up to two buttons; a button shows only once it is given. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
        setContentView(R.layout.layout_sapi_custom_dialog);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.sapi_dialog_message)).setText(message);
    }

    public void setPositiveBtn(String text, View.OnClickListener listener) {
        setButton(R.id.sapi_dialog_positive, text, listener);
    }

    public void setNegativeBtn(String text, View.OnClickListener listener) {
        setButton(R.id.sapi_dialog_negative, text, listener);
    }

    /**
     * Calling a setter again on the same button replaces its text and its listener. The listener
     * receives the button's view, not the dialog, so a listener that must close the dialog is
     * given the dialog when it is built, as VoiceCheckDismissListener is.
     */
    private void setButton(int id, String text, View.OnClickListener listener) {
        Button button = (Button) findViewById(id);
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(View.VISIBLE);
    }
}
