/*
 * Started service that turns command intents into calls on a DownloadTaskManager, which is created
 * in onCreate and released in onDestroy. Each intent with the filter action carries an int "type"
 * extra that selects one action: start the manager, add or remove a url, register one task,
 * bulk-enqueue selectable items, resume, clear, or update a knowledge state. Bulk types take their
 * items from the intent or from lists held by ActivityStackManager. enqueueFromList parses each
 * item's JSON into one CacheDetailInfo per downloadable part. Binding is not supported.
 */
package com.baidu.bgbedu.videodownload.manager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.bgbedu.main.ActivityStackManager;
import com.baidu.bgbedu.videodownload.manager.main.CacheDetailInfo;
import com.baidu.bgbedu.videodownload.manager.main.CacheTaskInfo;
import com.baidu.bgbedu.videodownload.manager.main.SelectableCacheItem;
import com.baidu.bgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.bgbedu.widget.dialog.DialogUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllVideoDownloadService extends Service {
    /**
     * Assigned in onCreate, so it exists before any onStartCommand call uses it.
     */
    private DownloadTaskManager taskManager;

    @Override
    public void onCreate() {
        super.onCreate();
        this.taskManager = new DownloadTaskManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY is returned for a null intent and when the type 14 storage checks fail.
        // Otherwise the base class result is returned.
        int result = START_NOT_STICKY;
        if (intent != null) {
            // Intents with any other action skip the switch but still reach the base class call
            // below.
            if (intent != null && intent.getAction().equals("com.baidu.bgbedu.videodownload.manager.main.service.filter")) {
                // A missing type extra yields -1 and falls to the default branch.
                switch (intent.getIntExtra("type", -1)) {
                    case 2:
                        // The manager is started only when isRunning reports false, so a repeated
                        // type 2 intent does nothing.
                        if (!this.taskManager.isRunning()) {
                            this.taskManager.start();
                        }
                        break;
                    case 3: {
                        String url = intent.getStringExtra("url");
                        // A null or empty url is ignored.
                        if (!TextUtils.isEmpty(url)) {
                            this.taskManager.addVideo(url);
                        }
                        break;
                    }
                    case 4:
                        intent.getStringExtra("url");
                        intent.getStringExtra("video_name");
                        break;
                    case 5: {
                        String urlInfo = intent.getStringExtra("url");
                        if (!TextUtils.isEmpty(urlInfo)) {
                            this.taskManager.removeVideo(urlInfo);
                        }
                        break;
                    }
                    case 6: {
                        String url = intent.getStringExtra("url");
                        String videoName = intent.getStringExtra("video_name");
                        String className = intent.getStringExtra("class_name");
                        String videoId = intent.getStringExtra("video_id");
                        String knowledgeUrl = intent.getStringExtra("knowledge_url");
                        String videoExtraInfo = intent.getStringExtra("video_extra_info_efficent");
                        int isPaused = intent.getIntExtra("is_paused", 11);
                        CacheTaskInfo taskInfo = new CacheTaskInfo();
                        taskInfo.setUrl(url);
                        taskInfo.setVideoName(videoName);
                        taskInfo.setClassName(className);
                        taskInfo.setKnowledgeUrl(knowledgeUrl);
                        taskInfo.setVideoId(videoId);
                        taskInfo.setState(isPaused);
                        taskInfo.setExtra(videoExtraInfo);
                        // Nothing is registered when the url is empty or the manager already
                        // reports that url as downloading.
                        if (!TextUtils.isEmpty(url) && !this.taskManager.isDownloading(url)) {
                            // When hasTask(0, url) holds and getState(0, url) is 1, the existing
                            // entry is only renamed, and the break leaves the switch without
                            // adding a second detail.
                            if (this.taskManager.hasTask(0, url) && 1 == this.taskManager.getState(0, url)) {
                                this.taskManager.renameVideo(url, videoName);
                                break;
                            }
                            // Otherwise a detail carrying only the url, video name, class name and
                            // video id is queued; no index, size or offset is set here.
                            CacheDetailInfo detail = new CacheDetailInfo();
                            detail.setUrl(url);
                            detail.setVideoName(videoName);
                            detail.setClassName(className);
                            detail.setVideoId(videoId);
                            this.taskManager.addCacheDetail(detail);
                        }
                        break;
                    }
                    // Type 14 needs storage that is both mounted and writable. Otherwise it shows
                    // a tip dialog and returns START_NOT_STICKY without calling the base class.
                    case 14:
                        if (!StorageUtils.isStorageMounted()) {
                            DialogUtil.showTipDialog(getApplicationContext(), "\u6e29\u99a8\u63d0\u793a", "\u672a\u53d1\u73b0SD\u5361\uff0c\u4e0d\u80fd\u8fdb\u884c\u89c6\u9891\u4e0b\u8f7d");
                            return result;
                        }
                        if (!StorageUtils.isStorageWritable()) {
                            DialogUtil.showTipDialog(getApplicationContext(), "\u6e29\u99a8\u63d0\u793a", "SD\u5361\u4e0d\u80fd\u8bfb\u5199\uff0c\u4e0d\u80fd\u8fdb\u884c\u89c6\u9891\u4e0b\u8f7d");
                            return result;
                        }
                        // The list extra is cast without a type check; a null extra is handled by
                        // enqueueFromList doing nothing.
                        enqueueFromList((List) intent.getSerializableExtra("list_key"));
                        break;
                    case 18:
                        // Mode is set first, then resume, then the UI is notified with code 18,
                        // the same code type 21 sends after clearing.
                        this.taskManager.setMode(3);
                        this.taskManager.resume();
                        this.taskManager.notifyUi(18);
                        break;
                    case 19: {
                        String knowledgeId = intent.getStringExtra("knowledge_id");
                        // A missing knowledge_id is passed on as null.
                        this.taskManager.updateKnowledgeState(knowledgeId, 3);
                        break;
                    }
                    case 21:
                        this.taskManager.clearAll();
                        this.taskManager.notifyUi(18);
                        break;
                    case 24:
                        // Unlike type 27, type 24 enqueues, clears and notifies even when the
                        // cached list is null or empty; enqueueFromList then simply adds nothing.
                        enqueueFromList(ActivityStackManager.getInstance().getCachedTasks());
                        // Cleared after enqueueing so the same items are not queued again by a
                        // later 24 or 27 intent.
                        ActivityStackManager.getInstance().clearCachedTasks();
                        this.taskManager.notifyUi(22);
                        break;
                    case 27: {
                        List<SelectableCacheItem> list = ActivityStackManager.getInstance().getCachedTasks();
                        // Only a non-empty list is enqueued, announced with code 22 and then
                        // cleared.
                        if (list != null && list.size() > 0) {
                            enqueueFromList(list);
                            this.taskManager.notifyUi(22);
                            ActivityStackManager.getInstance().clearCachedTasks();
                        }
                        break;
                    }
                    case 29:
                        // Same flow as type 24, but it reads and clears the separate download-task
                        // list.
                        enqueueFromList(ActivityStackManager.getInstance().getDownloadTasks());
                        ActivityStackManager.getInstance().clearDownloadTasks();
                        this.taskManager.notifyUi(22);
                        break;
                    default:
                        break;
                }
            }
            // Reached for every non-null intent except the two type 14 early returns, including
            // unknown types and other actions.
            result = super.onStartCommand(intent, flags, startId);
        }
        return result;
    }

    @Override
    public void onDestroy() {
        if (this.taskManager != null) {
            this.taskManager.release();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is driven only through start
        // intents.
        return null;
    }

    // Splits each item's JSON into one download entry per valid video part plus one for the picture.
    public void enqueueFromList(List<SelectableCacheItem> list) {
        // A null list is ignored. If an item's JSON fails, the item is logged and skipped, any
        // details already queued for it stay queued, and the loop continues with the next item.
        if (list != null) {
            for (SelectableCacheItem item : list) {
                String classId = item.getClassId();
                String className = item.getClassName();
                String chapterId = item.getChapterId();
                String chapterName = item.getChapterName();
                String sectionId = item.getSectionId();
                String sectionName = item.getSectionName();
                String knowledgeId = item.getKnowledgeId();
                String knowledgeName = item.getKnowledgeName();
                String videoId = item.getVideoId();
                String videoName = item.getVideoName();
                String domainId = item.getDomainId();
                String domainName = item.getDomainName();
                String jsonAll = item.getJsonAll();
                try {
                    JSONArray videoJsonArray;
                    // jsonAll is parsed once per item; an unparsable string throws and is caught
                    // below.
                    JSONObject json = new JSONObject(jsonAll);
                    if (json.has("video")) {
                        videoJsonArray = json.getJSONArray("video");
                    } else {
                        videoJsonArray = null;
                    }
                    String picUrl;
                    JSONObject jpic;
                    int downloadSize;
                    if (json.has("pic")) {
                        jpic = json.getJSONObject("pic");
                        picUrl = jpic.getString("url");
                        String picSize = jpic.optString("size");
                        // The picture size starts the total only when the picture has a real url
                        // (not empty and not the literal "null") and a non-empty size.
                        if (!TextUtils.isEmpty(picUrl) && !picUrl.equals("null") && !TextUtils.isEmpty(picSize)) {
                            downloadSize = 0 + Integer.parseInt(picSize);
                        } else {
                            downloadSize = 0;
                        }
                    } else {
                        picUrl = "";
                        jpic = null;
                        downloadSize = 0;
                    }
                    // Number of downloadable parts: valid video urls plus the picture.
                    int videoCount = 0;
                    if (videoJsonArray != null) {
                        videoCount = 0;
                        for (int i = 0; i < videoJsonArray.length(); i++) {
                            JSONObject jobj = videoJsonArray.getJSONObject(i);
                            // getString throws when size or url is missing, which abandons the
                            // whole item before anything is queued.
                            String s = jobj.getString("size");
                            String u = jobj.getString("url");
                            // A part counts only with a real url, and its size is added only if
                            // non-empty, so a sized part whose url is "null" adds nothing.
                            if (!TextUtils.isEmpty(u) && !u.equals("null")) {
                                if (!TextUtils.isEmpty(s)) {
                                    downloadSize += Integer.parseInt(s);
                                }
                                videoCount++;
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(picUrl) && !picUrl.equals("null")) {
                        videoCount++;
                    }
                    if (videoJsonArray != null) {
                        // Byte offset of the current part within the whole download.
                        int videoSize = 0;
                        int index = 0;
                        // Second pass builds the entries. index numbers only the accepted parts,
                        // so skipped entries leave no gaps.
                        for (int j = 0; j < videoJsonArray.length(); j++) {
                            JSONObject jobj = videoJsonArray.getJSONObject(j);
                            String videoUrl = jobj.getString("url");
                            // update_ts is read only in this pass, so a missing value throws
                            // partway through and leaves the earlier parts queued.
                            String updateTs = jobj.getString("update_ts");
                            String s = jobj.getString("size");
                            // An empty size counts as 0 bytes toward the next offset.
                            int l = 0;
                            if (!TextUtils.isEmpty(s)) {
                                l = Integer.parseInt(s);
                            }
                            CacheDetailInfo detail = new CacheDetailInfo();
                            // Parts are also skipped when the total size is 0, which drops every
                            // part of an item whose sizes are all empty or zero.
                            if (!TextUtils.isEmpty(videoUrl) && !videoUrl.equals("null") && downloadSize > 0) {
                                detail.setUrl(videoUrl);
                                detail.setClassName(className);
                                detail.setClassId(classId);
                                detail.setChapterName(chapterName);
                                detail.setChapterId(chapterId);
                                detail.setSectionName(sectionName);
                                detail.setSectionId(sectionId);
                                detail.setKnowledgeName(knowledgeName);
                                detail.setKnowledgeId(knowledgeId);
                                detail.setVideoName(videoName);
                                detail.setVideoId(videoId);
                                detail.setDomainName(domainName);
                                detail.setDomainId(domainId);
                                detail.setUpdateTs(updateTs);
                                // Example: parts of 100 and 200 plus a 50-byte picture give a
                                // total of 350 and lastIndex 2, video indexes 0 and 1, and start
                                // offsets 0 and 100.
                                detail.setLastIndex(videoCount - 1);
                                detail.setIndex(index);
                                detail.setType(0);
                                detail.setTotalSize(downloadSize);
                                detail.setStartOffset(videoSize);
                                detail.setJsonAll(jsonAll);
                                this.taskManager.addCacheDetail(detail);
                                // Offset and index advance only after an accepted part, so each
                                // part starts where the previous accepted part ended.
                                videoSize += l;
                                index++;
                            }
                        }
                    }
                    // The picture is queued last, as type 1, at index videoCount - 1, and no start
                    // offset is set for it.
                    if (!TextUtils.isEmpty(picUrl) && !picUrl.equals("null") && downloadSize > 0) {
                        CacheDetailInfo detail = new CacheDetailInfo();
                        // jpic is non-null here because picUrl is only non-empty when the pic
                        // object was read.
                        String updateTs = jpic.getString("update_ts");
                        detail.setUrl(picUrl);
                        detail.setClassName(className);
                        detail.setClassId(classId);
                        detail.setChapterName(chapterName);
                        detail.setChapterId(chapterId);
                        detail.setSectionName(sectionName);
                        detail.setSectionId(sectionId);
                        detail.setKnowledgeName(knowledgeName);
                        detail.setKnowledgeId(knowledgeId);
                        detail.setVideoName(videoName);
                        detail.setVideoId(videoId);
                        detail.setDomainName(domainName);
                        detail.setDomainId(domainId);
                        detail.setUpdateTs(updateTs);
                        detail.setLastIndex(videoCount - 1);
                        detail.setIndex(videoCount - 1);
                        detail.setType(1);
                        detail.setTotalSize(downloadSize);
                        detail.setJsonAll(jsonAll);
                        this.taskManager.addCacheDetail(detail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
