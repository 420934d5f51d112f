/*
 * Deletes one nameId's rows from the newdownload and imagezip tables through DownloadDao, checking
 * each table for the nameId first. It touches no files; DeleteDownloadFilesRunnable also removes
 * the folder and zip.
 */
package com.baidu.bgbedu.main;

import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;

class DeleteDownloadRecordRunnable implements Runnable {
    final SecondActivity activity;

    final String nameId;

    DeleteDownloadRecordRunnable(SecondActivity activity, String nameId) {
        this.activity = activity;
        this.nameId = nameId;
    }

    @Override
    public void run() {
        DownloadDao dao = new DownloadDao(activity.getApplicationContext());
        if (dao.existsByNameId("newdownload", nameId)) {
            dao.deleteByColumn("newdownload", "nameid", nameId);
        }
        if (dao.existsByNameId("imagezip", nameId)) {
            dao.deleteByColumn("imagezip", "nameid", nameId);
        }
    }
}
