/*
 * Keeps process-wide state shared by the app's screens: an ordered stack of live activities, lists
 * of selectable download and cached items, a map of count info keyed by nameid, a string map, and
 * a list of visited URLs. Callers reach it through getInstance(). Because every field is static,
 * any instance sees the same data. The stack is ordered by push, and its last element is the top,
 * which isTopActivity, getTopActivity and backTopActivity read. History works the same way:
 * getLastHistory returns the most recent URL added.
 */
package com.baidu.bgbedu.main;

import android.app.Activity;

import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.videodownload.manager.main.CacheTitleCount;
import com.baidu.bgbedu.videodownload.manager.main.SelectableCacheItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ActivityStackManager {
    /**
     * Ordered by pushActivity calls, so getLast() is the top. It holds strong references, so an
     * activity stays here until popActivity or clearActivities removes it.
     */
    private static LinkedList<Activity> activities = new LinkedList<>();
    private static List<SelectableCacheItem> downloadTasks = new ArrayList<>();
    private static List<SelectableCacheItem> cachedTasks = new ArrayList<>();
    private static Map<String, CacheTitleCount> downloadInfos = new HashMap<>();
    private static Map<String, String> nameMap = new HashMap<>();
    private static List<String> history = new ArrayList<>();

    private static ActivityStackManager instance = null;

    /**
     * Creates the instance lazily on the first call and returns that same object on later calls.
     */
    public static ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * The null guard recreates the list, so adding works even when the list is missing.
     */
    public void addDownloadTask(SelectableCacheItem downloadTask) {
        if (downloadTasks == null) {
            downloadTasks = new ArrayList<>();
        }
        downloadTasks.add(downloadTask);
    }

    public void addHistory(String url) {
        if (null != history) {
            history.add(url);
        }
    }

    public void putDownloadInfo(String nameid, CacheTitleCount countInfo) {
        if (downloadInfos == null) {
            downloadInfos = new HashMap<>();
        }
        downloadInfos.put(nameid, countInfo);
    }

    /**
     * Removes the first element equal to targetActivity wherever it sits, not only the top.
     * Returns false when the stack is empty or the activity is absent.
     */
    public Boolean popActivity(Activity targetActivity) {
        Boolean result = false;
        if (!activities.isEmpty()) {
            return activities.remove(targetActivity);
        }
        return result;
    }

    public void clearActivities() {
        activities.clear();
    }

    public void addCachedTask(SelectableCacheItem cachedTask) {
        if (cachedTasks == null) {
            cachedTasks = new ArrayList<>();
        }
        cachedTasks.add(cachedTask);
    }

    /**
     * Refreshes only the top activity and picks the call by its type: reloadPage for
     * SecondActivity, refreshPage for MainActivity. Any other type, or an empty stack, does
     * nothing.
     */
    public void backTopActivity() {
        if (!activities.isEmpty()) {
            Activity targetActivity = activities.getLast();
            if (targetActivity instanceof SecondActivity) {
                ((SecondActivity) targetActivity).reloadPage();
            } else if (targetActivity instanceof MainActivity) {
                ((MainActivity) targetActivity).refreshPage();
            }
        }
    }

    /**
     * Compares by reference (==), so only the exact same instance counts as top. Returns false on
     * an empty stack.
     */
    public boolean isTopActivity(Activity activity) {
        return !activities.isEmpty() && activity == activities.getLast();
    }

    public Activity getTopActivity() {
        return !activities.isEmpty() ? activities.getLast() : null;
    }

    public void clearDownloadTasks() {
        if (null != downloadTasks) {
            downloadTasks.clear();
        }
    }

    /**
     * Returns the live list itself, so changes a caller makes alter the shared state.
     */
    public List<SelectableCacheItem> getDownloadTasks() {
        return downloadTasks;
    }

    public void clearCachedTasks() {
        if (null != cachedTasks) {
            cachedTasks.clear();
        }
    }

    public List<SelectableCacheItem> getCachedTasks() {
        return cachedTasks;
    }

    /**
     * Unlike the other clear methods, this one also creates the map when it is null, so a later
     * getDownloadInfos sees an empty map.
     */
    public void clearDownloadInfos() {
        if (downloadInfos == null) {
            downloadInfos = new HashMap<>();
        } else {
            downloadInfos.clear();
        }
    }

    public Map<String, CacheTitleCount> getDownloadInfos() {
        if (downloadInfos == null) {
            downloadInfos = new HashMap<>();
        }
        return downloadInfos;
    }

    public Map<String, String> getNameMap() {
        if (downloadInfos == null) {
            nameMap = new HashMap<>();
        }
        return nameMap;
    }

    /**
     * Returns the newest URL without removing it, or an empty string when there is none. Example:
     * after addHistory("a") and addHistory("b"), size is 2 and get(1) gives "b".
     */
    public String getLastHistory() {
        String url = "";
        if (null != history) {
            int size = history.size();
            if (size > 0) {
                url = history.get(size - 1);
            }
        }
        return url;
    }

    public void clearHistory() {
        if (null != history) {
            history.clear();
        }
    }
}
