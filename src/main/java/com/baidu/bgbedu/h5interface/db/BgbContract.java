/*
 * Constant values only; CONTENT_URI is built from AUTHORITY, so changing the authority also
 * changes the URI.
 */
package com.baidu.bgbedu.h5interface.db;

import android.net.Uri;

/**
 * BgbProvider 的地址和列名。
 */
public class BgbContract {
    public static final String AUTHORITY = "com.baidu.bgbedu.provider";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/CurrentTable");
    public static final String ORDER_ID = "OrderId";
    public static final String CONTENT = "KnowledgeContent";
}
