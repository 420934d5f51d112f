/*
 * Shows download tasks still in progress and lets the user start, pause or delete them. A worker
 * thread reads the caching points from DownloadDao and builds the rows, then swaps them into
 * taskList on the main thread; the adapter always renders from that field. User actions go out as
 * service intents whose int "type" extra selects the command: 14 starts a list of items, 18 pauses
 * everything, 19 acts on one knowledge id. Broadcast types 0, 1, 15, 18 and 22 edit the rows in
 * place or reload them. The receiver is registered when the view is created and is released once,
 * through the unregistered flag.
 */
package com.baidu.bgbedu.videodownload.manager.main;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.download.view.utils.SwipeListView;
import com.baidu.bgbedu.download.view.utils.SwipeListViewListener;
import com.baidu.bgbedu.utils.AskDialog;
import com.baidu.bgbedu.utils.ToastUtils;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;
import com.baidu.commonx.util.NetworkUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Lists the knowledge points that are still caching. taskList is one flat list in which
 * section headers (item type 0) are each followed by their knowledge points (item type 1).
 * Commands go to the download service as intents limited to this package, and updates come back on
 * the receiver action.
 */
public class CacheDoingFragment extends Fragment implements OnClickListener {

    /**
     * Kept from onCreateView so that getView can inflate rows later.
     */
    private LayoutInflater inflater;
    SwipeListView swipeView;
    /**
     * Has no list of its own; every method reads the fragment's taskList, so changes show only
     * after notifyDataSetChanged.
     */
    CacheAdapter adapter;
    /**
     * Replaced as a whole on the main thread at the end of each load, and edited in place by
     * onClick, deleteItem and the receiver.
     */
    List<SelectableCacheItem> taskList;
    private Handler handler;
    private Activity activity;
    /**
     * Assigned first in initData, then replaced on the loader's worker thread with the ids read
     * from the store.
     */
    List<String> knowledgeIds; // 缓存中的知识点list
    DownloadDao cacheStore;
    private View bottomBar;
    TextView pauseAllButton;

    /**
     * With a 1000 ms interval, a tap at 5000 ms is accepted and one at 5800 ms is dropped, because
     * 800 < 1000.
     */
    private long lastClickTime = 0;
    private long clickIntervalMs = 1000;


    private MyReceiver receiver;
    /**
     * Its visibility is always the opposite of the bottom bar's: invisible while the bar shows,
     * visible while it is gone.
     */
    private View tempLine;

    /**
     * Tagged on header rows so that a recycled header view can be refilled without calling
     * findViewById again.
     */
    class SectionHolder {
        TextView sectionTitle;
    }

    /**
     * Tagged on point rows; updateProgress tells point rows from header rows by checking for this
     * tag type.
     */
    class PointHolder {
        TextView nameText; // 知识点名称
        ProgressBar progressBar;
        TextView stateText; // 下载状态文字
        ImageView stateIcon; // 正在下载，等待下载
    }

    /**
     * Makes sure each registered receiver is unregistered at most once.
     */
    private boolean unregistered;

    /**
     * The handler is created before initData because the loader's worker thread posts to it. The
     * receiver is registered before the first load, so broadcasts that arrive during loading still
     * reach the rows.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.cache_center_fragment_doing, null);
        
        swipeView = (SwipeListView) view.findViewById(R.id.ccfd_caching_list_view);

        bottomBar = view.findViewById(R.id.ccfd_bottom);
        pauseAllButton = (TextView) view.findViewById(R.id.ccfd_bottom_text);
        tempLine = view.findViewById(R.id.ccfd_temp_line);

        bottomBar.setOnClickListener(this);

        adapter = new CacheAdapter();
        swipeView.setAdapter(adapter);
        swipeView.setEmptyView(view.findViewById(R.id.ccfd_no_caching));

        swipeView.setSwipeListViewListener(new CacheSwipeListener());
        swipeView.post(new SwipeOffsetTask2(this));

        // Bound to the main looper, so runnables posted from worker threads touch views on the UI
        // thread.
        handler = new Handler(getActivity().getMainLooper());

        activity = getActivity();

        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.bgbedu.videodownload.manager.main.recervier.filter");
        // Registered on the activity stored in the field, which onDestroyView and onDestroy later
        // use to unregister it.
        activity.registerReceiver(receiver, filter);

        // Cleared at each view creation, so type-0 progress broadcasts are applied until the user
        // pauses all.
        downloadAll = false;
        unregistered = false;

        initData();

        // Posted so that the bar follows the rows, whichever of this and the first load runs last.
        swipeView.post(new Runnable() { // 处理bottomBar显示
            @Override
            public void run() {
                // taskList is never null by now, because initData has already assigned it
                // synchronously before this runnable can run.
                updateBottomBar(taskList.size()>0);
            }
        });

        return  view;
    }


    /**
     * Set to true only by the pause-all tap; while it is true, type-0 progress broadcasts are
     * ignored.
     */
    boolean downloadAll;

    /**
     * Only the bottom bar is handled; it toggles between starting and pausing every point row.
     */
    @Override
    public void onClick(View arg0) {
        boolean isDownload; // false-全部开始, true-全部暂停
        switch (arg0.getId()) {
            case R.id.ccfd_bottom:
                // Taps that come too soon are dropped before any check, so a double tap cannot
                // send two commands.
                if (System.currentTimeMillis() - lastClickTime < clickIntervalMs) {
                    return;
                }
                if (taskList == null) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // 判空
                if (taskList != null && taskList.size() == 0) {
                    ToastUtils.makeToast(getActivity(), "\u65e0\u53ef\u4e0b\u8f7d\u7684\u4efb\u52a1").show();
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The label set by the pause branch and by broadcast type 18 contains the
                // substring tested here; the label set by the start branch does not. The current
                // label therefore picks the action.
                if (pauseAllButton.getText().toString().contains("\u5f00\u59cb")) { // 验证网络
                    isDownload = true;
                    // Without a network, nothing changes: the label, downloadAll and the row
                    // states stay as they were.
                    if (getActivity() == null || !NetworkUtils.isNetworkAvailable(getActivity())) {
                        ToastUtils.makeErrorToast(activity, "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e").show();
                        return;
                    }

                    downloadAll = false;
                    pauseAllButton.setText("\u5168\u90e8\u6682\u505c");
                    // startAll runs before the loop below, so it filters on the statuses the rows
                    // had before this tap.
                    startAll(); // 针对列表所有任务，请求服务开始下载
                }
                else {
                    downloadAll = true;
                    isDownload = false;
                    pauseAllButton.setText("\u5168\u90e8\u5f00\u59cb");
                    pauseAll(); // 请求服务暂停所有任务
                }
                // 更新列表中需要更新的任务
                for (int i = 0; i < taskList.size(); i++) {
                    int state;
                    if (1 == taskList.get(i).getItemType()) {
                        if (!isDownload) {
                            state = 3;
                        }
                        else {
                            state = 7;
                        }
                        taskList.get(i).setStatus(state);
                    }
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * 验证网络条件后下载
     * @param knowledgeId
     */
    public void checkNetworkAndDownload(String knowledgeId) {
        // Code 3 shows an error toast and code 1 asks for confirmation first; only the dialog's
        // positive button then downloads. Code 0 downloads at once, and any other value does
        // nothing.
        int networkType = getNetworkType();
        if (networkType == 3) {
            ToastUtils.makeErrorToast(activity, "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e").show();
        }
        else if(networkType == 1) { // 2g/3g/4g
            showConfirmDialog("\u6e29\u99a8\u63d0\u793a", "\u60a8\u6b63\u57282g/3g/4g\u7f51\u7edc\u4e0b\uff0c\u4e0b\u8f7d\u8be5\u4efb\u52a1\uff0c\u4f1a\u4f7f\u7528\u60a8\u7684\u6d41\u91cf\u3002", knowledgeId);
        }
        else if(networkType == 0) { // wifi
            // 开始下载单个任务
            downloadKnowledgePoint(knowledgeId);
        }
    }

    /**
     * 下载单个任务
     */
    public void downloadKnowledgePoint(String knowledgeId) {
        // Holds at most the first point row whose id matches; if none matches, the service still
        // receives an empty list.
        List<SelectableCacheItem> downloadSingleList = new ArrayList<SelectableCacheItem>();
        for (int i = 0; i < taskList.size(); i++) {
            if (1 == taskList.get(i).getItemType() &&
                    TextUtils.equals(knowledgeId, taskList.get(i).getKnowledgeId())) {
                downloadSingleList.add(taskList.get(i));
                break;
            }
        }
        // The network is checked again here, because the confirm dialog can call this method some
        // time after the first check.
        if (getActivity() != null && NetworkUtils.isNetworkAvailable(getActivity())) {
            Intent intent = new Intent();
            intent.setAction("com.baidu.bgbedu.videodownload.manager.main.service.filter");
            intent.setPackage(getActivity().getPackageName());
            intent.putExtra("type", 14);
            intent.putExtra("list_key", (Serializable) downloadSingleList);
            getActivity().startService(intent);
        }
        else {
            ToastUtils.makeIconToast(activity, 1, "\u65e0\u6cd5\u8fde\u63a5\u5230\u7f51\u7edc,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", 0).show();
        }
        // The row's status is not changed here; later broadcasts from the service update it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 全部开始
     */
    public void startAll() {
        // Only point rows whose status is neither 0 nor 7 are sent. For example, statuses [0, 3,
        // 15, 7] send only the rows with 3 and 15.
        List<SelectableCacheItem> downloadAllList = new ArrayList<SelectableCacheItem>();
        for (int i = 0; i < taskList.size(); i++) {
            if (1 == taskList.get(i).getItemType()) {
                if (taskList.get(i).getStatus() != 0 && 7 != taskList.get(i).getStatus()) {
                    downloadAllList.add(taskList.get(i));
                }
            }
        }
        // 请求服务开始下载
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setAction("com.baidu.bgbedu.videodownload.manager.main.service.filter");
            intent.setPackage(getActivity().getPackageName());
            intent.putExtra("type", 14);
            intent.putExtra("list_key", (Serializable) downloadAllList);
            getActivity().startService(intent);
        }
    }

    /**
     * 全部暂停
     */
    public void pauseAll() {
        // Sends no list, so which tasks pause is up to the service; the rows are updated by the
        // caller and again by broadcast type 18.
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setAction("com.baidu.bgbedu.videodownload.manager.main.service.filter");
            intent.setPackage(getActivity().getPackageName());
            intent.putExtra("type", 18);
            getActivity().startService(intent);
        }
    }

    /**
     * 向下载服务发送单个知识点的请求
     */
    public void deleteKnowledgePoint(String knowledgeId) {
        // Used by the row icon to stop a point in state 0 or 7, and by the delete dialog; taskList
        // itself is not changed here.
        if (getActivity() != null) {
            Intent intent = new Intent();
            intent.setAction("com.baidu.bgbedu.videodownload.manager.main.service.filter");
            intent.setPackage(getActivity().getPackageName());
            intent.putExtra("type", 19);
            intent.putExtra("knowledge_id", knowledgeId);
            getActivity().startService(intent);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新list
     */
    public void refreshList() {
        // Creates the main-thread handler on demand, so this works even when called before
        // onCreateView.
        if (handler == null) {
            handler = new Handler(getActivity().getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void updateBottomBar(final boolean visible) {
        if (handler == null) {
            handler = new Handler(getActivity().getMainLooper());
        }
        // Posted rather than run directly, so callers on any thread (the loader included) can
        // change the views safely.
        handler.post(new Runnable() {
            @Override
            public void run() {
                bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
                if (visible) {
                    tempLine.setVisibility(View.INVISIBLE);
                }
                else {
                    tempLine.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Only three callbacks act: the start of a close and a finished close report to the activity,
     * and a tap on the revealed back view asks to delete.
     */
    class CacheSwipeListener implements SwipeListViewListener {

        @Override
        public void onOpened(int position, boolean toRight) {

        }

        @Override
        public void onClosed(int position, boolean fromRight) {
            updateActivityState(false);
        }

        @Override
        public void onListChanged() {

        }

        @Override
        public void onMove(int position, float x) {

        }

        @Override
        public void onStartOpen(int position, int action, boolean right) {

        }

        @Override
        public void onStartClose(int position, boolean right) {
            updateActivityState(true);
        }

        @Override
        public void onChoiceChanged(int position, boolean selected) {

        }

        @Override
        public void onChoiceStarted() {

        }

        @Override
        public void onChoiceEnded() {

        }

        @Override
        public void onFirstListItem() {

        }

        @Override
        public void onLastListItem() {

        }

        @Override
        public int onChangeSwipeMode(int position) {
            // Returns -1 for every position.
            return -1;
        }

        @Override
        public void onClickFrontView(int position) {

        }

        @Override
        public void onClickBackView(int position) {
            confirmDeletePoint(position);
        }

        @Override
        public void onDismiss(int[] reverseSortedPositions) {

        }
    }

    /**
     * Walks backward from the row above position to the nearest header. For rows [H0, P1, P2, H3,
     * P4], position 4 gives 3 and position 2 gives 0. Position -1, a position past the end, or a
     * row with no header above it gives -1.
     */
    private int findSectionHeader(int position) {
        if (-1 == position || position >= taskList.size()) {
            return -1;
        }
        for (int i = position - 1; i >= 0; i--) {
            if (taskList.get(i).getItemType() == 0) {
                return i;
            }
        }
        return -1;
    }

    public class CacheAdapter extends BaseAdapter {

        /**
         * Positions past the end report type 0 instead of throwing, since the list can shrink
         * between notifications.
         */
        @Override
        public int getItemViewType(int position) {
            if (taskList != null && position < taskList.size()) {
                return taskList.get(position).getItemType();
            }
            else return 0;
        }

        @Override
        public int getViewTypeCount() {
            // Must cover both row types, 0 and 1, because ListView needs every view type in the
            // range 0 to count-1.
            return 2;
        }

        @Override
        public int getCount() {
            return taskList != null ? taskList.size() : 0;
        }

        @Override
        public Object getItem(int arg0) {
            return taskList.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            // The id is just the position, so ids shift when rows are removed.
            return arg0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            // Clamps a stale position to the last row. With three rows, position 5 becomes 2; with
            // no rows, it becomes 0.
            if (position >= taskList.size()) {
                position = taskList.size() - 1;
                if (position < 0)
                    position = 0;
            }

            // Final because the icon's click listener captures this item and reads its status when
            // tapped, not when bound.
            final SelectableCacheItem course = taskList.get(position); // 课程
            // A new view is built and tagged with its holder. A recycled view reuses the holder
            // stored in its tag, and both branches fill the same fields.
            if (null == convertView) {
                if (getItemViewType(position) == 0) { // 章节头部
                    SectionHolder holder = new SectionHolder();
                    convertView = inflater.inflate(R.layout.course_detail_list_item_section, null); // 复用章节头部
                    holder.sectionTitle = (TextView) convertView.findViewById(R.id.cdlis_section_text);
                    holder.sectionTitle.setText(course.getSectionName());
                    convertView.setTag(holder);
                    
                } else { // 知识点
                    PointHolder holder = new PointHolder();
                    convertView = inflater.inflate(R.layout.cache_center_doing_list_item_point, null);
                    holder.nameText = (TextView) convertView.findViewById(R.id.ccdlip_name);
                    holder.stateText = (TextView) convertView.findViewById(R.id.ccdlip_text_state);
                    holder.stateIcon = (ImageView) convertView.findViewById(R.id.ccdlip_image_state);
                    holder.progressBar = (ProgressBar) convertView.findViewById(R.id.ccdlip_progress_bar);
                    holder.nameText.setText(course.getKnowledgeName());

                    holder.progressBar.setProgress((int) course.getProcessProgress());

                    // 下载中/等待下载/完成下载状态
                    if (100 >= course.getProcessProgress() && course.getStatus() == 0) {
                        holder.stateText.setText("\u6b63\u5728\u4e0b\u8f7d" + course.getProcessProgress() + "%");
                    }
                    else if (1 == course.getStatus()) {
                        holder.stateText.setText("\u5b8c\u6210\u4e0b\u8f7d");
                    }
                    else if (3 == course.getStatus()) {
                        holder.stateText.setText("\u6682\u505c");
                    }
                    else if (7 == course.getStatus()) {
                        holder.stateText.setText("\u7b49\u5f85\u4e0b\u8f7d\u4e2d...");
                    }
                    else if(15 == course.getStatus()) {
                        holder.stateText.setText("\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d");
                    }
                    else {
                        holder.stateText.setText("\u4e0b\u8f7d\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d");
                    }

                    // 暂停/下载图标
                    if (course.getStatus() == 0) {
                        holder.stateIcon.setImageResource(R.drawable.card_pause_icon);
                    }
                    else if (7 == course.getStatus()) {
                        holder.stateIcon.setImageResource(R.drawable.waiting_icon);
                    }
                    else if (1 == course.getStatus()) {
                        holder.stateIcon.setImageBitmap(null);
                    }
                    else {
                        holder.stateIcon.setImageResource(R.drawable.card_download_icon);
                    }
                    
                    // Status 0 or 7 sends the per-id command type 19, status 1 ignores the tap,
                    // and any other status goes through the network check before downloading.
                    holder.stateIcon.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            if (course.getStatus() == 0 ||
                                    7 == course.getStatus()) { // 停止该知识点的下载
                                deleteKnowledgePoint(course.getKnowledgeId());
                            }
                            else if (1 != course.getStatus()) { // 开始下载
                                checkNetworkAndDownload(course.getKnowledgeId());
                            }
                        }
                    });
                    convertView.setTag(holder);
                }
            } else {
                if (getItemViewType(position) == 0) { // 章节
                    SectionHolder holder = (SectionHolder) convertView.getTag();
                    holder.sectionTitle.setText(course.getSectionName());
                } else { // 知识点
                    PointHolder holder = (PointHolder) convertView.getTag();
                    holder.nameText.setText(course.getKnowledgeName());
                    holder.progressBar.setProgress((int) course.getProcessProgress());

                    // 下载中/等待下载/完成下载状态
                    if (100 != course.getProcessProgress() && course.getStatus() == 0) {
                        holder.stateText.setText("\u6b63\u5728\u4e0b\u8f7d" + course.getProcessProgress() + "%");
                    }
                    else if (1 == course.getStatus()) {
                        holder.stateText.setText("\u5b8c\u6210\u4e0b\u8f7d");
                    }
                    else if (3 == course.getStatus()) {
                        holder.stateText.setText("\u6682\u505c");
                    }
                    else if (7 == course.getStatus()) {
                        holder.stateText.setText("\u7b49\u5f85\u4e0b\u8f7d\u4e2d...");
                    }
                    else if(15 == course.getStatus()) {
                        holder.stateText.setText("\u4e0b\u8f7d\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d");
                    }
                    else {
                        holder.stateText.setText("\u4e0b\u8f7d\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u4e0b\u8f7d");
                    }

                    // 暂停/下载图标
                    if (course.getStatus() == 0) {
                        holder.stateIcon.setImageResource(R.drawable.card_pause_icon);
                    }
                    else if (7 == course.getStatus()) {
                        holder.stateIcon.setImageResource(R.drawable.waiting_icon);
                    }
                    else if (1 == course.getStatus()) {
                        holder.stateIcon.setImageBitmap(null);
                    }
                    else {
                        holder.stateIcon.setImageResource(R.drawable.card_download_icon);
                    }
                    
                    // Set again on every bind, so a recycled view acts on the item now shown, not
                    // on the one it last showed.
                    holder.stateIcon.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) { // 点击下载/暂停
                            if (course.getStatus() == 0 ||
                                    7 == course.getStatus()) { // 停止该知识点的下载
                                deleteKnowledgePoint(course.getKnowledgeId());
                            }
                            else if (1 != course.getStatus()) { // 开始下载
                                checkNetworkAndDownload(course.getKnowledgeId());
                            }
                        }
                    });

                }
            }
            return convertView;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 初始化列表数据
     */
    public void initData() {
        // The adapter reads the taskList field, so the new list is shown on the next notify.
        taskList = new ArrayList<SelectableCacheItem>();
        // Opened with the activity as its context; the loader's worker thread reads from it.
        cacheStore = new DownloadDao(getActivity());
        knowledgeIds = new ArrayList<String>();
        loadCachingList();
    }

    public void loadCachingList() {
        // Reads the store and builds the rows on a worker thread, then hands the rows to the main
        // thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> sectionList = cacheStore.queryAllDownloadingSections();
                knowledgeIds = cacheStore.queryAllDownloadingPoints();
                // Every load builds the rows anew, so that a reload shows each task once.
                final List<SelectableCacheItem> rows = new ArrayList<SelectableCacheItem>();
                boolean downloading = false;
                // 默认无正在缓存的任务
                if (getActivity() != null) {
                    // Runs before any rows are built, so it refreshes the list still shown and
                    // hides the bar if that list is empty.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                            if (swipeView.getCount() == 0) {
                                updateBottomBar(false);
                            }
                        }
                    });
                }
                // 有正在缓存的任务
                if (sectionList.size() != 0) {
                    String section;
                    String lastSection = null;
                    // A header is added whenever the section name differs from the previous kept
                    // point. Sections A, A, B give [H(A), P, P, H(B), P]; sections A, B, A give a
                    // second H(A), because only consecutive points share a header.
                    for (int i = 0; i < knowledgeIds.size(); i++) {
                        // 知识点缓存信息
                        SelectableCacheItem task = cacheStore.queryDownloadTaskById(knowledgeIds.get(i));
                        // Points missing from the store, or with no section name, are skipped and
                        // add no row.
                        if (null == task) {
                            continue;
                        }
                        task.setItemType(1);
                        section = task.getSectionName();
                        if (null == section) {
                            continue;
                        }
                        // a section header (type 0) before the first point of each section
                        if (!section.equals(lastSection)) {
                            SelectableCacheItem header = new SelectableCacheItem();
                            header.setItemType(0);
                            header.setSectionName(section);
                            rows.add(header);
                            lastSection = section;
                        }
                        rows.add(task);
                        // True if any kept point has status 0 or 7; it becomes the flag passed to
                        // PauseAllTask.
                        downloading |= task.getStatus() == 0 || 7 == task.getStatus();
                    }
                }
                // 更新列表: the bar shows with rows, its label says whether a tap pauses or starts
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The swap happens on the main thread, so the adapter never sees a
                            // list that is still being built.
                            taskList = rows;
                            updateBottomBar(rows.size() > 0);
                        }
                    });
                    // Both this runnable and the swap above are queued on the main looper in
                    // order, so PauseAllTask runs after taskList has been replaced.
                    handler.post(new PauseAllTask(CacheDoingFragment.this, downloading));
                }
            }
        });
        thread.start();
    }

    /**
     * 删除列表中的 item
     */
    public void deleteItem(int position) {

        // If no header is found above position, nothing is removed.
        int index = findSectionHeader(position);
        if (-1 == index) { // 数据出错
            return;
        }
        int pos = taskList.size() - 1;
        boolean deleteSectionTag = false;
        // The header goes too when the point is its section's only row: the point comes right
        // after the header and is either the last row or followed by another header. In [H0, P1,
        // H2, P3], deleting 3 leaves [H0, P1] and deleting 1 leaves [H2, P3].
        if ((position == taskList.size() - 1 && index+1 == position) ||
                (position != pos && taskList.get(position+1).getItemType() == 0 && index+1 == position)) {
            deleteSectionTag = true;
        }
        final String knowledgeId = taskList.get(position).getKnowledgeId();

        // The point is removed first; because the header sits at a smaller index, removing the
        // header first would shift the point's position.
        taskList.remove(position);
        if (deleteSectionTag) {
            taskList.remove(index);
        }
        // 空的情况下删除
        if (taskList.size() == 0) {
            // knowledgeIds is changed only here, when the last row is removed.
            knowledgeIds.remove(knowledgeId);
            updateBottomBar(false);
        }

        // Closes any swiped-open row, since the rows below the removed one have moved up by one
        // position.
        swipeView.closeOpenedItems();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 弹框提示用户
     * @param title 标题
     * @param msg 显示的消息内容
     */
    private void showConfirmDialog(String title, String msg, final String knowledgeId) {
        if (getActivity() == null) {
            return;
        }
        AskDialog dialog = new AskDialog(getActivity());
        // The positive button downloads the captured id; the negative button does nothing.
        dialog.postTwoButtonDialog(msg, "\u53d6\u6d88", "\u786e\u5b9a", null, new OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case OnAlertSelectId.PG_BTN:
                        downloadKnowledgePoint(knowledgeId);
                        break;
                    case OnAlertSelectId.NG_BTN:
                        break;
                }
            }
        });
    }

    /**
     * 弹框提示用户(确定删除数据吗?)
     * @param title 标题
     * @param msg 显示的消息内容
     * @param position 选项
     */
    private void showDeleteDialog(String title, String msg, final int position,
                                  final String knowledgeId, final String sectionId) {
        if (getActivity() == null) {
            return;
        }
        AskDialog dialog = new AskDialog(getActivity());
        // On confirm: the store delete starts on a worker thread, the service gets type 19, the
        // row is removed locally, and a type-20 broadcast is sent. The store delete is not
        // awaited.
        dialog.postTwoButtonDialog(msg, "\u53d6\u6d88", "\u786e\u5b9a", null, new OnAlertSelectId() {
            @Override
            public void onClick(int whichButton) {
                switch (whichButton) {
                    case OnAlertSelectId.PG_BTN:
                        updateKnowledgeState(knowledgeId, sectionId);
                        deleteKnowledgePoint(knowledgeId);
                        // Uses the position captured when the dialog opened, so it assumes the
                        // rows have not changed while the dialog was open.
                        deleteItem(position); // 更新界面
                        sendRefreshBroadcast(knowledgeId);
                        break;
                    case OnAlertSelectId.NG_BTN:
                        break;
                }
            }
        });
    }

    /**
     * 删除数据验证
     */
    private void confirmDeletePoint(final int pos) {
        // Reads the id and section id now, at the swiped position, and passes them to the dialog.
        showDeleteDialog("\u6e29\u99a8\u63d0\u793a", "\u60a8\u786e\u5b9a\u8981\u5220\u9664\u8be5\u77e5\u8bc6\u70b9\u5417\uff1f", pos,
                taskList.get(pos).getKnowledgeId(), taskList.get(pos).getSectionId());
    }

    /**
     * 更新数据库状态
     * @param knowledgeId 知识点id
     */
    public void updateKnowledgeState(final String knowledgeId, final String sectionId) {
        // Keeps the database delete off the main thread; nothing waits for it to finish.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // 删除数据库中的知识点数据
                cacheStore.deleteKnowledgePoint(knowledgeId, sectionId);
            }
        });

        thread.start();
    }

    /**
     * 刷新列表并重新加载数据
     */
    public void reload() {
        // Refreshes the current rows first; the new rows arrive later, when the loader's
        // main-thread swap runs.
        refreshList();
        loadCachingList();
    }

    /**
     * 解析课程参数信息
     * @param content 课程参数信息
     */
    public CacheDetailInfo parseCourseParams(String content) {
        // Null or empty content returns null. Missing keys leave their fields unset, and a parse
        // error returns the fields set before the failure. For example, {"knowledge_id":"k1"} sets
        // only the knowledge id.
        CacheDetailInfo  params = new CacheDetailInfo();
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            JSONObject courseObj = new JSONObject(content);
            if (courseObj.has("domain_id")) {
                params.setDomainId(courseObj.getString("domain_id"));
            }
            if (courseObj.has("domain_name")) {
                params.setDomainName(courseObj.getString("domain_name"));
            }
            if (courseObj.has("class_id")) {
                params.setClassId(courseObj.getString("class_id"));
            }
            if (courseObj.has("chapter_id")) {
                params.setChapterId(courseObj.getString("chapter_id"));
            }
            if (courseObj.has("chapter_name")) {
                params.setChapterName(courseObj.getString("chapter_name"));
            }
            if (courseObj.has("section_id")) {
                params.setSectionId(courseObj.getString("section_id"));
            }
            if (courseObj.has("section_name")) {
                params.setSectionName(courseObj.getString("section_name"));
            }
            if (courseObj.has("knowledge_id")) {
                params.setKnowledgeId(courseObj.getString("knowledge_id"));
            }
            if (courseObj.has("knowledge_name")) {
                params.setKnowledgeName(courseObj.getString("knowledge_name"));
            }
            if (courseObj.has("download")) {
                params.setDownloadState(courseObj.getString("download"));
            }
            if (courseObj.has("total_size")) {
                params.setTotalSize(courseObj.getLong("total_size"));
            }
            if (courseObj.has("process_progress")) {
                params.setProcessProgress(courseObj.getLong("process_progress"));
            }
            if (courseObj.has("all_image_name")) {
                params.setAllImageName(courseObj.getString("all_image_name"));
            }
            if (courseObj.has("rate")) {
                // The "rate" key fills the score field.
                params.setScore(courseObj.getString("rate"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }


    /**
     * Runs on the main thread, so it can edit taskList and the views directly.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleBroadcast(intent);
        }

        /**
         * 处理刷新和下载广播
         */
        private void handleBroadcast(Intent intent) {
            String action = null;
            if (intent != null) {
                action = intent.getAction();
            }
            else {
                return;
            }
            // Only this fragment's own action is handled; broadcasts with any other action are
            // ignored.
            if (!action.equals("com.baidu.bgbedu.videodownload.manager.main.recervier.filter")) {
                return;
            }
            // A missing "type" extra gives -1, which matches no case; so do types such as 20,
            // which this fragment itself sends.
            switch (intent.getIntExtra("type", -1)) {

                case 0:
                    // Only the first point row with the same id and status 0 or 7 takes the
                    // progress. A row in state 7 becomes 0; rows in any other state, such as 3,
                    // ignore the update.
                    if (!downloadAll) { // 刷新进度
                        String knowledgeId = intent.getStringExtra("knowledge_id");
                        long progress = intent.getLongExtra("process_progress", 0);
                        for (int i = 0; i < taskList.size(); i++) {
                            if (1 == taskList.get(i).getItemType()) {
                                int taskState = taskList.get(i).getStatus();
                                // 相同知识点且状态为0或为7更新状态并刷新进度
                                if (knowledgeId.equals(taskList.get(i).getKnowledgeId()) &&
                                        (taskState == 0 ||
                                          7 == taskState)) {
                                    // 更新状态为缓存中
                                    if (taskState != 0) {
                                        taskList.get(i).setStatus(0);
                                    }
                                    taskList.get(i).setProcessProgress(progress);
                                    // Updates the visible row directly instead of notifying the
                                    // adapter, so frequent progress broadcasts do not rebind the
                                    // whole list.
                                    updateProgress(progress, i); // 刷新进度(包括状态图片和状态文字)
                                    break;
                                }
                            }
                        }
                    }
                    break;
                case 1: // 删除某个知识点
                    String paramsContent = intent.getStringExtra("all_params");
                    CacheDetailInfo params = parseCourseParams(paramsContent);
                    // 删除知识，则判断列表中正在缓存的列表是否需要更新
                    boolean deleteSectionTag = false; // 是否删除章节头部
                    // Removes the matching point with the same header rule as deleteItem: the
                    // section's header goes too when the point was its only row.
                    for (int i = 0; i < taskList.size(); i++) {
                         // 知识点，且属于同一个知识点
                        if (1 == taskList.get(i).getItemType() &&
                                params.getKnowledgeId().equals(taskList.get(i).getKnowledgeId())) {
                            int pos = -1; // 判断是否应该删除章节头部
                            for (int j = i - 1; j >= 0; j--) {
                                if (0 == taskList.get(j).getItemType()) {
                                    pos = j;
                                    break;
                                }
                            }
                            // 数据出错
                            if (-1 == pos) {
                                break;
                            }

                            if((i == taskList.size() - 1 && pos+1 == i) ||
                              (i != taskList.size() - 1 &&
                               taskList.get(i+1).getItemType() == 0 && pos+1 == i)) {
                                deleteSectionTag = true;
                            }
                            // 先删除知识点，最后删除头部（防止数据越界）
                            taskList.remove(i);
                            if (deleteSectionTag) {
                                taskList.remove(pos);
                            }
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                            break;
                        }
                    }
                    break;
                case 15: // 15-状态从非15转为15
                    String id = intent.getStringExtra("id");
                    if (!TextUtils.isEmpty(id)) {
                        for (int i = 0; i < taskList.size(); i++) {
                            // 知识点，且属于同一个知识点
                            if (id.equals(taskList.get(i).getKnowledgeId()) &&
                                1 == taskList.get(i).getItemType()) {
                                // Only the first matching point row is marked 15.
                                taskList.get(i).setStatus(15);
                                break;
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 18: // 全部暂停
                    // Sets the same label as the pause-all tap, but leaves downloadAll unchanged.
                    pauseAllButton.setText("\u5168\u90e8\u5f00\u59cb");
                    for (int i = 0; i < taskList.size(); i++) {
                        if (1 == taskList.get(i).getItemType()) {
                            taskList.get(i).setStatus(3);
                        }
                    }
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 22: // 重新加载列表
                    // Reloads everything from the store, replacing the current rows.
                    reload();
                    break;
            }
        }
    }

    /**
     * Reports to the activity only when a close starts while exactly one row is open, or when no
     * rows are open; any other count sends nothing.
     */
    private void updateActivityState(boolean ready) {
        int count = swipeView.getOpenedCounts();
        // Does nothing unless the hosting activity is a VideoCacheManagerActivity.
        if (this.activity != null && this.activity instanceof VideoCacheManagerActivity) {
            VideoCacheManagerActivity managerActivity = (VideoCacheManagerActivity) this.activity;
            if (ready && count == 1) {
                managerActivity.onSwipeStateChanged(ready);
            }
            else if (count == 0) {
                managerActivity.onSwipeStateChanged(ready);
            }
        }
    }


    @Override
    public void onDestroyView() {
        // The flag lets whichever of these two callbacks runs first unregister; each new view
        // resets the flag and registers again.
        if (!unregistered) {
            unregistered = true;
            activity.unregisterReceiver(receiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (!unregistered) {
            unregistered = true;
            activity.unregisterReceiver(receiver);
        }

        super.onDestroy();
    }

    /**
     * 处理进度
     * @param progress 下载进度
     * @param position 位置
     */
    public void updateProgress(long progress, int position) {
        int first = swipeView.getFirstVisiblePosition();
        int last = swipeView.getLastVisiblePosition();
        SelectableCacheItem params = taskList.get(position);
        if (position >= first && position <= last) {
            View view = swipeView.getChildAt(position - first);
            if (view.getTag() instanceof PointHolder) {
                PointHolder holder = (PointHolder) view.getTag();
                // 下载中状态
                if(params.getProcessProgress() < 10) {
                    holder.stateIcon.setImageResource(R.drawable.card_pause_icon);
                }
                holder.progressBar.setProgress((int) (params.getProcessProgress()));
                // The text changes only for status 0 with progress other than 100.
                if (100 != params.getProcessProgress() && params.getStatus() == 0) {
                    holder.stateText.setText("\u6b63\u5728\u4e0b\u8f7d" + params.getProcessProgress() + "%");
                }
            }
        }
    }

    /**
     * 发送刷新广播
     */
    public void sendRefreshBroadcast(String knowledgeId) {
        Intent intent = new Intent();
        // Sent on the action this fragment listens for, as type 20, which its own receiver has no
        // case for.
        intent.setAction("com.baidu.bgbedu.videodownload.manager.main.recervier.filter");
        intent.setPackage(activity.getPackageName());
        intent.putExtra("type", 20);
        intent.putExtra("knowledge_id", knowledgeId);
        activity.sendBroadcast(intent);
    }

    /**
     * 获取网络信息
     * @return type: 3-无网络, 0-wifi环境, 1-手机2g/3g/4g环境
     */
    public int getNetworkType() {
        Context appContext = activity.getApplicationContext();
        // Starts at 3 and becomes 1 if any network is available, then 0 if the type name equals
        // "wifi", ignoring case.
        int isOnline = 3; // 是否有网络(0-wifi环境, 1-手机2g/3g/4g环境, 3-无网络)
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            isOnline = 1;
            String networkType = NetworkUtils.getNetworkTypeName(appContext);
            if (networkType.toLowerCase().equals("wifi")) {
                isOnline = 0;
            }
        }
        return isOnline;
    }
}
