package com.baidu.bgbedu.videodownload.manager.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

/**
 * <p>
 * dao层
 *
 */

public class CloudDataDao {

	/**
	 * Every DAO shares one database from DownloadDbHelper. synchronized only serializes calls made
	 * on this one instance.
	 */
	private SQLiteDatabase db;

	public CloudDataDao(Context context) {

		db = DownloadDbHelper.getDatabase(context);

	}

	/**
	 * 
	 * 插入一条记录
	 * 
	 * @param tableName
	 *            表名
	 * @param type
	 *            类型
	 * @param uid
	 *            UID
	 * @param content
	 *            内容
	 * @param status
	 *            状态
	 */
	public synchronized void insertRecord(String tableName, String type,
			String uid, String content, int status) {
		ContentValues values = new ContentValues();
		// A null or empty type skips the write entirely.
		if (!TextUtils.isEmpty(type)) {
			values.put("type", type);
			values.put("uid", uid);
			values.put("content", content);
			// A negative status leaves the column out. An insert then stores null, and an update
			// keeps the stored value.
			if (status >= 0) {
				values.put("status", status);
			}
			db.insert(tableName, null, values);
		}

	}

	/**
	 * 
	 * 更新一条记录
	 * 
	 * @param tableName
	 *            表名
	 * @param type
	 *            类型
	 * @param uid
	 *            UID
	 * @param content
	 *            内容
	 * @param status
	 *            状态
	 */
	public synchronized void updateRecord(String tableName, String type,
			String uid, String content, int status) {
		ContentValues values = new ContentValues();
		if (!TextUtils.isEmpty(type)) {
			values.put("type", type);
			values.put("uid", uid);
			values.put("content", content);
			if (status >= 0) {
				values.put("status", status);
			}
			// Every row with this exact type is updated, and uid is overwritten on all of them.
			db.update(tableName, values, "type=?", new String[] {type});
		}
	}

	/**
	 * 更新一条记录
	 * 
	 * @param tableName
	 *            表名
	 * @param type
	 *            类型
	 * @param uid
	 *            UID
	 * @param status
	 *            状态
	 */
	public synchronized void updateStatus(String tableName, String type,
			String uid, int status) {
		ContentValues values = new ContentValues();
		if (!TextUtils.isEmpty(type)) {
			values.put("type", type);
			values.put("uid", uid);
			if (status >= 0) {
				values.put("status", status);
			}
			db.update(tableName, values, "type=?", new String[] {type});
		}
	}

	/**
	 * 保存/更新一条记录
	 * 
	 * @param tableName
	 *            表名
	 * @param type
	 *            类型
	 * @param uid
	 *            UID
	 * @param content
	 *            内容
	 * @param status
	 *            状态
	 */
	public synchronized void saveRecord(String tableName, String type,
			String uid, String content, int status) {
		// The existence check and the write both hold this object's lock, so calls through the
		// same instance cannot interleave between them.
		if (existsByType(tableName, type)) {
			updateRecord(tableName, type, uid, content, status);
		} else {
			insertRecord(tableName, type, uid, content, status);
		}
	}

	/**
	 * 是否存在数据
	 * 
	 * @param tableName
	 *            表名
	 * @param type
	 *            类型
	 * @return 存在:true 不存在:false
	 */
	public synchronized boolean existsByType(String tableName, String type) {
		boolean result = false;
		Cursor cursor = null;
		// tableName goes into the SQL text unbound and must name an existing table such as
		// local_clound_data. Only type is bound.
		String sql = "select * from " + tableName + " where type=?";
		try {
			cursor = db.rawQuery(sql, new String[] {type});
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
	 * 
	 * 根据UID,Type删除纪录
	 * 
	 * @param tableName
	 *            表名
	 * @param type
	 *            类型
	 * @param uid
	 *            UID
	 */
	public synchronized void deleteByUidAndType(String tableName, String type,
			String uid) {
		// Matches child types only. Type "a" deletes "a-1" and "a-x-2" for that uid but not "a"
		// itself. % and _ inside type also act as wildcards.
		String newType = type + "-%";
		db.delete(tableName, "uid=? and type like ?", new String[] {
				uid, newType
		});
	}

	/**
	 * 根据UID和Type，查询相应记录
	 * 
	 * @param tableName
	 *            表名
	 * @param uid
	 *            UID
	 * @param type
	 *            类型
	 */
	public synchronized Cursor queryByUidAndType(String tableName, String uid,
			String type) {
		// Returns null if the query throws. The caller owns the cursor and must close it.
		Cursor cursor = null;
		try {
			String sql = "select * from " + tableName
					+ " where uid=? and type=?";
			cursor = db.rawQuery(sql, new String[] {
					uid, type
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * 根据Type删除纪录
	 * 
	 * @param tableName
	 *            表名
	 * @param type
	 *            类型
	 */
	public synchronized void deleteByType(String tableName, String type) {
		db.delete(tableName, "type=?", new String[] {type});
	}

	/**
	 * 根据Type删除子纪录
	 * 
	 * @param tableName
	 *            表名
	 * @param type
	 *            类型
	 */
	public synchronized void deleteByTypeChildren(String tableName, String type) {
		// Type "lesson" removes "lesson-1" and "lesson-2-3" but keeps "lesson".
		String newType = type + "-%";
		db.delete(tableName, "type like ?", new String[] {newType});
	}

	/**
	 * 根据Type查询
	 * 
	 * @param tableName
	 *            表名
	 * @param type
	 *            类型
	 */
	public synchronized Cursor queryByType(String tableName, String type) {
		Cursor cursor = null;
		try {
			String sql = "select * from " + tableName + " where type=? ";
			cursor = db.rawQuery(sql, new String[] {type});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * 根据Type前缀查询
	 * 
	 * @param tableName
	 *            表名
	 * @param typePrefix
	 *            类型前缀
	 */
	public synchronized Cursor queryByTypePrefix(String tableName,
			String typePrefix) {
		Cursor cursor = null;
		// There is no separator, so prefix "ab" matches "ab", "abc" and "ab-1". An empty prefix
		// matches every row, and a null prefix becomes the pattern "null%".
		typePrefix = typePrefix + "%";
		try {
			String sql = "select * from " + tableName + " where type like ? ";
			cursor = db.rawQuery(sql, new String[] {typePrefix});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}

	/**
	 * 根据Type前缀删除
	 * 
	 * @param tableName
	 *            表名
	 * @param typePrefix
	 *            类型前缀
	 */
	public synchronized void deleteByTypePrefix(String tableName,
			String typePrefix) {
		// An empty prefix deletes every row in the table. A null prefix becomes "null%".
		typePrefix = typePrefix + "%";
		db.delete(tableName, "type like ?", new String[] {typePrefix});
	}

	/**
	 * 根据UID和Type前缀查询
	 * 
	 * @param tableName
	 *            表名
	 * @param uid
	 *            UID
	 * @param typePrefix
	 *            类型前缀
	 */
	public synchronized Cursor queryByUidAndTypePrefix(String tableName,
			String uid, String typePrefix) {
		Cursor cursor = null;
		typePrefix = typePrefix + "%";
		try {
			String sql = "select * from " + tableName
					+ " where uid=? and type like ?";
			cursor = db.rawQuery(sql, new String[] {uid, typePrefix});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cursor;
	}
}
