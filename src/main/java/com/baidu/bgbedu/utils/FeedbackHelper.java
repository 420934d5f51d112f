/*
 * Passes app values into static a_2 calls. initFeedback hands over the application context, user
 * name, cuid, channel and a drawable bitmap. openFeedback takes an Intent from a_2 and starts it
 * from the caller's context.
 */
package com.baidu.bgbedu.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.bgbedu.R;
import com.baidu.commonx.util.BitmapUtils;
import com.baidu.ufosdk.a_2;

/**
 * 反馈助手
 */
public final class FeedbackHelper {

    public static void initFeedback(Context context) {
        a_2.a(context.getApplicationContext());
        String name = AppHelper.getUserName();
        a_2.a(name);
        a_2.c(AppHelper.getCuid());
        // Concatenating with "" turns the channel into a string, whatever type getChannel returns.
        a_2.d("" + ChannelManager.getInstance(context).getChannel());
        Bitmap bitmap = AppHelper
                .loadBitmap(R.drawable.xiongtou);
        a_2.a(bitmap);
    }

    public static void openFeedback(Context context, String channel, String fbSrc) {
        a_2.b(fbSrc + "");
        Intent intent = a_2.b(AppHelper.getAppContext().getApplicationContext());
        if (!TextUtils.isEmpty(channel)) {
            try {
                // A channel that is not a number only prints a stack trace. The Intent is still
                // started, just without the extra.
                intent.putExtra("feedback_channel", Integer.parseInt(channel));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        context.startActivity(intent);
    }

    public static void setFeedbackScreenshot(Bitmap bitmap) {
        if (bitmap != null) {
            // 6dp in pixels (for example 12 at density 2) is passed to toRoundCorner as both size
            // arguments. A null bitmap is ignored.
            final int width = AppHelper.dpToPx(6);
            Bitmap blurBitmap = BitmapUtils.toRoundCorner(bitmap, width, width);
            a_2.a(blurBitmap);
        }
    }

    public static boolean hasFeedbackInfo() {
        String hasInfo = a_2.a();
        // Trimming applies only to the "0" check, so "0 " counts as no info while "  " counts as
        // info.
        return !TextUtils.isEmpty(hasInfo) && !hasInfo.trim().equals("0");
    }

}
