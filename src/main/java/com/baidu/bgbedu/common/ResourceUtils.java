package com.baidu.bgbedu.common;

import android.content.Context;

/**
 * Reads app resources by name.
 */
public class ResourceUtils {

    /** The string resource of that name, or "" when there is none. */
    public static String getString(String name, Context context) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }
}
