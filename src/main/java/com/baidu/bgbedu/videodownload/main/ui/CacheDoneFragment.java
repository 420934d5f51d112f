/*
 * Shows the finished video caches as a flat list in which each subject header row (type 1) is
 * followed by its class rows (type 0), and keeps that list current. initViews registers a
 * broadcast receiver and calls loadData, which resets the list and the running byte total and
 * hands the fragment to a LoadCacheTask on a new thread; refreshOnMainThread posts a
 * RefreshRunnable to the main looper. Broadcasts of type 1 add one finished file and broadcasts of
 * type 20 take one file off a class, both by editing items in place. Both end in updateViewState,
 * which syncs the bottom bar and size display of the hosting VideoCacheManagerActivity. Tapping a
 * class row opens CacheClassActivity for that class id.
 */
package com.baidu.bgbedu.videodownload.main.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.videodownload.db.CacheDbHelper;
import com.baidu.bgbedu.videodownload.main.model.CacheListItem;
import com.baidu.bgbedu.videodownload.main.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The hosting activity has to be a VideoCacheManagerActivity, because updateViewState casts
 * getActivity() to that type.
 */
public class CacheDoneFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * The display list is shared by the adapter, the click handler and the receiver, so an index
     * here is also a ListView position. loadData replaces it with a fresh empty list.
     */
    List<CacheListItem> items;

    ClassAdapter adapter;

    /**
     * Created in loadData, or lazily by refreshOnMainThread if that runs first.
     */
    private Handler mainHandler;
    private MyReceiver receiver;
    private LayoutInflater inflater;
    private View emptyView;
    private ListView listView;
    private Activity activity;
    /**
     * Set once the receiver is unregistered, so it is never unregistered twice;
     * Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
     * registered.
     */
    private boolean receiverUnregistered;

    CacheDbHelper cacheDbHelper;

    /**
     * Running byte total. Each type 1 broadcast raises it and each type 20 broadcast lowers it, by
     * the broadcast's total_size, and updateViewState hands it to the activity.
     */
    long totalSize;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so the adapter can inflate its two row layouts later.
        inflater = layoutInflater;
        View view = inflater.inflate(R.layout.cache_center_fragment_done, null);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.ccfd_list_view);
        emptyView = view.findViewById(R.id.cache_view_empty);
        adapter = new ClassAdapter();
        listView.setAdapter(adapter);
        // The ListView shows emptyView by itself whenever the adapter's count is zero.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);
        // If the view is recreated while an earlier receiver is still registered, it is
        // unregistered before activity is reassigned below, so it is removed from the activity it
        // was registered on.
        if (receiver != null && !receiverUnregistered) {
            activity.unregisterReceiver(receiver);
        }
        activity = getActivity();
        receiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.bgbedu.videodownload.manager.main.recervier.filter");
        // From API 33 the flags overload is used so that this receiver only gets broadcasts sent
        // from inside the app.
        if (Build.VERSION.SDK_INT >= 33) {
            activity.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(receiver, filter);
        }
        receiverUnregistered = false;
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows can change while another screen is on top; for example, onItemClick clears the new
        // flag just before opening CacheClassActivity, and this redraw on return hides that row's
        // red dot.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        // The flag makes a second destroy, or a destroy after initViews already swapped receivers,
        // skip the unregister call.
        if (!receiverUnregistered) {
            receiverUnregistered = true;
            activity.unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    public void loadData() {
        // The list and total are reset before the task starts so that loaded rows are not added on
        // top of older ones; the handler and db helper are recreated on every call.
        mainHandler = new Handler(getActivity().getMainLooper());
        cacheDbHelper = new CacheDbHelper(getActivity().getApplicationContext());
        items = new ArrayList<CacheListItem>();
        totalSize = 0;
        new Thread(new LoadCacheTask(this)).start();
    }

    /**
     * Can be called from any thread, because it only posts RefreshRunnable to the main looper.
     */
    public void refreshOnMainThread() {
        if (mainHandler == null) {
            mainHandler = new Handler(getActivity().getMainLooper());
        }
        mainHandler.post(new RefreshRunnable(this));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes items directly, because the adapter maps each row one to one onto
        // the list.
        if (items == null) {
            return;
        }
        // 只有课程条目可点，科目条目不可点
        if (0 == adapter.getItemViewType(position)) {
            // 将isNew置为false
            items.get(position).setNew(false);

            // 进入到该课程下的所有已缓存视频的列表
            final CacheListItem item = items.get(position);
            // isNew was already cleared above, so the red dot is gone when onResume redraws the
            // list.
            Intent intent = new Intent(getActivity(), CacheClassActivity.class);
            intent.putExtra("cache_class_id", item.getClassId());
            startActivity(intent);
        }
    }

    /**
     * Called by the receiver after items has been edited; onReceive runs on the main thread with
     * this registration, so views can be touched directly. An empty list hides the bottom bar and
     * any row shows it.
     */
    public void updateViewState() {
        if (items == null || items.size() == 0) {
            ((VideoCacheManagerActivity)getActivity()).hideBottomBar();
        } else {
            ((VideoCacheManagerActivity)getActivity()).showBottomBar();
        }
        // items中的数据已经更新好了，刷新一下
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // 更新管理器界面的状态
        ((VideoCacheManagerActivity)getActivity()).runOnMainThread(totalSize);
    }

    /**
     * Returns null for an empty or null string. Otherwise it copies only the keys present in the
     * JSON, so missing keys keep VideoInfo's defaults. If parsing fails partway, the exception is
     * printed and the partly filled object is still returned.
     */
    public VideoInfo parseParams(String params) {
        VideoInfo data  = new VideoInfo();
        if (TextUtils.isEmpty(params)) {
            data = null;
        } else {
            try {
                JSONObject jsonObject = new JSONObject(params);
                if (jsonObject.has("domain_id")) {
                    data.setDomainId(jsonObject.getString("domain_id"));
                }
                if (jsonObject.has("domain_name")) {
                    data.setDomainName(jsonObject.getString("domain_name"));
                }
                if (jsonObject.has("class_id")) {
                    data.setClassId(jsonObject.getString("class_id"));
                }
                if (jsonObject.has("class_name")) {
                    data.setClassName(jsonObject.getString("class_name"));
                }
                if (jsonObject.has("chapter_id")) {
                    data.setChapterId(jsonObject.getString("chapter_id"));
                }
                if (jsonObject.has("chapter_name")) {
                    data.setChapterName(jsonObject.getString("chapter_name"));
                }
                if (jsonObject.has("section_id")) {
                    data.setSectionId(jsonObject.getString("section_id"));
                }
                if (jsonObject.has("section_name")) {
                    data.setSectionName(jsonObject.getString("section_name"));
                }
                if (jsonObject.has("knowledge_id")) {
                    data.setKnowledgeId(jsonObject.getString("knowledge_id"));
                }
                if (jsonObject.has("knowledge_name")) {
                    data.setKnowledgeName(jsonObject.getString("knowledge_name"));
                }
                if (jsonObject.has("download")) {
                    data.setDownload(jsonObject.getString("download"));
                }
                if (jsonObject.has("total_size")) {
                    // total_size is read as a long and narrowed to int to match setTotalSize.
                    data.setTotalSize((int) jsonObject.getLong("total_size"));
                }
                if (jsonObject.has("process_progress")) {
                    data.setProcessProgress(jsonObject.getLong("process_progress"));
                }
                if (jsonObject.has("all_image_name")) {
                    data.setAllImageName(jsonObject.getString("all_image_name"));
                }
                if (jsonObject.has("rate")) {
                    data.setRate(jsonObject.getString("rate"));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    class ClassAdapter extends BaseAdapter {
        private ClassAdapter() {}

        @Override
        public int getItemViewType(int position) {
            int result;
            if (items != null && items.size() > 0) {
                CacheListItem item = items.get(position);
                result = item.getType();
            } else {
                result = 0;
            }
            return result;
        }

        @Override
        public int getViewTypeCount() {
            // There are two layouts, so ListView keeps separate recycling pools, and a recycled
            // convertView always carries the holder made for its own type.
            return 2;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, since rows have no stable id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            CacheListItem item = items.get(position);
            // First use of a row: the layout for its type is inflated, its child views are cached
            // in a holder stored as the tag, and the item is then bound.
            if (convertView == null) {
                if (1 == type) {
                    // 科目
                    convertView = inflater.inflate(R.layout.cache_center_done_list_item_subject, null);
                    SubjectViewHolder holder = new SubjectViewHolder();
                    holder.subjectNameView = (TextView) convertView.findViewById(R.id.cclis_subject_name);
                    bindSubjectView(holder, item);
                    convertView.setTag(holder);
                } else if (0 == type) {
                    // 课程
                    convertView = inflater.inflate(R.layout.cache_center_done_list_item_class, null);
                    ClassViewHolder holder = new ClassViewHolder();
                    holder.nameView = (TextView) convertView.findViewById(R.id.cclic_class_name);
                    holder.sumView = (TextView) convertView.findViewById(R.id.cclic_video_sum);
                    holder.redDotView = (ImageView) convertView.findViewById(R.id.cclic_red_dot);
                    bindClassView(holder, item);
                    convertView.setTag(holder);
                }
            } else {
                // 科目
                if (1 == type) {
                    // A recycled view already carries the matching holder in its tag, so only
                    // rebinding is needed.
                    SubjectViewHolder holder = (SubjectViewHolder) convertView.getTag();
                    bindSubjectView(holder, item);
                } else if (0 == type) {
                    // 课程
                    ClassViewHolder holder = (ClassViewHolder) convertView.getTag();
                    bindClassView(holder, item);
                }
            }
            return convertView;
        }

        private void bindSubjectView(SubjectViewHolder holder, CacheListItem item) {
            if (holder == null || item == null) {
                return;
            }
            holder.subjectNameView.setText(item.getSubjectName());
        }

        /**
         * Shows the file count followed by a unit suffix and the class name, and shows the red dot
         * only while isNew is set.
         */
        private void bindClassView(ClassViewHolder holder, CacheListItem item) {
            if (holder == null || item == null) {
                return;
            }
            // 数量
            holder.sumView.setText(item.getFileCount() + "个");
            // 名字
            holder.nameView.setText(item.getClassName());
            // 小红点
            holder.redDotView.setVisibility(item.isNew() ? View.VISIBLE : View.GONE);
        }

        class ClassViewHolder {
            ImageView redDotView;
            TextView sumView;
            TextView nameView;
        }

        class SubjectViewHolder {
            TextView subjectNameView;
        }
    }

    /**
     * The receiver is registered in initViews for the single action. It edits items directly and
     * then calls updateViewState to redraw.
     */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取消息后调用吧
            handleIntent(intent);
        }

        private void handleIntent(Intent intent) {
            // The action is checked again here, and intents without an action are ignored.
            if (intent == null || intent.getAction() == null) {
                return;
            }
            if (!intent.getAction().equals("com.baidu.bgbedu.videodownload.manager.main.recervier.filter")) {
                return;
            }
            // Type 1 adds a finished file and type 20 removes one. Any other value, including the
            // -1 default for a missing extra, is ignored.
            switch (intent.getIntExtra("type", -1)) {
                case 1:
                    // 通知done，增加数据
                    // 判断item是否在items中存在，
                    // 存在，则表明这个课程下面多了一个文件，更新当前的条目的size
                    // 不存在，表明这个课程在done模块还没有被添加到缓存列表中，需要添加到items中
                    // 添加又分两步：1、添加科目条目；2、添加课程条目
                    String params = intent.getStringExtra("all_params");
                    VideoInfo gInfo = parseParams(params);
                    final String subjectId = gInfo.getDomainId();
                    final String subjectName = gInfo.getDomainName();
                    final String classId = gInfo.getClassId();
                    final String className = gInfo.getClassName();
                    final int fileSize = gInfo.getTotalSize();
                    // The size is added before the search, so it is counted whether or not the
                    // class already has a row.
                    totalSize += fileSize;
                    // 1、查找subject，遍历，比对subjectId；查找class，判断classId即可（因为classId唯一标识一个课程）
                    boolean addNewCacheClassCompleted = false;
                    // addCacheSubjectIndex is the first header whose numeric id exceeds the new
                    // subject's id, which is where a new subject goes. addCacheClassIndex is the
                    // first same-subject class with a smaller numeric id, which keeps classes in
                    // descending id order. subjectEndIndex points just past the last same-subject
                    // class whose id is not smaller.
                    int addCacheSubjectIndex = -1;
                    int addCacheClassIndex = -1;
                    int subjectEndIndex = -1;
                    for (int i = 0; i < items.size(); i++) {
                        CacheListItem item = items.get(i);
                        if (1 == item.getType()) {
                            String searchSubjectId = item.getSubjectId();
                            // Subject ids, and the class ids compared below, must parse as
                            // integers, or Integer.valueOf throws NumberFormatException.
                            int searchSubjectIdInt = Integer.valueOf(searchSubjectId);
                            int subjectIdInt = Integer.valueOf(subjectId);
                            if ((addCacheSubjectIndex < 0) && (subjectIdInt < searchSubjectIdInt)) {
                                addCacheSubjectIndex = i;
                            }
                        } else {
                            // A matching class id means the class already has a row. Its count
                            // goes up by one, it is flagged new, and the search stops.
                            if ((!TextUtils.isEmpty(classId)) && (classId.equals(item.getClassId()))) {
                                int fileCount = item.getFileCount();
                                ++fileCount;
                                item.setFileCount(fileCount);
                                // 标记为新缓存的课程
                                item.setNew(true);
                                // 找到类，那么不需要进行下一步
                                addNewCacheClassCompleted = true;
                                break;
                            } else if ((!TextUtils.isEmpty(subjectId)) && (subjectId.equals(item.getSubjectId()))
                                    && (addCacheClassIndex < 0)) {
                                // 找到相同的科目了，记录课程应插入的位置
                                String searchClassId = item.getClassId();
                                int searchClassIdInt = Integer.valueOf(searchClassId);
                                int classIdInt = Integer.valueOf(classId);
                                // Example: with items [S2, C2/30, C2/10, S5, C5/7] and new class
                                // 20 in subject 2, C30 sets subjectEndIndex=2, C10 sets
                                // addCacheClassIndex=2, and the result is [S2, C30, C20, C10, S5,
                                // C7].
                                if (classIdInt > searchClassIdInt) {
                                    addCacheClassIndex = i;
                                } else {
                                    subjectEndIndex = i + 1;
                                }
                            }
                        }
                    }
                    // 如果找到了课程，则不需要进行下一步了，直接刷新界面即可
                    if (!addNewCacheClassCompleted) {
                        // No same-subject class has a smaller id but the subject has rows, so the
                        // new class is appended after the last of them.
                        if (addCacheClassIndex < 0 && subjectEndIndex >= 0) {
                            addCacheClassIndex = subjectEndIndex;
                        }
                        // A new row for this class, which starts as new; it is used in both
                        // branches below.
                        CacheListItem cache = new CacheListItem(subjectId, subjectName,
                                classId, 0,
                                className, 1, true);
                        // 2、课程不存在，则添加一条课程到items中
                        // 查看subject是否存在，如果存在，则不需要添加subject
                        // 如果不存在，则去判断全局应该添加到哪个位置
                        if (addCacheClassIndex < 0) {
                            // 新建一个subject
                            CacheListItem subject = new CacheListItem(subjectId, subjectName,
                                    classId, 1,
                                    "", 1, false);
                            // 判断addCacheSubjectIndex是否小于0，如果小于0，说明需要将subject加到底部
                            // 否则添加到相应的位置
                            if (addCacheSubjectIndex < 0) {
                                // addCacheClassIndex is still negative only when no row of this
                                // subject exists. Example: new subject 3 in [S2, C30, S5, C7] gets
                                // index 2 from S5, giving [S2, C30, S3, C, S5, C7]. With no larger
                                // subject, both rows go at the end.
                                addCacheSubjectIndex = items.size();
                            }
                            // 将科目和课程插入到指定的位置
                            items.add(addCacheSubjectIndex, subject);
                            // The class row goes directly after its new header.
                            items.add((addCacheSubjectIndex + 1), cache);
                        } else {
                            // 添加一条条目
                            items.add(addCacheClassIndex, cache);
                        }
                    }
                    updateViewState();
                    break;
                case 20:
                    // 将需要的参数取出来，直接对items进行处理即可
                    String delClassId = intent.getStringExtra("class_id");
                    int delTotalSize = intent.getIntExtra("total_size", 0);
                    if (!TextUtils.isEmpty(delClassId)) {
                        // The total is lowered whenever a class id is given, even if no row
                        // matches it.
                        totalSize -= delTotalSize;
                        // 遍历items，如果找到相同的课程，直接将其应该在的位置删除即可
                        for (int i = 0; i < items.size(); i++) {
                            CacheListItem item = items.get(i);
                            // Headers and other classes are skipped; only the first matching class
                            // row is changed.
                            if (1 == item.getType() || TextUtils.isEmpty(delClassId) || !delClassId.equals(item.getClassId())) {
                                continue;
                            }
                            // 更新时需要将文件数-1
                            int fileCount = item.getFileCount();
                            --fileCount;
                            // When the last file is gone the row is removed, and its header is
                            // removed too if this was the subject's only class.
                            if (fileCount <= 0) {
                                // 找到了，要看下要不要把科目条目删掉
                                // 查询删除之后的条目还有没有该条目的同科目条目，如果有，不需要删除，否则需要删除
                                int delSubjectIndex = -1;
                                // The search walks back to the nearest header, which is this
                                // class's subject, since class rows always follow their header.
                                for (int startPos = (i - 1); startPos >= 0; startPos--) {
                                    CacheListItem searchItem = items.get(startPos);
                                    if (1 == searchItem.getType()) {
                                        delSubjectIndex = startPos;
                                        break;
                                    }
                                }
                                boolean needDelSubject;
                                // The header goes only if it sits directly above the row and the
                                // row is last or is followed by another header. Example: in [S2,
                                // C30, S5, C7], deleting C7 (i=3, header at 2) removes both and
                                // leaves [S2, C30].
                                boolean lastClassItem = (i == items.size() - 1);
                                boolean nextClassItemEqual;
                                if (lastClassItem) {
                                    // 最后一条，需要判断上一条是不是要删除的科目
                                    // 如果是，则删除科目
                                    if (delSubjectIndex + 1 == i) {
                                        needDelSubject = true;
                                    } else {
                                        needDelSubject = false;
                                    }
                                } else {
                                    // 不是最后一条，需要判断下一条是否是科目条目，
                                    // 下一条是科目条目且上一条也是科目条目，则需要删除科目
                                    nextClassItemEqual = (1 == items.get(i + 1).getType());
                                    needDelSubject = nextClassItemEqual && (delSubjectIndex + 1 == i);
                                }
                                // The class at i is removed before the header at the smaller
                                // delSubjectIndex so that index stays valid; the other order would
                                // shift i.
                                items.remove(i);
                                if (needDelSubject) {
                                    items.remove(delSubjectIndex);
                                }
                                break;
                            } else {
                                // Files remain, so only the count shown on the row drops.
                                item.setFileCount(fileCount);
                                break;
                            }
                        }
                        // 刷新界面即可
                        updateViewState();
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
