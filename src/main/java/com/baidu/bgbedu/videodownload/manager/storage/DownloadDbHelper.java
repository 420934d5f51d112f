/*
 * Defines and opens bgbvideodownloader.db, the SQLite file that CloudDataDao, DownloadDao,
 * DownloadsDao and PlayHistoryDao share through getDatabase. onCreate builds seven tables:
 * downloads, newdownload and imagezip for downloads, play_history for per-URL play time, and three
 * cloud tables of one layout from createCloudTables. onUpgrade moves between versions by dropping
 * tables and rebuilding them, so their rows are lost.
 */
package com.baidu.bgbedu.videodownload.manager.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * DB帮助类
 * 
 */

public class DownloadDbHelper extends SQLiteOpenHelper {

	/**
	 * 数据库版本：调整增加数据表，更改版本号，否则无法创建表结构
	 */
	private static final int VERSION = 3;

	/**
	 * 共享数据库
	 */
	private static volatile SQLiteDatabase sharedDatabase = null;

	/**
	 * 使用默认数据库名和版本的便利构造方法
	 * 
	 * @param context
	 *            上下文
	 */
	public DownloadDbHelper(Context context) {
		// SQLiteOpenHelper compares VERSION with the stored one. A new install gets onCreate, and
		// a device with an older number gets onUpgrade on the next open.
		this(context, "bgbvideodownloader.db", null, VERSION);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param name
	 *            数据库名
	 * @param factory
	 *            游标工厂
	 * @param version
	 *            版本号
	 */
	public DownloadDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {

		// 已下载完毕下载表
		StringBuffer tableDownloadSql = new StringBuffer();
		tableDownloadSql.append("create table IF NOT EXISTS ").append(
				"downloads");
		tableDownloadSql.append("(_id integer primary key autoincrement, ");
		tableDownloadSql.append("url text, ");
		tableDownloadSql.append("knowledgeurl text, ");
		tableDownloadSql.append("name text, ");
		tableDownloadSql.append("saved_path text, ");
		tableDownloadSql.append("total_size integer, ");
		tableDownloadSql.append("current_size integer, ");
		tableDownloadSql.append("status integer)");
		db.execSQL(tableDownloadSql.toString());

		// 视频下载表
		StringBuffer videodownloadSql = new StringBuffer();
		// newdownload and imagezip have identical columns. DownloadDao lists unfinished points
		// from both with a union and looks a nameid up in newdownload first.
		videodownloadSql.append("create table IF NOT EXISTS ").append(
				"newdownload");
		videodownloadSql.append("(_id integer primary key autoincrement, ");
		videodownloadSql.append("downloadjson text, ");
		videodownloadSql.append("nameid text, ");
		videodownloadSql.append("name text, ");
		videodownloadSql.append("saved_path text, ");
		videodownloadSql.append("allimagename text, ");
		videodownloadSql.append("fieldname text, ");
		videodownloadSql.append("fieldtype text, ");
		videodownloadSql.append("classname text, ");
		videodownloadSql.append("classid text, ");
		videodownloadSql.append("chaptername text, ");
		videodownloadSql.append("chapterid text,");
		videodownloadSql.append("sectionname text, ");
		videodownloadSql.append("sectionid text, ");
		videodownloadSql.append("knowledgesocre text, ");
		videodownloadSql.append("knowledgeefficient text,");
		// DownloadDao derives a percent as current_size*100/total_size. For example, 30 of 120
		// gives 25, and it gives 0 when total_size is 0 or less.
		videodownloadSql.append("current_size integer, ");
		videodownloadSql.append("total_size integer, ");
		videodownloadSql.append("status integer)");
		db.execSQL(videodownloadSql.toString());

		// 图集下载表
		StringBuffer imagezipSql = new StringBuffer();
		imagezipSql.append("create table IF NOT EXISTS ").append(
				"imagezip");
		imagezipSql.append("(_id integer primary key autoincrement, ");
		imagezipSql.append("downloadjson text, ");
		imagezipSql.append("nameid text, ");
		imagezipSql.append("name text, ");
		imagezipSql.append("saved_path text, ");
		imagezipSql.append("allimagename text,");
		imagezipSql.append("fieldname text, ");
		imagezipSql.append("fieldtype text, ");
		imagezipSql.append("classname text, ");
		imagezipSql.append("classid text, ");
		imagezipSql.append("chaptername text, ");
		imagezipSql.append("chapterid text,");
		imagezipSql.append("sectionname text, ");
		imagezipSql.append("sectionid text, ");
		imagezipSql.append("knowledgesocre text, ");
		imagezipSql.append("knowledgeefficient text,");
		imagezipSql.append("current_size integer, ");
		imagezipSql.append("total_size integer, ");
		imagezipSql.append("status integer)");
		db.execSQL(imagezipSql.toString());

		// 播放历史表
		StringBuffer historySql = new StringBuffer();
		historySql.append("create table IF NOT EXISTS ").append(
				"play_history");
		// _id grows with each insert, so ordering by _id ascending puts the oldest row first;
		// PlayHistoryDao relies on this to evict at 200 rows.
		historySql.append(" (_id integer primary key autoincrement, ");
		historySql.append("url text , ");
		historySql.append("time integer , ");
		historySql.append("memo text , ");
		historySql.append("other integer)");
		db.execSQL(historySql.toString());
		createCloudTables(db);

	}

	/**
	 * 创建cloud数据相关表
	 * 
	 * @param db
	 *            数据库
	 */
	public void createCloudTables(SQLiteDatabase db) {
		// 本地存储云数据
		StringBuffer clountSql = new StringBuffer();
		// On the upgrade from below 2 to 2 the cloud tables are not dropped, so IF NOT EXISTS
		// keeps them and their rows instead of failing.
		clountSql.append("create table IF NOT EXISTS ").append(
				"local_clound_data");
		clountSql.append(" (_id integer primary key autoincrement, ");
		// CloudDataDao matches rows on type, exactly or by the pattern type-%, and writes only
		// type, uid, content and status, so keyid, identifykey and other stay null from there.
		clountSql.append("type text ,");
		clountSql.append("uid text ,");
		clountSql.append("keyid text ,");
		clountSql.append("content text ,");
		clountSql.append("identifykey text ,");
		clountSql.append("other text ,");
		clountSql.append("status integer)");
		db.execSQL(clountSql.toString());
		// 云记录
		StringBuffer onlineSql = new StringBuffer();
		onlineSql.append("create table IF NOT EXISTS ").append(
				"online_clound_data");
		onlineSql.append(" (_id integer primary key autoincrement, ");
		onlineSql.append("type text ,");
		onlineSql.append("uid text ,");
		onlineSql.append("keyid text ,");
		onlineSql.append("content text ,");
		onlineSql.append("identifykey text ,");
		onlineSql.append("other text, ");
		onlineSql.append("status integer)");
		db.execSQL(onlineSql.toString());
		// H5别的数据
		StringBuffer h5Sql = new StringBuffer();
		h5Sql.append("create table IF NOT EXISTS ").append(
				"h5_other_data");
		h5Sql.append(" (_id integer primary key autoincrement, ");
		h5Sql.append("type text ,");
		h5Sql.append("uid text ,");
		h5Sql.append("keyid text ,");
		h5Sql.append("content text ,");
		h5Sql.append("identifykey text ,");
		h5Sql.append("other text, ");
		h5Sql.append("status integer)");
		db.execSQL(h5Sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only three version pairs are handled, and any other pair runs no statements. From below
		// 2 to 2, the download and history tables are dropped and rebuilt empty.
		if (oldVersion < 2 && newVersion == 2) {
			db.execSQL("DROP TABLE IF EXISTS downloads");
			db.execSQL("DROP TABLE IF EXISTS imagezip");
			db.execSQL("DROP TABLE IF EXISTS newdownload");
			db.execSQL("DROP TABLE IF EXISTS play_history");
			onCreate(db);
		} else if (oldVersion == 2 && newVersion == 3) {
			// From 2 to 3 only the cloud tables are rebuilt; download tasks and play history keep
			// their rows.
			db.execSQL("DROP TABLE IF EXISTS local_clound_data");
			db.execSQL("DROP TABLE IF EXISTS online_clound_data");
			db.execSQL("DROP TABLE IF EXISTS h5_other_data");
			createCloudTables(db);
		} else if (oldVersion < 2 && newVersion == 3) {
			// A jump from below 2 straight to 3 drops all seven tables before onCreate rebuilds
			// them.
			db.execSQL("DROP TABLE IF EXISTS downloads");
			db.execSQL("DROP TABLE IF EXISTS imagezip");
			db.execSQL("DROP TABLE IF EXISTS newdownload");
			db.execSQL("DROP TABLE IF EXISTS play_history");
			db.execSQL("DROP TABLE IF EXISTS local_clound_data");
			db.execSQL("DROP TABLE IF EXISTS online_clound_data");
			db.execSQL("DROP TABLE IF EXISTS h5_other_data");
			onCreate(db);
		}
	}

	/**
	 * 获取数据库对象
	 * 
	 * @param context
	 *            上下文
	 * @return 返回数据库对象
	 */
	public static SQLiteDatabase getDatabase(Context context) {
		// The volatile field lets this unlocked check see a fully opened database, and the second
		// check stops two threads that both saw null from opening it twice.
		if (sharedDatabase == null) {
			synchronized (SQLiteOpenHelper.class) {
				if (sharedDatabase == null) {
					// The helper object is not kept, only its writable database, built from the
					// first caller's context.
					sharedDatabase = new DownloadDbHelper(context)
							.getWritableDatabase();
				}
			}
		}
		return sharedDatabase;
	}

}
