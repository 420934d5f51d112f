package com.baidu.bgbedu.widget.sapi.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/** A centred tip: an icon over a title and a message (the title may be null). */
public class IconTip {

    public static void show(Context context, Drawable icon, String title, String msg) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
        view.setText(TextUtils.isEmpty(title) ? msg : title + "\n" + msg);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
