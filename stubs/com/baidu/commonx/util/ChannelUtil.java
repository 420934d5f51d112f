package com.baidu.commonx.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Replacement for the common library's channel helper: the version code comes from the package
 * manager and the channel from the asset "channel"; getScreenWidth as in ScreenUtils.
 */
public class ChannelUtil extends ScreenUtils {

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getChannel(Context context) {
        try (InputStream in = context.getAssets().open("channel")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[256];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8").trim();
        } catch (IOException e) {
            return "";
        }
    }
}
