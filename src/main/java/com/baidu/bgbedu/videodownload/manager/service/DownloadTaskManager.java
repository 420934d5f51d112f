/*
 * All parts sit in tasks, which is guarded by this manager's monitor. start() creates one worker
 * thread when none is alive. The worker takes waiting parts through next() and hands each to
 * download(). download() holds the lock only to settle the result, not during the transfer. Part
 * states are mirrored into the point's row, shared by all its parts and found by nameid. To pause
 * or restart the queue, callers set the mode first and then call resume().
 */
package com.baidu.bgbedu.videodownload.manager.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.bgbedu.videodownload.manager.main.CacheDetailInfo;
import com.baidu.bgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;
import com.baidu.commonx.base.net.HostMapper;
import com.baidu.commonx.util.HashUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * The download queue of AllVideoDownloadService. Each knowledge point is split into parts
 * (CacheDetailInfo, videos then the picture zip); one worker thread downloads them over HTTP into
 * StorageUtils.videoDownloadPath + knowledge id + "/", keeps the point's row (status, sizes) in
 * DownloadDao and reports through a VideoDownTaskListener as broadcasts.
 */
public class DownloadTaskManager {
    private final Context context;
    private final DownloadDao dao;
    private final VideoDownTaskListener listener;
    /**
     * Every queued part in insertion order, finished ones included, so hasTask and getState still
     * find done parts.
     */
    private final List<DownloadState> tasks = new ArrayList<DownloadState>();
    /**
     * Non-null while a worker thread is live. Only next() clears it, under the lock, after finding
     * no waiting part. A part added while the worker runs is therefore always picked up.
     */
    private Thread worker;
    /**
     * Read only by resume.
     */
    private int mode = DownloadState.WAITING;
    /**
     * Once set, start() never creates a worker and next() returns null, so the worker ends after
     * its current part.
     */
    private boolean released;

    public DownloadTaskManager(Context context) {
        this.context = context;
        this.dao = new DownloadDao(context);
        this.listener = new TaskBroadcastListener(context);
    }

    public synchronized boolean isRunning() {
        return worker != null;
    }

    public synchronized void start() {
        if (worker == null && !released) {
            worker = new Thread(new DownloadRunnable(this), "video-download");
            worker.start();
        }
    }

    /** Adds a single video by its address. */
    public void addVideo(String url) {
        CacheDetailInfo detail = new CacheDetailInfo();
        detail.setUrl(url);
        // The knowledge id of a single video is the hash of its address.
        detail.setKnowledgeId(HashUtils.hash(url));
        addCacheDetail(detail);
    }

    /** Queues one part; the first part of a point saves the point's row. */
    public synchronized void addCacheDetail(CacheDetailInfo detail) {
        if (TextUtils.isEmpty(detail.getKnowledgeId())) {
            detail.setKnowledgeId(HashUtils.hash(detail.getUrl()));
        }
        // Adding the same part again (same type, address and knowledge id) pauses and drops the
        // old entry. A running copy then leaves its read loop, and download() discards its result.
        DownloadState old = find(detail.getType(), detail.getUrl());
        if (old != null && old.detail.getKnowledgeId().equals(detail.getKnowledgeId())) {
            old.state = DownloadState.PAUSED;
            tasks.remove(old);
        }
        if (detail.getDownloadState() == null) {
            detail.setDownloadState(detail.getJsonAll());
        }
        String nameId = detail.getNameId();
        // Example: nameId k7, a picture zip → videoDownloadPath + "k7/" + hash(url) + "_k7.zip".
        String dir = StorageUtils.videoDownloadPath + nameId + "/";
        String file = dir + HashUtils.hash(detail.getUrl()) + "_" + nameId + (detail.getType() == 1 ? ".zip" : ".mp4");
        String table = "newdownload";
        // A later part takes the table of the last queued part of the same point, or newdownload
        // when there is none.
        for (DownloadState task : tasks) {
            if (task.detail.getNameId().equals(nameId)) {
                table = task.table;
            }
        }
        // The part with index 0 decides the point's table: a picture zip first means imagezip. It
        // also writes the point's row.
        if (detail.getIndex() == 0) {
            table = detail.getType() == 1 ? "imagezip" : "newdownload";
            dao.saveTask(detail, dir, table);
        }
        DownloadState task = new DownloadState(detail, file, table);
        tasks.add(task);
        listener.onTaskAdded(task);
        start();
    }

    /** Drops the parts with this address, their files and their point's row. */
    public void removeVideo(String url) {
        List<DownloadState> removed = new ArrayList<DownloadState>();
        // Parts are paused under the lock so a running copy stops; deleting files and rows waits
        // until the lock is released.
        synchronized (this) {
            for (DownloadState task : tasks) {
                if (TextUtils.equals(task.detail.getUrl(), url)) {
                    task.state = DownloadState.PAUSED;
                    removed.add(task);
                }
            }
            tasks.removeAll(removed);
        }
        for (DownloadState task : removed) {
            new File(task.path).delete();
            // The row goes by nameid, so a matching part removes its whole point's row.
            dao.deleteByColumn(task.table, "nameid", task.detail.getNameId());
            listener.onTaskRemoved(task);
        }
    }

    public synchronized boolean isDownloading(String url) {
        for (DownloadState task : tasks) {
            if (TextUtils.equals(task.detail.getUrl(), url)
                    && (task.state == DownloadState.RUNNING || task.state == DownloadState.WAITING)) {
                return true;
            }
        }
        return false;
    }

    /** type: 0 a video part, 1 a picture zip. */
    public synchronized boolean hasTask(int type, String url) {
        return find(type, url) != null;
    }

    /** The part's DownloadState value, or -1 when it is not queued. */
    public synchronized int getState(int type, String url) {
        DownloadState task = find(type, url);
        return task == null ? -1 : task.state;
    }

    public synchronized void renameVideo(String url, String name) {
        for (DownloadState task : tasks) {
            if (TextUtils.equals(task.detail.getUrl(), url)) {
                task.detail.setVideoName(name);
            }
        }
    }

    /** The state that resume() gives the queue: PAUSED stops it, WAITING restarts the paused and failed parts. */
    public synchronized void setMode(int mode) {
        this.mode = mode;
    }

    public synchronized void resume() {
        for (DownloadState task : tasks) {
            // With mode PAUSED, running and waiting parts become paused. With mode WAITING, paused
            // and failed parts become waiting, and the worker is started.
            if (mode == DownloadState.PAUSED ? task.state == DownloadState.RUNNING || task.state == DownloadState.WAITING
                    : task.state == DownloadState.PAUSED || task.state == DownloadState.FAILED) {
                setState(task, mode);
            }
        }
        if (mode != DownloadState.PAUSED) {
            start();
        }
    }

    /** Broadcasts a bare type (18 queue paused, 22 queue changed) for the lists to reload. */
    public void notifyUi(int type) {
        Intent intent = new Intent(TaskBroadcastListener.ACTION).putExtra("type", type);
        // The package limits the broadcast to this app's own receivers.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /** Sets every unfinished part of a knowledge point to state. */
    public synchronized void updateKnowledgeState(String knowledgeId, int state) {
        for (DownloadState task : tasks) {
            // Done parts keep their state. A new WAITING state starts the worker.
            if (task.detail.getNameId().equals(knowledgeId) && task.state != DownloadState.DONE) {
                setState(task, state);
            }
        }
        if (state == DownloadState.WAITING) {
            start();
        }
    }

    /** Stops the queue and drops its unfinished parts; their rows stay, paused. */
    public synchronized void clearAll() {
        List<DownloadState> done = new ArrayList<DownloadState>();
        for (DownloadState task : tasks) {
            if (task.state == DownloadState.DONE) {
                done.add(task);
            } else {
                setState(task, DownloadState.PAUSED);
            }
        }
        // Done parts stay so their lookups keep working. A running copy stops on the pause, and
        // download() then returns without touching its file.
        tasks.retainAll(done);
    }

    public synchronized void release() {
        released = true;
        for (DownloadState task : tasks) {
            // Waiting parts stay waiting, but released makes next() return null, so none of them
            // starts.
            if (task.state == DownloadState.RUNNING) {
                setState(task, DownloadState.PAUSED);
            }
        }
    }

    /** The next waiting part, now running; null ends the worker. */
    synchronized DownloadState next() {
        // Parts are taken in insertion order. setState also writes RUNNING into the point's row.
        if (!released) {
            for (DownloadState task : tasks) {
                if (task.state == DownloadState.WAITING) {
                    setState(task, DownloadState.RUNNING);
                    return task;
                }
            }
        }
        worker = null;
        return null;
    }

    /** Downloads one part; a bad address, a lost connection or a full disk ends it failed. */
    void download(DownloadState task) {
        CacheDetailInfo detail = task.detail;
        File file = new File(task.path);
        int error = 0;
        HttpURLConnection connection = null;
        try {
            // The point's folder is created before the file is opened.
            file.getParentFile().mkdirs();
            connection = HostMapper.open(detail.getUrl());
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                error = 24;
            } else if (connection.getContentLengthLong() > StorageUtils.getAvailableSpace()) {
                error = 23;
            } else {
                error = copy(task, connection.getInputStream(), file);
            }
        } catch (java.net.MalformedURLException e) {
            error = 24;
        } catch (IOException e) {
            error = 21;
        } catch (RuntimeException e) {
            // an address the connection refuses, e.g. a bad host name
            error = 24;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        synchronized (this) {
            // copy() also returns 0 when its loop stopped on a pause, so the state is checked
            // again here.
            if (task.state != DownloadState.RUNNING) {
                // paused or removed meanwhile
                return;
            }
            if (error != 0) {
                file.delete();
                // The loop includes task itself, so every unfinished part of the point, and the
                // point's row, ends up FAILED.
                for (DownloadState part : tasks) {
                    if (part.detail.getNameId().equals(detail.getNameId()) && part.state != DownloadState.DONE) {
                        part.state = DownloadState.FAILED;
                    }
                }
                dao.updateStatus(task.table, "nameid", detail.getNameId(), DownloadState.FAILED);
                listener.onTaskStateChanged(task, error, false);
                return;
            }
        }
        // A picture zip is unpacked outside the lock, into imageDownloadPath + nameId + "/", and
        // the image names are saved in the row.
        if (detail.getType() == 1) {
            String images = StorageUtils.unzipImages(file, StorageUtils.imageDownloadPath + detail.getNameId() + "/");
            detail.setAllImageName(images);
            dao.updateColumn(task.table, "allimagename", images, "nameid", detail.getNameId());
        }
        // Only the last part writes the full size and DONE to the row. Earlier parts leave the row
        // RUNNING, as next() set it, and flag false.
        boolean last = detail.getIndex() >= detail.getLastIndex();
        synchronized (this) {
            task.state = DownloadState.DONE;
            if (last) {
                dao.updateColumn(task.table, "current_size", String.valueOf(detail.getTotalSize()), "nameid", detail.getNameId());
                dao.updateStatus(task.table, "nameid", detail.getNameId(), DownloadState.DONE);
            }
            listener.onTaskStateChanged(task, 0, last);
        }
    }

    /** Writes the body into file while the part runs; 21 when the connection breaks, 23 when the disk does. */
    private int copy(DownloadState task, InputStream in, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // currentSize counts this part only. The row adds startOffset: with an offset of
            // 3,000,000 and one 65,536-byte chunk, the row gets 3,065,536.
            task.currentSize = 0;
            byte[] buffer = new byte[64 * 1024];
            int n;
            // The state is checked before each read, so a pause or removal stops the copy within
            // one read.
            while (task.state == DownloadState.RUNNING) {
                try {
                    n = in.read(buffer);
                } catch (IOException e) {
                    return 21;
                }
                if (n < 0) {
                    break;
                }
                out.write(buffer, 0, n);
                task.currentSize += n;
                // Each chunk updates the row and broadcasts the progress.
                dao.updateColumn(task.table, "current_size", String.valueOf(task.detail.getStartOffset() + task.currentSize),
                        "nameid", task.detail.getNameId());
                listener.onTaskStateChanged(task, 0, false);
            }
            return 0;
        } catch (IOException e) {
            // Opening or writing the file fails here with 23; read failures were caught above with
            // 21.
            return 23;
        } finally {
            // Close failures are only logged and do not change the result.
            try {
                in.close();
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void setState(DownloadState task, int state) {
        task.state = state;
        // The row is shared by all parts of a point, so the last state set wins.
        dao.updateStatus(task.table, "nameid", task.detail.getNameId(), state);
    }

    /**
     * Returns the first match in list order, or null.
     */
    private DownloadState find(int type, String url) {
        for (DownloadState task : tasks) {
            if (task.detail.getType() == type && TextUtils.equals(task.detail.getUrl(), url)) {
                return task;
            }
        }
        return null;
    }
}
