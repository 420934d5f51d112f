/*
 * Runs the class screen's load. It reads the finished rows of the activity's class from both
 * download tables and groups them into one list per chapter, each with section headers. It then
 * hands the lists, the chapter names and the chapter ids to the activity in one step. names and
 * keys are parallel lists, so index i of each describes the same chapter. The map is keyed by
 * chapter name. Each table's rows arrive ordered by chapter, section and knowledge id, and the
 * second table's rows are merged into the sections the first one built.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.bgbedu.videodownload.manager.service.DownloadState;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the finished points of the screen's class: one picker entry per chapter (by chapter id),
 * its rows under a header per section. Shows the first chapter, or the empty state.
 */
class LoadClassDataTask implements Runnable {
    final CacheClassActivity activity;

    LoadClassDataTask(CacheClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Map<String, List<VideoCacheItem>> entries = new HashMap<String, List<VideoCacheItem>>();
        List<String> names = new ArrayList<String>();
        List<String> keys = new ArrayList<String>();
        for (String table : new String[] {"newdownload", "imagezip"}) {
            Cursor cursor = activity.videoManager.queryByColumnOrdered(table, "classid=? and status="
                    + DownloadState.DONE, activity.classId, "chapterid, sectionid, nameid");
            try {
                while (cursor.moveToNext()) {
                    add(cursor, entries, names, keys);
                }
            } finally {
                cursor.close();
            }
        }
        // The results are built in local collections and published only after both cursors are
        // closed, so the activity never sees a half-filled chapter.
        activity.entriesByClass.putAll(entries);
        activity.classNames.addAll(names);
        activity.classSortKeys.addAll(keys);
        activity.accepting = true;
        // With no finished point, both state calls run and no chapter is selected.
        if (names.isEmpty()) {
            activity.showEmptyState();
            activity.showLoadingState();
            return;
        }
        // The first chapter found becomes the selection: the one that sorts first by chapterid in
        // the first table that has rows.
        activity.currentEntries = entries.get(names.get(0));
        activity.currentClassName = names.get(0);
        activity.currentSortKey = keys.get(0);
        activity.notifyListChanged();
    }

    private static void add(Cursor cursor, Map<String, List<VideoCacheItem>> entries, List<String> names,
            List<String> keys) {
        String key = cursor.getString(cursor.getColumnIndex("chapterid"));
        String group = cursor.getString(cursor.getColumnIndex("chaptername"));
        String sectionId = cursor.getString(cursor.getColumnIndex("sectionid"));
        // The first row of a chapter creates its list and records its name and id once; later rows
        // with the same chapter name reuse that list.
        List<VideoCacheItem> list = entries.get(group);
        if (list == null) {
            list = new ArrayList<VideoCacheItem>();
            entries.put(group, list);
            names.add(group);
            keys.add(key);
        }
        // With no header for this section yet, a section header (type 0) is appended and the point
        // goes right after it, at the end.
        int at = sectionEnd(list, sectionId);
        if (at < 0) {
            list.add(new VideoCacheItem(key, group, sectionId, cursor.getString(cursor.getColumnIndex("sectionname")), 0));
            at = list.size();
        }
        CachedKnowledgeItem item = new CachedKnowledgeItem(key, group, sectionId,
                cursor.getString(cursor.getColumnIndex("name")), 1);
        String knowledgeId = cursor.getString(cursor.getColumnIndex("nameid"));
        item.setUrl(knowledgeId);
        item.setTotalSize(cursor.getInt(cursor.getColumnIndex("total_size")));
        item.setProgressText(cursor.getString(cursor.getColumnIndex("allimagename")));
        item.setLocalPath(cursor.getString(cursor.getColumnIndex("saved_path")));
        item.setEfficiency(cursor.getString(cursor.getColumnIndex("knowledgesocre")));
        item.setStatus(cursor.getInt(cursor.getColumnIndex("status")));
        try {
            JSONObject json = new JSONObject(cursor.getString(cursor.getColumnIndex("downloadjson")));
            JSONArray video = json.optJSONArray("video");
            // The first video address that is neither empty nor the text "null" is stored through
            // setFileSize.
            for (int i = 0; video != null && i < video.length(); i++) {
                String url = video.getJSONObject(i).optString("url");
                if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                    item.setFileSize(url);
                    break;
                }
            }
            // Progress 1 marks a point with no video address that has pictures.
            item.setProgress(TextUtils.isEmpty(item.getFileSize()) && json.has("pic") ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        list.add(at, item);
    }

    /**
     * Returns one past the last entry whose getClassId equals sectionId, or -1. For example, with
     * [header s1, p, p, header s2, p] and s1 it returns 3, so the new point joins the end of s1,
     * ahead of the s2 header.
     */
    private static int sectionEnd(List<VideoCacheItem> list, String sectionId) {
        int end = -1;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(sectionId, list.get(i).getClassId())) {
                end = i + 1;
            }
        }
        return end;
    }
}
