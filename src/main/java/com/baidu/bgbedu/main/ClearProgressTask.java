/*
 * Runnable that deletes the saved playback position for the activity's originalUrl from play
 * history; it is the counterpart of SaveProgressTask.
 */
package com.baidu.bgbedu.main;

import com.baidu.bgbedu.videodownload.manager.storage.PlayHistoryDao;

class ClearProgressTask implements Runnable {
    final MediaPlayerForVedioActivity activity;

    ClearProgressTask(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayHistoryDao dao = new PlayHistoryDao(activity);
        dao.deleteByUrl(activity.originalUrl);
    }
}
