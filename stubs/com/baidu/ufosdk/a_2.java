package com.baidu.ufosdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/** Stand-in for the feedback SDK (not rebuilt): it passes the user, id, channel and source on in its intent; it holds no feedback, so a() answers "0". */
public class a_2 {

    private static String userName;
    private static String cuid;
    private static String channel;
    private static String source;

    public static void a(Context appContext) {
    }

    public static void a(String name) {
        userName = name;
    }

    public static void c(String id) {
        cuid = id;
    }

    public static void d(String appChannel) {
        channel = appChannel;
    }

    public static void a(Bitmap bitmap) {
    }

    public static void b(String feedbackSource) {
        source = feedbackSource;
    }

    /** The feedback page's intent; the stand-in has no page, so it is a plain send intent. */
    public static Intent b(Context context) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, source)
                .putExtra("user", userName).putExtra("cuid", cuid).putExtra("channel", channel)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static String a() {
        return "0";
    }
}
