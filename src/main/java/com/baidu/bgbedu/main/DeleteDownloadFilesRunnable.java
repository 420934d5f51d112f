/*
 * Removes what is stored locally for one download nameId: its rows in the "newdownload" and
 * "imagezip" tables, its folder under StorageUtils.videoDownloadPath, and a zip file named from
 * the JSON's pic URL. Before deleting rows, it reads their downloadjson column, preferring the
 * newdownload value, because that JSON is needed to locate the zip after the rows are gone. Each
 * table step has its own try/catch/finally, so an exception inside one step still closes its
 * cursor and lets the later steps run.
 */
package com.baidu.bgbedu.main;

import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;
import com.baidu.bgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.commonx.util.FileNameUtils;

import java.io.File;

import org.json.JSONObject;

class DeleteDownloadFilesRunnable implements Runnable {
    final SecondActivity activity;

    final String nameId;

    DeleteDownloadFilesRunnable(SecondActivity activity, String nameId) {
        this.activity = activity;
        this.nameId = nameId;
    }

    @Override
    public void run() {
        DownloadDao dao = new DownloadDao(activity.getApplicationContext());
        // Stays empty if no row is found or the column is empty, and then the zip step is skipped.
        String downloadJson = "";
        if (dao != null && dao.existsByNameId("newdownload", nameId)) {
            Cursor videoCursor = null;
            try {
                videoCursor = dao.queryByColumn("newdownload", "nameid", nameId);
                // Reads the JSON only from the first matching row.
                if (videoCursor != null && videoCursor.moveToNext()) {
                    downloadJson = videoCursor
                            .getString(videoCursor.getColumnIndex("downloadjson"));
                }
                // The delete comes after the read in the same try block, so if the read throws,
                // the row is not deleted.
                dao.deleteByColumn("newdownload", "nameid", nameId);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (videoCursor != null) {
                    videoCursor.close();
                    videoCursor = null;
                }
            }
        }
        if (dao != null && dao.existsByNameId("imagezip", nameId)) {
            Cursor imageCursor = null;
            try {
                // Queries imagezip only when newdownload gave no JSON, but deletes the imagezip
                // rows either way.
                if (TextUtils.isEmpty(downloadJson)) {
                    imageCursor = dao.queryByColumn("imagezip", "nameid", nameId);
                    if (imageCursor != null && imageCursor.moveToNext()) {
                        downloadJson = imageCursor
                                .getString(imageCursor.getColumnIndex("downloadjson"));
                    }
                }
                dao.deleteByColumn("imagezip", "nameid", nameId);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (imageCursor != null) {
                    imageCursor.close();
                }
            }
        }
        // The trailing slash makes this the nameId folder, and the whole folder is deleted
        // recursively.
        String deletePath = StorageUtils.videoDownloadPath + nameId + "/";
        if (!TextUtils.isEmpty(deletePath)) {
            StorageUtils.deleteRecursively(new File(deletePath));
        }
        if (!TextUtils.isEmpty(downloadJson)) {
            // A parse error, a missing url key or a pic value that is not an object is caught and
            // only printed.
            try {
                JSONObject json = new JSONObject(downloadJson);
                if (json.has("pic")) {
                    JSONObject picObj = json.getJSONObject("pic");
                    String kurl = picObj.getString("url");
                    if (!TextUtils.isEmpty(kurl)) {
                        String value = FileNameUtils.fromUrl(kurl);
                        // Example: if FileNameUtils.fromUrl returns "abc" for the pic URL and
                        // nameId is "42", the file deleted is "abc_42.zip", used as given with no
                        // directory in front.
                        String localZipName = value + "_" + nameId;
                        String filePath = localZipName + ".zip";
                        StorageUtils.deleteRecursively(new File(filePath));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
