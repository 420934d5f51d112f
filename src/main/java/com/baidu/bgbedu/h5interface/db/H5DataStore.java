/*
 * Keeps one text per page-chosen id in BgbProvider's CurrentTable, with the resolver taken from
 * the application context on each call. Every method matches rows by OrderId = request.id.
 * deleteData reads before it deletes so it can return the old text, and queryData does the same
 * read as getData.
 */
package com.baidu.bgbedu.h5interface.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.baidu.bgbedu.h5interface.model.BridgeRequest;
import com.baidu.bgbedu.utils.AppHelper;

/**
 * 页面的本地数据：以 request.id 为键、request.data 为内容，存于 BgbProvider。
 */
public class H5DataStore {

    static ContentResolver resolver() {
        return AppHelper.getAppContext().getContentResolver();
    }

    public static void saveData(BridgeRequest request) {
        ContentValues values = new ContentValues();
        values.put(BgbContract.ORDER_ID, request.id);
        values.put(BgbContract.CONTENT, request.data);
        // Update first and insert only when no row matched. The first save of id "a" inserts a
        // row; a second save of "a" updates that row.
        if (resolver().update(BgbContract.CONTENT_URI, values, BgbContract.ORDER_ID + "=?",
                new String[] {request.id}) == 0) {
            resolver().insert(BgbContract.CONTENT_URI, values);
        }
    }

    /** 内容，没有时为 "" */
    public static String getData(BridgeRequest request) {
        Cursor cursor = resolver().query(BgbContract.CONTENT_URI, new String[] {BgbContract.CONTENT},
                BgbContract.ORDER_ID + "=?", new String[] {request.id}, null);
        String content = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                content = cursor.getString(0);
            }
            cursor.close();
        }
        // A missing cursor, no matching row and a NULL column all give "".
        return content == null ? "" : content;
    }

    public static String queryData(BridgeRequest request) {
        return getData(request);
    }

    /** 删除并返回原内容，没有时为 "" */
    public static String deleteData(BridgeRequest request) {
        String content = getData(request);
        resolver().delete(BgbContract.CONTENT_URI, BgbContract.ORDER_ID + "=?", new String[] {request.id});
        return content;
    }
}
