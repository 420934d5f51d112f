/*
 * Shows cached videos in an ExpandableListView, grouped by class. classNames keeps the group
 * order, and classVideos maps each class name to its video entries, which are strings of the form
 * id_name_class_extra_size. onStart calls loadCacheData, which shows the spinner and runs
 * LoadCacheTask on the thread pool, and updateEmptyState later chooses whether the list, the empty
 * view or the spinner is visible. MyReceiver adds entries on broadcast type 1 and removes them on
 * type 12, and deleteVideo does the same removal from the UI. Each removal deletes the video's
 * directory, updates both collections and then deletes the database row on a separate thread.
 */
package com.baidu.bgbedu.videodownload.manager.main;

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

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.main.MediaPlayerForVedioActivity;
import com.baidu.bgbedu.main.SecondActivity;
import com.baidu.bgbedu.utils.AskDialog;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadsDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class CacheFragment extends Fragment {

    /**
     * Shows a two-button dialog with tip as its message; the confirm button passes flag, title and
     * filePath to DeleteConfirmListener. Nothing is shown while activity is still null, that is,
     * before onActivityCreated.
     */
    final void showDeleteDialog(final String className, String tip, final String title, final String filePath, int flag) {

        // 弹出删除警告
        if (activity != null) {
            AskDialog dialog = new AskDialog(activity);
            dialog.postTwoButtonDialog(tip, "取消", "确定", null, new DeleteConfirmListener(this, flag, title, filePath));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cache, container, false);
    }

    /**
     * 后台加载缓存数据
     */
    public void loadCacheData() {
        // loadingView is assigned in onActivityCreated, which the fragment lifecycle runs before
        // onStart, the caller shown here.
        loadingView.setVisibility(View.VISIBLE);

        // Runs on THREAD_POOL_EXECUTOR, so the load does not wait behind other AsyncTasks on the
        // default serial executor.
        LoadCacheTask task = new LoadCacheTask(this, 1, "", null, "");
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    Activity activity;
    BaseExpandableListAdapter adapter;
    ArrayList<String> classNames;
    HashMap<String, ArrayList<String>> classVideos;
    ExpandableListView listView;
    ProgressBar loadingView;
    LinearLayout emptyView;

    DownloadsDao cacheDatabase;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A receiver left over from an earlier onActivityCreated is unregistered through the old
        // activity before that activity is replaced, so only one receiver stays registered.
        if (receiver != null && !receiverUnregistered) {
            activity.unregisterReceiver(receiver);
        }
        activity = getActivity();
        cacheDatabase = new DownloadsDao(activity);

        classNames = new ArrayList<String>();
        classVideos = new HashMap<String, ArrayList<String>>();
        listView = (ExpandableListView) getView().findViewById(R.id.managerlist);
        loadingView = (ProgressBar) getView().findViewById(R.id.cache_common_loadingview);
        emptyView = (LinearLayout) getView().findViewById(R.id.cache_view_empty);

        adapter = new CacheExpandableAdapter(this);
        listView.setAdapter(adapter);
        // Starts in the loading state; updateEmptyState switches to the list or the empty view
        // once the data is known.
        listView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        receiver = new MyReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.bgbedu.videodownload.manager.main.recervier.filter");
        activity.registerReceiver(receiver, filter);

        receiverUnregistered = false;

    }

    /* 删除 一个科目的 某个视频 */
    public void deleteVideo(String title, String classTitle) {
        loadingView.setVisibility(View.VISIBLE);
        // title must follow the id_name_class_extra_size layout with no underscore inside a field.
        // Field 1 names the directory under FileTool.appRootPath, and fields 0 to 3 form the
        // database key.
        String baseDir = title.split("_")[1];
        if (isPlainFileName(baseDir)) {
            FileTool.deleteRecursively(new File(FileTool.appRootPath + baseDir));
        }
        // classTitle must already be a key in classVideos. Every entry equal to title is removed,
        // and a class left with no videos is dropped from both the map and classNames.
        ArrayList<String> setList = classVideos.get(classTitle);
        Iterator<String> iterator = setList.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (item.equals(title)) {
                iterator.remove();
            }
        }
        iterator = setList.iterator();
        if (setList.size() == 0) {
            iterator = classNames.iterator();
            classVideos.remove(classTitle);

            while (iterator.hasNext()) {
                String item = iterator.next();
                if (item.equals(classTitle)) {
                    iterator.remove();
                    break;
                }
            }
        }
        adapter.notifyDataSetChanged();
        updateEmptyState();

        // The database key drops the trailing size field, so "42_Intro_Math_0.8_120MB" becomes
        // "42_Intro_Math_0.8". The database delete runs on a new thread after the in-memory lists
        // have been updated.
        final String videoId = title.split("_")[0] + "_" + title.split("_")[1] + "_" + title.split("_")[2] + "_" + title.split("_")[3];
        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                cacheDatabase.delete(videoId);
            }
        };
        Thread thread = new Thread(runnable);
        thread.start();

    }

    public Object getClassNameAt(int i) {
        return classNames.get(i);
    }

    /**
     * Returns true only for a non-empty name that contains neither '/' nor the platform separator
     * and is not "." or "..", so the deletion stays one level below the root.
     */
    private static boolean isPlainFileName(String name) {
        return !TextUtils.isEmpty(name)
                && name.indexOf('/') < 0
                && name.indexOf(File.separatorChar) < 0
                && !".".equals(name)
                && !"..".equals(name);
    }

    /* 添加 一个课程 */
    public boolean addVideo(String classTitle, String lesson) {
        // Returns whether anything changed, so callers notify the adapter only then. For a known
        // class, an empty or already listed lesson is ignored. An unknown class is appended to
        // classNames with a one-entry list, even when the lesson is empty.
        boolean change = false;
        if (classVideos.containsKey(classTitle)) {
            if (!TextUtils.isEmpty(lesson)) {
                ArrayList<String> v = classVideos.get(classTitle);
                if (!v.contains(lesson)) {
                    v.add(lesson);
                    change = true;
                }
            }
        } else {
            ArrayList<String> v = new ArrayList<String>();
            v.add(lesson);

            classNames.add(classTitle);
            classVideos.put(classTitle, v);
            change = true;
        }
        return change;
    }

    /**
     * Exactly one of the list, the empty view and the spinner stays visible, chosen by whether any
     * class group remains.
     */
    public void updateEmptyState() {
        if (classNames.size() == 0) {

            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
        }
    }

    class MyReceiver extends BroadcastReceiver {

        final CacheFragment fragment;

        public MyReceiver(CacheFragment fragment) {
            super();
            this.fragment = fragment;
        }

        private void handleIntent(Intent intent) {

            if (intent != null && intent.getAction().equals("com.baidu.bgbedu.videodownload.manager.main.recervier.filter")) {
                int type = intent.getIntExtra("type", -1);
                switch (type) {
                case 1:
                    String url = intent.getStringExtra("url");
                    String videoName = intent.getStringExtra("video_name");
                    String videoClassName = intent.getStringExtra("class_name");
                    String videoId = intent.getStringExtra("video_id");
                    String videoSize = intent.getStringExtra("video_size");
                    String extra_efficent = intent.getStringExtra("video_extra_info_efficent");

                    // Built in the same field order that deleteVideo and the type 12 branch split
                    // on. A missing extra appears as "null" in the string.
                    String videoInfo = videoId + "_" + videoName + "_" + videoClassName + "_" + extra_efficent + "_" + videoSize;
                    // An entry is added only when the broadcast carries a url, but
                    // updateEmptyState runs in every case, so the spinner is cleared.
                    if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(videoInfo)) {
                        boolean change = fragment.addVideo(videoClassName, videoInfo);
                        if (change) {
                            fragment.adapter.notifyDataSetChanged();
                        }
                    }

                    fragment.updateEmptyState();
                    break;
                case 12:
                    String url1 = intent.getStringExtra("url");

                    Cursor cursor = null;
                    String title = "";
                    try {
                        // The "name" column holds the entry without its size field. An empty or
                        // missing name ends this branch without removing anything.
                        cursor = fragment.cacheDatabase.queryByColumn("url", url1);
                        if (cursor.moveToNext()) {
                            title = cursor.getString(cursor.getColumnIndex("name"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    if (TextUtils.isEmpty(title)) {
                        break;
                    }
                    // Field 2 is the class name and field 1 the directory, the same layout
                    // deleteVideo uses.
                    String classTitle = title.split("_")[2];
                    /* 删除视频 */
                    String videoFileName = title.split("_")[1];
                    if (isPlainFileName(videoFileName)) {
                        FileTool.deleteRecursively(new File(FileTool.appRootPath + videoFileName));
                    }
                    ArrayList<String> setList = fragment.classVideos.get(classTitle);
                    // An unknown class falls back to an empty list, so the loop below and the
                    // class cleanup find nothing to remove.
                    if (setList == null) {
                        setList = new ArrayList<String>();
                    }
                    Iterator<String> iterator = setList.iterator();
                    while (iterator.hasNext()) {
                        String item = iterator.next();
                        // Matches an entry that equals the database name, or equals it once its
                        // last field is cut off; for example, the entry "42_Intro_Math_0.8_120MB"
                        // matches the name "42_Intro_Math_0.8".
                        if (item.equals(title) || (item.lastIndexOf('_') >= 0 && item.substring(0, item.lastIndexOf('_')).equals(title))) {
                            iterator.remove();
                        }
                    }
                    iterator = setList.iterator();
                    if (setList.size() == 0) {
                        iterator = fragment.classNames.iterator();
                        fragment.classVideos.remove(classTitle);

                        while (iterator.hasNext()) {
                            String item = iterator.next();
                            if (item.equals(classTitle)) {
                                iterator.remove();
                                break;
                            }
                        }
                    }
                    fragment.adapter.notifyDataSetChanged();
                    fragment.updateEmptyState();
                    // Uses the same four-field key as deleteVideo, and the row is deleted on its
                    // own thread after the list has changed.
                    final String videoId1 = title.split("_")[0] + "_" + title.split("_")[1] + "_" + title.split("_")[2] + "_" + title.split("_")[3];
                    Runnable runnable = new Runnable() {

                        @Override
                        public void run() {
                            fragment.cacheDatabase.delete(videoId1);
                        }
                    };
                    Thread thread = new Thread(runnable);
                    thread.start();
                    break;
                default:
                    break;
                }
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }

    }

    private MyReceiver receiver;

    private boolean receiverUnregistered;

    @Override
    public void onDestroy() {
        // Skips unregistering when it has already been done, since unregistering twice throws
        // IllegalArgumentException.
        if (!receiverUnregistered) {
            receiverUnregistered = true;
            activity.unregisterReceiver(receiver);
        }

        super.onDestroy();
    }

    /**
     * Opens SecondActivity with the url, and showTitle is passed under the "forbidden_gestrue" key
     * inside the "bundle_info" bundle.
     */
    public void openWebPage(String url, Boolean showTitle) {
        Intent intent = new Intent(activity, SecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", url);
        bundle.putBoolean("forbidden_gestrue", showTitle);
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
    }

    /**
     * Starts the player with "cachepage" as the source and the local videoPath, all wrapped in the
     * "bundle_info" bundle.
     */
    public void playCachedVideo(String url, String videoPath, boolean video_cache) {
        Intent intent = new Intent(activity, MediaPlayerForVedioActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", url);
        bundle.putBoolean("video_cache", video_cache);
        bundle.putString("video_source", "cachepage");
        bundle.putString("video_cache_path", videoPath);
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts, not only when it is first created.
        loadCacheData();
    }

}
