/*
 * Serves a single SQLite table, CurrentTable in Education.db, with an auto-increment _id, a
 * required OrderId and an optional KnowledgeContent. Every operation ignores the URI path and
 * works on that one table. Only insert notifies observers, using an id URI built on
 * BgbContract.CONTENT_URI. bulkInsert wraps the default per-row inserts in one transaction.
 */
package com.baidu.bgbedu.h5interface.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class BgbProvider extends ContentProvider {

    public class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context, String name,
                SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // OrderId is NOT NULL, so an insert without it fails and insert below reports that
            // failure as an SQLException.
            String sql = "create table if not exists CurrentTable ("
                    + "_id"
                    + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + "OrderId" + " TEXT NOT NULL,"
                    + "KnowledgeContent" + " TEXT"
                    + ");";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // A schema version change drops the table and all its rows before recreating it empty.
            String sql1 = "DROP TABLE IF EXISTS CurrentTable";
            db.execSQL(sql1);
            onCreate(db);
        }

    }
    
    private DatabaseHelper dbHelper;
    
    @Override
    public boolean onCreate() {
        // Schema version 1; the database file is opened only when a query or write first asks for
        // it, not here.
        dbHelper = new DatabaseHelper(getContext(), "Education.db", null, 1);
        return (dbHelper == null) ? false : true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
            String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables("CurrentTable");
        // The caller's selection, arguments and sort order are passed straight through, with no
        // grouping or filtering added.
        Cursor c = qb.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long rowId = db.insert("CurrentTable", null, values);
        // SQLite returns -1 when the insert fails, so any non-positive id raises an SQLException
        // naming the requested URI.
        if (rowId > 0) {
            Uri uriRet = ContentUris.withAppendedId(BgbContract.CONTENT_URI, rowId);
            getContext().getContentResolver().notifyChange(uriRet, null);
            return uriRet;
        }
        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();    
        db.beginTransaction();    
        int numInserted = 0;
        try
        {
            // The default bulkInsert calls insert once per value on the same helper's database, so
            // all rows join this transaction. Example: with three values, if the second throws,
            // setTransactionSuccessful is skipped and endTransaction rolls back the first.
            numInserted = super.bulkInsert(uri, values);    
            db.setTransactionSuccessful();    
        } finally{
            db.endTransaction();    
        } 
        return numInserted;
    }
    
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the number of deleted rows; unlike insert, it sends no change notification.
        return db.delete("CurrentTable", selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
            String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Returns the number of updated rows; no change notification is sent.
        int size = db.update("CurrentTable", values, selection, selectionArgs);
        return size;
    }

}
