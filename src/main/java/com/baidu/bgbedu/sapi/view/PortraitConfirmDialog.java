package com.baidu.bgbedu.sapi.view;

import android.content.Context;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.view.CustomDialog;

/** Asks whether to leave without saving the chosen portrait; confirmed tells the answer on dismiss. */
public class PortraitConfirmDialog extends CustomDialog {

    public boolean confirmed;

    public PortraitConfirmDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.sapi_image_recommend_confirm_msg));
        setPositiveBtn(context.getString(R.string.sapi_ok), new PortraitConfirmClickListener(this, true));
        setNegativeBtn(context.getString(R.string.sapi_permission_cancel), new PortraitConfirmClickListener(this, false));
    }
}
