/*
 * Hosts one web page in an H5WebView and serves as the native side of its JavaScript bridge. Page
 * requests reach the handleH5Type0–3 methods and the other public methods, which answer with
 * native screens, sync tasks, payment, sharing or stored preferences. Results return through
 * runJsCallback, which posts H5Bridge.callbackH5 onto the web view's queue with JSON escaped by
 * escapeJsString. Several flows share fields between calls: openVideoImageDownload stores the
 * target that sendResultToWeb answers, handlePurchase stores the one sendPurchaseResult uses, and
 * shareToPlatform stores the one notifyShareResult uses. Instances also coordinate over EventBus,
 * registered in onCreate and unregistered in onDestroy.
 */
package com.baidu.bgbedu.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sync.CloudSyncTask;
import com.baidu.bgbedu.sync.H5Task;
import com.baidu.bgbedu.sync.LogoutDialog;
import com.baidu.bgbedu.sync.SyncProgressHelper;
import com.baidu.bgbedu.sync.SyncStatus;
import com.baidu.bgbedu.sync.SyncTask;
import com.baidu.bgbedu.sync.TaskExecutor;
import com.baidu.bgbedu.event.FinishEvent;
import com.baidu.bgbedu.event.JsCallEvent;
import com.baidu.bgbedu.event.LogoutEvent;
import com.baidu.bgbedu.event.PageCloseEvent;
import com.baidu.bgbedu.h5interface.H5WebView;
import com.baidu.bgbedu.h5interface.model.BridgeRequest;
import com.baidu.bgbedu.h5interface.bridge.H5Bridge;
import com.baidu.bgbedu.h5interface.client.H5ChromeClient;
import com.baidu.bgbedu.h5interface.client.H5WebViewClient;
import com.baidu.bgbedu.main.prefs.UserInfo;
import com.baidu.bgbedu.main.prefs.UserPrefs;
import com.baidu.bgbedu.main.ui.activity.DetailFeedbackActivity;
import com.baidu.bgbedu.main.ui.activity.FeebackActivity;
import com.baidu.bgbedu.pay.PurchaseDialog;
import com.baidu.bgbedu.pay.PurchaseListener;
import com.baidu.bgbedu.pay.PurchaseManager;
import com.baidu.bgbedu.SlidingBack.SlidingBackAcitivity;
import com.baidu.bgbedu.ui.widget.MyProgressBar;
import com.baidu.bgbedu.utils.AskDialog;
import com.baidu.bgbedu.utils.stat.StatUtils;
import com.baidu.bgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.bgbedu.videodownload.manager.main.VideoCacheManagerActivity;
import com.baidu.bgbedu.widget.sapi.SapiAccountManager2;
import com.baidu.bgbedu.widget.sapi.activity.LoginActivity;
import com.baidu.bgbedu.widget.sapi.activity.LoginPrefs;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.common.nlog.BdStatisticsService;
import com.baidu.commonx.base.thread.ThreadHelper;
import com.baidu.commonx.hybrid.util.HybridUtils;
import com.baidu.commonx.util.HashUtils;
import com.baidu.commonx.util.NetworkUtils2;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.wallet.base.datamodel.AccountManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SecondActivity extends SlidingBackAcitivity {

    /**
     * Page address taken from the launch bundle in onCreate and loaded by initViews through
     * postToUiThread.
     */
    String webUrl = "";

    RelativeLayout loadingLayout;
    ProgressBar loadingBar;
    private RelativeLayout webLayout;
    /**
     * Created in code rather than inflated, so destroyWebView can detach it from webLayout and
     * destroy it explicitly.
     */
    H5WebView webView;

    RelativeLayout progressLoadingLayout;
    MyProgressBar timeProgressBar;
    TextView contentText;
    TextView valueText;
    ImageView loadingIcon;

    View emptyView;

    /**
     * Despite their names, videoName and videoId hold the bridge request's url and callback values
     * set by openVideoImageDownload. sendResultToWeb passes them on as the callback function and
     * action id.
     */
    String videoName;
    String videoId;
    private String videoUrl;
    private String knowledgeId;
    /**
     * Id derived from the web view in initViews. applyLayerType matches it against the excluded
     * list.
     */
    private String hybridId;

    @Override
    protected int getLayoutId() {
        return R.layout.h5_comm_fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Registration makes the onEventMainThread methods below receive events. It is paired with
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        this.activity = this;

        // 获取传过来的webView 的url
        Bundle bundle = getIntent().getBundleExtra("bundle_info");
        webUrl = bundle.getString("layout_web_url");

        setDirectContent(true);

        // Read before super.onCreate so the back-key behaviour is fixed before any base-class
        // setup runs. True hands the back key to the page's JavaScript in onKeyDown; false
        // finishes the activity.
        backKey = bundle.getBoolean("back_key");

        super.onCreate(savedInstanceState);

        // Records this instance in the shared activity stack kept by ActivityStackManager.
        ActivityStackManager.getInstance().pushActivity(this);

        resetVideoState();

        // studyPlanId holds SyncStatus's user id and examPlanId its bduss value. syncUserProgress
        // passes them as the plan argument of certain SyncTask instances.
        studyPlanId = SyncStatus.getInstance(activity.getApplicationContext()).getUserId();
        examPlanId = SyncStatus.getInstance(activity.getApplicationContext()).getBduss();

        // Clears the purchase callback fields and creates the handler that showToast and the
        // purchase listener use.
        resetCallbackAndHandler();

    }

    /**
     * Clears every field that openVideoImageDownload fills. With videoName empty, sendResultToWeb
     * posts nothing until a new download request arrives.
     */
    public void resetVideoState() {
        videoName = "";
        videoId = "";
        videoUrl = "";
        knowledgeId = "";
    }


    @Override
    protected void onDestroy() {
        // Unregisters before the web view is torn down, so no event handler can reach a destroyed
        // web view. syncUserProgress then pushes any pending local changes as the page closes.
        EventBus.getDefault().unregister(this);
        destroyWebView(webView, webLayout);
        syncUserProgress();

        super.onDestroy();
    };

    @Override
    public void onPause() {
        super.onPause();
        // The visibility flag is what onEventMainThread(LogoutEvent) checks, so only the
        // foreground page shows the logout dialog.
        setPageVisible(false);
        // Pauses the web view's own processing along with the activity. onResume resumes it.
        webView.onPause();
        StatUtils.pausePage(this);
        BdStatisticsService.getInstance().onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setPageVisible(true);
        webView.onResume();
        StatUtils.resumePage(this);
        BdStatisticsService.getInstance().onResume(this);
    }

    @Override
    protected void initViews() {

        webLayout = (RelativeLayout) findViewById(R.id.WebLayout);
        loadingLayout = (RelativeLayout)findViewById(R.id.loadingLayout);
        // Hidden at start; the chrome and web view clients receive this layout and drive it while
        // pages load.
        loadingLayout.setVisibility(View.GONE);
        webView = new H5WebView(this);
        RelativeLayout.LayoutParams mWebViewParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        webView.setLayoutParams(mWebViewParams);

        loadingBar = (ProgressBar) findViewById(R.id.js_common_loadingview);

        progressLoadingLayout = (RelativeLayout)findViewById(R.id.progressloadingLayout);
        timeProgressBar = (MyProgressBar) findViewById(R.id.timeprogressBar);
        contentText = (TextView) findViewById(R.id.showcontent);
        valueText = (TextView) findViewById(R.id.valuecontent);
        loadingIcon = (ImageView) findViewById(R.id.loadingicon);

        emptyView = findViewById(R.id.js_common_view_empty);
        // Invisible until H5WebViewClient, which receives it below, shows it. A tap is handled by
        // H5ActionClickListener.
        emptyView.setVisibility(View.INVISIBLE);
        emptyView.setOnClickListener(new H5ActionClickListener(this));

        // The chrome client, the web view client and the H5Bridge singleton all receive the same
        // set of progress views, so any of them can update the one loading display.
        webView.setWebChromeClient(new H5ChromeClient(this, loadingBar, loadingLayout, progressLoadingLayout, loadingIcon,  contentText, valueText, timeProgressBar, false));
        webView.setWebViewClient(new H5WebViewClient(this, loadingBar, emptyView, loadingLayout, progressLoadingLayout, loadingIcon,  contentText, valueText, timeProgressBar, false));
        webView.setDownloadListener(new WebDownloadListener(this));

        webLayout.addView(webView);

        // H5Bridge is a singleton, so each new SecondActivity rebinds it to its own views. The
        // most recently initialised page owns the shared loading display.
        H5Bridge.getInstance().bindViews(loadingBar, loadingLayout, progressLoadingLayout, loadingIcon, contentText, valueText, timeProgressBar, false);

        // Loads the page before hybridId is derived, so applyLayerType runs after the first load
        // has been queued.
        postToUiThread(webUrl);

        hybridId = HybridUtils.getWebViewId(webView);
        applyLayerType();
    }

    /**
     * Passes the load through runOnUiThread. From the main thread it runs at once; from any other
     * thread it is queued onto it.
     */
    public void postToUiThread(String webUrl) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(webUrl);
            }
        });
    }

    public void applyLayerType() {
        // 命中过滤列表的WebView改用软件绘制
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB && DeviceModelFilter.getInstance().getExcludedModels().contains(hybridId)) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Clears stored progress and the local login, then broadcasts a LogoutEvent. Every registered
     * SecondActivity, this one included, gets it, and the visible one shows the logout dialog and
     * reloads its page.
     */
    public void logoutAndPost() {
        SyncProgressHelper.getInstance(activity).clearProgress();
        logoutIfLoggedIn();
        EventBus.getDefault().post(new LogoutEvent(activity.getClass()));
    }

    /**
     * Stores a result that only takes effect when a PageCloseEvent arrives. Until then it does
     * nothing, and a later call overwrites the earlier value.
     */
    public void setResultCode(int resultCode) {
        hasPendingResult = true;
        pendingResult = resultCode;
    }

    /**
     * Does nothing when no one is logged in. Otherwise it runs the same local cleanup as logout
     * and logoutAndRelogin: re-registers push with empty credentials, disables auto-login, clears
     * login prefs and stored user info, and blanks the user id. Any change to this sequence
     * belongs in all three methods.
     */
    public void logoutIfLoggedIn() {
        if (SapiAccountManager.getInstance().isLogin()) {
            SapiAccountManager.getInstance().logout();
            KsPushServiceManager.register("", "");

            SapiAccountManager2.getInstance(activity).setAutoLogin(false);
            LoginPrefs.clear(activity);
            clearUserInfo();
            SapiAccountManager2.getInstance(activity).setUserId("");
        }
    }

    public void clearUserInfo() {
        // 退出登录时清除用户信息
        UserInfo userInfo = new UserInfo();
        UserPrefs.saveUserInfoForced(userInfo);
    }

    /**
     * Removes the views from their parent before destroying the web view. The clients are set to
     * null before destroy so the web view stops calling back into this activity. Either argument
     * may be null.
     */
    public void destroyWebView(WebView webView, RelativeLayout webLayout) {

        if (webLayout != null) {
            webLayout.removeAllViews();
        }

        if (webView != null) {
            webView.stopLoading();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.removeAllViews();
            webView.destroy();
        }
    }

    /**
     * Returns the string "0" when no one is logged in, otherwise the session uid. Both feedback
     * screens receive this value as "knowlege_user_id".
     */
    private String getLoginUid() {
        String uid = "0";
        if (SapiAccountManager.getInstance().isLogin()) {
            SapiAccount session = SapiAccountManager.getInstance().getSession();
            uid = session.uid;
        }
        return uid;
    }

    /**
     * Expects JSON with optional "url", "jsfun" and "gestrue" keys. If parsing fails, the defaults
     * stay in place (empty url and function, gesture flag false) and the new page still opens.
     * Unlike openSelfPage, the bundle also carries "js_function", and the back key is always off.
     */
    public void openYouZanPage(String webViewData) {
        String url = "";
        String jsfun = "";
        boolean gestrue = false;
        try {
            JSONObject query = new JSONObject(webViewData);
            url = query.optString("url", "");
            jsfun = query.optString("jsfun", "");
            gestrue = query.optBoolean("gestrue", false);

        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = new Intent(this, SecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", url);
        bundle.putBoolean("forbidden_gestrue", gestrue);
        bundle.putBoolean("back_key", false);
        bundle.putString("js_function", jsfun);
        intent.putExtra("bundle_info", bundle );
        startActivity(intent);
    }

    // 是否为合法正整数
    public boolean isPositiveInteger(String source) {
        try {
            if (!TextUtils.isEmpty(source)) {
                int value = Integer.valueOf(source).intValue();
                if (value > 0) return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Three steps for one knowledge id: a service intent of type 19, a background runnable on its
     * own thread, and a broadcast of type 20.
     */
    public void notifyKnowledgeChanged(String knowledgeChangeMsgStr) {
        startDownloadService(knowledgeChangeMsgStr);
        fetchVideoAsync(knowledgeChangeMsgStr);
        sendDownloadBroadcast(knowledgeChangeMsgStr);
    }

    public void startDownloadService(String knowledgeChangeMsgStr) {
        if (activity != null) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("com.baidu.bgbedu.videodownload.manager.main.service.filter");
            // setPackage keeps the intent inside this app and makes it explicit. Android 5.0 and
            // later reject implicit intents passed to startService.
            serviceIntent.setPackage(getPackageName());
            serviceIntent.putExtra("type", 19);
            serviceIntent.putExtra("knowledge_id", knowledgeChangeMsgStr);
            startService(serviceIntent);
        }
    }

    public void sendDownloadBroadcast(String knowledgeChangeMsgStr) {
        Intent recervierIntent = new Intent();
        recervierIntent.setAction("com.baidu.bgbedu.videodownload.manager.main.recervier.filter");
        recervierIntent.setPackage(getPackageName());
        recervierIntent.putExtra("type", 20);
        recervierIntent.putExtra("knowledge_id", knowledgeChangeMsgStr);
        sendBroadcast(recervierIntent);
    }

    /**
     * Each call starts a new plain thread rather than using a pool, so the runnable's work stays
     * off the main thread.
     */
    public void fetchVideoAsync(final String knowledgeChangeMsgStr) {
        new Thread(new DeleteDownloadFilesRunnable(this, knowledgeChangeMsgStr)).start();
    }

    public void fetchKnowledgeAsync(String knowledgeChangeMsgStr) {
        new Thread(new DeleteDownloadRecordRunnable(this, knowledgeChangeMsgStr)).start();
    }

    /**
     * Request code for openFeedbackDetail. onActivityResult matches it to tell the page that
     * feedback was given.
     */
    private static final int REQUEST_FEEDBACK_SECONDPAGE = 30;

    /**
     * The parameter order differs from the runnable's constructor, which takes knowledge id, data,
     * callback function, then action id.
     */
    public void requestAsync(String currentKnowldgeId, String actionId, String callbackFun, String data) {
        new Thread(new DownloadStatusCallbackRunnable(this, currentKnowldgeId, data, callbackFun, actionId)).start();
    }

    /**
     * Result code "0" means the id matches the knowledgeId stored by openVideoImageDownload, "1"
     * otherwise. "args" carries the stored videoUrl when it is non-empty. Nothing is sent unless
     * openVideoImageDownload has stored a non-empty callback name in videoName.
     */
    public void sendResultToWeb(String knowledgeId) {
        JSONObject result = new JSONObject();
        String resultCode = "0";
        if (!knowledgeId.equals(this.knowledgeId)) {
            resultCode = "1";
        }
        try {
            result.put("resultCode", resultCode);
            if (videoUrl != null && !TextUtils.isEmpty(videoUrl)) {
                result.put("args", videoUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Escaped here because runJsCallback passes the string on as is.
        String resultCodeJson = escapeJsString(result.toString());
        try {
            if (webView != null && !TextUtils.isEmpty(videoName)) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        runJsCallback(videoName, videoId, resultCodeJson);
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is sent when the callback name is empty or null. For example, onPageData passes
     * null, so its saveUserInfo result never reaches the page. Posting to the web view moves
     * callbackH5 onto the web view's thread whatever thread calls this.
     */
    public void runJsCallback(final String callbackFun_Bridge, final String actionId_Bridge, final String jsonData) {

        try {
            if (webView != null && !TextUtils.isEmpty(callbackFun_Bridge)) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        H5Bridge.getInstance().callbackH5(callbackFun_Bridge, actionId_Bridge, jsonData, webView);
                    }
                });
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens another instance of this activity with the same bundle keys onCreate reads.
     * forbidden_gestrue must be non-null, because putBoolean unboxes it.
     */
    public void openSelfPage(String webViewData, Boolean forbidden_gestrue, boolean backKey) {
        Intent intent = new Intent(this, SecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", webViewData);
        bundle.putBoolean("forbidden_gestrue", forbidden_gestrue);
        bundle.putBoolean("back_key", backKey);
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
    }

    /**
     * Needs a session with a non-empty bduss. With no network it only shows a toast; otherwise it
     * runs a CloudSyncTask for "all" on the parallel pool executor, not AsyncTask's default serial
     * one.
     */
    public void fetchAllUserData(boolean showToast) {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session != null) {
            String bdussStr = session.bduss;
            String uid = session.uid;
            String[] paramStrList = {"all"};
            if (!TextUtils.isEmpty(bdussStr)) {
                if (!NetworkUtils2.isNetworkAvailable(activity)) {
                    showToast(getResources().getString(R.string.no_network));
                } else {
                    CloudSyncTask getAllDataTask = new CloudSyncTask(activity, "all", bdussStr, studyPlanId, uid, showToast);
                    getAllDataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, paramStrList);
                }
            }
        }
    }

    /**
     * Each data kind is checked with SyncStatus.needsSync and gets its own SyncTask on the
     * parallel pool, so several uploads can run at once. Only completeQuesProgress and
     * learnProgress pass studyPlanId and only completeExamsProgress passes examPlanId; the rest
     * pass an empty plan argument. Without a session, a bduss or a network, nothing is queued.
     */
    public void syncUserProgress() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session != null) {
            String bdussStr = session.bduss;
            String uid = session.uid;
            if (!TextUtils.isEmpty(bdussStr) && NetworkUtils2.isNetworkAvailable(activity)) {
                // One try covers every check, so an exception from any step stops the kinds after
                // it from being queued.
                try {
                    if (SyncStatus.getInstance(activity.getApplicationContext()).needsSync("unlockCourse")) {
                        new SyncTask(activity, "unlockCourse", bdussStr, "", uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"unlockCourse"});
                    }
                    if (SyncStatus.getInstance(activity.getApplicationContext()).needsSync("unlockExamination")) {
                        new SyncTask(activity, "unlockExamination", bdussStr, "", uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"unlockExamination"});
                    }
                    if (SyncStatus.getInstance(activity.getApplicationContext()).needsSync("collectKnowledge")) {
                        new SyncTask(activity, "collectKnowledge", bdussStr, "", uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"collectKnowledge"});
                    }
                    if (SyncStatus.getInstance(activity.getApplicationContext()).needsSync("collectExamination")) {
                        new SyncTask(activity, "collectExamination", bdussStr, "", uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"collectExamination"});
                    }
                    if (SyncStatus.getInstance(activity.getApplicationContext()).needsSync("completeQuesProgress")) {
                        new SyncTask(activity, "completeQuesProgress", bdussStr, studyPlanId, uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"completeQuesProgress"});
                    }
                    if (SyncStatus.getInstance(activity.getApplicationContext()).needsSync("learnProgress")) {
                        new SyncTask(activity, "learnProgress", bdussStr, studyPlanId, uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"learnProgress"});
                    }
                    if (SyncStatus.getInstance(activity.getApplicationContext()).needsSync("examinationInfo")) {
                        new SyncTask(activity, "examinationInfo", bdussStr, "", uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"examinationInfo"});
                    }
                    if (SyncStatus.getInstance(activity.getApplicationContext()).needsSync("completeExamsProgress")) {
                        new SyncTask(activity, "completeExamsProgress", bdussStr, examPlanId, uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"completeExamsProgress"});
                    }
                    if (SyncStatus.getInstance(activity.getApplicationContext()).needsSync("wrongQuesSet")) {
                        new SyncTask(activity, "wrongQuesSet", bdussStr, "", uid)
                                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"wrongQuesSet"});
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Started for a result with REQUEST_FEEDBACK_SECONDPAGE. The detail screen's returned extras
     * are expected to carry the "knowlege_id", "feedbackpage" and "feedback_other_id" values that
     * onActivityResult forwards to the page.
     */
    public void openFeedbackDetail(int feedbackpage, String otherId, String knowledgeId) {
        Intent feedbackDetailActivity = new Intent(this, DetailFeedbackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("feedbackpage", feedbackpage);
        bundle.putString("knowlege_user_id", getLoginUid());
        bundle.putString("feedback_other_id", otherId);
        bundle.putString("knowlege_id", knowledgeId);
        feedbackDetailActivity.putExtras(bundle);
        startActivityForResult(feedbackDetailActivity, REQUEST_FEEDBACK_SECONDPAGE);
    }

    public void openVideoCache() {
        Intent intent = new Intent(this, VideoCacheManagerActivity.class);
        startActivity(intent);
    }

    public void openUrl(String url) {
        if (!TextUtils.isEmpty(url) && (url.contains("http://") || url.contains("https://"))) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * The callback name and action id travel in the login intent. onActivityResult reads them back
     * from the returned extras to answer the page.
     */
    public void openLogin(String actionId, String callbackFun) {
        trackPasswordClick();
        Intent intent = new Intent(this, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("callbackFun", callbackFun);
        bundle.putString("actionId", actionId);
        intent.putExtra("bundle_info", bundle );
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    public void trackPasswordClick() {
        StatUtils.logEvent("test_click_passw");
    }

    /**
     * The knowledge text is added only for the non-feedbackpage case. feedbackpage must be
     * non-null, because the if and putBoolean unbox it.
     */
    public void openFeedback(Boolean feedbackpage, String knowlegeText_action, String knowledgeId) {
        Intent feedbackActivity = new Intent(this, FeebackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("feedbackpage", feedbackpage);
        bundle.putString("knowlege_user_id", getLoginUid());
        bundle.putString("knowlege_id", knowledgeId);
        if (!feedbackpage) {
            bundle.putString("knowlegeText", knowlegeText_action);
        }
        feedbackActivity.putExtras(bundle);
        startActivity(feedbackActivity);
    }

    /**
     * An empty queryStatus returns before any field changes. Otherwise the request's url, callback
     * and args, plus the knowledge id, are kept for sendResultToWeb before the download screen
     * opens with queryStatus as "study_plan_id".
     */
    public void openVideoImageDownload(String queryStatus, String knowledgeId, BridgeRequest request) {
        if(TextUtils.isEmpty(queryStatus)){
            return;
        } else {
            this.videoName = request.url;
            this.videoId = request.callback;
            this.videoUrl = request.args;
            this.knowledgeId = knowledgeId;
            Intent intent = new Intent(this, VideoImageDownloadActivity.class);
            intent.putExtra("study_plan_id", queryStatus);
            intent.putExtra("select_download_type", "1");
            intent.putExtra("update_knowledge_id", knowledgeId);
            startActivity(intent);
        }
    }

    /**
     * The file is checked only when the page says it is downloaded and videoId is non-empty.
     * Example: knowledgeId "42" gives directory videoDownloadPath + "42/" and file hash(videoId) +
     * "_42.mp4". If that file is missing, fileState becomes 0, the page gets resultCode "1", the
     * record is dropped in the background and a toast is shown.
     */
    public void playVideo(String videoId, String knowledgeId, String videoName, boolean isDownloaded,
                          String definition, BridgeRequest request) {
        String videoPath = "";
        int fileState = 1;
        if (isDownloaded && !TextUtils.isEmpty(videoId)) {
            String videoDir = StorageUtils.videoDownloadPath + knowledgeId + "/";
            String fileName = HashUtils.hash(videoId) + "_" + knowledgeId + ".mp4";
            videoPath = videoDir + fileName;
            // 本地视频文件已不存在
            if (!new File(videoDir, fileName).exists()) {
                isDownloaded = false;
                fileState = 0;
            }
        }
        // fileState 0 sends "1" and every other case sends "0". The page is answered before
        // playback or any prompt starts.
        String resultCodeJson = buildResultCodeJson(fileState == 0 ? "1" : "0", request.args, null);
        runJsCallback(request.url, request.callback, resultCodeJson);
        if (fileState == 0) {
            fetchKnowledgeAsync(knowledgeId);
            new Handler(getMainLooper()).post(new SecondActivityCacheDeleteToastTask(this));
        } else if (isDownloaded) {
            // A local file plays with the fixed definition argument "5" and the "h5" download
            // flag, whatever definition the page asked for.
            startInfoTask(isDownloaded, new String[]{videoId, videoName, videoPath, "h5", knowledgeId, "5"});
        } else if (NetworkUtils2.isNetworkAvailable(activity)) {
            // Only a network type that lowercases to exactly "wifi" counts as Wi-Fi. Any other
            // connected type posts a confirmation first, passing the requested definition to the
            // confirm task.
            if (!NetworkUtils2.getNetworkType(activity).toLowerCase().equals("wifi")) {
                new Handler(getMainLooper()).post(new SecondActivityPlayConfirmTask(this, videoId, videoPath, knowledgeId, definition));
            } else {
                startInfoTask(isDownloaded, new String[]{videoId, videoName, videoPath, "h5", knowledgeId, definition});
            }
        } else {
            new Handler(getMainLooper()).post(new SecondActivityNetworkToastTask(this));
        }
    }

    /**
     * Answers the page with the callback stored by the last shareToPlatform call. Unlike the
     * purchase answers, the key is "result", not "resultCode".
     */
    public void notifyShareResult(final String statusCode) {
        String resultJsonCode = buildResultJson(statusCode, null, null);
        runJsCallback(shareCallbackFun, shareActionId, resultJsonCode);
    }

    /**
     * Backslash is replaced first so the backslashes added by later replacements are not doubled
     * again. Example: {"a":"x"} becomes {\"a\":\"x\"}, and a newline becomes backslash-n. Null or
     * empty input comes back unchanged.
     */
    final String escapeJsString(String jsString) {
        if (TextUtils.isEmpty(jsString))
            return jsString;
        jsString = jsString.replace("\\", "\\\\").replace("\b", "\\b")
                .replace("\t", "\\t")
                .replace("\n", "\\n")
                .replace("\f", "\\f")
                .replace("\r", "\\r")
                .replace("\"", "\\\"");
        return jsString;
    }

    public void reloadPage() {
        try {
            if (webView != null && !webView.isDestroyed()) {
                // Each page function is called only if the page defines it, so pages without
                // enterThisPage or rerender do not raise script errors.
                String js = "javascript:window.enterThisPage&&enterThisPage();window.rerender&&rerender();";
                webView.loadUrl(js);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The sync outcome hooks reload the page the same way whether sync succeeded or failed.
     */
    public void refreshAfterSync() {
        reloadPage();
    }

    public void onSyncFailed() {
        reloadPage();
    }

    /**
     * Only finishes the activity; nothing is refreshed despite the name.
     */
    public void finishOrRefresh() {
        finish();
    }

    public void onPageAction() {
        reloadPage();
    }

    /**
     * Passes null callback targets, so the data is stored but runJsCallback sends no answer to the
     * page.
     */
    public void onPageData(String data) {
        saveUserInfo(data, null, null);
    }

    public void onPageEvent(String event) {
        StatUtils.logEvent(event);
    }

    /**
     * The request's url field is the callback function name and its callback field is the action
     * id. Type 0 always goes to H5Task with type 0.
     */
    public void handleH5Type0(WebView webView, String jsonData, BridgeRequest requestData){
        String callbackFun_Bridge = requestData.url;
        String actionId_Bridge = requestData.callback;
        String h5_action_type = requestData.actionType;

        H5Task task = new H5Task(activity, webView, 0, callbackFun_Bridge, actionId_Bridge, jsonData, h5_action_type);
        TaskExecutor.execute(task);

    }

    public void handleH5Type1(WebView webView, String jsonData, BridgeRequest requestData){
        String callbackFun_Bridge = requestData.url;
        String actionId_Bridge = requestData.callback;
        String h5_action_type = requestData.actionType;

        // Type 1 with actionType "accountInfo" (any case) reads the stored user info back
        // directly. Any other action goes to H5Task with type 1.
        if (h5_action_type.equalsIgnoreCase("accountInfo")) {
            sendAccountInfo(callbackFun_Bridge, actionId_Bridge);
        } else {
            H5Task task = new H5Task(activity, webView, 1, callbackFun_Bridge, actionId_Bridge, jsonData, h5_action_type);
            TaskExecutor.execute(task);
        }

    }

    public void handleH5Type2(WebView webView, String jsonData, BridgeRequest requestData){
        String callbackFun_Bridge = requestData.url;
        String actionId_Bridge = requestData.callback;
        String h5_action_type = requestData.actionType;

        // Type 2 with actionType "accountInfo" (any case) writes the page's JSON into user prefs.
        // Any other action goes to H5Task with type 2.
        if (h5_action_type.equalsIgnoreCase("accountInfo")) {
            saveUserInfo(jsonData, callbackFun_Bridge, actionId_Bridge);
        } else {
            H5Task task = new H5Task(activity, webView, 2, callbackFun_Bridge, actionId_Bridge, jsonData, h5_action_type);
            TaskExecutor.execute(task);
        }

    }

    public void handleH5Type3(WebView webView, String jsonData, BridgeRequest requestData){
        String callbackFun_Bridge = requestData.url;
        String actionId_Bridge = requestData.callback;
        String h5_action_type = requestData.actionType;

        H5Task task = new H5Task(activity, webView, 3, callbackFun_Bridge, actionId_Bridge, jsonData, h5_action_type);
        TaskExecutor.execute(task);

    }

    public void openAppStore() {
        try {
            final String appPackageName = getPackageName();
            Intent launchAppStoreIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName));
            startActivity(launchAppStoreIntent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * getApplicationInfo throws when the package is absent, so reaching the next line means it is
     * installed.
     */
    public boolean isPackageInstalled(String packageName) {
        boolean installed = false;
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            installed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return installed;
    }

    /**
     * Skipped when the script is empty or no web view or activity is set. Otherwise the load is
     * posted to the web view's queue.
     */
    public void evalJs(final String js) {
        try {
            if (!TextUtils.isEmpty(js) && webView != null && activity != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl(js);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Goods id of the current purchase. handlePurchase resets it to empty on each call before
     * parsing.
     */
    String goodsId;

    /**
     * Stores the page's callback target for sendPurchaseResult, then validates. Result codes: "5"
     * for empty purchase data with a network, "3" with a no-network toast whenever there is no
     * network, since that check overrides "5". Otherwise the "goods_name" and "goods_id" keys go
     * on to purchaseVip.
     */
    public void handlePurchase(String purchaseCallbackFun, String purchaseActionId, String jsonData) {
        callbackFun = purchaseCallbackFun;
        actionId = purchaseActionId;
        goodsId = "";
        if(TextUtils.isEmpty(jsonData) || (!NetworkUtils2.isNetworkAvailable(this))){
            //支付信息为空或没有网络连接状态下，认为支付信息异常
            String resultCode = "5";
            if (!NetworkUtils2.isNetworkAvailable(this)) {
                resultCode = "3";
                showToast(getResources().getString(R.string.no_network));
            }
            sendPurchaseResult(resultCode, null);
            return;
        }
        String goodsName = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonData);
            goodsName = jsonObject.optString("goods_name", "");
            goodsId = jsonObject.optString("goods_id", "");
            if(TextUtils.isEmpty(goodsId)){
                sendPurchaseResult("5", goodsId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        purchaseVip(goodsName, goodsId);
    }

    /**
     * Checks run in order: no network answers "3", not logged in answers "4". Only after both pass
     * are the stats logged and the payment dialog started.
     */
    private void purchaseVip(String goodsName, String goodsId) {
        if (!NetworkUtils2.isNetworkAvailable(this)) {
            showToast(getResources().getString(R.string.no_network));
            //通知H5网络异常
            sendPurchaseResult("3", goodsId);
        } else if (!SapiAccountManager.getInstance().isLogin()) {
            showToast(getResources().getString(R.string.userinfo_clicktip));
            //通知H5账号异常
            sendPurchaseResult("4", goodsId);
        } else {
            StatUtils.logEventWithLabel("StartPayVip", goodsId);
            BdStatisticsService.getInstance().addAct("buy", "act_id", 4020, "productid", goodsId);
            Bundle payBundle = new Bundle();
            // Purchase type 0 with an "info_data" JSON of vip_name and vip_id is the bundle
            // PurchaseManager.createPurchase receives.
            payBundle.putInt("purchase_type", 0);
            try {
                JSONObject dataObject = new JSONObject();
                dataObject.put("vip_name", goodsName);
                dataObject.put("vip_id", goodsId);
                payBundle.putString("info_data", dataObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            PurchaseDialog purchaseDialog = PurchaseManager.createPurchase(payBundle);
            // The purchase listener is given this activity's handler, the one created in
            // resetCallbackAndHandler.
            purchaseDialog.setChannel(new PurchaseListener(handler));
            purchaseDialog.purchase(activity);
        }
    }

    /**
     * args goes into the JSON's "content" slot, not "args". Example: ("3", "g1") sends
     * {\"resultCode\":\"3\",\"content\":\"g1\"} after escaping.
     */
    public void sendPurchaseResult(String resultCode, String args) {
        String resultJsonCode = buildResultCodeJson(resultCode, null, args);
        runJsCallback(callbackFun, actionId, resultJsonCode);
    }

    /**
     * Converts the stored profile to JSON and escapes it. The page receives the raw profile rather
     * than a resultCode wrapper.
     */
    public void sendAccountInfo(String callbackFun_Bridge, String actionId_Bridge) {
        UserInfo userInfo = UserPrefs.loadUserInfo();
        String userJson = userInfo.toJson(activity);
        userJson = escapeJsString(userJson);
        runJsCallback(callbackFun_Bridge, actionId_Bridge, userJson);
    }

    /**
     * Same as buildResultCodeJson except the state goes under "result". Example: ("ok", null,
     * null) gives {\"result\":\"ok\"}. Null args or content are left out, and the output is
     * already escaped.
     */
    public String buildResultJson(String state, String args, Object content) {
        JSONObject result = new JSONObject();
        try {
            result.put("result", state);
            if (args != null) {
                result.put("args", args);
            }
            if (content != null) {
                result.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return escapeJsString(result.toString());
    }

    /**
     * Puts the code under "resultCode", adds "args" and "content" only when non-null, and returns
     * escaped JSON ready for runJsCallback.
     */
    public String buildResultCodeJson(String resultCode, String args, Object content) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", resultCode);
            if (args != null) {
                result.put("args", args);
            }
            if (content != null) {
                result.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return escapeJsString(result.toString());
    }

    /**
     * params must hold at least six values in this order: video id, name, local path, download
     * flag, knowledge id and definition. Fewer throws ArrayIndexOutOfBoundsException. The player
     * runnable runs on a new thread.
     */
    public void startInfoTask(boolean ifAllowNetWorkDownload, String... params){
        String videoId = params[0];
        String videoName = params[1];
        String videoPath = params[2];
        String video_download_flag = params[3];
        String knowledge_id = params[4];
        String definition_of_selected = params[5];
        new Thread(new OpenVideoPlayerRunnable(this, videoId, ifAllowNetWorkDownload, videoPath, videoName, video_download_flag, knowledge_id, definition_of_selected)).start();
    }

    /**
     * Unlike logoutIfLoggedIn, this logs out without checking login state. The page is answered
     * "ok" right after the sign-out and progress clear, before the remaining local cleanup runs.
     */
    public void logout(String callbackFun, String actionId) {
        SapiAccountManager.getInstance().logout();
        SyncProgressHelper.getInstance(activity).clearProgress();
        runJsCallback(callbackFun, actionId, buildResultJson("ok", null, null));
        KsPushServiceManager.register("", "");
        SapiAccountManager2.getInstance(activity).setAutoLogin(false);
        LoginPrefs.clear(activity);
        clearUserInfo();
        SapiAccountManager2.getInstance(activity).setUserId("");
    }

    /**
     * Runs the same cleanup as logout without answering the page. The flag decides whether the
     * expired-login dialog follows.
     */
    public void logoutAndRelogin(boolean showNullificationDialog) {
        SapiAccountManager.getInstance().logout();
        SyncProgressHelper.getInstance(activity).clearProgress();
        KsPushServiceManager.register("", "");
        SapiAccountManager2.getInstance(activity).setAutoLogin(false);
        LoginPrefs.clear(activity);
        clearUserInfo();
        SapiAccountManager2.getInstance(activity).setUserId("");
        if(showNullificationDialog) {
            showBdussExpiredDialog();
        }
    }

    /**
     * A one-button dialog whose button action is handled by DefaultActionClickListener. It is
     * skipped when activity is not yet set.
     */
    private void showBdussExpiredDialog() {
        if (activity != null) {
            new AskDialog(activity).postOneButtonDialog(getResources().getString(R.string.bduss_nullification), "马上去登录",
                    new DefaultActionClickListener(this));
        }
    }

    /**
     * is_vip must be a boolean and remain_vip_days an int; every other key is stored as a string
     * field. Example: {"is_vip":true,"nick":"a"} saves both and answers "0". A value of the wrong
     * type throws, which answers "1", but keys stored before it stay saved. Empty or null data
     * answers "1".
     */
    public void saveUserInfo(String jsonData, String callbackFun_Bridge, String actionId_Bridge) {
        boolean isSucc = true;
        if(!TextUtils.isEmpty(jsonData)){
            try {
                JSONObject query = new JSONObject(jsonData);
                Iterator<?> keys = query.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    if (key.equalsIgnoreCase("is_vip")) {
                        boolean is_vip = query.getBoolean(key);
                        UserPrefs.saveUserIsVip(is_vip);
                    } else if (key.equalsIgnoreCase("remain_vip_days")) {
                        int remain_vip_days = query.getInt(key);
                        UserPrefs.saveVipRemainDays(remain_vip_days);
                    } else {
                        String value = query.getString(key);
                        UserPrefs.updateField(key, value);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSucc = false;
            }
        } else { isSucc = false;}
        String resultCode = isSucc ? "0":"1";
        String resultCodeJson = buildResultCodeJson(resultCode,null, null);
        runJsCallback(callbackFun_Bridge, actionId_Bridge, resultCodeJson);
    }

    /**
     * Set from the launch bundle in onCreate.
     */
    private boolean backKey;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here. With backKey set, the page's handleReturnbtnClick
        // decides what happens, and its return value (0 when the function is absent) is stored on
        // nlog.resultCode.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backKey) {
                try {
                    if (webView != null) {
                        webView.post(new Runnable() {
                            @Override
                            public void run() {
                                String js = "javascript:if (window.handleReturnbtnClick){var result = window.handleReturnbtnClick();}else{var result = 0;} nlog.resultCode = result;";
                                webView.loadUrl(js);
                            }
                        });
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // With no data intent, no result reaches the page; only the default handling runs.
        if(null == data) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (REQUEST_LOGIN == resultCode) {
            Bundle extrasData = data.getExtras();
            if (null == extrasData) {
                super.onActivityResult(requestCode, resultCode, data);
                return;
            }
            String callbackFun_Bridge = extrasData.getString("callbackFun");
            String actionId_Bridge = extrasData.getString("actionId");

            JSONObject jsonObj = new JSONObject();

            // Without a login session after the login screen, the page gets no callback. With one,
            // the login is stored locally, push is registered with the bduss and all user data is
            // fetched before the page gets the session JSON.
            if (SapiAccountManager.getInstance().isLogin()) {
                SapiAccountManager2.getInstance(activity).setLoggedIn(true);
                SapiAccount session = SapiAccountManager.getInstance().getSession();
                String bduss = session.bduss;

                LoginPrefs.save(this, session.uid, session.displayname, session.bduss, 0);
                if (!TextUtils.isEmpty(bduss)) {
                    AccountManager.getInstance(this).saveBdussOrToken(0, bduss);
                }
                SapiAccountManager2.getInstance(activity).setUserId(session.uid);
                try {
                    jsonObj.put("user_name", session.username);
                    jsonObj.put("user_bduss", session.bduss);
                    jsonObj.put("user_uid", session.uid);
                    jsonObj.put("user_ptoken", session.ptoken);
                    jsonObj.put("user_stoken", session.stoken);
                    jsonObj.put("user_email", session.email);
                    jsonObj.put("user_phone", session.phone);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 注册推送
                if(session != null){
                    KsPushServiceManager.register(session.bduss, "");
                }

                // 获取所有用户数据
                fetchAllUserData(true);
                runJsCallback(callbackFun_Bridge, actionId_Bridge, escapeJsString(jsonObj.toString()));

            }

        } else if (REQUEST_FEEDBACK_SECONDPAGE == requestCode) {
            if (webView != null) {
                // Example: knowlege_id "k1", feedbackpage 2 and other id "o9" produce
                // javascript:window.hadFeedback&&hadFeedback('k1','2','o9');.
                final String js = "javascript:window.hadFeedback&&hadFeedback('" + data.getExtras().getString("knowlege_id") + "','"
                        + String.valueOf(data.getExtras().getInt("feedbackpage")) + "','" + data.getExtras().getString("feedback_other_id")
                        + "');";
                try{
                    // Returning here skips the super.onActivityResult call at the end.
                    if(webView == null || webView.isDestroyed()){
                        return;
                    }
                    webView.loadUrl(js);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if(REQUEST_VIDEO_PLAY == requestCode){
            String knowledge_id = data.getExtras().getString("knowledge_id");
            // Forwards the returned "result" extra to the page's videoBack, which is called only
            // if the page defines it.
            final String js = "javascript:window.videoBack&&window.videoBack('" + data.getExtras().getString("result") + "');";
            try{
                if(webView == null || webView.isDestroyed()){
                    return;
                }
                webView.loadUrl(js);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Answers the event's callback target with "ok" and the event's args under "args". EventBus
     * delivers this on the main thread to every registered instance.
     */
    public void onEventMainThread(JsCallEvent event) {
        String resultCodeJson = buildResultJson("ok", event.args, null);
        runJsCallback(event.callbackFun, event.actionId, resultCodeJson);
    }

    /**
     * Every registered instance receives the event, so one post closes all open SecondActivity
     * pages.
     */
    public void onEventMainThread(FinishEvent event) {
        finish();
    }

    /**
     * Only instances that received setResultCode close, reporting the stored value through
     * setFinishCount first.
     */
    public void onEventMainThread(PageCloseEvent event) {
        if (hasPendingResult) {
            setFinishCount(pendingResult);
            finish();
        }
    }

    /**
     * Only the page marked visible by onResume shows the dialog and reloads. Pages in the
     * background ignore the event.
     */
    public void onEventMainThread(LogoutEvent event) {
        if (isPageVisible()) {
            new LogoutDialog(activity).show("温馨提示", getResources().getString(R.string.logout_pass), getResources().getString(R.string.confirm));
            reloadPage();
        }
    }

    //分享到第三方平台
    public void shareToPlatform(int shareType, String shareUrl, String actionId, String callbackFun,
                                String link, String title, String abstracts) {
        // The callback target is kept for notifyShareResult. Non-empty link, title and abstracts
        // replace the stored defaults and remain in place for later shares.
        shareActionId = actionId;
        shareCallbackFun = callbackFun;
        if(!link.isEmpty()){
            shareImageUrl = link;
        }
        if(!title.isEmpty()){
            shareTitle = title;
        }
        if(!abstracts.isEmpty()){
            shareDesc =  abstracts;
        }
        // Saved after the overrides so the changes each share type makes below are undone at the
        // end. shareLink copies the values into ShareContent before returning, so restoring them
        // does not affect the share in progress.
        String savedImageUrl = shareImageUrl;
        String savedTitle = shareTitle;
        String mediaType = "";
        String packageName = "";
        switch(shareType){
            case 0:
                mediaType = MediaType.WEIXIN_FRIEND.toString();
                packageName = "com.tencent.mm";
                break;
            case 1:
                mediaType = MediaType.WEIXIN_TIMELINE.toString();
                packageName = "com.tencent.mm";
                // For type 1 the description becomes the title. Example: title "A" with abstracts
                // "B" shares title "B", and shareTitle is "A" again afterwards.
                shareTitle = shareDesc;
                break;
            case 2:
                mediaType = MediaType.SINAWEIBO.toString();
                packageName = "com.sina.weibo";
                // Type 2 clears the image, so shareLink leaves the image uri unset.
                shareImageUrl = "";
                break;
            case 3:
                mediaType = MediaType.QQFRIEND.toString();
                // Type 3 sets no package name, so the install check below is skipped. An unknown
                // type keeps an empty media type and still reaches shareLink when a network is
                // present.
                break;
            default:
                break;
        }

        if(!NetworkUtils2.isNetworkAvailable(getApplicationContext())){
            showToast(getResources().getString(R.string.no_network));
        } else if (!TextUtils.isEmpty(packageName) && !isPackageInstalled(packageName)) {
            String errMsg = getResources().getString(R.string.no_install_weixin);
            if(packageName.equals("com.sina.weibo")){
                errMsg = getResources().getString(R.string.no_install_weibo);
            }
            showToast(errMsg);
        } else{
            shareLink(mediaType, shareUrl);
        }
        shareImageUrl = savedImageUrl;
        shareTitle = savedTitle;
    }

    static final Boolean DEBUG = false;
    private String shareCallbackFun = "";
    private String shareActionId = "";
    /**
     * Default image for shares; shareLink skips the image whenever this is empty.
     */
    private String shareImageUrl = "http://img.example/local/images/logo2.png";
    private String shareDesc = "必过宝-全免费的建造师自学神器";
    private String shareTitle = "必过宝";

    private void shareLink(String mediaType, String shareUrl) {
        StatUtils.logEvent("share_app");
        // 创建监听器
        SecondActivityShareListener listener = new SecondActivityShareListener(this);
        // 创建分享内容
        ShareContent content = new ShareContent();
        // Reads the share fields at call time, which is why shareToPlatform can restore them right
        // after this returns.
        if (!shareImageUrl.isEmpty()) {
            content.setImageUri(Uri.parse(shareImageUrl));
        }
        content.setLinkUrl(shareUrl);
        content.setContent(shareDesc);
        content.setTitle(shareTitle);

        // The content is built on the calling thread; ThreadHelper runs the task that sends it.
        SecondActivityShareTask shareTask = new SecondActivityShareTask(this, content, mediaType, listener);
        ThreadHelper.runTask(shareTask);

    }

    /**
     * Creates the handler on first use if onCreate has not set it, then posts the toast through
     * it.
     */
    public void showToast(String msg) {
        if (handler == null) {
            resetCallbackAndHandler();
        }
        handler.post(new SecondActivityToastTask(this, msg));
    }

    /**
     * Clears the purchase callback target and replaces the handler. Called from onCreate, and
     * again by showToast when the handler is null.
     */
    public void resetCallbackAndHandler() {
        callbackFun = "";
        actionId = "";
        handler = new PayResultHandler(this);
    }

    /**
     * The title and content go to the custom layout. The confirm button's listener receives the
     * result code, the delete flag and the extra strings, while cancel only dismisses the dialog.
     */
    void showConfirmDialog(String title, String content, int notifyResultCode, boolean ifDelete, String... strs) {
        if (SecondActivity.this.activity != null) {
            AlertDialog dialog = new AlertDialog.Builder(activity, R.style.EffectDialog).create();
            // show() runs first so the dialog's window exists with its default content installed.
            // setContentView then replaces that content with the custom layout.
            dialog.show();
            Window window = dialog.getWindow();
            window.setContentView(R.layout.alertview);
            TextView titleView = (TextView) window.findViewById(R.id.titleview);
            TextView contentView = (TextView) window.findViewById(R.id.contentview);
            Button cancelBtn = (Button) window.findViewById(R.id.cancelbutton);
            cancelBtn.setText("取消");
            Button confirmBtn = (Button) window.findViewById(R.id.confirmbutton);
            confirmBtn.setText("确认");
            titleView.setText(title);
            contentView.setText(content);
            cancelBtn.setOnClickListener(new DismissDialogClickListener(this, dialog));
            confirmBtn.setOnClickListener(new DialogButtonClickListener(this, notifyResultCode, strs, ifDelete, dialog));
        }
    }



    /**
     * Request code matched in onActivityResult to pass a playback result to the page's videoBack.
     */
    private static final int REQUEST_VIDEO_PLAY = 40;

    /**
     * Set by setResultCode and read only when a PageCloseEvent arrives.
     */
    private Boolean hasPendingResult = false;
    private int pendingResult = 0;

    /**
     * Created by resetCallbackAndHandler. It carries toasts and is handed to the purchase
     * listener.
     */
    private Handler handler;
    /**
     * Login request code used by openLogin.
     */
    private static final int REQUEST_LOGIN = 10;
    /**
     * Callback function and action id of the purchase in progress. handlePurchase sets them and
     * sendPurchaseResult answers them.
     */
    private String callbackFun;
    private String actionId;
    private String studyPlanId;
    private String examPlanId;

    /**
     * Set to this in onCreate. Methods that guard on it skip their work while it is null.
     */
    Activity activity;
}
