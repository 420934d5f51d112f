/*
 * Keeps a play time per video URL in play_history, trimmed when the table reaches 200 rows.
 * savePlayTime checks for an existing row, then updates it or inserts; insertPlayTime evicts the
 * oldest URL first. Every method is synchronized on the DAO instance, so the check and write in
 * savePlayTime form one step for callers sharing that instance.
 */
package com.baidu.bgbedu.videodownload.manager.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * PlayHistory dao层
 * 
 */

public class PlayHistoryDao {

	/**
	 * SQL操作对象
	 */
	private SQLiteDatabase db;

	/**
	 * 根据上下文，创建DAO对象
	 * 
	 * @param context
	 *            上下文
	 */
	public PlayHistoryDao(Context context) {
		db = DownloadDbHelper.getDatabase(context);
	}

	/**
	 * 根据URL获取播放时长
	 * 
	 * @param url
	 *            url
	 * @return 播放时长
	 */
	public synchronized int getPlayTime(String url) {
		// 0 is returned both for an unknown URL and when the query throws, so callers cannot tell
		// missing history from a zero time.
		int result = 0;
		Cursor cursor = null;
		try {
			String sql = "select time from play_history where url=?";
			cursor = db.rawQuery(sql, new String[] {url});

			if (null != cursor && cursor.moveToFirst()) {
				result = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 根据地址保存播放时长
	 * 
	 * @param url
	 *            视频地址
	 * @param time
	 *            时长
	 */
	public synchronized void savePlayTime(String url, int time) {
		// 如果存在当前记录，更新；
		if (existsByUrl(url)) {
			updatePlayTime(url, time);

		} else {
			// 如果不存在，插入记录
			insertPlayTime(url, time);
		}
	}

	/**
	 * 更新播放时长
	 * 
	 * @param url
	 *            视频地址
	 * @param time
	 *            时长
	 */
	public synchronized void updatePlayTime(String url, int time) {
		ContentValues values = new ContentValues();
		values.put("time", time);
		db.update("play_history", values, "url=?", new String[] {
			url
		});

	}

	/**
	 * 判断播放列表是否有对应视频地址的参数
	 * 
	 * @param url
	 *            视频地址
	 * @return 存在：true；不存在：false
	 */
	public synchronized boolean existsByUrl(String url) {
		boolean result = false;
		Cursor cursor = null;
		try {
			String sql = "select * from play_history where url=?";
			cursor = db.rawQuery(sql, new String[] {url});

			if (null != cursor && cursor.moveToFirst()) {
				result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * 根据url删除记录
	 * 
	 * @param url
	 *            视频地址
	 */
	public synchronized void deleteByUrl(String url) {
		db.delete("play_history", "url=?", new String[] {url});
	}

	/**
	 * 插入当前记录，记录满200条时先删除最早的一条
	 * 
	 * @param url
	 *            视频地址
	 * @param time
	 *            时长
	 */
	public synchronized void insertPlayTime(String url, int time) {
		Cursor cursor = null;
		try {
			String sql = "select _id , url from play_history order by _id asc";
			cursor = db.rawQuery(sql, null);

			// At 200 or more rows, every row carrying the oldest row's url is deleted. For
			// example, with 200 rows whose oldest url is A, all rows for A go before the insert,
			// leaving 200 or fewer.
			if (null != cursor && cursor.getCount() >= 200) {
				cursor.moveToFirst();
				String oldUrl = cursor.getString(1);
				deleteByUrl(oldUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}

		// The row is inserted even when trimming threw, and no duplicate check is made here;
		// savePlayTime does that.
		ContentValues values = new ContentValues();
		values.put("url", url);
		values.put("time", time);
		db.insert("play_history", null, values);
	}

}
