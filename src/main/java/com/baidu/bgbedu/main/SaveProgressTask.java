/*
 * Runnable that writes the activity's pausedPosition under originalUrl in play history;
 * ClearProgressTask deletes the same entry.
 */
package com.baidu.bgbedu.main;

import com.baidu.bgbedu.videodownload.manager.storage.PlayHistoryDao;

class SaveProgressTask implements Runnable {
    final MediaPlayerForVedioActivity activity;

    SaveProgressTask(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PlayHistoryDao dao = new PlayHistoryDao(activity);
        dao.savePlayTime(activity.originalUrl, activity.pausedPosition);
    }
}
