/*
 * Bottom-anchored, full-width dialog with three buttons: update face, delete face and cancel. Each
 * click calls the matching MenuItemClickListener method, if a listener is set, and then dismisses
 * the dialog.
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

public class FaceModifyMenuDialog extends Dialog implements View.OnClickListener {

    public interface MenuItemClickListener {
        void onUpdateFace();

        void onDeleteFace();

        void onCancel();
    }

    private MenuItemClickListener listener;

    public void setListener(MenuItemClickListener listener) {
        this.listener = listener;
    }

    public FaceModifyMenuDialog(Context context) {
        super(context);
        // requestWindowFeature has to run before any content is set, so it is done in the
        // constructor, ahead of setContentView in onCreate.
        hideTitle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sapi_face_modify_menu_dialog);
        findViewById(R.id.face_modify_menu_update_face).setOnClickListener(this);
        findViewById(R.id.face_modify_menu_delete_face).setOnClickListener(this);
        findViewById(R.id.face_modify_menu_cancel).setOnClickListener(this);

        // Full screen width, height fitted to the content, anchored at the bottom edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);

        getWindow().setWindowAnimations(R.style.SapiPushBottomIn);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(R.color.sapi_transparent);
    }

    private void hideTitle() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void onClick(View v) {
        // A missing listener skips the callback, but the dialog is still dismissed below.
        if (listener != null) {
            switch (v.getId()) {
                case R.id.face_modify_menu_update_face:
                    listener.onUpdateFace();
                    break;
                case R.id.face_modify_menu_delete_face:
                    listener.onDeleteFace();
                    break;
                case R.id.face_modify_menu_cancel:
                    listener.onCancel();
                    break;
                default:
                    break;
            }
        }
        // Every click closes the menu, including clicks on ids the switch does not match.
        dismiss();
    }
}
