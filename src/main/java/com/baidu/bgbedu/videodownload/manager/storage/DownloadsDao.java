/*
 * Reads and deletes rows of the downloads table through the database shared by DownloadDbHelper;
 * the query methods return open cursors for the caller to close.
 */
package com.baidu.bgbedu.videodownload.manager.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * <p>
 * dao层
 *
 */

public class DownloadsDao {

	private SQLiteDatabase db;

	public DownloadsDao(Context context) {
		db = DownloadDbHelper.getDatabase(context);
	}

	
	/**
	 * 查询下载表的内容
	 */
	public synchronized Cursor queryAll() {
		Cursor cursor = db.query("downloads", null, null, null,
				null, null, null);
		return cursor;
	}

	/**
	 * 根据列 和值 查询
	 */
	public synchronized Cursor queryByColumn(String conf, String conv) {
		// conf is spliced into the SQL as the column name and must name a column of downloads;
		// only conv is bound.
		String sql = "select * from downloads where "
				+ conf + "=?";
		Cursor cursor = db.rawQuery(sql, new String[]{conv });
		return cursor;
	}

	/**
	 * 根据name删除纪录
	 */
	public synchronized void deleteByName(String conv) {
		db.delete("downloads", "name=?", new String[]{conv });
	}
}
