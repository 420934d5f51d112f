/*
 * Drives a screen for picking videos to download. initViews finds the views, wires the listeners,
 * posts two tasks to the list's queue and sends the video request; the answer's body is turned
 * into a JSONObject and parsed on a new thread, and onDataParsed hops back to the UI thread to
 * show the result. cacheItems is the single row list shared by the adapter, the item click
 * handler, the status refresh and the download path. startDownload checks storage, moves the
 * picked rows into the cached tasks through prepareDownload, then sends the service intent.
 */
package com.baidu.bgbedu.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.SlidingBack.SlidingBackAcitivity;
import com.baidu.bgbedu.config.url.AppConfig;
import com.baidu.bgbedu.http.HttpCallback;
import com.baidu.bgbedu.net.HttpExecutor;
import com.baidu.bgbedu.net.HttpRequest;
import com.baidu.bgbedu.videodownload.manager.main.SelectableCacheItem;
import com.baidu.bgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;
import com.baidu.bgbedu.widget.dialog.DialogUtil;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.response.HttpResponse;
import com.baidu.commonx.util.NetworkUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the videos of a chapter (or of a study plan) to pick for download. The picked ones go to
 * the download service through ActivityStackManager's cached tasks (type 24).
 */
public class VideoImageDownloadActivity extends SlidingBackAcitivity {

    /** Chapter labels: 第一章, 第二章 ... */
    static String[] chapterNumbers = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十",
            "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十"};

    Context context;
    Context appContext;
    /**
     * Set true in onStop and false again in onRestart.
     */
    boolean isStopped;
    int listTop;
    ListView listView;
    BaseAdapter adapter;
    /**
     * Rows in display order; the adapter and the item click handler both index it by list
     * position, so its order must match the list.
     */
    List<SelectableCacheItem> cacheItems = new ArrayList<SelectableCacheItem>();
    View emptyView;
    View headerView;
    View errorView;
    View errorHintView;
    View actionLayout;
    View actionDivider;
    TextView footerView;
    /**
     * May be null; refreshItemStates then leaves every status as it is.
     */
    DownloadDao downloadDao;
    /** The video to preselect (extra update_knowledge_id). */
    String selectedVideoId;
    /**
     * Its index in cacheItems, or -1 when null or absent, is what showContent passes to the
     * refresh task.
     */
    SelectableCacheItem selectedItem;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_image_download;
    }

    @Override
    protected void initViews() {
        context = this;
        appContext = getApplicationContext();
        selectedVideoId = getIntent().getStringExtra("update_knowledge_id");
        listView = (ListView) findViewById(R.id.vid_list);
        emptyView = findViewById(R.id.vid_empty);
        headerView = findViewById(R.id.vid_header);
        errorView = findViewById(R.id.vid_error);
        errorHintView = findViewById(R.id.vid_error_hint);
        actionLayout = findViewById(R.id.vid_action);
        actionDivider = findViewById(R.id.vid_action_divider);
        footerView = (TextView) findViewById(R.id.vid_footer);
        findViewById(R.id.vid_back).setOnClickListener(new VideoImageCloseClickListener(this));
        findViewById(R.id.vid_cache).setOnClickListener(new VideoImageCacheClickListener(this));
        findViewById(R.id.vid_download).setOnClickListener(new VideoImageNetworkClickListener(this));
        listView.setOnScrollListener(new VideoImageScrollListener(this));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only a video with nothing stored for it can be picked.
                SelectableCacheItem item = cacheItems.get(position);
                if (item.getItemType() == 2 && item.getStatus() == -1) {
                    item.toggleSelected();
                    // Redraw first so the check box follows the toggle, then recount for the
                    // footer and the download button.
                    adapter.notifyDataSetChanged();
                    updateSelectionState();
                }
            }
        });
        // Posted tasks run later on the UI thread, after initViews returns, while the request is
        // sent at once.
        listView.post(new VideoImageLayoutTask(this));
        listView.post(new VideoImageUnfinishedCheckTask(this));
        requestVideos();
    }

    private void requestVideos() {
        Map<String, String> params = new HashMap<String, String>();
        // Both extras are put even when absent, in which case the map holds a null value for that
        // key.
        params.put("chapter_id", getIntent().getStringExtra("chapter_id"));
        params.put("study_plan_id", getIntent().getStringExtra("study_plan_id"));
        HttpRequest request = new HttpRequest(AppConfig.getChapterVideosUrl(), "", 0);
        request.setParams(params);
        request.setCallback(new VideoListCallback());
        new HttpExecutor(request).execute();
    }

    /** Parses the answer off the main thread; a failure shows the error view. */
    class VideoListCallback extends HttpCallback {

        @Override
        public void onSuccess(HttpResponse<String> response) {
            try {
                // A body that is not a JSON object makes the JSONObject constructor throw before
                // any thread starts, so it takes the same path as onFailure.
                new Thread(new VideoImageParseTask(VideoImageDownloadActivity.this, new JSONObject(response.data))).start();
            } catch (Exception e) {
                runOnUiThread(new VideoImageVisibilityTask(VideoImageDownloadActivity.this));
            }
        }

        @Override
        public void onFailure(RequestError error, String message) {
            runOnUiThread(new VideoImageVisibilityTask(VideoImageDownloadActivity.this));
        }
    }

    /** Called by VideoImageParseTask on its thread. */
    void onDataParsed() {
        // Views may only be touched on the UI thread, so the show step is posted there rather than
        // called from the parse thread.
        runOnUiThread(new VideoImageDeferredShowTask(this));
    }

    void showContent() {
        // The adapter is made and attached only on the first call; later calls reuse it.
        if (adapter == null) {
            adapter = new VideoListAdapter();
            listView.setAdapter(adapter);
        }
        errorView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        actionLayout.setVisibility(View.VISIBLE);
        actionDivider.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);
        // Run directly on this thread, not started as a thread of its own.
        new VideoImageRefreshTask(this, cacheItems.indexOf(selectedItem)).run();
    }

    /** Numbers the rows and takes the stored state of the videos not picked, where one is stored. */
    void refreshItemStates() {
        for (int i = 0; i < cacheItems.size(); i++) {
            SelectableCacheItem item = cacheItems.get(i);
            // Each row's position is its index, e.g. the third row gets 2.
            item.setPosition(i);
            // Picked rows and rows marked 17 keep their state; the stored status is looked up
            // under "newdownload" first and under "imagezip" only when that gives -1.
            if (item.getItemType() == 2 && !item.isSelected() && item.getStatus() != 17 && downloadDao != null) {
                int status = downloadDao.getStatusByNameId("newdownload", item.getVideoId());
                if (status == -1) {
                    status = downloadDao.getStatusByNameId("imagezip", item.getVideoId());
                }
                // When both lookups give -1 the item's own status stays, so this method never
                // resets a row to pickable.
                if (status != -1) {
                    item.setStatus(status);
                }
            }
        }
    }

    void updateSelectionState() {
        int count = 0;
        for (SelectableCacheItem item : cacheItems) {
            if (item.isSelected()) {
                count++;
            }
        }
        footerView.setText(getString(R.string.vid_selected_count, count));
        // Enabled only while at least one row is picked; e.g. 0 picked disables the button.
        findViewById(R.id.vid_download).setEnabled(count > 0);
    }

    /** 0 wifi, 1 other network, 3 no network. */
    int getNetworkType() {
        if (!NetworkUtils.isConnected(appContext)) {
            return 3;
        }
        // Any connected type whose name is not "wifi" in any letter case counts as other network.
        return "wifi".equalsIgnoreCase(NetworkUtils.getNetworkTypeName(appContext)) ? 0 : 1;
    }

    void showDataWarning(String title, String message) {
        showTipDialog(title, message);
    }

    /** Asks before downloading: download starts the picked and waiting tasks, cancel drops the waiting ones. */
    void showTipDialog(String title, String message) {
        // Both buttons' listeners are given the dialog itself along with this activity.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).create();
        View view = getLayoutInflater().inflate(R.layout.alert_dialog_two_button, null);
        ((TextView) view.findViewById(R.id.adtb_msg)).setText(message);
        TextView cancel = (TextView) view.findViewById(R.id.adtb_left);
        cancel.setText(R.string.vid_cancel);
        cancel.setOnClickListener(new VideoImageCancelClickListener(this, dialog));
        TextView download = (TextView) view.findViewById(R.id.adtb_right);
        download.setText(R.string.vid_download);
        download.setOnClickListener(new VideoImageDownloadClickListener(this, dialog));
        dialog.setView(view);
        dialog.show();
    }

    void startDownload() {
        if (!StorageUtils.isStorageMounted() || !StorageUtils.isStorageWritable()) {
            DialogUtil.showAlert(this, "温馨提示", "未发现可读写的SD卡，不能进行视频下载");
            return;
        }
        // prepareDownload runs before the intent is sent, so the picked rows are already in the
        // cached tasks when the service is asked to start.
        prepareDownload();
        Intent intent = new Intent("com.baidu.bgbedu.videodownload.manager.main.service.filter");
        // The platform refuses to start a service from an intent with neither component nor
        // package, so the action is tied to this app.
        intent.setPackage(getPackageName());
        intent.putExtra("type", 24);
        appContext.startService(intent);
    }

    /** Hands the picked videos to ActivityStackManager's cached tasks and marks them waiting. */
    void prepareDownload() {
        for (SelectableCacheItem item : cacheItems) {
            if (item.isSelected()) {
                // The picked row's own fields are copied into the class and knowledge fields, and
                // its image URL into jsonAll.
                item.setClassId(item.getTopId());
                item.setClassName(item.getTopName());
                item.setKnowledgeId(item.getVideoId());
                item.setKnowledgeName(item.getVideoName());
                item.setJsonAll(item.getImageUrl());
                // Unpicking and setting status 7 make the row unpickable and show 已在下载列表, since
                // the adapter labels any status other than -1, 1 and 17 that way.
                item.setSelected(false);
                item.setStatus(7);
                ActivityStackManager.getInstance().addCachedTask(item);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // Every picked row was just unpicked, so the count drops to 0 and the download button is
        // disabled.
        updateSelectionState();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        isStopped = false;
        // With no rows loaded nothing is posted.
        if (!cacheItems.isEmpty()) {
            listView.post(new VideoImageShowTask(this));
        }
    }

    @Override
    protected void onStop() {
        isStopped = true;
        super.onStop();
    }

    /** Rows: chapter (0) and section (1) titles, videos (2) with a check box and their state. */
    class VideoListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return cacheItems.size();
        }

        @Override
        public Object getItem(int position) {
            return cacheItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A reused row is fully rebound below, check box visibility and enabled state
            // included, so no state carries over from its previous item.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.video_image_download_item, parent, false);
            }
            SelectableCacheItem item = cacheItems.get(position);
            int type = item.getItemType();
            TextView name = (TextView) convertView.findViewById(R.id.vidi_name);
            TextView state = (TextView) convertView.findViewById(R.id.vidi_state);
            CheckBox check = (CheckBox) convertView.findViewById(R.id.vidi_check);
            // Type 0 shows the chapter title, 1 the section name, and any other type the video
            // name.
            name.setText(type == 0 ? item.getChapterTitle() : type == 1 ? item.getSectionName() : item.getVideoName());
            convertView.setBackgroundColor(type == 0 ? 0xFFE8F5E9 : type == 1 ? 0xFFF5F5F5 : 0xFFFFFFFF);
            check.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
            check.setChecked(item.isSelected());
            // Only a row with status -1 can be checked, the same rule the item click handler
            // keeps.
            check.setEnabled(item.getStatus() == -1);
            int status = item.getStatus();
            // E.g. a video with status 1 shows 已下载, 17 shows 无可下载内容, 7 or any other value but -1
            // shows 已在下载列表; non-video rows and -1 show nothing.
            state.setText(type != 2 || status == -1 ? "" : status == 1 ? "已下载" : status == 17 ? "无可下载内容" : "已在下载列表");
            return convertView;
        }
    }
}
