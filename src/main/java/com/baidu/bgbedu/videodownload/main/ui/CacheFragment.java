/*
 * Shows finished video downloads as an expandable list grouped by a knowledge-point name, and
 * keeps the list in step with the download database and with broadcasts. On each onStart,
 * CacheQueryTask reads database rows off the main thread. Back on the main thread, those rows go
 * through addCacheItem into groupNames (the group order) and groupedVideos (each group's video
 * strings), which hold the fragment's list data. MyReceiver adds an entry for broadcasts of type
 * 1. For type 12 it removes the entry together with its cache file and record, and removeCacheItem
 * does the same removal when called directly. After each change, notifyDataSetChanged and
 * updateEmptyState choose between the list and the empty view.
 */
package com.baidu.bgbedu.videodownload.main.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.ui.activity.PlayerActivity;
import com.baidu.bgbedu.main.ui.activity.SecondActivity;
import com.baidu.bgbedu.videodownload.db.VideoDownloadDb;
import com.baidu.bgbedu.videodownload.util.CacheFileUtils;
import com.baidu.bgbedu.widget.dialog.AskDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 视频缓存中的已经缓存的fragment
 */

public class CacheFragment extends Fragment {

    /**
     * Set in onActivityCreated and used by the query task, the dialog and the intent helpers;
     * onPostExecute and showConfirmDialog test it for null.
     */
    Activity activity;
    /**
     * Every query in this fragment goes through this helper, and each cursor it returns is closed
     * in a finally block.
     */
    VideoDownloadDb dbHelper;
    // 父list，缓存列表为二级list
    private ArrayList<String> groupNames;
    // 具体的缓存列表，真正用来显示
    HashMap<String, ArrayList<String>> groupedVideos;
    // 二级列表
    private ExpandableListView expandableList;
    /**
     * Built around this fragment; each change to groupNames or groupedVideos is followed by
     * notifyDataSetChanged on it so the list redraws.
     */
    BaseExpandableListAdapter adapter;
    /**
     * Shown while a load or delete runs; updateEmptyState and every onPostExecute hide it again.
     */
    ProgressBar loadingBar;
    private LinearLayout emptyView;
    // 广播
    private MyReceiver receiver;
    // 是否已经解除注册
    private boolean receiverUnregistered;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cache, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A receiver left registered by an earlier call is unregistered before a new one is
        // created, so only one listens at a time.
        if (receiver != null && !receiverUnregistered) {
            activity.unregisterReceiver(receiver);
        }
        activity = getActivity();
        dbHelper = new VideoDownloadDb(activity);
        // New collections on every call, so a re-created view starts empty and the next onStart
        // fills it.
        groupNames = new ArrayList<String>();
        groupedVideos = new HashMap<String, ArrayList<String>>();

        expandableList = (ExpandableListView) getView().findViewById(R.id.managerlist);
        loadingBar = (ProgressBar) getView().findViewById(R.id.cache_common_loadingview);
        emptyView = (LinearLayout) getView().findViewById(R.id.cache_view_empty);

        adapter = new CacheListAdapter(CacheFragment.this);
        expandableList.setAdapter(adapter);

        // Starts in the loading state; the list and empty view stay hidden until the first query
        // result reaches updateEmptyState.
        expandableList.setVisibility(View.GONE);
        loadingBar.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.bgbedu.videodownload.manager.main.recervier.filter");
        activity.registerReceiver(receiver, filter);
        receiverUnregistered = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads on every start; addCacheItem skips strings already in a group, so repeated loads
        // do not duplicate identical entries.
        loadCacheList();
    }

    @Override
    public void onDestroy() {
        // The flag prevents a second unregisterReceiver call, which Android rejects with
        // IllegalArgumentException for a receiver that is not registered.
        if (!receiverUnregistered) {
            receiverUnregistered = true;
            activity.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    /**
     * 显示确认对话框
     *
     * @param title    对话框标题
     * @param text     对话框文字
     */
    final void showConfirmDialog(String title, String text, String id, String name, int position) {
        if (activity != null) {
            // The position, id and name are handed to ConfirmDialogCallback for the confirm
            // button; only text reaches the dialog.
            new AskDialog(activity).showTwoButtonDialog(text, "取消", "确定", null, new ConfirmDialogCallback(this, position, id, name));
        }
    }

    /**
     * 加载缓存列表
     */
    public void loadCacheList() {
        loadingBar.setVisibility(View.VISIBLE);
        // Mode 1 reads every row, so the name, item view and title arguments are not needed and
        // blanks are passed.
        new CacheQueryTask(1, "", null, "").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * 异步查询视频
     */
    class CacheQueryTask extends AsyncTask<Void, Integer, Integer> {

        /**
         * doInBackground returns mode unchanged, so onPostExecute switches on the same value to
         * know which result fields were filled.
         */
        private int mode = -1;
        private String name = "";   // knowledge name or video name
        private String title = "";
        private RelativeLayout itemView = null; // item view
        private String knowledgeUrl = "";   // knowledge url
        /**
         * Written by doInBackground on a worker thread and read in onPostExecute, which AsyncTask
         * runs on the main thread after doInBackground returns.
         */
        private Boolean exists;
        private String url;
        private String savedPath;
        /**
         * Pairs of group name and display string, collected here so that groupNames and
         * groupedVideos are changed only on the main thread in onPostExecute.
         */
        private ArrayList<String[]> loadedItems = new ArrayList<String[]>();

        /**
         * @param mode 查询模式 1:查询全部列表 2:查询视频在本地的缓存信息  3:查询视频的所属个知识点url
         */
        CacheQueryTask(int mode, String qname, RelativeLayout itempos, String title) {
            this.mode = mode;
            this.name = qname;
            this.itemView = itempos;
            this.knowledgeUrl = "";
            this.title = title;
        }

        @Override
        protected Integer doInBackground(Void... unused) {
            Cursor cursor = null;
            switch (mode) {
                case 1:
                    try {
                        cursor = dbHelper.queryAll();
                        while (cursor.moveToNext()) {
                            String videoName = cursor.getString(cursor.getColumnIndex("name"));
                            String[] names = videoName.split("_");
                            // The display string is the stored name plus the total size in MB
                            // rounded to two decimals. For example, 1,572,864 bytes gives 1.5,
                            // then 150, rounded to 150, then 1.5, so "_1.5" is appended. Likewise,
                            // 5,000,000 bytes gives 4.768, then 476.8, rounded to 477, so "_4.77"
                            // is appended.
                            videoName = videoName + "_" + String.valueOf(Math.round(cursor.getInt(cursor.getColumnIndex("total_size")) / 1024f / 1024f * 100) / 100f);
                            // The group is the second-to-last underscore field of the stored name,
                            // split before the size was appended; for a_b_c_d it is c. A name with
                            // no underscore gives index -1, whose exception is caught below and
                            // ends the loop.
                            String knowPoint = names[names.length - 2];

                            int downloadStatus = cursor.getInt(cursor.getColumnIndex("status"));

                            // Only rows with status 1 are listed; rows with any other status are
                            // skipped.
                            if (downloadStatus == 1) {
                                loadedItems.add(new String[]{knowPoint, videoName});
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    break;
                case 2:
                    try {
                        // Looks the row up by exact name; with no row, savedPath and url stay
                        // empty and exists stays false, and onPostExecute passes these to the
                        // player as they are.
                        cursor = dbHelper.queryByColumn("name", this.name);
                        String savedPath = "";
                        String url = "";
                        Boolean exists = false;
                        if (cursor.moveToNext()) {
                            savedPath = cursor.getString(cursor.getColumnIndex("saved_path"));
                            url = cursor.getString(cursor.getColumnIndex("url"));
                            exists = true;
                        }
                        this.savedPath = savedPath;
                        this.url = url;
                        this.exists = exists;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    break;
                case 3:
                    try {
                        String knowledgeUrl = "";
                        // Same lookup as mode 2 but reads only the knowledge url; no row or a
                        // failed query leaves it empty.
                        cursor = dbHelper.queryByColumn("name", this.name);
                        if (cursor.moveToNext()) {
                            knowledgeUrl = cursor.getString(cursor.getColumnIndex("knowledgeurl"));
                        }
                        this.knowledgeUrl = knowledgeUrl;
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    break;
                default:
                    break;

            }
            return this.mode;
        }

        @Override
        protected void onPostExecute(Integer result) {

            // Hidden first for every mode, since modes 2 and 3 never call updateEmptyState.
            loadingBar.setVisibility(View.GONE);

            Integer mode = result;
            switch (mode) {
                case 1:
                    // If any of these is still null the loaded rows are dropped and the list stays
                    // as it was.
                    if (activity == null || expandableList == null || emptyView == null || loadingBar == null) {
                        break;
                    }
                    for (String[] loaded : loadedItems) {
                        addCacheItem(loaded[0], loaded[1]);
                    }
                    // One redraw after the whole batch rather than one per item.
                    adapter.notifyDataSetChanged();

                    updateEmptyState();

                    // Opens the first group so some videos show without a tap.
                    if (groupNames.size() > 0) {
                        expandableList.expandGroup(0);
                    }

                    break;
                case 2:
                    if (activity != null) {
                        // The path is the stored folder joined directly to the task's title, so
                        // "/x/" and "a.mp4" give "/x/a.mp4".
                        openPlayer(url, this.savedPath + this.title, this.exists);
                    }
                    break;
                case 3:
                    if (this.itemView == null || activity == null) {
                        break;
                    }

                    // Restores the row's background before any navigation; this runs even when no
                    // knowledge url was found.
                    this.itemView.setBackgroundResource(R.drawable.child_list_stroke_selector);
                    // An empty url, left when no row matches or the query fails, opens nothing.
                    if (!this.knowledgeUrl.isEmpty()) {
                        openSecondActivity(knowledgeUrl, false);
                    }

                    break;
                default:
                    break;
            }

            super.onPostExecute(result);
        }
    }

    /**
     * 添加缓存列表项
     *
     * @param knowPoint 知识点名称
     * @param videoName 视频信息
     */
    public boolean addCacheItem(String knowPoint, String videoName) {
        // Returns true only when something was added, so callers can skip the redraw. A new group
        // is created with its first video even if videoName is empty. For an existing group, empty
        // or already present strings are ignored: adding ("A","v1") twice returns true, then
        // false.
        boolean result = false;
        if (!groupedVideos.containsKey(knowPoint)) {
            ArrayList<String> videoList = new ArrayList<String>();
            videoList.add(videoName);
            // groupNames keeps insertion order and so sets the group order; the HashMap keeps
            // none.
            groupNames.add(knowPoint);
            groupedVideos.put(knowPoint, videoList);
            result = true;
        } else {
            if (!TextUtils.isEmpty(videoName)) {
                ArrayList<String> videoList = groupedVideos.get(knowPoint);
                if (!videoList.contains(videoName)) {
                    videoList.add(videoName);
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Returns the group name at that index; an index outside 0 to groupNames.size()-1 throws.
     */
    public Object getItem(int groupPosition) {
        // 获取group指定组
        Object result = groupNames.get(groupPosition);
        return result;
    }

    public void removeCacheItem(String key, String knowPoint) {
        // Shown during the removal; updateEmptyState below hides it again.
        loadingBar.setVisibility(View.VISIBLE);
        // 删除本地缓存
        String[] values = key.split("_");
        // key is a display string whose field 1 names the cache file under cacheDir and whose
        // fields 0 to 3 rebuild the record name, so it needs at least four underscore fields;
        // knowPoint must be an existing group or videoList is null.
        CacheFileUtils.deleteFile(new File(CacheFileUtils.cacheDir + values[1]));

        ArrayList<String> videoList = groupedVideos.get(knowPoint);

        // Removes every exact match through the iterator, because removing from the list inside a
        // for-each loop throws ConcurrentModificationException.
        for (Iterator<String> iter = videoList.iterator(); iter.hasNext(); ) {
            String item = iter.next();
            if (item.equals(key)) {
                iter.remove();
            }
        }
        Iterator<String> iterator = videoList.iterator();
        // A group left empty is dropped from both structures so no empty header remains.
        if (iterator.hasNext()) {
            //没有做任何事。。。
        } else {
            Iterator<String> groupIterator = this.groupNames.iterator();
            groupedVideos.remove(knowPoint);
            while (groupIterator.hasNext()) {

                String groupName = groupIterator.next();
                if (groupName.equals(knowPoint)) {
                    groupIterator.remove();
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateEmptyState();
        // Record name without the size suffix, so key "1_v_k_n_2.5" gives "1_v_k_n"; the record
        // cleanup runs on a new thread after the list has already changed.
        String sql = values[0] + "_" + values[1] + "_" + values[2] + "_" + values[3];
        Thread thread = new Thread(new ClearCacheRecordTask(this, sql));
        thread.start();

    }

    /**
     * 切换显示UI
     */
    public void updateEmptyState() {
        // Both branches hide the loading bar, so any caller also ends the loading state.
        if (groupNames.size() == 0) {
            expandableList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        } else {
            expandableList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
        }
    }

    /**
     * Packs the arguments into a Bundle stored under "bundle_info"; "video_source" is always
     * "cachepage".
     */
    public void openPlayer(String url_arg, String path, boolean exists) {

        Intent intent = new Intent(activity,
                PlayerActivity.class);

        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", url_arg);
        bundle.putBoolean("video_cache", exists);
        bundle.putString("video_source", "cachepage");
        bundle.putString("video_cache_path", path);

        intent.putExtra("bundle_info", bundle);
        startActivity(intent);

    }

    /**
     * Uses the same "bundle_info" and "layout_web_url" keys as openPlayer, with the gesture flag
     * under "forbidden_gestrue" as spelled.
     */
    public void openSecondActivity(String url, Boolean forbiddenGestrue) {
        //打开知识目录页
        final Intent intent = new Intent(activity, SecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", url);
        bundle.putBoolean("forbidden_gestrue", forbiddenGestrue);
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
    }


    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }

        private void handleIntent(Intent intent) {
            // Drops null intents and any other action, matching the filter registered in
            // onActivityCreated.
            if (intent == null || !intent.getAction().equals("com.baidu.bgbedu.videodownload.manager.main.recervier.filter")) {
                return;
            }
            // Type 1 adds an entry and type 12 removes one; any other value, including a missing
            // extra, does nothing.
            switch (intent.getIntExtra("type", -1)) {
                case 1:
                    String url = intent.getStringExtra("url");
                    String video = intent.getStringExtra("video_name");
                    String knowPoint = intent.getStringExtra("class_name");
                    String videoSize = intent.getStringExtra("video_size");
                    String videoId = intent.getStringExtra("video_id");
                    String new_knowledge = intent.getStringExtra("video_extra_info_efficent");
                    // Fields in the order the delete path reads them: 0 id, 1 video, 2 class_name,
                    // 3 extra info, 4 size, with the size as the broadcast gave it.
                    video = videoId + "_" + video + "_" + knowPoint + "_" + new_knowledge + "_" + videoSize;
                    // 添加列表
                    if ((!TextUtils.isEmpty(url)) && (!TextUtils.isEmpty(video))) {
                        // Redraws only when the string was new.
                        if (addCacheItem(knowPoint, video)) {
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // Runs whether or not anything was added, so the empty view gives way to the
                    // list once a group exists.
                    updateEmptyState();

                    break;
                case 12:
                    String url_dela = intent.getStringExtra("url");
                    // 删除列表
                    Cursor cursor = null;
                    String video_delete_name = "";
                    String knowPoint_delete = "";
                    String[] values_delete = null;
                    try {
                        // Finds the stored name by download url; with no row or a failed query the
                        // name stays empty and the handler stops below.
                        cursor = dbHelper.queryByColumn("url", url_dela);
                        if (cursor.moveToNext()) {
                            video_delete_name = cursor.getString(cursor.getColumnIndex("name"));

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }

                    }
                    if (TextUtils.isEmpty(video_delete_name)) {
                        break;
                    }
                    values_delete = video_delete_name.split("_");
                    // The group is field 2 of the stored name; for a four-field name this is the
                    // same second-to-last field that loadCacheList grouped by.
                    knowPoint_delete = values_delete[2];
                    CacheFileUtils.deleteFile(new File(CacheFileUtils.cacheDir + values_delete[1]));

                    // An unknown group gets an empty list, so the loops below still run, and
                    // removing an absent key from groupedVideos changes nothing.
                    ArrayList<String> videoList = groupedVideos.get(knowPoint_delete);
                    if (videoList == null) {
                        videoList = new ArrayList<String>();
                    }

                    for (Iterator<String> iter = videoList.iterator(); iter.hasNext(); ) {
                        String item = iter.next();
                        // Matches both the raw stored name and the loadCacheList form with a size
                        // after the last underscore, so "1_v_k_n_1.5" minus "_1.5" equals
                        // "1_v_k_n".
                        if (item.equals(video_delete_name) || (item.lastIndexOf('_') >= 0 && item.substring(0, item.lastIndexOf('_')).equals(video_delete_name))) {
                            iter.remove();
                        }
                    }
                    Iterator<String> iterator = videoList.iterator();
                    if (iterator.hasNext()) {
                        //没有做任何事。。。
                    } else {
                        Iterator<String> iterat = groupNames.iterator();
                        groupedVideos.remove(knowPoint_delete);
                        while (iterat.hasNext()) {

                            String groupName = iterat.next();
                            if (groupName.equals(knowPoint_delete)) {
                                iterat.remove();
                                break;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                    // Rebuilds the record name from the first four fields and cleans the record up
                    // on a new thread, passing this receiver to the task.
                    String sql_name_video = values_delete[0] + "_" + values_delete[1] + "_" + values_delete[2] + "_" + values_delete[3];
                    Thread thread = new Thread(new ReceiverClearCacheTask(this, sql_name_video));
                    thread.start();
                    break;
                default:
                    break;

            }

        }
    }
}
