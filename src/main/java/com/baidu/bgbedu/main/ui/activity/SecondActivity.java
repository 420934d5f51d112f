/*
 * Runs one web page in an H5WebView and serves as the native end of that page's JavaScript bridge.
 * Bridge handlers call the public methods here, which act natively and answer through
 * sendJsResult, notifyResult, postToWebView or the H5 result helpers. The page URL and back-key
 * mode arrive in the "bundle_info" extra, and openWebPage starts another instance with the same
 * extra, so pages can stack. Callback ids for downloads, shares, purchases and the portrait picker
 * live in fields, so a newer request of one kind replaces the stored callback of an older one.
 * EventBus events close the page, report purchase and share results and react to logout, while
 * onDestroy tears down the WebView and starts any pending progress uploads.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.purchase.PurchaseHelper;
import com.baidu.bgbedu.purchase.PurchaseListener;
import com.baidu.bgbedu.purchase.PurchaseTask;
import com.baidu.bgbedu.event.CloseActivityEvent;
import com.baidu.bgbedu.event.CloseAllWebViewEvent;
import com.baidu.bgbedu.event.LogoutEvent;
import com.baidu.bgbedu.event.PurchaseResultEvent;
import com.baidu.bgbedu.event.ShareResultEvent;
import com.baidu.bgbedu.data.ConfirmDialog;
import com.baidu.bgbedu.data.JsDataRequest;
import com.baidu.bgbedu.data.LocalPrefStore;
import com.baidu.bgbedu.data.ProgressSyncTask;
import com.baidu.bgbedu.data.RequestDispatcher;
import com.baidu.bgbedu.data.SyncAllTask;
import com.baidu.bgbedu.data.UserCacheManager;
import com.baidu.bgbedu.forcelogin.ForceLoginActivity;
import com.baidu.bgbedu.util.AppContextHolder;
import com.baidu.bgbedu.util.LogHelper;
import com.baidu.bgbedu.util.LoginUtil;
import com.baidu.bgbedu.util.RequestFactory;
import com.baidu.bgbedu.h5interface.H5WebView;
import com.baidu.bgbedu.h5interface.bridge.H5Helper;
import com.baidu.bgbedu.h5interface.bridge.H5StateManager;
import com.baidu.bgbedu.h5interface.bridge.JsRequest;
import com.baidu.bgbedu.h5interface.client.H5ChromeClient;
import com.baidu.bgbedu.h5interface.client.H5WebClient;
import com.baidu.bgbedu.main.config.WebViewWhiteList;
import com.baidu.bgbedu.main.bean.BgbCLoundInfo;
import com.baidu.bgbedu.main.bean.BgbCourseManager;
import com.baidu.bgbedu.main.bean.BgbUserManager;
import com.baidu.bgbedu.main.loader.UserInfoLoader;
import com.baidu.bgbedu.main.share.ShareTracker;
import com.baidu.bgbedu.main.manager.AppManager;
import com.baidu.bgbedu.portrait.PortraitUtils;
import com.baidu.bgbedu.portrait.manager.PortraitManager;
import com.baidu.bgbedu.portrait.realize.PortraitPopupWindow;
import com.baidu.bgbedu.sapi.SapiSessionHelper;
import com.baidu.bgbedu.sapi.activity.LoginActivity;
import com.baidu.bgbedu.sapi.activity.LogoutHelper;
import com.baidu.bgbedu.signup.dialog.SignupDialog;
import com.baidu.bgbedu.statistical.page.PageStatistics;
import com.baidu.bgbedu.statistical.ctj.EventStatistics;
import com.baidu.bgbedu.videodownload.db.CacheDbHelper;
import com.baidu.bgbedu.videodownload.file.CacheFileUtils;
import com.baidu.bgbedu.widget.MyProgressBar;
import com.baidu.bgbedu.widget.toast.ToastHelper;
import com.baidu.bgbedu.widget.dialog.AskDialog;
import com.baidu.bgbedu.widget.slidingback.SlidingBackAcitivity;
import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.commonx.util.UrlHashUtils;
import com.baidu.commonx.hybrid.util.HybridWebViewHelper;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.wallet.base.datamodel.AccountManager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.Calendar;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The views are built in the initViews override rather than in onCreate; the fields below are
 * filled by that method, by onCreate and by the bridge calls.
 */
public class SecondActivity extends SlidingBackAcitivity{
        /**
         * Created in initViews and added to WebLayout; it is null before that and destroyed in
         * onDestroy, which is why most senders check it for null first.
         */
        H5WebView webView;
        //load base
        ProgressBar loadingProgressBar;
        RelativeLayout loadingLayout;
        RelativeLayout progressLoadingLayout;
        MyProgressBar timeProgressBar;
        TextView showContentView;
        TextView valueContentView;
        ImageView loadingIcon;
        /**
         * Starts invisible; H5WebClient and EmptyViewClickListener both receive it.
         */
        View emptyView;

        /**
         * Read from the "back_key" extra; when true the back key is handed to the page through
         * BackPressRunnable, otherwise it closes the activity.
         */
        private boolean backKey;
        /**
         * The same object as this, set first thing in onCreate.
         */
        Activity activity;
        static final Boolean DEBUG = false;
        private RelativeLayout webContainer;
        /**
         * Taken from HybridWebViewHelper once the first load is queued; setLayerTypeIfNeeded
         * matches it against WebViewWhiteList.
         */
        private String webViewId;
        /**
         * Defaults to empty. It is replaced by the "layout_web_url" value of the bundle, and
         * getString returns null when the bundle lacks that key.
         */
        String layoutWebUrl = "";
        final PortraitManager portraitManager = PortraitUtils.getManager();
        //js callback
        String jsCallbackId;
        String jsCallbackName;
        private String resultArgs;
        private String currentKnowledgeId;
        /**
         * Page callback and arguments of the latest setupShare call; DefaultListener and the
         * ShareResultEvent handler report the outcome with them.
         */
        private String shareCallback = "";
        private String shareArgs = "";
        /**
         * Default image, content and title of a share. setupShare overrides each one only when it
         * is given a non-empty value, and those overrides stay for later shares.
         */
        private String shareImageUrl = "http://app.example/local/images/logo2.png";
        private String shareContent = "必过宝-全免费的建造师自学神器";
        private String shareTitle = "必过宝";
        /**
         * Set together by markFinishPending. When a CloseAllWebViewEvent arrives, only activities
         * that set the flag finish, handing closeCode to setResultCode.
         */
        private Boolean finishOnClose = false;
        private int closeCode = 0;
        private String courseId;
        private String examinationId;
        private H5Helper h5Helper;
        //purchase callback
        private Handler handler;
        /**
         * Page callback and action id of the latest handlePurchase call; sendPurchaseResult always
         * answers through these two fields.
         */
        String callbackFunction;
        String callbackActionId;
        /**
         * Reset to empty by handlePurchase and set to the product id once startVipPurchase is
         * reached.
         */
        String goodsId;
        /**
         * The bridge request that opened the portrait popup; sendResultToH5 sends nothing while it
         * is null.
         */
        JsRequest pendingBridgeRequest = null;

    /**
     * FEATURE_NO_TITLE is requested ahead of super.onCreate because window features must be
     * requested before any content view is set. The extras are also read before that call.
     * courseId and examinationId are read only once here and later used by syncAllData and
     * uploadPendingProgress.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            activity = this;

            Intent intent = getIntent();

            if (intent != null) {
                Bundle bundle = intent.getBundleExtra("bundle_info");

                if (bundle != null) {
                    layoutWebUrl = bundle.getString("layout_web_url");
                    backKey = bundle.getBoolean("back_key");
                }
            }

            setSlideBackEnabled(true);
            super.onCreate(savedInstanceState);
            AppManager.getInstance().addActivity(this);
            // Starts with empty callback state, so notifyResult stays silent until
            // openVideoDownload records a request.
            resetCallbackState();

            courseId = LocalPrefStore.getInstance(this.getApplicationContext()).getCourseId();
            examinationId=LocalPrefStore.getInstance(this.getApplicationContext()).getExaminationId();
            initCallbacks();

        }


    @Override
    protected int getLayoutId() {
            return R.layout.h5_comm_fragment;
        }

    /**
     * 前往应用市场
     */
    public void openMarket() {
            try {
                String str = "market://details?id=" + getPackageName();
                Intent local = new Intent();
                local.setAction("android.intent.action.VIEW");
                Uri uri = Uri.parse(str);
                local.setData(uri);
                startActivity(local);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy; the onEventMainThread methods below are
        // the subscribers.
        EventBus.getDefault().register(this);
        webContainer = (RelativeLayout) findViewById(R.id.WebLayout);
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.GONE);
        // The WebView is created in code rather than inflated, and it fills WebLayout through
        // MATCH_PARENT params.
        webView=new H5WebView(this);
        RelativeLayout.LayoutParams relativepasrams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(relativepasrams);
        loadingProgressBar = (ProgressBar) findViewById(R.id.js_common_loadingview);
        progressLoadingLayout = (RelativeLayout) findViewById(R.id.progressloadingLayout);
        timeProgressBar = (MyProgressBar) findViewById(R.id.timeprogressBar);
        showContentView = (TextView) findViewById(R.id.showcontent);
        valueContentView = (TextView) findViewById(R.id.valuecontent);
        loadingIcon = (ImageView) findViewById(R.id.loadingicon);
        emptyView = findViewById(R.id.js_common_view_empty);
        emptyView.setVisibility(View.INVISIBLE);
        emptyView.setOnClickListener(new EmptyViewClickListener(this));
        // The chrome client, the web client and H5StateManager all get the same loading views, so
        // progress and empty states for this page are drawn into this layout.
        webView.setWebChromeClient(new H5ChromeClient(this,loadingProgressBar,loadingLayout, progressLoadingLayout, loadingIcon,  showContentView , valueContentView, timeProgressBar, false));
        webView.setWebViewClient(new H5WebClient(this,loadingProgressBar,emptyView,loadingLayout, progressLoadingLayout, loadingIcon,  showContentView , valueContentView, timeProgressBar,false));
        webView.setDownloadListener(new WebDownloadListener(this));
        webContainer.addView(webView);
        H5StateManager.getInstance().bind(loadingProgressBar,loadingLayout, progressLoadingLayout, loadingIcon,  showContentView , valueContentView, timeProgressBar, false);
        // The load is queued through LoadUrlRunnable. webViewId is read only after the WebView
        // exists, and setLayerTypeIfNeeded depends on it, so these last steps must keep this
        // order.
        loadUrl(layoutWebUrl);

        webViewId=HybridWebViewHelper.getWebViewId(webView);
        setLayerTypeIfNeeded();
    }

    /**
     * Switches to software rendering only when the WebView's id is on WebViewWhiteList. The SDK
     * check is needed because setLayerType exists only from HONEYCOMB on.
     */
    public void setLayerTypeIfNeeded(){
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.HONEYCOMB){
                    if(WebViewWhiteList.getInstance().getList().contains(webViewId)){
                        webView.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
                    }
            }
    }

    public void resetCallbackState(){
            jsCallbackId = "";
            jsCallbackName = "";
            resultArgs = "";
            currentKnowledgeId = "";
        }


    /*
    call js function open video
     */
    public void openVideoDownload(String musicOrvideo, String knowledgeId, JsRequest jsRequest) {

        // Does nothing unless both the media kind and the request data are non-empty. musicOrvideo
        // is only tested for emptiness, and the download screen always gets select_download_type
        // "1".
        String data = jsRequest.data;

        if (!TextUtils.isEmpty(musicOrvideo) && !TextUtils.isEmpty(data)) {
            // The callback is recorded before the screen opens, so notifyResult can answer this
            // request when the same knowledgeId is reported back.
            jsCallbackId = jsRequest.callbackId;
            jsCallbackName = jsRequest.callbackName;
            resultArgs = jsRequest.args;
            currentKnowledgeId = knowledgeId;

        /*
        get need data from current course
         */
            String domainid = "";
            String domainname = "";

            // domainid and domainname come from the stored course info. If that info does not
            // parse or lacks a key, the exception is logged and the values stay empty (only
            // domainid is set when only domainname is missing), while the screen still opens.
            String courseInfo = BgbCourseManager.getCourseInfo();

            try {
                JSONObject jsonObject = new JSONObject(courseInfo);
                domainid = jsonObject.getString("domainid");
                domainname = jsonObject.getString("domainname");
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // courseId, courseName, chapterName and chapterId are all required. getString
                // throws on any missing key, and then VideoImageDownloadActivity is not started,
                // although the callback state above stays recorded.
                JSONObject jsonObject = new JSONObject(jsRequest.data);
                if (jsonObject != null) {
                    String courseId = jsonObject.getString("courseId");
                    String courseName = jsonObject.getString("courseName");
                    String chapterName = jsonObject.getString("chapterName");
                    String chapterId = jsonObject.getString("chapterId");
                    Intent intent = new Intent(this, VideoImageDownloadActivity.class);
                    intent.putExtra("domainid", domainid);
                    intent.putExtra("domainname", domainname);
                    intent.putExtra("courseId", courseId);
                    intent.putExtra("courseName", courseName);
                    intent.putExtra("chapter_id", chapterId);
                    intent.putExtra("chapter_name", chapterName);
                    intent.putExtra("update_knowledge_id", knowledgeId);
                    intent.putExtra("select_download_type", "1");
                    startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Answers the recorded download request with resultCode "0" when knowledgeId matches
     * currentKnowledgeId, else "1". For example, a recorded "k7" reported as "k7" gives
     * {"resultCode":"0"}, plus args when resultArgs is non-empty. knowledgeId must not be null,
     * since equals is called on it. The JSON is escaped before JsPostRunnable posts it to the
     * WebView.
     */
    public void notifyResult(String knowledgeId) {

        JSONObject retJson = new JSONObject();
        String result = "1";

        if (knowledgeId.equals(currentKnowledgeId)) {
            result = "0";
        } else {
            result = "1";
        }
        try {
            retJson.put("resultCode", result);
            if ((resultArgs != null) && (!TextUtils.isEmpty(resultArgs))) {
                retJson.put("args", resultArgs);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String retStr = escapeJson(retJson.toString());

        try {
            // No callback is sent while jsCallbackId is still empty, that is, before any request
            // has been recorded.
            if (webView != null && !TextUtils.isEmpty(jsCallbackId)) {
                webView.post(new JsPostRunnable(this, retStr));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }



    /**
     * Callable from any thread: runOnUiThread runs LoadUrlRunnable at once when already on the UI
     * thread and queues it otherwise.
     */
    public void loadUrl(String url) {
        runOnUiThread(new LoadUrlRunnable(this,url));
    }

    /**
     * Unregisters from EventBus before destroyWebView, so no event handler reaches the WebView
     * afterwards. It then starts the pending progress uploads, which use the session rather than
     * the view, and releases h5Helper.
     */
    @Override
    protected void onDestroy() {
        LogHelper.d("SecondActivity:onDestroy:", "onDestroy~~~~~~~~~~~~~");
        EventBus.getDefault().unregister(this);
        destroyWebView(webView, webContainer);
        uploadPendingProgress();
        if (h5Helper != null) {
            h5Helper.release();
            h5Helper = null;
        }
        super.onDestroy();
    }

    /**
     * jump to sapi login
     *
     * @param actionId
     * @param callbackFun
     */
    public void gotoLogin(String actionId, String callbackFun) {
        // Starts LoginActivity with request code 10 and puts callbackFun and actionId in
        // "bundle_info". The request-10 branch of onActivityResult reads keys of the same names
        // from the result's extras.
        Intent intent = new Intent(this, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("callbackFun", callbackFun);
        bundle.putString("actionId", actionId);
        intent.putExtra("bundle_info", bundle);
        startActivityForResult(intent, 10);
    }

    /**
     * Types 0 and 1 share to two MediaType targets that need the same package installed, and type
     * 1 also replaces the title with the content. Type 2 drops the image. Type 3 sets no package,
     * so the install check is skipped. Any other value leaves the media string empty and still
     * reaches doShare when online. imgUrl, tagLine and descText must be non-null.
     */
    public void setupShare(int shareType, String shareLink, String methodArgs, String callbackName, String imgUrl, String tagLine, String descText) {

        this.shareArgs = methodArgs;

        this.shareCallback = callbackName;
        if (!imgUrl.isEmpty()) {
            this.shareImageUrl = imgUrl;
        }

        if (!tagLine.isEmpty()) {
            this.shareTitle = tagLine;
        }

        if (!descText.isEmpty()) {
            this.shareContent = descText;
        }
        // Snapshot taken after the caller's overrides, so the per-type changes below can be undone
        // at the end. doShare copies the fields into ShareContent before it returns, so the undo
        // does not alter the share being sent.
        String savedImageUrl = this.shareImageUrl;
        String savedTitle = this.shareTitle;

        String mediaStr = "";
        String pkgName = "";
        switch (shareType) {
            case 0:
                mediaStr = MediaType.WEIXIN_FRIEND.toString();
                pkgName = "com.tencent.mm";
                break;
            case 1:
                mediaStr = MediaType.WEIXIN_TIMELINE.toString();
                pkgName = "com.tencent.mm";
                this.shareTitle = this.shareContent;
                break;
            case 2:
                mediaStr = MediaType.SINAWEIBO.toString();
                pkgName = "com.sina.weibo";
                this.shareImageUrl = "";
                break;
            case 3:
                mediaStr = MediaType.QQFRIEND.toString();
                break;
        }

        // Failures are reported to the page through ShareTracker at once, before the message is
        // shown, so the page learns of the no-network and not-installed cases without waiting for
        // a listener.
        if (!NetworkUtils.isNetworkAvailable(getApplicationContext())) {
            ShareTracker.reportShareFail(webView, callbackName, methodArgs);
            String tip = AppContextHolder.getString(R.string.no_network);
            showMessage(tip);
        } else if (!TextUtils.isEmpty(pkgName) && !isAppInstalled(pkgName)) {

            // The default tip covers the package shared by types 0 and 1; only the package of type
            // 2 gets its own message.
            String tip = AppContextHolder.getString(R.string.no_install_weixin);

            if (pkgName.equals("com.sina.weibo")) {
                tip = AppContextHolder.getString(R.string.no_install_weibo);
            }
            ShareTracker.reportShareFail(webView, callbackName, methodArgs);
            showMessage(tip);
        } else {
            doShare(mediaStr, shareLink);

        }
        this.shareImageUrl = savedImageUrl;
        this.shareTitle = savedTitle;
    }

    /**
     * getApplicationInfo throws for an unknown package; the exception is caught and logged,
     * leaving false. Any other exception also gives false.
     */
    public boolean isAppInstalled(String pkgNane) {
        boolean p = false;
        try {
            PackageManager pm = getPackageManager();
            pm.getApplicationInfo(pkgNane, 0);
            p = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return p;
    }

    /**
     * Passes the text to ShowMessageRunnable through AppContextHolder.runInBackground rather than
     * showing a toast directly.
     */
    public void showMessage(final String str) {
        AppContextHolder.runInBackground(new ShowMessageRunnable(this, str));
    }


    /**
     * Builds the ShareContent synchronously from the current share fields, leaving the image unset
     * when shareImageUrl is empty (as type 2 makes it). The actual share is handed to
     * ShareRunnable, and DefaultListener receives the outcome.
     */
    private void doShare(String media, String url) {

        DefaultListener listener = new DefaultListener();

        ShareContent content = new ShareContent();
        if (!shareImageUrl.isEmpty()) {
            content.setImageUri(Uri.parse(shareImageUrl));
        }
        content.setLinkUrl(url);
        content.setContent(shareContent);
        content.setTitle(shareTitle);

        AppContextHolder.runInBackground(new ShareRunnable(this, content, media, listener));
    }

    /**
     * Reports success to the page with the latest share callback, then shows a toast and records a
     * page event and an event-statistics entry.
     */
    private void onShareSuccess() {
        ShareTracker.reportShareSuccess(webView, shareCallback, shareArgs);
        showToast("分享成功");
        /*
        statistics
         */
        PageStatistics.recordEvent("SHARE_SUCCESS_CLICK");
        EventStatistics.getInstance().logEvent("share_success", "act_id", Integer.valueOf(4071));

    }

    private void onShareFailed(String reason) {
        ShareTracker.reportShareFail(webView, shareCallback, shareArgs);
        showToast(reason);
    }

    private void showToast(String msg) {

        ToastHelper.makeText(
                AppContextHolder.getContext(),
                msg,
                Toast.LENGTH_SHORT).show();
    }

    /**
     * Any CloseActivityEvent finishes this activity, whatever the event contains.
     */
    public void onEventMainThread(CloseActivityEvent event) {
        LogHelper.d("SecondActivity", "onEventMainThread, closeallwebviewevent event:" + event);
        finish();
    }

    /**
     * Only instances marked by markFinishPending react; the others stay open.
     */
    public void onEventMainThread(CloseAllWebViewEvent event) {
        LogHelper.d("SecondActivity", "onEventMainThread, closeallwebviewevent event:" + event);
        if (finishOnClose) {
            setResultCode(closeCode);
            finish();
        }
    }


    /**
     * Purchase results carry their own callback id and name, so this answer does not use
     * callbackFunction. The payload is {"result":"ok"}, plus args when the event carries them.
     */
    public void onEventMainThread(PurchaseResultEvent event) {

        String retStr = buildJsonResult("ok", event.args, null);

        sendJsResult(event.callbackId, event.callbackName, retStr);
    }

    /*
    callback js function when share success or failed
     */
    public void onEventMainThread(ShareResultEvent event) {

        // A result of 0 counts as success and anything else as failure, and a null event is
        // ignored. The report uses the fields of the latest setupShare call, not data from the
        // event.
        if (event != null) {
            if (event.getResult() == 0) {
                ShareTracker.reportShareSuccess(webView, shareCallback, shareArgs);
            } else {
                ShareTracker.reportShareFail(webView, shareCallback, shareArgs);
            }
        }
    }


    /**
     * Only an instance in the foreground, as tracked by onResume and onPause, shows the confirm
     * dialog, so stacked instances do not each open one. The page is then told to re-enter and
     * re-render.
     */
    public void onEventMainThread(LogoutEvent logoutEvent) {
        if (isForeground()) {
            final ConfirmDialog d = new ConfirmDialog(activity);
            d.show(
                    "温馨提示",
                    AppContextHolder.getString(R.string.logout_pass),
                    AppContextHolder.getString(R.string.confirm));
            notifyPageEnter();
        }
    }


    public void markFinishPending(int code) {
        this.finishOnClose = true;
        this.closeCode = code;
    }

    /**
     * Stacks a new SecondActivity, filling "bundle_info" with the keys that onCreate reads.
     */
    public void openWebPage(String url, Boolean forbidden, boolean backEnable) {
        Intent intent = new Intent(this, SecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", url);
        bundle.putBoolean("forbidden_gestrue", forbidden);
        bundle.putBoolean("back_key", backEnable);
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
    }


    /**
     * knowledgeText is passed only when fbPage is false, and the user id is "0" when nobody is
     * logged in. putExtras places the keys directly in the intent rather than in a "bundle_info"
     * bundle.
     */
    public void openFeedback(Boolean fbPage, String knowledgeText, String knowledgeId) {
        Intent intent = new Intent(this, FeebackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("feedbackpage", fbPage);
        bundle.putString("knowlege_user_id", getCurrentUid());
        bundle.putString("knowlege_id", knowledgeId);
        if (!fbPage) {
            bundle.putString("knowlegeText", knowledgeText);
        }
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * @param fbPage      page of feedback
     * @param feebbackId  id of feedback
     * @param knowledgeId id of knowledge
     */
    public void openFeedbackDetail(int fbPage, String feebbackId, String knowledgeId) {
        // Started with request code 30. The matching branch of onActivityResult reads knowlege_id,
        // feedbackpage and feedback_other_id back from the result and hands them to the page's
        // hadFeedback.
        Intent intent = new Intent(this, DetailFeedbackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("feedbackpage", fbPage);
        bundle.putString("knowlege_user_id", getCurrentUid());
        bundle.putString("feedback_other_id", feebbackId);
        bundle.putString("knowlege_id", knowledgeId);
        intent.putExtras(bundle);
        startActivityForResult(intent, 30);
    }

    /**
     * first valid video url of a finished download, or empty
     */
    private String getDownloadedVideoUrl(String knowledgeId) {
        String urlString = "";
        CacheDbHelper cacheDbHelper = new CacheDbHelper(getApplicationContext());

        Cursor cursor = null;
        try {
            // Only the first row for this knowledge id is read. Only status 1 goes on to parse
            // downloadjson; any other status returns empty.
            cursor = cacheDbHelper.query("newdownload", " nameid=?", knowledgeId, "nameid");
            if (cursor != null && cursor.moveToNext()) {
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                if (1 == status) {//download
                    String downloadJson = cursor.getString(cursor.getColumnIndex("downloadjson"));
                    if (!TextUtils.isEmpty(downloadJson)) {
                        JSONObject jsonObject = new JSONObject(downloadJson);
                        JSONArray videoArray = jsonObject.getJSONArray("video");
                        // Entries whose url is empty or the literal text "null" are skipped; for
                        // example, [{"url":"null"},{"url":"v.mp4"}] yields "v.mp4". A missing
                        // "video" array or url key throws, is logged, and leaves the result empty.
                        for (int i = 0; i < videoArray.length(); i++) {
                            String url = videoArray.getJSONObject(i).getString("url");
                            if (!TextUtils.isEmpty(url) && !url.equals("null")) {
                                urlString = url;
                                break;
                            }
                        }

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally on every path, including parse failures.
            if (cursor != null) cursor.close();
        }
        return urlString;
    }


    /**
     * start download
     */
    public void downloadVideo(String courseId, String knowledgeId, String chapterId, boolean isPreFormat, String quality, JsRequest request) {
        // fileAvailable turns false only on the pre-format path, when a finished download is
        // recorded but its file is gone. In every other case the page is told "0" before the
        // download starts.
        boolean fileAvailable = true;
        String targetDir = "";
        if (isPreFormat) {
            //check the downloaded file
            String downloadUrl = getDownloadedVideoUrl(knowledgeId);
            if (!TextUtils.isEmpty(downloadUrl)) {
                // Rebuilds the expected file path from the root dir, the knowledge id and a hash
                // of the recorded URL. For id "42" it is rootDir + "42/" + hash + "_42.mp4".
                // targetDir holds this full file path, not just a directory.
                String dir = CacheFileUtils.rootDir + knowledgeId + "/";
                String fileName = UrlHashUtils.hash(downloadUrl) + "_" + knowledgeId + ".mp4";
                targetDir = dir + fileName;
                File file = new File(dir, fileName);
                if (!file.exists()) {
                    isPreFormat = false;
                    fileAvailable = false;
                }

            }
        }
        // The page is answered synchronously with "0" or "1" before any follow-up work, so its
        // callback never waits on the network prompts below.
        String result = fileAvailable ? "0" : "1";
        String jsonObject = buildResultJson(result, request.args, null);
        sendJsResult(request.callbackId, request.callbackName, jsonObject);

        // For a missing file, the stale task is removed on a background thread and
        // DownloadCompleteRunnable is posted to the main looper.
        if (!fileAvailable) {
            removeDownloadTask(knowledgeId);
            Handler handler = new Handler(getMainLooper());
            handler.post(new DownloadCompleteRunnable(this));
        } else {
            // Pre-format downloads start at once with quality "5" and skip the network checks. If
            // the pre-format lookup found no URL, targetDir stays empty here. Other downloads
            // start directly only on wifi, go through NetworkWarningRunnable on any other
            // connection type, and post NoNetworkRunnable when offline.
            if (isPreFormat)
                startDownloadTask(isPreFormat, courseId, chapterId, targetDir, "h5", knowledgeId, "5");
            else if (NetworkUtils.isNetworkAvailable(activity)) {
                String state = NetworkUtils.getNetworkType(activity);
                if (!state.toLowerCase().equals("wifi")) {
                    Handler handler = new Handler(getMainLooper());
                    handler.post(new NetworkWarningRunnable(this,courseId,targetDir,knowledgeId,quality));
                } else
                    startDownloadTask(isPreFormat, courseId, chapterId, targetDir, "h5", knowledgeId, quality);
            } else {
                Handler handler = new Handler(getMainLooper());
                handler.post(new NoNetworkRunnable(this));
            }
        }


    }


    /**
     * strings must hold at least six values in the order courseId, chapterId, targetDir, platform,
     * knowledge id, quality, as downloadVideo passes them; fewer throws
     * ArrayIndexOutOfBoundsException. Each call runs the download on a new thread.
     */
    public void startDownloadTask(boolean preFormat, String... strings) {

        final String courseId = strings[0];
        final String chapterId = strings[1];
        final String knowpointId = strings[4];
        final String targetDir = strings[2];
        final String platform = strings[3];
        final String quality = strings[5];
        Thread downloadThread = new Thread(new DownloadTaskRunnable(this,courseId,preFormat,targetDir,chapterId,platform,knowpointId,quality));
        downloadThread.start();
    }

    /**
     * The 178, 179 and 180 branches are handled first and then fall through to the data section,
     * which also passes them to super. A cancelled result sends {"isSuccess":false} to the waiting
     * portrait request. Both 178 and 179 crop with code 180, whose success uploads the avatar
     * through PortraitUploadCallback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (178 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                portraitManager.cropCameraImage(this, 180);
            } else {
                ToastHelper.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
                sendFailedResult();
            }
        } else if (179 == requestCode) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                Uri originalUri = data.getData();
                portraitManager.cropImage(this, 180, originalUri);
            } else {
                ToastHelper.makeText(this, "取消选择", Toast.LENGTH_SHORT).show();
                sendFailedResult();
            }
        } else if (180 == requestCode) {
            if (RESULT_OK == resultCode) {
                LoginUtil.uploadAvatar(new PortraitUploadCallback(this));
            }
        }

        if (data == null) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // Request 10 comes from gotoLogin and logoutAndForceLogin. When the session is logged
            // in, it is stored in SapiSessionHelper, LogoutHelper and AccountManager, push is
            // registered with the bduss, and a full sync runs with validation.
            if (10 == requestCode) {
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }

                String callbackFun = bundle.getString("callbackFun");
                String actionId = bundle.getString("actionId");

                JSONObject userinfo = new JSONObject();

                if (SapiAccountManager.getInstance().isLogin()) {
                    SapiSessionHelper.getInstance(activity).setLoginState(true);
                    SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();

                    String bduss = sapiAccount.bduss;
                    LogoutHelper.saveSession(this,sapiAccount.uid, sapiAccount.displayname, sapiAccount.bduss, 0);
                    if (!TextUtils.isEmpty(bduss)) {
                        AccountManager.getInstance(this).saveBdussOrToken(0, bduss);
                    }
                    SapiSessionHelper.getInstance(activity).setUid(sapiAccount.uid);
                    try {
                        userinfo.put("user_name", sapiAccount.username);
                        userinfo.put("user_bduss", sapiAccount.bduss);
                        userinfo.put("user_uid", sapiAccount.uid);
                        userinfo.put("user_email", sapiAccount.email);
                        userinfo.put("user_phone", sapiAccount.phone);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (sapiAccount != null) {
                        KsPushServiceManager.register(sapiAccount.bduss, "");
                    }

                    syncAllData(true);
                }
            } else if (30 == requestCode) {//get back from detailfeedback
                if (webView != null) {
                    // The values are spliced between single quotes into a javascript: URL, so they
                    // must not contain quotes; feedbackpage is an int and becomes its decimal
                    // text.
                    String js = "javascript:window.hadFeedback&&hadFeedback('" +
                            data.getExtras().getString("knowlege_id") + "','" +
                            String.valueOf(data.getExtras().getInt("feedbackpage")) +
                            "','" + data.getExtras().getString("feedback_other_id") + "');";
                    try {
                        if (webView == null || webView.isDestroyed())
                            return;
                        webView.loadUrl(js);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else if (40 == requestCode) {
                // Request 40 hands the returned "result" extra to the page's videoBack, if the
                // page defines it.
                String updateKnowledgeId = data.getExtras().getString("knowledge_id");
                String js = "javascript:window.videoBack&&window.videoBack('" + data.getExtras().getString("result")
                        + "');";
                try {
                    if (webView == null || webView.isDestroyed())
                        return;
                    webView.loadUrl(js);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * logout and force login
     *
     * @param callbackname
     * @param params
     */
    public void logoutAndForceLogin(String callbackname, String params) {

        // The page gets {"result":"ok"} before the session is cleared and ForceLoginActivity
        // opens. That activity uses request code 10, so its result goes through the same login
        // branch as gotoLogin. Unlike logoutIfLoggedIn, this logs out without checking the login
        // state.
        SapiAccountManager.getInstance().logout();
        UserCacheManager.getInstance(activity).clear();
        String result = "ok";
        String retStr = buildJsonResult(result, null, null);
        sendJsResult(callbackname, params, retStr);
        KsPushServiceManager.register("", "");
        SapiSessionHelper.getInstance(activity).setSyncEnabled(false);
        LogoutHelper.clearSession(activity);
        clearUserInfo();
        SapiSessionHelper.getInstance(activity).setUid("");

        Intent intent = new Intent(this, ForceLoginActivity.class);
        intent.putExtra("action_from",2);
        startActivityForResult(intent, 10);

    }


    /**
     * send callback result to js
     *
     * @param callbackName
     * @param parmas
     * @param result
     */
    public void sendJsResult(String callbackName, String parmas, String result) {

        // webView.post puts JsResultRunnable on the UI thread's queue, so this can be called from
        // worker threads. An empty callbackName sends nothing.
        try {
            if (webView != null && !TextUtils.isEmpty(callbackName)) {
                webView.post(new JsResultRunnable(this,callbackName,parmas,result));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds {"resultCode":…} with optional args and content, each left out when null, then
     * escapes it for embedding in a script string. buildJsonResult below does the same with the
     * key "result". Downloads and purchases here use resultCode, while account saves, logout and
     * purchase events use result.
     */
    public String buildResultJson(String resultCode, String args, Object content) {
        JSONObject retJson = new JSONObject();
        try {
            retJson.put("resultCode", resultCode);
            if (args != null) {
                retJson.put("args", args);
            }
            if (content != null) {
                retJson.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String retStr = escapeJson(retJson.toString());
        return retStr;
    }


    public String buildJsonResult(String result, String args, Object content) {
        JSONObject retJson = new JSONObject();
        try {
            retJson.put("result", result);
            if (args != null) {
                retJson.put("args", args);
            }
            if (content != null) {
                retJson.put("content", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String retStr = escapeJson(retJson.toString());
        return retStr;
    }


    final String escapeJson(String json) {
        // only non-empty input goes through the escaping chain, empty strings are returned as they are
        if (!TextUtils.isEmpty(json)) {
            // Backslashes are doubled first; done later, this step would also double the
            // backslashes that the other replacements add. For example, {"a":"b"} becomes
            // {\"a\":\"b\"}, and an escape such as \/ produced by JSONObject becomes \\/.
            return json.replace("\\", "\\\\").replace("\b", "\\b").replace("\t", "\\t")
                    .replace("\n", "\\n").replace("\f", "\\f").replace("\r", "\\r")
                    .replace("\"", "\\\"");
        } else {
            return json;
        }
    }


    /**
     * Calls the page's enterThisPage and rerender in one javascript: URL. Each call is guarded
     * with window.x&&, so a page that lacks either function raises no script error.
     */
    public void notifyPageEnter() {
        try {
            if (webView != null && !webView.isDestroyed())
                webView.loadUrl("javascript:window.enterThisPage&&enterThisPage();" + "window.rerender&&rerender();");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back is always consumed: with backKey set the page handles it through BackPressRunnable,
     * otherwise the activity finishes. Other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {

            if (this.backKey) {
                try {
                    if (webView != null) {
                        webView.post(new BackPressRunnable(this));
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            } else {
                SecondActivity.this.finish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Detaches the WebView from its container before destroying it and clears both clients, so
     * their callbacks no longer reach this activity. A null argument is skipped.
     */
    public void destroyWebView(WebView w, RelativeLayout wc) {
        if (wc != null) {
            wc.removeAllViews();
        }
        if (w != null) {
            w.stopLoading();
            //detach clients
            w.setWebViewClient(null);
            w.setWebChromeClient(null);
            w.removeAllViews();
            w.destroy();
        }
    }


    /**
     * Runs on every start, not only the first, so a page brought back after logout closes itself.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!LoginUtil.isLogin()) {
            LogHelper.d("SecondActivity:onStart:", "you havn't login success!can't open second activity!");
            SecondActivity.this.finish();
        }
    }

    /**
     * setForeground(false) makes the LogoutEvent handler skip this instance. webView.onPause
     * pauses the page, and the two statistics trackers are paired with onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        setForeground(false);
        webView.onPause();
        // The activity has become inactive (but something is still visible)
        PageStatistics.onPause(this);
        EventStatistics.getInstance().onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        setForeground(true);
        webView.onResume();
        PageStatistics.onResume(this);
        EventStatistics.getInstance().onResume(this);
    }

    /**
     * Returns "0" when nobody is logged in, and openFeedback and openFeedbackDetail pass that on.
     */
    private String getCurrentUid() {
        String uid = "0";
        if (SapiAccountManager.getInstance().isLogin()) {
            SapiAccount sapiAccountMbili = SapiAccountManager.getInstance().getSession();
            uid = sapiAccountMbili.uid;
        }
        return uid;
    }

    public void startBackgroundTask(String callbackName, String params, String shareUrl, String shareType) {
        // The runnable takes shareType before shareUrl and params last, unlike this method's
        // parameter order. Each call starts its own thread.
        Thread shareTaskThread = new Thread(new ShareTaskRunnable(this, callbackName, shareType, shareUrl, params));
        shareTaskThread.start();

    }

    public void postToWebView(String callbackscript) {
        try {
            // Empty scripts are dropped; PostToWebRunnable runs on the UI thread through
            // webView.post.
            if (!TextUtils.isEmpty(callbackscript) && webView != null && activity != null) {
                webView.post(new PostToWebRunnable(this,callbackscript));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从后台刷新下载状态
     */
    public void refreshDownloadState(String knowledgeId) {
        // Three independent steps, each keyed by knowledgeId: a service intent with type 19, a
        // cleanup thread, and a broadcast with type 20. They run without waiting on each other.
        startDownloadFilterService(knowledgeId);
        startCleanupTask(knowledgeId);
        sendDownloadBroadcast(knowledgeId);
    }

    /***
     * 开始service请求
     */
    public void startDownloadFilterService(String knowledgeId) {
        // setPackage makes the service intent explicit, which newer Android releases require for
        // startService.
        if (activity != null) {
            Intent intent = new Intent();
            intent.setAction("com.baidu.bgbedu.videodownload.manager.main.service.filter");
            intent.setPackage(getPackageName());
            intent.putExtra("type", 19);
            intent.putExtra("knowledge_id", knowledgeId);
            startService(intent);
        }
    }


    /**
     * Also package-scoped, so only receivers in this app get it.
     */
    public void sendDownloadBroadcast(String id) {

        Intent intent = new Intent();
        intent.setAction("com.baidu.bgbedu.videodownload.manager.main.recervier.filter");
        intent.setPackage(getPackageName());
        intent.putExtra("type", 20);
        intent.putExtra("knowledge_id", id);
        sendBroadcast(intent);
    }

    public void removeDownloadTask(final String id) {

        // Removal runs on its own new thread, so downloadVideo, which calls this, is not blocked.
        Thread removeDownloadThread =new Thread(new RemoveTaskRunnable(this,id));
        removeDownloadThread.start();
    }

    /**
     * 清理相关任务
     *
     * @param id
     */
    public void startCleanupTask(final String id) {
        Thread cleanupTaskThread =new Thread(new CleanupRunnable(this,id));
        cleanupTaskThread.start();
    }

    /*
    streaming download alert dialog
     */
    private void showAlertDialog(final String titletext, final String contenttext, final int type, final boolean preFormat, final String... strings) {
        // show() comes before setContentView on the window because AlertDialog installs its own
        // content when first shown, which would replace a layout set earlier. type, preFormat and
        // strings go to ConfirmClickListener unchanged.
        if (activity == null) {
            return;
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.EffectDialog).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.alertview);
        TextView titlview = (TextView) window.findViewById(R.id.titleview);
        TextView contentview = (TextView) window.findViewById(R.id.contentview);
        Button cancelButton = (Button) window.findViewById(R.id.cancelbutton);
        cancelButton.setText("取消");
        Button confirmButton = (Button) window.findViewById(R.id.confirmbutton);
        confirmButton.setText("确认");
        titlview.setText(titletext);
        contentview.setText(contenttext);
        cancelButton.setOnClickListener(new CancelClickListener(this,alertDialog));
        confirmButton.setOnClickListener(new ConfirmClickListener(this,type,strings,preFormat,alertDialog));
    }

    /**
     * Needs a session with a non-empty bduss; without network it only shows a message.
     * THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of queuing behind
     * them on the default serial executor.
     */
    public void syncAllData(final boolean shouldValidate) {

        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        if (sapiAccount == null) {
            return;
        }

        String bduss = sapiAccount.bduss;
        String uid = sapiAccount.uid;
        if (!TextUtils.isEmpty(bduss)) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                String courseId = this.courseId;
                SyncAllTask syncAllTask = new SyncAllTask(activity, "all", bduss, courseId, uid, shouldValidate);

                syncAllTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "all");
            } else {
                showMessage(AppContextHolder.getString(R.string.no_network));
            }
        }
    }

    /**
     * upload update user process
     */
    public void uploadPendingProgress() {
        // Each pending flag in LocalPrefStore is cleared before its ProgressSyncTask starts, so
        // repeated calls do not start the same upload twice. Most kinds send an empty id;
        // completeQuesProgress and learnProgress send courseId, and completeExamsProgress sends
        // examinationId. Without bduss or network, nothing runs and the flags stay set.
        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        if (sapiAccount == null) {
            return;
        }

        String bduss = sapiAccount.bduss;
        String uid = sapiAccount.uid;
        if (!TextUtils.isEmpty(bduss) && NetworkUtils.isNetworkAvailable(activity)) {
            try {
                //unlock course
                if (LocalPrefStore.getInstance(activity.getApplicationContext()).hasPendingUpload("unlockCourse")) {
                    LocalPrefStore.getInstance(activity.getApplicationContext()).setPendingUpload("unlockCourse", false);
                    ProgressSyncTask courseProgressTask = new ProgressSyncTask(activity, "unlockCourse", bduss, "", uid);
                    courseProgressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "unlockCourse");
                }
                //unlock examination
                if (LocalPrefStore.getInstance(activity.getApplicationContext()).hasPendingUpload("unlockExamination")) {
                    LocalPrefStore.getInstance(activity.getApplicationContext()).setPendingUpload("unlockExamination", false);
                    ProgressSyncTask examProgressTask = new ProgressSyncTask(activity, "unlockExamination", bduss, "", uid);
                    examProgressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "unlockExamination");
                }
                //collect knowledge
                if (LocalPrefStore.getInstance(activity.getApplicationContext()).hasPendingUpload("collectKnowledge")) {
                    LocalPrefStore.getInstance(activity.getApplicationContext()).setPendingUpload("collectKnowledge", false);
                    ProgressSyncTask collectKnowledgeTask = new ProgressSyncTask(activity, "collectKnowledge", bduss, "", uid);
                    collectKnowledgeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "collectKnowledge");
                }
                //collect examination
                if (LocalPrefStore.getInstance(activity.getApplicationContext()).hasPendingUpload("collectExamination")) {
                    LocalPrefStore.getInstance(activity.getApplicationContext()).setPendingUpload("collectExamination", false);
                    ProgressSyncTask collectExamsTask = new ProgressSyncTask(activity, "collectExamination", bduss, "", uid);
                    collectExamsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "collectExamination");
                }
                //question progress
                if (LocalPrefStore.getInstance(activity.getApplicationContext()).hasPendingUpload("completeQuesProgress")) {
                    LocalPrefStore.getInstance(activity.getApplicationContext()).setPendingUpload("completeQuesProgress", false);
                    ProgressSyncTask knowledgeProgressTask = new ProgressSyncTask(activity, "completeQuesProgress", bduss, courseId, uid);
                    knowledgeProgressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "completeQuesProgress");
                }
                //learn progress
                if (LocalPrefStore.getInstance(activity.getApplicationContext()).hasPendingUpload("learnProgress")) {
                    LocalPrefStore.getInstance(activity.getApplicationContext()).setPendingUpload("learnProgress", false);
                    ProgressSyncTask courseLearnProgressTask = new ProgressSyncTask(activity, "learnProgress", bduss, courseId, uid);
                    courseLearnProgressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "learnProgress");
                }
                //examination info
                if (LocalPrefStore.getInstance(activity.getApplicationContext()).hasPendingUpload("examinationInfo")) {
                    LocalPrefStore.getInstance(activity.getApplicationContext()).setPendingUpload("examinationInfo", false);
                    ProgressSyncTask examInfoProgressTask = new ProgressSyncTask(activity, "examinationInfo", bduss, "", uid);
                    examInfoProgressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "examinationInfo");
                }
                //exams progress
                if (LocalPrefStore.getInstance(activity.getApplicationContext()).hasPendingUpload("completeExamsProgress")) {
                    LocalPrefStore.getInstance(activity.getApplicationContext()).setPendingUpload("completeExamsProgress", false);
                    ProgressSyncTask examsProgressTask = new ProgressSyncTask(activity, "completeExamsProgress", bduss, examinationId, uid);
                    examsProgressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "completeExamsProgress");
                }
                //wrong questions
                if (LocalPrefStore.getInstance(activity.getApplicationContext()).hasPendingUpload("wrongQuesSet")) {
                    LocalPrefStore.getInstance(activity.getApplicationContext()).setPendingUpload("wrongQuesSet", false);
                    ProgressSyncTask wrongQuesTask = new ProgressSyncTask(activity, "wrongQuesSet", bduss, "", uid);
                    wrongQuesTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "wrongQuesSet");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The "accountInfo" action, in any letter case, is answered locally from the stored cloud
     * info. Every other action goes to RequestDispatcher as a JsDataRequest of kind 1.
     */
    public void handleUserInfoRequest(WebView webView, String info, JsRequest jsRequest) {
        String callbackId = jsRequest.callbackId;
        String callbackName = jsRequest.callbackName;
        String requestData = jsRequest.action;

        if (requestData != null && requestData.equalsIgnoreCase("accountInfo")) {
            sendCloudInfo(callbackId, callbackName);
        } else {
            RequestDispatcher.dispatch(new JsDataRequest(activity, webView, 1, callbackId, callbackName, info, requestData));
        }
    }

    /**
     * Sends every action to RequestDispatcher as kind 0; handleThreeRequest and handleAccountSave
     * do the same with kinds 3 and 2.
     */
    public void handleDataRequest(WebView webView, String info, JsRequest jsRequest) {
        String callbackId = jsRequest.callbackId;
        String callbackName = jsRequest.callbackName;
        String requestData = jsRequest.action;
        RequestDispatcher.dispatch(new JsDataRequest(activity, webView, 0, callbackId, callbackName, info, requestData));
    }

    public void handleThreeRequest(WebView webView, String info, JsRequest jsRequest) {
        String callbackId = jsRequest.callbackId;
        String callbackName = jsRequest.callbackName;
        String requestData = jsRequest.action;
        RequestDispatcher.dispatch(new JsDataRequest(activity, webView, 3, callbackId, callbackName, info, requestData));
    }

    /**
     * As in handleUserInfoRequest, "accountInfo" is handled locally, here by saving the posted
     * info.
     */
    public void handleAccountSave(WebView webView, String info, JsRequest jsRequest) {
        String callbackId = jsRequest.callbackId;
        String callbackName = jsRequest.callbackName;
        String requestData = jsRequest.action;
        if (requestData != null && requestData.equalsIgnoreCase("accountInfo")) {
            saveAccountInfo(info, callbackId, callbackName);
        } else {
            RequestDispatcher.dispatch(new JsDataRequest(activity, webView, 2, callbackId, callbackName, info, requestData));
        }
    }


    /**
     *  save account info
     *
     * @param info
     * @param callbackId
     * @param callbackName
     */
    public void saveAccountInfo(String info, String callbackId, String callbackName) {
        // Stores each top-level key, matched ignoring case: is_vip as a boolean, remain_vip_days
        // as an int, and anything else as a string. For example,
        // {"is_vip":true,"remain_vip_days":30,"nick":"a"} saves all three and answers
        // {"result":"0"}. Empty info, or a parse or type error, answers "1", and keys stored
        // before the error stay stored.
        String resultCode = "1";
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject jsonObject = new JSONObject(info);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    if (key.equalsIgnoreCase("is_vip")) {
                        BgbUserManager.saveIsVip(jsonObject.getBoolean(key));
                    } else if (key.equalsIgnoreCase("remain_vip_days")) {
                        BgbUserManager.saveRemainvipDays(jsonObject.getInt(key));
                    } else {
                        BgbUserManager.setAccountInfo(key, jsonObject.getString(key));
                    }
                }

                resultCode = "0";
            } catch (Exception e) {
                e.printStackTrace();
                resultCode = "1";
            }

        }

        String retStr = buildJsonResult(resultCode, null, null);

        sendJsResult(callbackId, callbackName, retStr);

    }

    /**
     * The cloud info's own JSON is escaped and sent as it is, without a result wrapper.
     */
    public void sendCloudInfo(String callbackId, String callbackName) {
        BgbCLoundInfo cloundInfo = BgbUserManager.getCloundInfo();
        String jsonStr = cloundInfo.getJsonStr(activity);
        String retStr = escapeJson(jsonStr);

        sendJsResult(callbackId, callbackName, retStr);
    }

    /**
     * Clears the cache, logs out only when logged in, and then posts a LogoutEvent carrying this
     * activity's class; SecondActivity instances in the foreground show the logout dialog in
     * response.
     */
    public void logoutAndPostEvent() {
        UserCacheManager.getInstance(activity).clear();
        logoutIfLoggedIn();
        EventBus.getDefault().post(new LogoutEvent(activity.getClass()));
    }

    /**
     * logoutWithOptionalDialog and logoutAndForceLogin repeat this clean-up sequence; here it is
     * skipped entirely when no one is logged in.
     */
    public void logoutIfLoggedIn() {
        if (SapiAccountManager.getInstance().isLogin()) {
            SapiAccountManager.getInstance().logout();

            KsPushServiceManager.register("", "");
            SapiSessionHelper.getInstance(activity).setSyncEnabled(false);
            LogoutHelper.clearSession(activity);
            clearUserInfo();
            SapiSessionHelper.getInstance(activity).setUid("");

        }
    }

    /**
     * default call logout 
     * show login dialog
     */
    public void logoutWithOptionalDialog(boolean showDialog) {
        // Logs out unconditionally. With showDialog true, it asks the user to log in again through
        // showLoginDialog.
        SapiAccountManager.getInstance().logout();
        UserCacheManager.getInstance(activity).clear();

        KsPushServiceManager.register("", "");
        SapiSessionHelper.getInstance(activity).setSyncEnabled(false);
        LogoutHelper.clearSession(activity);
        clearUserInfo();
        SapiSessionHelper.getInstance(activity).setUid("");

        if (showDialog) {
            showLoginDialog();
        }
    }


    /**
     * show login alert dialog
     */
    private void showLoginDialog() {
        if (activity == null) {
            return;
        }

        // A single-button dialog whose click goes to LoginDialogListener; it is skipped while
        // activity is still null.
        final AskDialog dialog = new AskDialog(activity);
        dialog.showOneButtonDialog(
                AppContextHolder.getString(R.string.bduss_nullification),
                AppContextHolder.getString(R.string.quick_to_login),
                new LoginDialogListener(this)
        );

    }

    public void clearUserInfo() {
        BgbCLoundInfo bgbCLoundInfo = new BgbCLoundInfo();
        BgbUserManager.clearUserInfo(bgbCLoundInfo);
    }

    /**
     * Only strings that parse to an int above zero pass. "12" gives true, and "0" and "-3" give
     * false. "abc" or "3000000000" make Integer.valueOf throw, which is logged and gives false.
     */
    public boolean isPositiveInteger(String s) {
        boolean r = false;
        try {
            if (!TextUtils.isEmpty(s) && Integer.valueOf(s) > 0) {
                r = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return r;
    }


    /**
     * Clears the purchase callback target and creates the handler; handlePurchase calls this again
     * if the handler is null.
     */
    private void initCallbacks() {
        callbackFunction = "";
        callbackActionId = "";
        handler = new PurchaseHandler(this);
    }

    /**
     * construc purchase message
     *
     * @param callbackFunction
     * @param callbackActionId
     * @param goods
     */
    public void handlePurchase(String callbackFunction, String callbackActionId, String goods) {
        if (handler == null) {
            this.initCallbacks();
        }

        this.callbackFunction = callbackFunction;
        this.callbackActionId = callbackActionId;
        // goodsId is reset on each call, so a request that fails before startVipPurchase does not
        // keep an older product id.
        goodsId = "";

        // Codes sent to the page: "5" for empty goods or a missing goods_id, and "3" for no
        // network, with a message. A non-empty goods_id moves on to startVipPurchase.
        if (!TextUtils.isEmpty(goods) && NetworkUtils.isNetworkAvailable(this)) {
            String id = "";
            String name = "";
            String resultCode = "5";
            try {
                JSONObject jsonObject = new JSONObject(goods);
                id = jsonObject.optString("goods_id", "");
                name = jsonObject.optString("goods_name", "");
                if (TextUtils.isEmpty(id)) {
                    sendPurchaseResult(resultCode, id);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.startVipPurchase(name, id);
        } else {
            String networkCode = "5";
            // With goods present but no network, "3" wins over "5"; with empty goods while online,
            // the code stays "5".
            if (!NetworkUtils.isNetworkAvailable(this)) {
                networkCode = "3";
                showMessage(AppContextHolder.getString(R.string.no_network));
            }
            sendPurchaseResult(networkCode, null);
        }
    }

    /**
     * Re-checks the network ("3") and the login ("4") before paying. Only when both pass does it
     * log statistics and start a PurchaseTask whose info_data is {"vip_name":…,"vip_id":…}.
     * Outcomes come back through the PurchaseListener built on handler.
     */
    private void startVipPurchase(String vipName, String vipId) {
        goodsId = vipId;

        if (!NetworkUtils.isNetworkAvailable(this)) {
            showMessage(AppContextHolder.getString(R.string.no_network));
            sendPurchaseResult("3", vipId);
        } else if (!SapiAccountManager.getInstance().isLogin()) {
            showMessage(AppContextHolder.getString(R.string.userinfo_clicktip));
            sendPurchaseResult("4", vipId);
        } else {
            PageStatistics.recordEvent("StartPayVip", vipId);
            EventStatistics.getInstance().logEvent("buy", "act_id", Integer.valueOf(4020), "productid", vipId);

            Bundle bundle = new Bundle();
            bundle.putInt("purchase_type", PurchaseHelper.PURCHASE_TYPE);

            try {
                JSONObject info = new JSONObject();
                info.put("vip_name", vipName);
                info.put("vip_id", vipId);
                bundle.putString("info_data", info.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            PurchaseTask task = PurchaseHelper.create(bundle);
            //set listener
            task.setListener(new PurchaseListener(handler));
            //purchase command
            task.start(activity);
        }
    }

    /**
     * vipId goes into the content field, so it is left out when null. For example, result "3" with
     * id "v1" gives {"resultCode":"3","content":"v1"}, escaped.
     */
    public void sendPurchaseResult(String result, String vipId) {
        String retStr = buildResultJson(result, null, vipId);
        sendJsResult(callbackFunction, callbackActionId, retStr);
    }

    /**
     * Created lazily on first use, then released and set to null in onDestroy, so a call after
     * that builds a fresh one.
     */
    public H5Helper getH5Helper() {
        if (h5Helper == null){
            h5Helper=new H5Helper();
        }
        return h5Helper;
    }

    /**
     * show portrait popup selector
     *
     * @param webView
     * @param jsRequest
     */
    public void showPortraitPopup(WebView webView, JsRequest jsRequest) {
        // Keeps the request so the later success or failure result can be returned to it. The
        // popup is anchored on hcf_popup_view, and its choice goes to PortraitPopupListener.
        pendingBridgeRequest = jsRequest;
        PortraitPopupWindow portraitPopupWindow = new PortraitPopupWindow(this, new PortraitPopupListener(this));
        portraitPopupWindow.show(findViewById(R.id.hcf_popup_view));
    }

    /**
     * send failed show result to h5
     */
    final void sendFailedResult() {
        // Sends {"isSuccess":false}; onActivityResult calls it when taking or picking the image is
        // cancelled.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isSuccess", false);
            sendResultToH5(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing is sent without a WebView, a non-empty result and a pending portrait request.
     */
    private void sendResultToH5(final String result) {
        if (webView != null && !TextUtils.isEmpty(result)) {
            if (pendingBridgeRequest != null) {
                AppContextHolder.runInBackground(new SendResultRunnable(this,result));
            }
        }
    }


    /**
     * url + "" turns a null url into the text "null", so the field is always present.
     */
    final void sendSuccessResult(String url) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isSuccess", true);
            jsonObject.put("url", url + "");
            sendResultToH5(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get user reward
     * @param goodsWebView
     * @param jsRequest
     */
    public void requestUserProfile(final WebView goodsWebView, final JsRequest jsRequest) {
        // The uid comes from LoginUtil, not from the session that getCurrentUid reads.
        // UserProfileCallback handles the loaded profile with the given WebView and request.
        String uid = LoginUtil.getUid();
        UserInfoLoader userInfoLoader = new UserInfoLoader(SecondActivity.this);
        userInfoLoader.load(uid, new UserProfileCallback(SecondActivity.this, goodsWebView, jsRequest));
    }

    /**
     * show sign up dialog
     *
     * @param goodsWebView
     * @param jsRequest
     */
    public void showSignupDialog(final WebView goodsWebView, final JsRequest jsRequest) {
        // Returns silently on a null view or request. The request's data goes to the dialog, and
        // its result goes to SignupCallback with a request config from RequestFactory. Any
        // exception is logged and no dialog appears.
        if (goodsWebView == null || jsRequest == null) {
            return;
        }
        try {
            RequestFactory.RequestConfig config = RequestFactory.create(this);
            SignupDialog.show(this, new SignupCallback(this,config,goodsWebView,jsRequest), jsRequest.data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Wraps data as {"isSuccess":true,"content":…,"date":d}, where d is today's day of the month,
     * from 1 to 31.
     */
    private final void sendDataResult(final WebView goodsWebView, final JsRequest jsRequest, final String data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isSuccess", true);
            jsonObject.put("content", data);
            jsonObject.put("date", Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String json = jsonObject.toString();
        AppContextHolder.runInBackground(new DataResultRunnable(this,goodsWebView,jsRequest,json));
    }

    /**
     * Uses the same delivery path as sendDataResult, but the payload holds only isSuccess set to
     * false.
     */
    private final void sendFailResult(final WebView goodsWebView, final JsRequest jsRequest) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("isSuccess", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String json = jsonObject.toString();
        AppContextHolder.runInBackground(new FailResultRunnable(this,goodsWebView,jsRequest,json));
    }

    public void hideLoading() {
        AppContextHolder.runInBackground(new HideLoadingRunnable(this));
    }


    /**
     * The share callback that doShare hands to ShareRunnable. All three onComplete forms count as
     * success; cancel shows its own toast and reports a failure to the page; errors go through
     * onShareFailed.
     */
    class DefaultListener implements IBaiduListener {

        private DefaultListener() {
        }

        @Override
        public void onComplete(JSONObject json) {
            onShareSuccess();
        }

        @Override
        public void onComplete(JSONArray json) {
            onShareSuccess();
        }

        @Override
        public void onComplete() {
            onShareSuccess();
        }

        @Override
        public void onCancel() {
            showToast("分享取消");
            ShareTracker.reportShareFail(webView, shareCallback, shareArgs);
        }

        @Override
        public void onError(BaiduException e) {
            e.printStackTrace();
            onShareFailed("分享失败");
        }
    }
}
