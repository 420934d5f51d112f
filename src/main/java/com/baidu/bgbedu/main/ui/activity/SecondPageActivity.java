/*
 * Shows one chapter's sections and knowledge points as a list, marking each point with its
 * learning state and its local download state. initList starts a course request through a shared
 * CourseManager. The response is checked, decrypted and compared with the download database to
 * build statusMap, then flattened by parseSections into the rows the adapter draws. Database and
 * network work runs on plain threads, and results reach sections, statusMap and the adapter
 * through posts to handler, which runs them in posting order. Resumes refresh the VIP flag and,
 * after the first one, reread download states, while a registered broadcast receiver patches
 * single rows as downloads finish or are deleted.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.common.ResourceUtils;
import com.baidu.bgbedu.common.purchase.ChapterLockChecker;
import com.baidu.bgbedu.crypto.AesCrypto;
import com.baidu.bgbedu.crypto.KeyBuilder;
import com.baidu.bgbedu.http.HttpCallback;
import com.baidu.bgbedu.main.bean.BgbUserManager;
import com.baidu.bgbedu.main.helper.SpecialIconHelper;
import com.baidu.bgbedu.main.SecondActivity;
import com.baidu.bgbedu.main.VideoImageDownloadActivity;
import com.baidu.bgbedu.main.prefs.CourseManager;
import com.baidu.bgbedu.main.model.SectionBean;
import com.baidu.bgbedu.main.model.SpecialType;
import com.baidu.bgbedu.config.url.AppConfig;
import com.baidu.bgbedu.utils.stat.StatUtils;
import com.baidu.bgbedu.videodownload.manager.storage.DownloadDao;
import com.baidu.bgbedu.videodownload.manager.main.ChapterDownloadInfo;
import com.baidu.bgbedu.SlidingBack.SlidingBackAcitivity;
import com.baidu.bgbedu.utils.ToastUtils;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.response.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State lives in fields shared with the inner classes. sections is the flattened row list,
 * statusMap maps a knowledge id to a download label code, and isVip, specialType and courseId
 * decide locks. CourseStatusCallback fills sections and statusMap, KnowledgeListAdapter draws
 * them, and DownloadStatusReceiver patches single statusMap entries.
 */
public class SecondPageActivity extends SlidingBackAcitivity {

    /**
     * Created in onCreate before initList registers it for the download manager's action;
     * onDestroy unregisters it.
     */
    private DownloadStatusReceiver receiver;
    /** 章节id */
    String chapterId;
    /** 课程id */
    String courseId;
    /**
     * chapterName becomes the title; it, courseName, domainId and domainName are all forwarded
     * unchanged to the download manager page.
     */
    private String chapterName;
    private String courseName;
    private String domainId;
    private String domainName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this has to come before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setDirectContent(false);
        super.onCreate(savedInstanceState);

        receiver = new DownloadStatusReceiver();
        // With false here, the first onResume skips queryDownloadStatus, because the first
        // statuses come from syncDownloadStatus after the course request.
        firstResume = false;
        // initList writes to titleView and knowledgeList, so the views found in initViews must
        // already be bound when it runs.
        initList();
    }

    /**
     * The extra keys differ in case ("courseId" but "domainid"), so the sender must use exactly
     * these spellings. A missing params_special_type gives NORMAL's value, and the int is mapped
     * back to the enum with SpecialType.fromValue.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        chapterId = intent.getStringExtra("id");
        chapterName = intent.getStringExtra("name");
        courseId = intent.getStringExtra("courseId");
        courseName = intent.getStringExtra("courseName");
        domainId = intent.getStringExtra("domainid");
        domainName = intent.getStringExtra("domainname");

        int special_type = getIntent().getIntExtra("params_special_type", SpecialType.NORMAL.getValue());
        specialType = SpecialType.fromValue(special_type);
    }

    ListView knowledgeList;
    private TextView titleView;
    /**
     * 错误显示和加载中显示的控件
     */
    LinearLayout loadingView;
    RelativeLayout errorView;
    KnowledgeListAdapter adapter;
    /**
     * Set to this in initList; every click listener uses it as the Context, so taps rely on
     * initList having run.
     */
    Activity activity;

    /**
     * NORMAL until readIntentExtras replaces it. It decides the header download button, the row
     * lock icons and the VIP checks on clicks.
     */
    private SpecialType specialType = SpecialType.NORMAL;
    ImageView downloadImage;
    private ImageView backImage;
    private TextView retryButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_secondpage;
    }

    @Override
    protected void initViews() {
        // Extras are read first because bindSpecialType below and the click handlers depend on
        // specialType and the ids.
        readIntentExtras();

        downloadImage = (ImageView) findViewById(R.id.downloadimage);
        backImage = (ImageView) findViewById(R.id.backimage);

        errorView = (RelativeLayout) findViewById(R.id.errorshowview);
        loadingView = (LinearLayout) findViewById(R.id.loadinghowview);
        knowledgeList = (ListView) findViewById(R.id.knowledgelist);
        titleView = (TextView) findViewById(R.id.chaptertitleview);
        retryButton = (TextView) findViewById(R.id.cnf_error_bt);
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                activity.finish();
            }
        });

        knowledgeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Section header rows carry a SectionViewHolder tag and ignore clicks; only
                // knowledge rows go on.
                if (!(view.getTag() instanceof KnowledgeViewHolder)) return;
                SectionBean bean = sections.get(position);
                // The row gets the learning icon before the lock check, so a locked point is
                // highlighted too.
                updateSelection(view, position);
                // isVip is the cached flag last written by refreshDownloadStatus, getUnlockHint or
                // initList (false), not a fresh lookup.
                if (specialType == SpecialType.VIP && !isVip) {
                    ToastUtils.makeToast(activity, getUnlockHint()).show();
                } else {
                    if (bean.knowledgeId == null || bean.knowledgeId.equalsIgnoreCase("")) {
                        ToastUtils.makeToast(activity, "错误数据").show();
                    } else {
                        // dataType defaults to "1" in parseSections; a value that is not a number
                        // makes Integer.valueOf throw NumberFormatException inside this handler.
                        loadKnowledgeDetail(Integer.valueOf(bean.dataType).intValue(), bean.knowledgeId);
                    }
                }
            }
        });
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingView();
                fetchCourseData();
            }
        });
        bindSpecialType();
    }

    /**
     * 绑定章节的特殊类型（高考真题、VIP）点击事件
     */
    private void bindSpecialType() {
        // NORMAL shows the button and opens the download manager with no knowledge id. HIGH_LEVEL
        // checks the unlock state on a new thread and sets or clears the listener without changing
        // visibility. VIP reads the VIP flag on the calling thread and posts to the UI through
        // AppHelper.post. It shows and enables the button either way but attaches the listener
        // only for VIP users. Any other type leaves the button as the layout defines it.
        if (null != downloadImage) {
            if (SpecialType.NORMAL == specialType) {
                // 如果没有设置特殊类型，显示下载按钮（点击事件打开下载管理页面）
                downloadImage.setVisibility(View.VISIBLE);
                downloadImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openDownloadActivity("");
                    }
                });
            } else if (SpecialType.HIGH_LEVEL == specialType) {
                // 高考真题。已解锁时点击打开下载管理页面
                new Thread() {
                    @Override
                    public void run() {
                        // For a locked course the listener is set to null, so taps on the button
                        // do nothing.
                        if (ChapterLockChecker.isUnlocked(courseId)) {
                            downloadImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openDownloadActivity("");
                                }
                            });
                        } else {
                            downloadImage.setOnClickListener(null);
                        }
                    }
                }.start();
            } else if (SpecialType.VIP == specialType) {
                if (BgbUserManager.getIsVip()) {
                    AppHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadImage.setVisibility(View.VISIBLE);
                            downloadImage.setEnabled(true);
                            downloadImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    openDownloadActivity("");
                                }
                            });

                        }
                    });
                } else {
                    // VIP。如果不是VIP，锁定下载按钮
                    AppHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            downloadImage.setVisibility(View.VISIBLE);
                            downloadImage.setEnabled(true);
                            downloadImage.setOnClickListener(null);
                        }
                    });
                }
            }
        }
    }

    /**
     * Same behaviour as the back image's listener: it finishes the page.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            activity.finish();
        }
    };
    /**
     * Gate for queryDownloadStatus in onResume; onCreate clears it and the first onResume sets it.
     */
    private boolean firstResume;

    @Override
    protected void onResume() {
        super.onResume();
        // resumePage here is paired with pausePage in onPause.
        StatUtils.resumePage(this);

        // Runs on every resume, the first included, so a VIP state that changed while the page was
        // away redraws the lock icons.
        refreshDownloadStatus();
        // From the second resume on, download states are reread from the database to pick up
        // changes made while the page was in the background.
        if (firstResume) {
            queryDownloadStatus();
        } else {
            firstResume = true;
        }
    }

    /**
     * The row list the adapter reads. The same object is kept for the page's life; replaceSections
     * only swaps its contents on the handler's thread.
     */
    List<SectionBean> sections;
    /**
     * Knowledge id to label code. syncDownloadStatus and queryDownloadStatus merge into it through
     * handler posts, the receiver edits it directly, and getView reads it through getStatusOf.
     */
    HashMap<String, String> statusMap;
    // 正在执行请求课程数据
    private static AtomicBoolean sFetching = new AtomicBoolean(false);
    /**
     * Built in initList with no Looper argument, so it posts to the Looper of the thread running
     * onCreate. The show methods and notifyDataChanged fall back to a Handler on the calling
     * thread if it is still null.
     */
    private Handler handler;
    /**
     * Cached VIP flag. refreshDownloadStatus writes it from a background thread and getUnlockHint
     * refreshes it; click handlers read it for the VIP lock.
     */
    boolean isVip;

    /**
     * Static, so the first fetchCourseData creates one CourseManager lazily and later instances of
     * this page reuse it.
     */
    private static CourseManager sManager = null;

    public void initList() {
        fetchCourseData();
        progressIndex = 0;
        // -1 means no row is highlighted yet; updateSelection checks for it before restoring an
        // old row.
        currentPosition = -1;
        statusMap = new HashMap<String, String>();
        isVip = false;
        handler = new Handler();
        activity = this;
        sections = new ArrayList<SectionBean>();
        adapter = new KnowledgeListAdapter(activity);
        titleView.setText(chapterName);
        knowledgeList.setAdapter(adapter);

        // The same action string is checked again in handleIntent, so both must stay equal.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.baidu.bgbedu.videodownload.manager.main.recervier.filter");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * The swap is posted so the list contents change on the handler's thread, together with
     * notifyDataSetChanged; a ListView expects its adapter data to change on the thread that draws
     * it. The runnable also switches from the loading or error panel to the list.
     */
    public void showSections(List<SectionBean> newsections) {
        class MyRunnable implements Runnable {

            List<SectionBean> sections;

            public MyRunnable(List<SectionBean> sections) {
                super();
                this.sections = sections;
            }

            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.GONE);
                knowledgeList.setVisibility(View.VISIBLE);
                replaceSections(sections);
                adapter.notifyDataSetChanged();
            }

        }
        if (handler == null) {
            handler = new Handler();
        }
        handler.post(new MyRunnable(newsections));
    }

    /**
     * Clears and refills the existing list object rather than assigning a new one; it has to run
     * on the UI thread right before notifyDataSetChanged, as showSections does.
     */
    private void replaceSections(List<SectionBean> newsections) {
        sections.clear();
        sections.addAll(newsections);
    }

    /**
     * Hides the loading panel and the list and shows the error panel with its retry button. It is
     * posted, so the network callback and worker threads can call it.
     */
    public void showErrorView() {
        class MyRunnable implements Runnable {

            @Override
            public void run() {
                loadingView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                knowledgeList.setVisibility(View.GONE);
            }
        }

        if (handler == null) {
            handler = new Handler();
        }
        handler.post(new MyRunnable());
    }

    /**
     * Shows only the loading panel, the state between a retry tap and the next showSections or
     * showErrorView.
     */
    public void showLoadingView() {
        class MyRunnable implements Runnable {

            @Override
            public void run() {
                loadingView.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.GONE);
                knowledgeList.setVisibility(View.GONE);
            }
        }

        if (handler == null) {
            handler = new Handler();
        }
        handler.post(new MyRunnable());
    }

    /**
     * Rereads the VIP flag on a new thread, then posts a redraw so lock icons follow it; download
     * states are not read here.
     */
    private void refreshDownloadStatus() {
        Thread task = new Thread(new Runnable() {
            @Override
            public void run() {
                // 刷新VIP状态后重新绘制列表
                isVip = BgbUserManager.getIsVip();
                notifyDataChanged();
            }
        });

        task.start();
    }

    /**
     * Index in sections of the row highlighted by updateSelection, or -1.
     */
    int currentPosition;
    int progressIndex;

    /**
     * Also refreshes isVip as a side effect. It returns the "unlockCourse" string resource for
     * users who are not VIP and "" otherwise.
     */
    public String getUnlockHint() {
        isVip = BgbUserManager.getIsVip();
        if (!isVip) {
            return ResourceUtils.getString("unlockCourse", activity);
        } else {
            return "";
        }
    }

    /**
     * Same as the retry button's listener: it shows the loading panel, then starts a fetch, which
     * is dropped if one is already running.
     */
    View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLoadingView();
            fetchCourseData();
        }
    };

    private void fetchCourseData() {
        // sFetching is static, so only one course request is in flight across all instances of
        // this page; a call made while it is set does nothing. It is cleared on failure, on an
        // empty body or an exception in handleResponse, and after a successful sync.
        if (sFetching.compareAndSet(false, true)) {
            if (null == sManager) {
                sManager = new CourseManager();
            }
            // A new callback is made for each request, and it has to clear sFetching on every path
            // or no later fetch can start.
            sManager.requestStatus(chapterId, new CourseStatusCallback());
        }
    }

    /**
     * Success hands the response to a new thread, where handleResponse decrypts it and reads the
     * download database, so that work stays off the thread that delivered the callback. Failure
     * only clears the fetch flag and shows the error panel.
     */
    class CourseStatusCallback extends HttpCallback {

        private CourseStatusCallback() {
        }

        @Override
        public void onSuccess(final HttpResponse<String> response) {
            new Thread() {
                @Override
                public void run() {
                    handleResponse(response);
                }
            }.start();
        }

        @Override
        public void onFailure(RequestError error, String strMsg) {
            sFetching.set(false);
            showErrorView();
        }

        /**
         * Order matters here. syncDownloadStatus posts its statusMap merge before showSections
         * posts the new rows, and the handler runs posts in order, so the first redraw already
         * sees the merged labels. sFetching is cleared only after both posts are queued.
         */
        private void handleResponse(final HttpResponse<String> response) {
            try {
                if (response == null || response.data == null || response.data.length() <= 0) {
                    sFetching.set(false);
                    showErrorView();
                    return;
                }
                String data = response.data; // 数据
                // 不是合法JSON时抛出异常
                new JSONObject(data);

                // Returns "" when the body is empty, is "null", has a non-zero status code or
                // fails to decrypt. The sync then sees an empty server map and the error view shows.
                String decrypt = decodeResponse(data);

                // Runs even when decrypt is empty; parseChapterStatus then returns an empty map
                // and every local row keeps its own stored state.
                syncDownloadStatus(decrypt);
                if (TextUtils.isEmpty(decrypt)) {
                    showErrorView();
                } else {
                    showSections(parseSections(decrypt));
                }

                sFetching.set(false);
            } catch (Exception e) {
                e.printStackTrace();
                sFetching.set(false);
                showErrorView();
            }
        }

        /**
         * Expects an object with "status" holding "code" and "data" holding "url_ver", "key" and
         * "content". The decryption key comes from KeyBuilder.buildKey on key and url_ver, and
         * content is decrypted with AesCrypto under it. A missing field throws a JSONException
         * that is caught here.
         */
        private String decodeResponse(String data) {
            String decrypt = "";

            try {
                if (TextUtils.isEmpty(data)
                        || data.equalsIgnoreCase("null")) {
                    return decrypt;
                }
                JSONObject json = new JSONObject(data);
                JSONObject jsonStatus = json.getJSONObject("status");
                int code = jsonStatus.getInt("code");
                if (code == 0) {
                    JSONObject jsonData = json.getJSONObject("data");
                    String urlVer = jsonData.getString("url_ver");
                    String key = jsonData.getString("key");
                    String content = jsonData.getString("content");
                    String tKey = KeyBuilder.buildKey(key, urlVer);

                    decrypt = AesCrypto.decrypt(tKey, content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return decrypt;
        }

        /**
         * Builds a knowledge id to label code map for this chapter from two download tables and
         * the server's expected content. Each newdownload row gets a code from its stored status.
         * If the server lists the same id, the local update_ts values must match the server's in
         * count, and each must be found in its list; otherwise the code becomes "7", which getView
         * shows as an update link. imagezip rows get the same treatment only for ids not already
         * seen in newdownload.
         */
        private void syncDownloadStatus(String status) {

            // 找到所有已缓存的小节Id
            Map<String, ChapterDownloadInfo> cacheIds = parseChapterStatus(status);
            Cursor newDownload = null;
            Cursor imgdownload = null;
            final HashMap<String, String> found = new HashMap<String, String>();
            try {
                DownloadDao cacheDbHelper = new DownloadDao(getApplicationContext());
                List<String> mKnowledgeIds = new ArrayList<String>();

                if (null != cacheDbHelper) {
                    // All newdownload rows of this chapter, ordered by nameid.
                    newDownload = cacheDbHelper.queryByColumnOrdered("newdownload", " chapterid=?", chapterId, "nameid");
                }
                while (null != newDownload && newDownload.moveToNext()) {
                    int knowledgeStatus = newDownload.getInt(newDownload.getColumnIndex("status"));

                    String kid = newDownload.getString(newDownload.getColumnIndex("nameid"));
                    String downloadjson = newDownload.getString(newDownload.getColumnIndex("downloadjson"));
                    String ktStatus = "";
                    // Stored status 3 means downloading in this table, while the imagezip pass
                    // below uses 0 for it; any unmatched value shows as paused.
                    if (1 == knowledgeStatus) {
                        ktStatus = "6"; // 已完成
                    } else if (knowledgeStatus == 3) {
                        ktStatus = "5"; // 下载中
                    } else if (knowledgeStatus == 7) {
                        ktStatus = "11"; // 等待中
                    } else {
                        ktStatus = "10"; // 暂停中
                    }

                    // downloadjson must be valid JSON. A bad row throws and ends both passes, yet
                    // the rows already handled are still merged in the finally block.
                    JSONObject jsonobj = new JSONObject(downloadjson);
                    String jsonvideo = jsonobj.optString("video");
                    String jsonpic = jsonobj.optString("pic");
                    int num = 0;
                    String tslist = "";

                    // Local timestamps are joined with "&", videos first and then the pic,
                    // counting only non-empty update_ts values. Example: videos "100" and "200"
                    // plus pic "300" give tslist "100&200&300" and num 3.
                    if (!TextUtils.isEmpty(jsonvideo)) {
                        JSONArray jvideo = new JSONArray(jsonvideo);
                        for (int v = 0; v < jvideo.length(); v++) {
                            JSONObject jvideoitem = jvideo.getJSONObject(v);
                            String video_tstamp = "";
                            video_tstamp = jvideoitem.optString("update_ts");
                            if (!TextUtils.isEmpty(video_tstamp)) {
                                num++;
                                if (num == 1) {
                                    tslist += video_tstamp;
                                } else {
                                    tslist += "&" + video_tstamp;
                                }
                            }
                        }
                    }

                    if (!TextUtils.isEmpty(jsonpic)) {
                        JSONObject pic = new JSONObject(jsonpic);
                        String pic_tstamp = "";
                        pic_tstamp = pic.optString("update_ts");
                        if (!TextUtils.isEmpty(pic_tstamp)) {
                            if (num == 0) {
                                tslist += pic_tstamp;
                            } else {
                                tslist += "&" + pic_tstamp;
                            }
                            num++;
                        }
                    }


                    // 服务器已缓存
                    if (cacheIds.containsKey(kid)) {
                        ChapterDownloadInfo info = cacheIds.get(kid);

                        boolean isDownloaded = false; //是否下载完成
                        //检查该章节下的所有视频、图片是否下载完成。检查所有ts项，缺一项便判定为未下载完
                        //1. 检查个数是否一样；2. 检查update_ts
                        if (num == info.getCount()) {
                            // Example: a server count of 3 with list "100&200&300" marks the local
                            // "100&200&300" complete. A local "100&250&300" stops at "250", so the
                            // row becomes "7". Each piece is checked with String.contains against
                            // the server's joined list.
                            String arr[] = tslist.split("&");

                            for (int i = 0; i < arr.length; i++) {
                                if (!info.getTsList().contains(arr[i])) {
                                    break; //若有一项不同，则整个下载项无效
                                } else {
                                    // isDownloaded turns true only when the last of the num pieces
                                    // matches; any miss breaks out first.
                                    if (i == num - 1) {
                                        isDownloaded = true;
                                    }
                                }

                            }
                        }

                        // A mismatch replaces any stored state, even "6", with the update code;
                        // ids the server does not list keep their stored state.
                        if (!isDownloaded)
                            ktStatus = "7";


                    }


                    // mKnowledgeIds collects the ids of this pass so the imagezip pass skips them.
                    found.put(kid, ktStatus);
                    mKnowledgeIds.add(kid);
                }


                if (null != cacheDbHelper) {
                    imgdownload = cacheDbHelper.queryByColumnOrdered("imagezip", " chapterid=?", chapterId, "nameid");
                }
                while (null != imgdownload && imgdownload.moveToNext()) {
                    String knowledge_id_image = imgdownload.getString(imgdownload.getColumnIndex("nameid"));

                    //only handle the record not belonging to video
                    if (!mKnowledgeIds.contains(knowledge_id_image)) {
                        int knowledgeStatus_iamge = imgdownload.getInt(imgdownload.getColumnIndex("status"));
                        String downloadjson_image = imgdownload.getString(imgdownload.getColumnIndex("downloadjson"));

                        String ktStatus_image = "";
                        // Here stored status 0 means downloading, not 3 as in the newdownload
                        // pass.
                        if (1 == knowledgeStatus_iamge) {
                            ktStatus_image = "6"; // 已完成
                        } else if (knowledgeStatus_iamge == 0) {
                            ktStatus_image = "5"; // 下载中
                        } else if (knowledgeStatus_iamge == 7) {
                            ktStatus_image = "11"; // 等待中
                        } else {
                            ktStatus_image = "10"; // 暂停中
                        }

                        // Same timestamp collection and server comparison as the newdownload pass
                        // above, on this table's columns.
                        JSONObject jsonobj_image = new JSONObject(downloadjson_image);
                        String jsonvideo_image = jsonobj_image.optString("video");
                        String jsonpic_image = jsonobj_image.optString("pic");
                        int num_image = 0;
                        String tslist_image = "";

                        if (!TextUtils.isEmpty(jsonvideo_image)) {
                            JSONArray jvideo_image = new JSONArray(jsonvideo_image);
                            for (int v = 0; v < jvideo_image.length(); v++) {
                                JSONObject jvideoitem_image = jvideo_image.getJSONObject(v);
                                String video_tstamp_image = "";
                                video_tstamp_image = jvideoitem_image.optString("update_ts");
                                if (!TextUtils.isEmpty(video_tstamp_image)) {
                                    num_image++;
                                    if (num_image == 1) {
                                        tslist_image += video_tstamp_image;
                                    } else {
                                        tslist_image += "&" + video_tstamp_image;
                                    }
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(jsonpic_image)) {
                            JSONObject pic_image = new JSONObject(jsonpic_image);
                            String pic_tstamp_image = "";
                            pic_tstamp_image = pic_image.optString("update_ts");
                            if (!TextUtils.isEmpty(pic_tstamp_image)) {
                                if (num_image == 0) {
                                    tslist_image += pic_tstamp_image;
                                } else {
                                    tslist_image += "&" + pic_tstamp_image;
                                }
                                num_image++;
                            }
                        }


                        // 服务器已缓存
                        if (cacheIds.containsKey(knowledge_id_image)) {
                            ChapterDownloadInfo info_image = cacheIds.get(knowledge_id_image);

                            boolean isDownloaded_image = false; //是否下载完成
                            //检查该章节下的所有视频、图片是否下载完成。检查所有ts项，缺一项便判定为未下载完
                            //1. 检查个数是否一样；2. 检查update_ts
                            if (num_image == info_image.getCount()) {
                                String arr[] = tslist_image.split("&");

                                for (int i = 0; i < arr.length; i++) {
                                    if (!info_image.getTsList().contains(arr[i])) {
                                        break; //若有一项不同，则整个下载项无效
                                    } else {
                                        if (i == num_image - 1) {
                                            isDownloaded_image = true;
                                        }
                                    }

                                }
                            }

                            if (!isDownloaded_image)
                                ktStatus_image = "7";


                        }


                        found.put(knowledge_id_image, ktStatus_image);
                        mKnowledgeIds.add(knowledge_id_image);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Both cursors are closed whether the loops finished or threw.
                if (null != newDownload) {
                    newDownload.close();
                }
                if (null != imgdownload) {
                    imgdownload.close();
                }
                // The merge is posted because getView reads statusMap on the handler's thread;
                // putAll keeps entries this pass did not find.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        statusMap.putAll(found);
                    }
                });
            }
        }

        /**
         * Walks the decrypted chapter JSON, with sections under "sub" and their items under "sub"
         * again. For each item with counted content it records the number of timestamps and their
         * "&"-joined list. Example: videos with update_ts "100" and "200" plus a pic with a url
         * and update_ts "300" give count 3 and list "100&200&300". Items with no counted content
         * are left out, and a parse error returns the entries built so far.
         */
        public Map<String, ChapterDownloadInfo> parseChapterStatus(String status) {
            Map<String, ChapterDownloadInfo> map = new HashMap<String, ChapterDownloadInfo>();
            if (TextUtils.isEmpty(status)) {
                return map;
            }
            try {
                JSONObject info = new JSONObject(status);
                JSONArray array = info.optJSONArray("sub");
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject subobj = array.getJSONObject(i);
                    JSONArray subarray = subobj.optJSONArray("sub");
                    for (int j = 0; subarray != null && j < subarray.length(); j++) {
                        JSONObject secobj = subarray.getJSONObject(j);
                        String id = secobj.getString("id");

                        String globalVideoTsList = "";
                        int num = 0;

                        if (secobj.has("download")) {
                            // The download value is read as a string and parsed again as its own
                            // JSON object.
                            String download_field = secobj.getString("download");
                            JSONObject jsondown = new JSONObject(download_field);
                            if (jsondown.has("video")) {
                                JSONArray jvideo = jsondown.optJSONArray("video");

                                if (jvideo != null && jvideo.length() > 0) {
                                    for (int v = 0; v < jvideo.length(); v++) {
                                        JSONObject jvideoitem = jvideo.getJSONObject(v);
                                        String video_tstamp = "";
                                        // update_ts is required here, and getString throws when it
                                        // is missing; the local pass instead skips empty values.
                                        video_tstamp = jvideoitem.getString("update_ts");
                                        if (num == 0) {
                                            globalVideoTsList += video_tstamp;
                                        } else {
                                            globalVideoTsList += "&" + video_tstamp;
                                        }
                                        num++;
                                    }
                                }
                            }
                                // The pic is only counted when its url is non-empty.
                                if (jsondown.has("pic")) {
                                    JSONObject pic = jsondown.getJSONObject("pic");
                                    String m_pic_url = pic.optString("url");


                                    if (!TextUtils.isEmpty(m_pic_url)) {
                                        String pic_tstamp = "";
                                        pic_tstamp = pic.getString("update_ts");

                                        if (num == 0) {
                                            globalVideoTsList += pic_tstamp;
                                        } else {
                                            globalVideoTsList += "&" + pic_tstamp;
                                        }

                                        num++;
                                    }
                                }
                        }

                        if (num > 0) {
                            ChapterDownloadInfo downinfo = new ChapterDownloadInfo();
                            downinfo.setId(id);
                            downinfo.setCount(num);
                            downinfo.setTsList(globalVideoTsList);
                            map.put(id, downinfo);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return map;
        }
    }

    /**
     * 更新知识点列表中的选中项（学习中图标）
     *
     * @param position 小节列表中被点击项的位置
     */
    private void updateSelection(View convertView, int position) {
        // Clicking the row that is already highlighted changes nothing.
        if (position != currentPosition) {

            SectionBean bean = sections.get(position);
            //选中项的状态更新：currentPosition还没有更新到新值
            if (convertView.getTag() instanceof KnowledgeViewHolder) {
                KnowledgeViewHolder knowledgeViewHolder2 = (KnowledgeViewHolder) convertView.getTag();
                // The clicked row gets the learning icon at once.
                knowledgeViewHolder2.learnIcon.setBackgroundResource(R.mipmap.learning_status);
                //先将原来的选中项恢复状态
                if (currentPosition >= 0) {
                    // The old row is repainted only when on screen. getView sets icons from
                    // learnStatus alone, not from currentPosition, so the highlight lasts only
                    // until the row is bound again.
                    SectionBean lastBean = sections.get(currentPosition);
                    int firstVisiblePosition = knowledgeList.getFirstVisiblePosition();

                    int lastVisiblePosition = knowledgeList.getLastVisiblePosition();
                    if (currentPosition >= firstVisiblePosition && currentPosition <= lastVisiblePosition) {
                        // getChildAt takes an index among visible children, so the adapter
                        // position is shifted by the first visible one. Example: position 12 with
                        // first visible 8 is child 4.
                        View view = knowledgeList.getChildAt(currentPosition - firstVisiblePosition);
                        if (view.getTag() instanceof KnowledgeViewHolder) {
                            KnowledgeViewHolder lastHandle = (KnowledgeViewHolder) view.getTag();
                            //按学习状态（已学/未学）恢复图标
                            if (lastBean.learnStatus.equalsIgnoreCase("3"))
                                lastHandle.learnIcon.setBackgroundResource(R.mipmap.learned_status);
                            else
                                lastHandle.learnIcon.setBackgroundResource(R.mipmap.no_learn_status);
                        }

                    }
                }
            }
            currentPosition = position;
        }
    }

    /**
     * Flattens the chapter's sections and their knowledge points into list rows: a section row
     * (itemType "0", counting its points and the learned ones) followed by its points (itemType
     * "1"). Unreadable data gives the rows parsed so far.
     */
    List<SectionBean> parseSections(String chapter) {
        List<SectionBean> rows = new ArrayList<SectionBean>();
        try {
            JSONArray array = new JSONObject(chapter).getJSONArray("sub");
            for (int i = 0; i < array.length(); i++) {
                JSONObject sobject = array.getJSONObject(i);
                SectionBean section = new SectionBean();
                section.itemType = "0";
                section.name = sobject.optString("name");
                section.examId = sobject.optString("exam_id");
                rows.add(section);
                JSONArray points = sobject.getJSONArray("sub");
                int learned = 0;
                for (int j = 0; j < points.length(); j++) {
                    JSONObject kobject = points.getJSONObject(j);
                    SectionBean point = new SectionBean();
                    point.itemType = "1";
                    point.knowledgeId = kobject.optString("id");
                    point.name = kobject.optString("name");
                    // Points without a type get "1", which loadKnowledgeDetail treats as content
                    // to open from the download tables.
                    point.dataType = kobject.optString("type", "1");
                    point.rate = kobject.optString("rate");
                    point.learnStatus = kobject.optString("learn_status");
                    // Points with learn_status "3" count as learned for the section header.
                    // Example: 8 points with 3 learned give totalCount "8" and learnedCount "3",
                    // which getView shows as 37%.
                    if (point.learnStatus.equals("3")) {
                        learned++;
                    }
                    rows.add(point);
                }
                // The counts are filled after the loop, but the section row was added before it,
                // so the header still sits ahead of its points.
                section.totalCount = String.valueOf(points.length());
                section.learnedCount = String.valueOf(learned);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows;
    }

    /**
     * Reads the isPass flag, giving false when the key is absent.
     */
    private boolean isPassed(JSONObject sobject) {
        boolean pass = sobject.optBoolean("isPass", false);
        return pass;

    }


    /**
     * The header button passes "" and a row's "更新" label passes its knowledge id, sent as
     * update_knowledge_id with the course and chapter context.
     */
    private void openDownloadActivity(String knowledgeId) {
        Intent intent = new Intent(activity, VideoImageDownloadActivity.class);
        intent.putExtra("domainid", domainId);
        intent.putExtra("domainname", domainName);
        intent.putExtra("courseId", courseId);
        intent.putExtra("courseName", courseName);
        intent.putExtra("chapter_id", chapterId);
        intent.putExtra("chapter_name", chapterName);
        intent.putExtra("update_knowledge_id", knowledgeId);
        startActivity(intent);
    }

    //在子线程中查询所有下载状态信息
    private void queryDownloadStatus() {
       // Only newdownload is read and no server comparison is made. Ids found here get their plain
       // stored state, replacing any "7" set by syncDownloadStatus, while ids only in imagezip
       // keep their earlier value.
       Thread task = new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor cursor = null;
                try {
                    DownloadDao cacheDbHelper = new DownloadDao(SecondPageActivity.this);
                    cursor = cacheDbHelper.queryByColumnOrdered("newdownload", " chapterid=?", chapterId, "nameid");
                    final HashMap<String, String> found = new HashMap<String, String>();
                    while (null != cursor && cursor.moveToNext()) {
                        String knowledge_id = cursor.getString(cursor.getColumnIndex("nameid"));
                        int knowledgeStatus = cursor.getInt(cursor.getColumnIndex("status"));
                        // Same stored-status mapping as the newdownload pass of
                        // syncDownloadStatus.
                        if (1 == knowledgeStatus) {
                            found.put(knowledge_id, "6"); //状态：已完成
                        } else if (knowledgeStatus == 3) {
                            found.put(knowledge_id, "5"); //状态：下载中
                        } else if (knowledgeStatus == 7) {
                            found.put(knowledge_id, "11"); //状态：等待中
                        } else {
                            found.put(knowledge_id, "10"); //状态：暂停
                        }
                    }

                    // The merge is posted before notifyDataChanged posts its redraw, and the
                    // handler runs them in that order.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            statusMap.putAll(found);
                        }
                    });
                    //refresh the homepage
                    notifyDataChanged();


                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                }
            }
       });

       task.start();

    }

    /**
     * Returns "" for ids with no entry, which getView treats as no download label.
     */
    private String getStatusOf(String knowledge_id) {
        return statusMap.containsKey(knowledge_id) ? statusMap.get(knowledge_id) : "";
    }

    /**
     * Type 2 is an external link opened at once. Any other type opens only if the point has a row
     * in newdownload or, failing that, in imagezip, checked on a new thread. With neither, a toast
     * asking the user to download first is posted to the UI thread.
     */
    private void loadKnowledgeDetail(int subtype, final String knowledge_id) {

        if (subtype == 2)      // 外链地址
        {
            String url = AppConfig.getBaseUrl() + "id=" + knowledge_id;
            openWebPage(url);
        } else {
            Thread task = new Thread(new Runnable() {
                @Override
                public void run() {
                    //1. 检查数据库，是否下载完成
                    //1.1 如果是，直接通过
                    //1.2 如果否，提示请先下载
                    Cursor nd_cursor = null;
                    try {
                        DownloadDao cacheDbHelper = new DownloadDao(getApplicationContext());
                        nd_cursor = cacheDbHelper.queryByColumnOrdered("newdownload", "nameid=?", knowledge_id, "nameid");
                        // The first cursor is closed before the variable is reused, so the finally
                        // block only has the latest one to close.
                        if (nd_cursor == null || nd_cursor.getCount() <= 0) {
                            if (nd_cursor != null) {
                                nd_cursor.close();
                            }
                            nd_cursor = cacheDbHelper.queryByColumnOrdered("imagezip", "nameid=?", knowledge_id, "nameid");
                            if (nd_cursor == null || nd_cursor.getCount() <= 0) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.makeToast(activity, "加载失败，请先下载").show();
                                    }
                                });
                                // Returning inside try still runs the finally block, which closes
                                // the imagezip cursor.
                                return;
                            }

                        }

                        // 进入知识点详情
                        KnowledgeDataManager.openKnowledgeDetailAct(SecondPageActivity.this, chapterId, chapterName, courseId, knowledge_id);
                    } finally {
                        if (nd_cursor != null) {
                            nd_cursor.close();
                        }
                    }

                }
            });

            task.start();
        }

    }

    /**
     * Opens url in SecondActivity, packing it with two false flags into a Bundle under
     * "bundle_info".
     */
    public void openWebPage(String url) {

        Intent intent = new Intent(activity, SecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", url);
        bundle.putBoolean("forbidden_gestrue", false);
        bundle.putBoolean("back_key", false);
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);

    }

    /** Opens a downloaded knowledge point's detail page. */
    static class KnowledgeDataManager {
        /**
         * Builds the detail URL from the base URL and the ids and opens it in SecondActivity
         * through the given activity.
         */
        static void openKnowledgeDetailAct(Activity activity, String chapterId, String chapterName, String courseId, String knowledgeId) {
            Intent intent = new Intent(activity, SecondActivity.class);
            Bundle bundle = new Bundle();
            // Example: knowledge id k1, chapter c1 and course s1 give the base URL followed by
            // "id=k1&chapter_id=c1&course_id=s1&local=1"; only this path adds local=1.
            bundle.putString("layout_web_url", AppConfig.getBaseUrl() + "id=" + knowledgeId + "&chapter_id=" + chapterId + "&course_id=" + courseId + "&local=1");
            intent.putExtra("bundle_info", bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * 小节列表的适配器
     */
    class KnowledgeListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public KnowledgeListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Reads the sections field on each call, so contents swapped by replaceSections show
            // after notifyDataSetChanged.
            return sections.size();
        }

        @Override
        public Object getItem(int arg0) {
            return sections.get(arg0);
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        /**
         * Rows use two layouts, section header and knowledge point. The adapter keeps
         * BaseAdapter's single view type, so ListView may offer a recycled view of the other kind.
         * The tag type is checked, and a fresh view is inflated when it does not fit the row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            if (position >= sections.size()) {
                return convertView;
            }
            final SectionBean bean = sections.get(position);
            boolean isKnowledge = false;
            // last2tail marks the last point of a section: the last row overall, or one followed
            // by a section row. Example: rows [section, point, point, section, point] mark
            // positions 2 and 4, which show the divider strokeView.
            boolean last2tail = false;
            if (bean.itemType.equalsIgnoreCase("1")) {
                isKnowledge = true;
                if (position == sections.size() - 1) {
                    last2tail = true;
                } else if (position < sections.size() - 1) {
                    SectionBean next = sections.get(position + 1);
                    if (next.itemType.equalsIgnoreCase("0")) {
                        last2tail = true;
                    }
                }
            }

            // 重用view
            if (convertView == null) {
                if (isKnowledge) {
                    convertView = inflater.inflate(R.layout.section_item_knowledge_secondpage, null);
                    KnowledgeViewHolder holder = new KnowledgeViewHolder();
                    holder.learnIcon = (ImageView) convertView.findViewById(R.id.learnview);
                    holder.lockIcon = (ImageView) convertView.findViewById(R.id.lockcon);
                    holder.downloadView = (TextView) convertView.findViewById(R.id.downloadview);
                    holder.name = (TextView) convertView.findViewById(R.id.knowledgenameview);
                    holder.rateView = (TextView) convertView.findViewById(R.id.ratevalueview);
                    holder.strokeView = convertView.findViewById(R.id.knowldegestrokeview);
                    convertView.setTag(holder);
                } else {
                    convertView = inflater.inflate(R.layout.section_item_secondpage, null);
                    SectionViewHolder sholder = new SectionViewHolder();
                    sholder.examIcon = (ImageView) convertView.findViewById(R.id.examview);
                    sholder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
                    sholder.sumView = (TextView) convertView.findViewById(R.id.sumview);
                    sholder.curProgressView = (TextView) convertView.findViewById(R.id.curprogressview);
                    sholder.name = (TextView) convertView.findViewById(R.id.sectionnameview);
                    sholder.sectionContainer = (RelativeLayout) convertView.findViewById(R.id.sectionallview);
                    sholder.progressContainer = (LinearLayout) convertView.findViewById(R.id.sectionprogressview);
                    sholder.specialIcon = (ImageView) convertView.findViewById(R.id.sis_special_icon);
                    convertView.setTag(sholder);
                }

            } else {

                if (isKnowledge) {
                    if (convertView.getTag() instanceof SectionViewHolder) {
                        convertView = inflater.inflate(R.layout.section_item_knowledge_secondpage, null);
                        KnowledgeViewHolder holder = new KnowledgeViewHolder();
                        holder.learnIcon = (ImageView) convertView.findViewById(R.id.learnview);
                        holder.lockIcon = (ImageView) convertView.findViewById(R.id.lockcon);
                        holder.downloadView = (TextView) convertView.findViewById(R.id.downloadview);
                        holder.name = (TextView) convertView.findViewById(R.id.knowledgenameview);
                        holder.rateView = (TextView) convertView.findViewById(R.id.ratevalueview);
                        holder.strokeView = convertView.findViewById(R.id.knowldegestrokeview);
                        convertView.setTag(holder);
                    }
                } else {
                    if (convertView.getTag() instanceof KnowledgeViewHolder) {
                        convertView = inflater.inflate(R.layout.section_item_secondpage, null);
                        SectionViewHolder sholder = new SectionViewHolder();
                        sholder.examIcon = (ImageView) convertView.findViewById(R.id.examview);
                        sholder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
                        sholder.sumView = (TextView) convertView.findViewById(R.id.sumview);
                        sholder.curProgressView = (TextView) convertView.findViewById(R.id.curprogressview);
                        sholder.name = (TextView) convertView.findViewById(R.id.sectionnameview);
                        sholder.sectionContainer = (RelativeLayout) convertView.findViewById(R.id.sectionallview);
                        sholder.progressContainer = (LinearLayout) convertView.findViewById(R.id.sectionprogressview);
                        sholder.specialIcon = (ImageView) convertView.findViewById(R.id.sis_special_icon);
                        convertView.setTag(sholder);
                    }
                }

            }

            if (isKnowledge) {
                convertView.setBackgroundResource(R.drawable.selector_section_type_stroke);
                KnowledgeViewHolder khandle = (KnowledgeViewHolder) convertView.getTag();
                khandle.name.setText(bean.name);
                // Rates "高" and "中" get their own colours; any other text, empty included, uses
                // the low colour.
                khandle.rateView.setText(bean.rate);
                if (last2tail) {
                    khandle.strokeView.setVisibility(View.VISIBLE);
                } else {
                    khandle.strokeView.setVisibility(View.GONE);
                }

                // 按准确率高、中、低设置颜色
                if (bean.rate.equalsIgnoreCase("高"))
                    khandle.rateView.setTextColor(AppHelper.getColorRes(R.color.knowledge_rate_hight_color));
                else if (bean.rate.equalsIgnoreCase("中"))
                    khandle.rateView.setTextColor(AppHelper.getColorRes(R.color.knowledge_rate_mid_color));
                else
                    khandle.rateView.setTextColor(AppHelper.getColorRes(R.color.knowledge_rate_low_color));

                // Type "8" points can be locked. They are unlocked for a VIP course when the user
                // is VIP, or for a HIGH_LEVEL course that ChapterLockChecker reports unlocked;
                // otherwise the lock shows. This branch hides the download label.
                if (bean.dataType.equalsIgnoreCase("8")) {
                    if ((specialType == SpecialType.VIP && BgbUserManager.getIsVip())/*如果是vip课程并且用户是vip，解锁*/
                            || (specialType == SpecialType.HIGH_LEVEL && ChapterLockChecker.isUnlocked(courseId))) {
                        khandle.lockIcon.setVisibility(View.GONE);
                    } else {
                        khandle.lockIcon.setVisibility(View.VISIBLE);
                    }
                    khandle.downloadView.setVisibility(View.GONE);

                } else {
                    khandle.lockIcon.setVisibility(View.GONE);
                    // The listener is cleared first because a recycled view may still hold the
                    // "更新" listener of another row; only code "7" sets it again.
                    khandle.downloadView.setOnClickListener(null);
                    khandle.downloadView.setClickable(false);
                    // 查看内存中是否已缓存
                    if (!TextUtils.isEmpty(getStatusOf(bean.knowledgeId))) {
                        // Codes: "6" cached, "5" downloading, "11" waiting, "10" paused, "7" needs
                        // update. Any other code hides the label.
                        String status = getStatusOf(bean.knowledgeId);

                        if (status.equalsIgnoreCase("6")) {// 完成缓存
                            khandle.downloadView.setVisibility(View.VISIBLE);
                            khandle.downloadView.setText("已缓存");
                        } else if (status.equalsIgnoreCase("5")) {// 正在执行缓存
                            khandle.downloadView.setVisibility(View.VISIBLE);
                            khandle.downloadView.setText("下载中");
                        } else if (status.equalsIgnoreCase("11")) {
                            khandle.downloadView.setVisibility(View.VISIBLE);
                            khandle.downloadView.setText("等待中");
                        } else if (status.equalsIgnoreCase("10")) {
                            khandle.downloadView.setVisibility(View.VISIBLE);
                            khandle.downloadView.setText("暂停中");
                        } else if (status.equalsIgnoreCase("7")) {
                            khandle.downloadView.setVisibility(View.VISIBLE);
                            khandle.downloadView.setText("更新");
                            khandle.downloadView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    openDownloadActivity(bean.knowledgeId);
                                }

                            });
                        } else {
                            khandle.downloadView.setVisibility(View.GONE);
                        }
                    } else {
                        khandle.downloadView.setVisibility(View.GONE);
                    }

                }

                if (bean.learnStatus.equalsIgnoreCase("3")) //已完成学习
                    khandle.learnIcon.setBackgroundResource(R.mipmap.learned_status);
                else if (bean.learnStatus.equalsIgnoreCase("4")) //正在学习...
                    khandle.learnIcon.setBackgroundResource(R.mipmap.learning_status);
                else  //未学习
                    khandle.learnIcon.setBackgroundResource(R.mipmap.no_learn_status);
            } else {
                SectionViewHolder sholder = (SectionViewHolder) convertView.getTag();
                // Same text as sumView, kept so computeLeftMargin can measure it.
                String sumvalue = "/" + bean.totalCount;
                sholder.sumView.setText("/" + bean.totalCount);
                // Integer percentage of learned items. Example: learned "3" of total "8" gives 300
                // / 8 = 37. A total of "0" gives 0, and a non-numeric count
                // throws NumberFormatException.
                int progressvalue = Integer.valueOf(bean.totalCount).intValue() <= 0 ? 0 : Integer.valueOf(bean.learnedCount).intValue() * 100 / Integer.valueOf(bean.totalCount).intValue();
                // The list's measured width, which is 0 before the list has been laid out; the
                // start margin is then 0 before clamping.
                int totalwidth = knowledgeList.getMeasuredWidth();

                // Puts the learned count under the progress point. Example: 37% of a 1000px list
                // gives 370px before clamping.
                int actualmarginLeft = progressvalue * totalwidth / 100;
                // sumView is passed as the view to measure with, so its paint sizes the "/total"
                // text.
                actualmarginLeft = computeLeftMargin(actualmarginLeft, sholder.sumView, sumvalue, totalwidth);
                sholder.progressBar.setProgress(progressvalue);
                sholder.curProgressView.setText(bean.learnedCount);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) sholder.curProgressView.getLayoutParams();
                lp.leftMargin = actualmarginLeft;
                // The background follows the row's position in the whole list, not the section's
                // index.
                setSectionBackground(sholder.sectionContainer, position);
                sholder.name.setText(bean.name);
                // A new listener is set on every bind so it holds this row's bean. The VIP lock
                // and an empty exam_id are checked before the exam page opens.
                sholder.examIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (specialType == SpecialType.VIP && !isVip) {
                            ToastUtils.makeToast(activity, getUnlockHint()).show();
                        } else if (TextUtils.isEmpty(bean.examId)) {
                            ToastUtils.makeToast(activity, "错误数据").show();
                        } else {
                            openWebPage(AppConfig.getBaseUrl() + "id=" + bean.examId);
                        }
                    }
                });
                // 显示特殊图标
                SpecialIconHelper.bindIcon(sholder.specialIcon, specialType);


            }
            return convertView;
        }
    }

    /**
     * Cycles four backgrounds by position % 4: remainder 0 uses bg_1, 1 bg_2, 2 bg_3 and 3 bg_4.
     * Example: position 5 gives remainder 1, so section_bg_2.
     */
    private void setSectionBackground(RelativeLayout sectionAll, int position) {
        //根据position对4取模轮换背景
        switch (position % 4) {
            case 1:
                sectionAll.setBackgroundResource(R.mipmap.section_bg_2);
                break;
            case 2:
                sectionAll.setBackgroundResource(R.mipmap.section_bg_3);
                break;
            case 3:
                sectionAll.setBackgroundResource(R.mipmap.section_bg_4);
                break;
            default:
                sectionAll.setBackgroundResource(R.mipmap.section_bg_1);
        }
    }

    /**
     * 计算当前进度文字的左边距：不小于25dp，且给总数文字留出位置
     */
    public int computeLeftMargin(int progressLeft, TextView curProgView, String sumvalue, int maxleft) {
        // The width is measured with the passed view's paint.
        int sumwidth = (int) curProgView.getPaint().measureText(sumvalue);
        int actualmarginLeft = progressLeft;
        int joinHeadLeft = AppHelper.dpToPx(25.0F);
        // The tail bound leaves room for twice the width of the sum text. Example: maxleft 1000
        // and a 40px sum text give 920.
        int joinTailRight = (maxleft - sumwidth * 2);
        if (actualmarginLeft <= joinHeadLeft) {
            actualmarginLeft = joinHeadLeft;
        }
        // The upper bound is applied last, so it wins when the list is too narrow for both bounds
        // to hold.
        if (actualmarginLeft >= joinTailRight) {
            actualmarginLeft = joinTailRight;
        }
        return actualmarginLeft;
    }

    /**
     * Views of a knowledge row, found once at inflate time and kept as the view's tag. The tag's
     * type is how getView, item clicks and updateItemStatus tell rows apart.
     */
    class KnowledgeViewHolder {
        public ImageView learnIcon;
        public ImageView lockIcon;
        public TextView downloadView;
        public TextView name;
        public TextView rateView;
        public View strokeView;

    }

    // 小节
    class SectionViewHolder {
        public ProgressBar progressBar;
        public ImageView examIcon;
        public TextView sumView;
        public TextView curProgressView;
        public TextView name;
        public RelativeLayout sectionContainer;
        public LinearLayout progressContainer;
        public ImageView specialIcon;
    }

    /**
     * Updates statusMap from the download manager's broadcasts. A receiver registered without a
     * Handler gets onReceive on the main thread, the same thread that draws the list. Any
     * exception is caught and shown as a toast asking the user to refresh.
     */
    private class DownloadStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                handleIntent(intent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.makeToast(context, "页面可能出现错误，请刷新试试").show();
            }
        }

        /**
         * Ignores intents without the expected action, then switches on the "type" extra; a
         * missing extra gives -1 and falls into the ignored default.
         */
        private void handleIntent(Intent intent) {
            String action = null;
            if (null != intent) {
                action = intent.getAction();
            }
            if (TextUtils.isEmpty(action) || !action.equals("com.baidu.bgbedu.videodownload.manager.main.recervier.filter")) {
                return;
            }

            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case 1: // 下载完成
                    String knowledge_id = intent.getStringExtra("knowledge_id");
                    // A finished download marks the id cached and repaints only its visible row
                    // instead of the whole list.
                    statusMap.put(knowledge_id, "6");
                    updateItemStatus(knowledge_id, 0);
                    break;
                case 20: // 下载已删除
                    String knowledge_id1 = intent.getStringExtra("knowledge_id");
                    // A deleted download just drops the entry; the visible label stays until
                    // getView next binds the row and hides it.
                    statusMap.remove(knowledge_id1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Finds the first row whose knowledgeId matches, ignoring case, and relabels it as cached when
     * on screen. With no match the index stays -1, below any first visible position, so nothing is
     * changed.
     */
    private void updateItemStatus(String knowledge_id, int position) {
        int knowledge_id_position = -1;
        for (int i = 0; i < sections.size(); i++) {
            SectionBean bean = sections.get(i);
            if (bean.knowledgeId.equalsIgnoreCase(knowledge_id)) {
                knowledge_id_position = i;
                break;
            }
        }
        int firstPosition = knowledgeList.getFirstVisiblePosition();

        int lastPosition = knowledgeList.getLastVisiblePosition();
        if (knowledge_id_position < firstPosition || knowledge_id_position > lastPosition) {
            return; // 不在可见区域
        }
        // Example: a match at 15 with first visible 10 is child 5.
        View view = knowledgeList.getChildAt(knowledge_id_position - firstPosition);

        if (view.getTag() instanceof KnowledgeViewHolder) {
            KnowledgeViewHolder khandle = (KnowledgeViewHolder) view.getTag();
            // Hides the lock and writes the cached label straight onto the row's views.
            khandle.lockIcon.setVisibility(View.GONE);
            khandle.downloadView.setVisibility(View.VISIBLE);
            khandle.downloadView.setText("已缓存");

        }
    }

    /**
     * 刷新知识点列表
     */
    final void notifyDataChanged() {
        if (handler == null) {
            handler = new Handler();
        }
        // Posted so that background callers such as refreshDownloadStatus and queryDownloadStatus
        // never call the adapter off the handler's thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that initList registered, and clears the download button's
        // listener too.
        unregisterReceiver(receiver);
        if (downloadImage != null) {
            downloadImage.setOnClickListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        StatUtils.pausePage(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
