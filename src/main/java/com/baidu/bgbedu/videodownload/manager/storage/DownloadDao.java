package com.baidu.bgbedu.videodownload.manager.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.bgbedu.videodownload.manager.main.CacheDetailInfo;
import com.baidu.bgbedu.videodownload.manager.main.SelectableCacheItem;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * dao层
 * 
 */

public class DownloadDao {

	/**
	 * This is the shared database from DownloadDbHelper. It is not closed by this class.
	 */
	private SQLiteDatabase db;

	public DownloadDao(Context context) {
		db = DownloadDbHelper.getDatabase(context);
	}

	/**
	 * 根据指定URL查询任务状态
	 * 
	 * @param tableName
	 *            表名
	 * @param url
	 *            下载地址
	 * @return 返回任务状态
	 */
	public synchronized int getStatusByUrl(String tableName, String url) {
		// Returns 0 both when no row matches and on a query error. Only the first matching row is
		// read.
		int status = 0;
		Cursor cursor = null;
		String sql = "select status from " + tableName + " where url=?";
		try {
			cursor = db.rawQuery(sql, new String[] {url});
			if (null != cursor && cursor.moveToFirst()) {
				status = cursor.getInt(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return status;
	}

	/**
	 * 查询表选中所有数据
	 * 
	 * @param tableName
	 *            表名
	 * @return 返回游标集合
	 */
	public synchronized Cursor queryAll(String tableName) {
		// The caller owns the returned cursor and must close it.
		Cursor cursor = db.query(tableName, null, null, null, null, null, null);
		return cursor;
	}

	/**
	 * 根据列 和值 查询
	 * 
	 * @param tableName
	 *            表名
	 * @param columnName
	 *            列名
	 * @param value
	 *            值
	 */
	public synchronized Cursor queryByColumn(String tableName,
			String columnName, String value) {
		// columnName goes into the SQL text unbound. Only value is bound.
		String sql = "select * from " + tableName + " where " + columnName
				+ "=?";
		Cursor cursor = db.rawQuery(sql, new String[] {value});
		return cursor;
	}

	/**
	 * 根据列 和值 查询
	 * 
	 * @param tableName
	 *            表名
	 * @param columnName
	 *            列名
	 * @param value
	 *            值
	 * @param orderBy
	 *            排列
	 */
	public synchronized Cursor queryByColumnOrdered(String tableName,
			String columnName, String value, String orderBy) {
		// columnName is the whole selection here, so it must carry its own placeholder, e.g.
		// "nameid=?". queryByColumn appends "=?" itself.
		Cursor cursor = db.query(tableName, null, columnName, new String[] {
			value
		}, null, null, orderBy);
		return cursor;
	}

	/**
	 * 判断下载表是否存在数据
	 * 
	 * @param tableName
	 *            表名
	 * @param url
	 *            url
	 * @return 存在:true 不存在:false
	 */
	public synchronized boolean existsByUrl(String tableName, String url) {
		boolean result = false;
		Cursor cursor = null;
		String sql = "select * from " + tableName + " where url=?";
		try {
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
	 * 存储新下载数据表 (视频)
	 * 
	 * @param info
	 *            缓存信息
	 * @param tableName
	 *            表名
	 * @param savePath
	 *            保存路径
	 */
	public synchronized void saveTask(CacheDetailInfo info, String savePath,
			String tableName) {

		// nameid decides between insert and update. A new row starts with current_size 0 and
		// status 7 (DOWNLOAD_STATUS_NEW).
		if (!existsByNameId(tableName, info.getNameId())) {
			ContentValues values = new ContentValues();
			values.put("downloadjson", info.getDownloadState());
			values.put("fieldname", info.getFieldName());
			values.put("fieldtype", info.getFieldType());
			values.put("nameid", info.getNameId());
			values.put("name", info.getName());
			values.put("classname", info.getClassName());
			values.put("classid", info.getClassId());
			values.put("chaptername", info.getChapterName());
			values.put("chapterid", info.getChapterId());
			values.put("sectionname", info.getSectionName());
			values.put("sectionid", info.getSectionId());
			values.put("knowledgesocre", info.getKnowledgeScore());
			values.put("knowledgeefficient", info.getKnowledgeEfficiency());
			values.put("saved_path", savePath);
			values.put("total_size", info.getTotalSize());
			values.put("current_size", 0);
			values.put("status", DOWNLOAD_STATUS_NEW);
			db.insert(tableName, null, values);
		} else {
			// Re-saving an existing nameid resets progress, status, downloadjson and total_size.
			// It keeps saved_path and the name and id columns from the first save, and savePath is
			// not used.
			ContentValues values = new ContentValues();
			values.put("status", DOWNLOAD_STATUS_NEW);
			values.put("current_size", 0);
			values.put("downloadjson", info.getDownloadState());
			values.put("total_size", info.getTotalSize());
			db.update(tableName, values, "nameid=?",
					new String[] {info.getNameId()});
		}
	}

	/**
	 * 根据 列 和 值 ，更新任务状态
	 * 
	 * @param tableName
	 *            表名
	 * @param columnName
	 *            列名
	 * @param value
	 *            值
	 * @param status
	 *            状态
	 */
	public synchronized void updateStatus(String tableName, String columnName,
			String value, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		// Every row whose column equals value is updated.
		db.update(tableName, values, columnName + "=?", new String[] {value});
	}

	/**
	 * 根据 列 和 值 ，更新哪一列的值
	 * 
	 * @param tableName
	 *            表名
	 * @param key
	 *            key
	 * @param value
	 *            值
	 * @param whereColumnName
	 *            列名
	 * @param whereValue
	 *            值
	 */
	public synchronized void updateColumn(String tableName, String key,
			String value, String whereColumnName, String whereValue) {
		ContentValues values = new ContentValues();
		// The value is put as a String. The column's declared type decides how SQLite stores it.
		values.put(key, value);
		db.update(tableName, values, whereColumnName + "=?",
				new String[] {whereValue});
	}

	/**
	 * 判断资源是否存在
	 * 
	 * @param tableName
	 *            表名
	 * @param nameid
	 *            资源id
	 * @return 存在:true 不存在:false
	 */
	public synchronized boolean existsByNameId(String tableName, String nameid) {
		boolean result = false;
		Cursor cursor = null;
		String sql = "select * from " + tableName + " where nameid=?";
		try {
			cursor = db.rawQuery(sql, new String[] {nameid});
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
	 * 根据nameid查询状态
	 * 
	 * @param tableName
	 *            表名
	 * @param nameid
	 *            资源id
	 * @return 返回任务状态
	 */
	public synchronized int getStatusByNameId(String tableName, String nameid) {
		// -1 means no row or a query error, unlike getStatusByUrl, which uses 0.
		int status = -1;
		Cursor cursor = null;
		String sql = "select status from " + tableName + " where nameid=?";
		try {
			cursor = db.rawQuery(sql, new String[] {nameid});
			if (null != cursor && cursor.moveToFirst()) {
				status = cursor.getInt(cursor.getColumnIndex("status"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return status;
	}

	/**
	 * 根据列和值删除 纪录
	 * 
	 * @param tableName
	 *            表名
	 * @param columnName
	 *            列名
	 * @param value
	 *            值
	 */
	public synchronized void deleteByColumn(String tableName,
			String columnName, String value) {
		db.delete(tableName, columnName + "=?", new String[] {value});
	}

	/**
	 * 根据状态查询 列表
	 * 
	 * @param tableName
	 *            表名
	 * @param value
	 *            值
	 * @return 返回游标集合
	 */
	public synchronized Cursor queryByStatus(String tableName, String value) {
		// status is compared with bound text. "7" still matches a stored integer 7 because the
		// column has integer affinity.
		String sql = "select * from " + tableName + " where status=?";
		Cursor cursor = db.rawQuery(sql, new String[] {value});
		return cursor;
	}

	/** The unfinished points of both tables, by section: "section" + sectionid, or the nameids. */
	private List<String> queryDownloading(String column) {
		List<String> ids = new ArrayList<String>();
		Cursor cursor = db.rawQuery("select " + column + " from newdownload where status<>?"
				+ " union select " + column + " from imagezip where status<>? order by 1",
				new String[] {"1", "1"});
		try {
			while (cursor.moveToNext()) {
				ids.add(cursor.getString(0));
			}
		} finally {
			cursor.close();
		}
		return ids;
	}

	public synchronized List<String> queryAllDownloadingSections() {
		return queryDownloading("sectionid");
	}

	/** Knowledge ids ordered by section, so that a section's points follow each other. */
	public synchronized List<String> queryAllDownloadingPoints() {
		List<String> ids = queryDownloading("sectionid || ',' || nameid");
		for (int i = 0; i < ids.size(); i++) {
			ids.set(i, ids.get(i).substring(ids.get(i).indexOf(',') + 1));
		}
		return ids;
	}

	/** The point's row as a doing-list item with its percent, or null. */
	public synchronized SelectableCacheItem queryDownloadTaskById(String knowledgeId) {
		for (String table : new String[] {"newdownload", "imagezip"}) {
			Cursor cursor = db.rawQuery("select * from " + table + " where nameid=?", new String[] {knowledgeId});
			try {
				if (cursor.moveToFirst()) {
					SelectableCacheItem item = new SelectableCacheItem();
					item.setKnowledgeId(knowledgeId);
					item.setKnowledgeName(cursor.getString(cursor.getColumnIndex("name")));
					item.setDomainId(cursor.getString(cursor.getColumnIndex("fieldtype")));
					item.setDomainName(cursor.getString(cursor.getColumnIndex("fieldname")));
					item.setClassId(cursor.getString(cursor.getColumnIndex("classid")));
					item.setClassName(cursor.getString(cursor.getColumnIndex("classname")));
					item.setChapterId(cursor.getString(cursor.getColumnIndex("chapterid")));
					item.setChapterName(cursor.getString(cursor.getColumnIndex("chaptername")));
					item.setSectionId(cursor.getString(cursor.getColumnIndex("sectionid")));
					item.setSectionName(cursor.getString(cursor.getColumnIndex("sectionname")));
					item.setJsonAll(cursor.getString(cursor.getColumnIndex("downloadjson")));
					item.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
					long total = cursor.getLong(cursor.getColumnIndex("total_size"));
					item.setTotalSize(total);
					item.setProcessProgress(total <= 0 ? 0 : cursor.getLong(cursor.getColumnIndex("current_size")) * 100 / total);
					return item;
				}
			} finally {
				cursor.close();
			}
		}
		return null;
	}

	/** Drops the point's rows from both tables. */
	public synchronized void deleteKnowledgePoint(String knowledgeId, String sectionId) {
		db.delete("newdownload", "nameid=?", new String[] {knowledgeId});
		db.delete("imagezip", "nameid=?", new String[] {knowledgeId});
	}

	// 状态
	private static final int DOWNLOAD_STATUS_NEW = 7;// 新的下载任务状态

}
