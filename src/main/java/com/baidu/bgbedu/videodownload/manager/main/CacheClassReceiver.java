/*
 * Keeps CacheClassActivity's cache lists current from broadcasts. A type-1 broadcast for the
 * screen's classId is parsed into a CachedKnowledgeItem. Its class is placed in the sorted
 * classNames/classSortKeys pair, and the row is inserted into that class's list in entriesByClass.
 * The activity is notified when the visible list changed.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.bgbedu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registered without a Handler, so onReceive runs on the main thread and edits the activity's
 * lists on the UI thread.
 */
public class CacheClassReceiver extends BroadcastReceiver {
    /**
     * The activity whose accepting flag, classId, lists and currentSortKey are read and edited in
     * place.
     */
    final CacheClassActivity activity;

    public CacheClassReceiver(CacheClassActivity activity2) {
        super();
        
        this.activity = activity2;
    }

    /**
     * Any exception from handleIntent is printed and shown as an error toast. Edits already made
     * to the activity's lists before the exception stay as they are.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try{
            handleIntent(intent);
        }catch(Exception e){
            e.printStackTrace();
            ToastUtils.makeErrorToast(context, "页面可能有错误，请重新载入").show();
        }
    }

    /**
     * A null intent, an empty or different action, or a type extra other than 1 (missing means -1)
     * leaves everything unchanged.
     */
    private void handleIntent(Intent intent) {
        if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
            if (intent.getAction().equals(
                    "com.baidu.bgbedu.videodownload.manager.main.recervier.filter")) {
                int type = intent.getIntExtra("type", -1);
                switch (type) {
                    case 1:
                        // Type-1 broadcasts that arrive while accepting is false are dropped, not
                        // queued.
                        if (!this.activity.accepting) {
                            return;
                        }
                        CacheDetailInfo info = VideoCacheInfoParser
                                .parseVideoCacheInfo(intent
                                        .getStringExtra("all_params"));
                        // When all_params yields no info, nothing is changed.
                        if (null == info) {
                            return;
                        }
                        // The knowledge id becomes the row's url and later its numeric sort value
                        // within the class list.
                        String url = info.getKnowledgeId();
                        String classId = info.getClassId();
                        // videoUrl stays empty when no video url is found, which later hides the
                        // play icon.
                        String videoUrl = "";
                        String downloadState = info.getDownloadState();
                        // pic receives 0 or 1 on every path that continues past the try block.
                        int pic;
                        // An empty classId on either side also returns before anything is changed.
                        try {
                            // Only broadcasts for this screen's classId go on. Others return
                            // before anything is changed.
                            if (!TextUtils.isEmpty(this.activity.classId)
                                    && !TextUtils.isEmpty(classId)
                                    && this.activity.classId.equals(classId)) {
                                if (!TextUtils.isEmpty(downloadState)) {
                                    // downloadState is read as an object with a video array of url
                                    // entries and a pic object holding a url. An entry without url
                                    // makes getString throw into the catch below. For example,
                                    // video [{"url":""},{"url":"v2"}] gives videoUrl "v2".
                                    JSONObject job = new JSONObject(downloadState);
                                    if (job.has("video")) {
                                        if (job.getJSONArray("video") != null) {
                                            JSONArray video = job.getJSONArray("video");
                                            // The first non-empty video url wins.
                                            for(int i = 0; i < video.length(); i++){
                                                JSONObject videoJO = video.getJSONObject(i);
                                                String videoUrlTemp = videoJO.getString("url");
                                                if(!TextUtils.isEmpty(videoUrlTemp)){
                                                    videoUrl = videoUrlTemp;
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // pic is 1 only when a non-empty picture url is present.
                                    if (job.has("pic")) {
                                        // A pic value that is not an object, or that lacks url,
                                        // throws into the catch and leaves pic at 0.
                                        String picUrl = job.getJSONObject("pic")
                                                .getString("url");
                                        if (!TextUtils.isEmpty(picUrl)) {
                                            pic = 1;
                                        } else {
                                            pic = 0;
                                        }
                                    } else {
                                        pic = 0;
                                    }
                                } else {
                                    pic = 0;
                                }
                            } else {
                                return;
                            }
                        } catch (Exception e) {
                            // On a JSON failure pic falls back to 0, and videoUrl keeps whatever
                            // was found before the failure.
                            e.printStackTrace();
                            pic = 0;
                        }
                        String sortKey = info.getClassSortKey();
                        String className = info.getChapterName();
                        String selfId = info.getSectionId();
                        String videoName = info.getKnowledgeName();
                        // The new row is type 1, built from the sort key, the chapter name as
                        // className, the section id as selfId, and the knowledge name.
                        VideoCacheItem newItem = new CachedKnowledgeItem(sortKey,
                                className, selfId, videoName, 1);
                        // The setters receive: progressText the image names, url the knowledge id,
                        // fileSize the video url, progress the pic flag 0 or 1, and efficiency,
                        // which CacheClassAdapter turns into a level label.
                        newItem.setProgressText(info.getAllImageName());
                        newItem.setLocalPath(info.getLocalPath());
                        newItem.setUrl(url);
                        newItem.setFileSize(videoUrl);
                        newItem.setStatus(info.getStatusCode());
                        newItem.setProgress(pic);
                        newItem.setEfficiency(info.getEfficiency());
                        // Becomes true when a new class name is added, or when the class's list
                        // exists and the sort key equals currentSortKey.
                        boolean updateNeeded = false;
                        // 新的课件
                        if (!this.activity.classNames.contains(className)) {
                            // classNames and classSortKeys are parallel lists kept ascending by
                            // numeric sort key, and a new class goes before the first larger key.
                            // For example, keys 1, 3, 5 with new key 4 give index 2, so both lists
                            // end up in order 1, 3, 4, 5. Null or empty existing keys are passed
                            // over, and a non-numeric key throws to onReceive.
                            int index = -1;
                            for (int i = 0; i < this.activity.classSortKeys.size(); i++) {
                                if (this.activity.classSortKeys.get(i) != null
                                        && sortKey != null
                                        && !TextUtils.isEmpty(sortKey)
                                        && !TextUtils.isEmpty(this.activity.classSortKeys
                                        .get(i))
                                        && Integer
                                        .valueOf(this.activity.classSortKeys
                                                .get(i))
                                        .intValue() > Integer
                                        .valueOf(sortKey).intValue()) {
                                    index = i;
                                    break;
                                }
                            }
                            // When no larger key exists, including a null or empty new key, the
                            // class goes to the end.
                            if (index < 0) {
                                index = this.activity.classSortKeys.size();
                            }
                            // Both inserts use the same index, so the name at any position always
                            // matches the key at that position.
                            this.activity.classNames.add(index, className);
                            this.activity.classSortKeys.add(index, sortKey);
                            updateNeeded = true;
                        }
                        // entriesByClass is keyed by class name, which here is the chapter name
                        // from the broadcast.
                        if (this.activity.entriesByClass.keySet().contains(className)) {
                            List<VideoCacheItem> list = this.activity.entriesByClass.get(className);
                            // Refreshes the visible list when the new row's class has the sort key
                            // on screen.
                            if (this.activity.currentSortKey.equals(sortKey)) {
                                updateNeeded = true;
                            }
                            boolean inserted = false;
                            // Rows are kept ascending by numeric url, and header rows are skipped.
                            // newItem goes before the first row with a larger url, so equal urls
                            // land after existing ones.
                            for (int i = 0; i < list.size(); i++) {
                                // preItem is read only when i > 0, so its null value at i == 0 is
                                // never dereferenced.
                                VideoCacheItem item = list.get(i);
                                VideoCacheItem preItem = null;
                                if (i > 0) {
                                    preItem = list.get(i - 1);
                                }
                                if (1 != item.getType()) {
                                    continue;
                                }
                                if (url == null || item.getUrl() == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(item.getUrl())) {
                                    continue;
                                }
                                // A non-numeric url throws here, before this list changes, though
                                // a new class name may already have been added to classNames.
                                int itemId = Integer.valueOf(item.getUrl());
                                int insertId = Integer.valueOf(url);
                                // Example: the list holds rows with urls 3 and 7 whose
                                // getClassId() is s1, and the new url is 5. With selfId s1, no
                                // header is added and the row goes between 3 and 7. With selfId
                                // s2, neither neighbour matches, so a header and then the row go
                                // in before 7.
                                if (insertId < itemId) {
                                    // A header for selfId is added only when neither the row at i
                                    // nor the row before it belongs to selfId.
                                    if (!selfId.equals(item.getClassId())
                                            && (i == 0 || !selfId.equals(preItem.getClassId()))) {
                                        // i++ places the header at i and moves i past it, so
                                        // newItem lands right after the header and before the
                                        // larger row.
                                        list.add(i++, new VideoCacheItem(sortKey,
                                                className, selfId, info.getSectionName(),
                                                0));
                                    }
                                    list.add(i, newItem);
                                    inserted = true;
                                    break;
                                }
                            }
                            // No larger url was found, so the row is appended. It gets a header
                            // first when the list is empty or the last row belongs to another
                            // selfId.
                            if (!inserted) {
                                // Example: if the last row's getClassId() is s1 and selfId is s2,
                                // a header for s2 is added before the appended row; with selfId
                                // s1, the row is appended alone.
                                boolean newTextNeeded = false;
                                if (list.size() == 0) {
                                    newTextNeeded = true;
                                } else if (list.size() > 0
                                        && !selfId.equals(list.get(
                                        list.size() - 1)
                                        .getClassId())) {
                                    newTextNeeded = true;
                                }
                                if (newTextNeeded) {
                                    list.add(new VideoCacheItem(sortKey,
                                            className, selfId, info.getSectionName(),
                                            0));
                                }
                                list.add(list.size(), newItem);
                            }
                        } else {
                            // First entry for this class: a header row followed by the new row.
                            List<VideoCacheItem> newList = new ArrayList<VideoCacheItem>();
                            newList.add(new VideoCacheItem(sortKey, className,
                                    selfId, info.getSectionName(), 0));
                            newList.add(newItem);
                            // This path does not set updateNeeded by itself; only a newly added
                            // class name does.
                            this.activity.entriesByClass.put(className, newList);
                        }
                        if (updateNeeded) {
                            // notifyListChanged runs only when updateNeeded is true. A row added
                            // to a known class whose sort key differs from currentSortKey changes
                            // the lists without this call.
                            this.activity.notifyListChanged();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
