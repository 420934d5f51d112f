/*
 * Bottom-anchored, full-width dialog with five buttons: reset voice, reset code, switch off,
 * switch on and cancel. Each click calls the matching MenuItemClickListener method when a listener
 * is set, and the dialog then dismisses itself whether or not one matched.
 */
package com.baidu.bgbedu.sapi.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.bgbedu.R;

public class VoiceModifyMenuDialog extends Dialog implements View.OnClickListener {

    public interface MenuItemClickListener {
        void onResetVoice();

        void onResetCode();

        void onCancel();

        void onSwitchOff();

        void onSwitchOn();
    }

    private MenuItemClickListener listener;

    public void setListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    public VoiceModifyMenuDialog(Context context) {
        super(context);
        // requestWindowFeature must come before any content is set, so it runs here, ahead of
        // setContentView in onCreate.
        hideTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sapi_voice_modify_menu_dialog);
        findViewById(R.id.voice_modify_menu_reset_voice).setOnClickListener(this);
        findViewById(R.id.voice_modify_menu_reset_code).setOnClickListener(this);
        findViewById(R.id.voice_modify_menu_cancel).setOnClickListener(this);
        findViewById(R.id.voice_modify_menu_switch_off).setOnClickListener(this);
        findViewById(R.id.voice_modify_menu_switch_on).setOnClickListener(this);

        // Full screen width, height fitted to the content, anchored at the bottom edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        // The slide-in animation and transparent background apply to this dialog's window only.
        getWindow().setWindowAnimations(R.style.SapiPushBottomIn);
        getWindow().setBackgroundDrawableResource(R.color.sapi_transparent);
    }

    private void hideTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, no callback runs, but dismiss below still closes the dialog.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.voice_modify_menu_reset_voice:
                    listener.onResetVoice();
                    break;
                case R.id.voice_modify_menu_reset_code:
                    listener.onResetCode();
                    break;
                case R.id.voice_modify_menu_switch_off:
                    listener.onSwitchOff();
                    break;
                case R.id.voice_modify_menu_switch_on:
                    listener.onSwitchOn();
                    break;
                case R.id.voice_modify_menu_cancel:
                    listener.onCancel();
                    break;
                default:
                    break;
            }
        }
        // The menu closes after every click, even one from an id the switch does not match.
        dismiss();
    }
}
