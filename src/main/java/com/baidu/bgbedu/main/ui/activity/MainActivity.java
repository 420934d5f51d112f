/*
 * Runs the app's four-tab home screen and serves as the native end of the web pages' bridge.
 * onCreate builds a pager with a native learning tab, two web tabs and a "mine" tab. It then
 * registers with the event bus, starts push and cloud sync, and registers three broadcast
 * receivers, all of which onDestroy undoes. Web pages call the public methods to read or write
 * local data, switch tabs, share, log in or out, check in and pick a portrait. Answers go back
 * through callJs or evaluateJs on the shared webView field, which switchTab points at the selected
 * tab's page. Pending progress is uploaded on pause, on course change and before a double-back
 * exit, and only when a session token and a network connection are present.
 */
package com.baidu.bgbedu.main.ui.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushManager;
import com.baidu.bgbedu.R;
import com.baidu.bgbedu.application.BgbeduApplication;
import com.baidu.bgbedu.config.url.AppConfig;
import com.baidu.bgbedu.config.url.TabConfig;
import com.baidu.bgbedu.event.CloseActivityEvent;
import com.baidu.bgbedu.event.JsResultEvent;
import com.baidu.bgbedu.event.LogoutEvent;
import com.baidu.bgbedu.event.SyncEvent;
import com.baidu.bgbedu.forcelogin.ForceLoginActivity;
import com.baidu.bgbedu.h5interface.H5WebView;
import com.baidu.bgbedu.h5interface.model.BridgeRequest;
import com.baidu.bgbedu.h5interface.model.JsRequest;
import com.baidu.bgbedu.main.bean.BgbCLoundInfo;
import com.baidu.bgbedu.main.bean.BgbCourseManager;
import com.baidu.bgbedu.main.bean.BgbUserManager;
import com.baidu.bgbedu.main.checkin.CheckInApi;
import com.baidu.bgbedu.main.ActivityStackManager;
import com.baidu.bgbedu.main.CancelDownloadClickListener;
import com.baidu.bgbedu.main.ClientUpdateCallback;
import com.baidu.bgbedu.main.DownloadStatusPushTask;
import com.baidu.bgbedu.main.DownloadStatusTask;
import com.baidu.bgbedu.main.NetworkChangeBroadcastTask;
import com.baidu.bgbedu.main.SdCardDownloadClickListener;
import com.baidu.bgbedu.main.SecondActivity;
import com.baidu.bgbedu.main.VideoImageDownloadActivity;
import com.baidu.bgbedu.main.manager.NoticeDialog;
import com.baidu.bgbedu.main.selectionoperation.ui.DomainActivity;
import com.baidu.bgbedu.main.share.ShareStatistics;
import com.baidu.bgbedu.main.ui.fragment.LearnFragment;
import com.baidu.bgbedu.main.widget.MineFragment;
import com.baidu.bgbedu.main.widget.H5WebFragment;
import com.baidu.bgbedu.main.widget.NoScrollViewPager;
import com.baidu.bgbedu.net.HttpCallback;
import com.baidu.bgbedu.net.HttpExecutor;
import com.baidu.bgbedu.net.HttpRequest;
import com.baidu.bgbedu.portrait.PortraitManager;
import com.baidu.bgbedu.portrait.crop.PortraitHelper;
import com.baidu.bgbedu.portrait.realize.PortraitPopupWindow;
import com.baidu.bgbedu.push.PushHelper;
import com.baidu.bgbedu.sapi.SapiSessionHelper;
import com.baidu.bgbedu.widget.sapi.activity.LoginActivity;
import com.baidu.bgbedu.sapi.activity.LogoutHelper;
import com.baidu.bgbedu.signup.dialog.SignupDialog;
import com.baidu.common.nlog.BdStatisticsService;
import com.baidu.bgbedu.utils.stat.ChannelStat;
import com.baidu.bgbedu.utils.stat.StatUtils;
import com.baidu.bgbedu.sync.AccountSyncTask2;
import com.baidu.bgbedu.sync.CloudSyncTask;
import com.baidu.bgbedu.sync.H5Task;
import com.baidu.bgbedu.sync.LogoutDialog;
import com.baidu.bgbedu.sync.TaskExecutor;
import com.baidu.bgbedu.sync.ProgressStore;
import com.baidu.bgbedu.sync.SyncTask;
import com.baidu.bgbedu.sync.SyncManager;
import com.baidu.bgbedu.update.ClientUpdater;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.utils.LogUtil2;
import com.baidu.bgbedu.util.SignupHelper;
import com.baidu.bgbedu.main.prefs.UserPrefs;
import com.baidu.bgbedu.videodownload.manager.main.CacheTitleCount;
import com.baidu.bgbedu.videodownload.manager.main.SelectableCacheItem;
import com.baidu.bgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.bgbedu.utils.AskDialog;
import com.baidu.bgbedu.utils.LoadingDialog;
import com.baidu.bgbedu.widget.dialog.UpdateDialog;
import com.baidu.bgbedu.utils.ToastUtils;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RecommandAppInfo;
import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.core.MediaType;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.commonx.base.error.HttpError;
import com.baidu.commonx.base.response.Response;
import com.baidu.commonx.base.thread.ThreadUtils;
import com.baidu.commonx.util.ChannelUtil;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.commonx.util.UpdateUtils;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.kspush.common.AppUtil;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.wallet.base.datamodel.AccountManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends FragmentActivity{

    /**
     * Window in milliseconds for the second back press: a press within 2000 ms of the press that
     * showed the exit toast closes the screen.
     */
    private static final long backPressInterval = 2000;
    /**
     * Both tab URLs and the highlight colour are static finals, read once when the class is
     * initialised, and are not re-read for later instances.
     */
    private static final String learnTabId=TabConfig.getTextTabUrl();
    private static final String quizTabId=TabConfig.getGroupTabUrl();
    private static final int greenColor=AppHelper.getColorRes(R.color.allbaner_green);

    private NoScrollViewPager viewPager;
    private FragmentPagerAdapter pagerAdapter;

    private View bottomBar;
    private ImageView learnImage;
    private ImageView textImage;
    private ImageView groupImage;
    private ImageView mineImage;
    private TextView learnText;
    private TextView textText;
    private TextView groupText;
    private TextView mineText;
    ImageView learnRedDot;
    ImageView textRedDot;
    ImageView groupRedDot;
    ImageView mineRedDot;
    View surpriseView;
    View invitationView;

    /**
     * Starts at 0, the pager's first page. switchTab reads it to restore the old tab's look before
     * it stores the new index.
     */
    int currentTab=0;       //当前选择的tab

    /**
     * Four entries in pager order: learn, the learnTabId web page, the quizTabId web page, mine.
     * Receivers and refreshMineTab fetch index 3 and cast it as the mine fragment, and switchTab
     * may swap out entries 1 and 2.
     */
    List<Fragment> fragments;

    private Handler mainHandler;

    /**
     * Time of the last back press that only showed the exit toast. Zero means none yet, so the
     * first press always lands in the toast branch because the current time minus 0 is far over
     * 2000.
     */
    private long lastBackPressTime = 0;

    private final PortraitHelper portraitHelper=PortraitManager.getHelper();
    WebView popupWebView=null;                                  //用于向当前界面发送js
    /**
     * Set together with popupWebView by showPortraitPopup. The portrait result JSON built by
     * sendPortraitSuccess or sendPortraitFailure is sent to that page.
     */
    JsRequest popupRequest=null;                                //js请求的对象

    /**使用WebView的标记*/
    private boolean isWebViewBound;//链接时否关联成功

    private NetworkConnChangeReceiver networkReceiver;
    /**
     * Last network code seen by NetworkConnChangeReceiver, using getNetworkType's values.
     * initComponents sets it to 3 (no network), and neither change rule fires from 3, so the first
     * broadcast only records the state.
     */
    private int lastNetworkType;
    private boolean isInitDone;

    /**
     * Id of the current course. changeCourse replaces it, and syncAll and uploadProgress send it
     * with the course-scoped tasks. It is tracked separately from shuaTiCourseId, which goes with
     * exam progress.
     */
    public String courseId;
    private String shuaTiCourseId;
    String courseName;
    String courseDesc;
    /**
     * True only between onResume and onPause, so a LogoutEvent shows its dialog only while this
     * screen is in the foreground.
     */
    private boolean isLogoutPending;
    /**
     * syncAll sets this to true just before it starts the cloud task. onSyncSucceeded and
     * onSyncFailed set it back to false.
     */
    private boolean isSyncing;

    private VideoDownloadReceiver videoDownloadReceiver;
    /**
     * Makes onDestroy send the stop intent to the download service at most once per instance.
     */
    private boolean serviceStopped;
    /**
     * Set to true by showNetworkChangeDialog and reported through isPromptShowing. initComponents
     * resets it to false.
     */
    public boolean isDialogShowing;
    LoadingDialog loadingDialog;

    /**
     * 跳转强制登录页面时置为true，onDestroy中不再保存状态及停止下载服务。
     */
    private boolean isLoginRedirect = false;

    // 分享接口相关
    private String shareAnswerId;
    private String shareQuestionId;
    /**
     * Default share values. share overwrites logo, title and content with any non-empty arguments,
     * and those values remain the defaults for later share calls.
     */
    private String logoUrl = "http://edu.example/local/images/logo2.png";
    private String shareContent = "必过宝-全免费的建造师自学神器";
    private String shareTitle = "必过宝";
    private String siteUrl = "http://edu.example";

    /* 客户端升级相关 */
    private ClientUpdater clientUpdater = new ClientUpdater();
    /**
     * Registered with updateFilter in registerUpdateReceiver and unregistered in onDestroy.
     * initComponents attaches updaterCallback to clientUpdater.
     */
    private BroadcastReceiver updateReceiver = new UpdateBroadcastReceiver(this);//版本更新广播接收者
    public UpdateDialog updateDialog;
    private IntentFilter updateFilter = new IntentFilter();//版本更新过滤规则
    private IClientUpdaterCallback updaterCallback = new ClientUpdateCallback(this);

    /**
     * Always this activity. It is set in both initViews and initComponents and is used as the
     * context for sync tasks, dialogs and ProgressStore.
     */
    Activity activity;
    /**
     * Page targeted by callJs, evaluateJs and notifyPageEnter. bindWebView sets it only on its
     * first call, and switchTab sets it when a web tab is chosen. It can be null before any page
     * binds, and every user checks for that.
     */
    public H5WebView webView;
    public Context appContext;

	// 页面切换会刷新的方法
    public void refreshPage() {
        // Posted through AppHelper rather than run in place, so onResume and onPageAction can call
        // this from any thread.
        AppHelper.post(new RefreshUiRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.activity_all_banner);
        // Reset so that this instance saves state and stops the download service in onDestroy,
        // unless forceLogin later sets the flag.
        isLoginRedirect = false;

        // Order matters: initViews creates the fragments list and handler, which the receivers and
        // sync code registered in initComponents rely on.
        initViews();
        initComponents();
        try {
            initPlatform();
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil2.debug("MainActivity:onCreate:", "" + AppHelper.getUserName());
    }

    /**
     * 未登录，跳到强制登录页面。
     */
    private void forceLogin() {
        // Set before finish so that onDestroy skips writing the main-screen flag and leaves the
        // download service running.
        isLoginRedirect = true;

        Intent intent = new Intent(MainActivity.this, ForceLoginActivity.class);
        // action_from 0 marks the redirect made at start-up when not logged in. logoutFromH5 sends
        // 1 instead.
        intent.putExtra("action_from", 0);
        startActivity(intent);
        finish();
    }

    private void initPlatform() {
        try {
        	ChannelStat.initChannel(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void initViews() {

        currentTab = 0;
        activity=this;
        appContext=getApplicationContext();
        // Handler on the main looper. showToast, doShare and the network receiver post through it,
        // so they can be called from background threads.
        mainHandler=new Handler(getMainLooper());

        //底部按钮部分
        viewPager = (NoScrollViewPager) AppHelper.findView(this, R.id.aab_view_pager);
        bottomBar = AppHelper.findView(this, R.id.aab_bottom);
        learnImage = (ImageView) AppHelper.findView(this, R.id.aab_learn_image);
        textImage = (ImageView) AppHelper.findView(this, R.id.aab_text_image);
        groupImage = (ImageView) AppHelper.findView(this, R.id.aab_group_image);
        mineImage = (ImageView) AppHelper.findView(this, R.id.aab_mine_image);
        learnText= (TextView) AppHelper.findView(this, R.id.aab_learn_text);
        textText= (TextView) AppHelper.findView(this, R.id.aab_text_text);
        groupText= (TextView) AppHelper.findView(this, R.id.aab_group_text);
        mineText= (TextView) AppHelper.findView(this, R.id.aab_mine_text);
        learnRedDot= (ImageView) AppHelper.findView(this, R.id.aab_learn_red_dot);
        textRedDot= (ImageView) AppHelper.findView(this, R.id.aab_text_red_dot);
        groupRedDot= (ImageView) AppHelper.findView(this, R.id.aab_group_red_dot);
        mineRedDot= (ImageView) AppHelper.findView(this, R.id.aab_mine_red_dot);
        surpriseView=AppHelper.findView(this, R.id.aab_seven_surprise);
        invitationView=AppHelper.findView(this, R.id.aab_friend_invitation);

        // Both overlays start hidden. onKeyDown closes whichever one is showing before it treats a
        // back press as an exit attempt.
        surpriseView.setVisibility(View.GONE);
        invitationView.setVisibility(View.GONE);

        // fragment
        LearnFragment learnFragment = new LearnFragment();
        // Web tab fragments: index 1 loads learnTabId and index 2 loads quizTabId. switchTab
        // rebuilds them with the same URLs when their WebView is missing.
        H5WebFragment quizFragment=new H5WebFragment();
        quizFragment.setUrl(learnTabId);
        H5WebFragment reportFragment=new H5WebFragment();
        reportFragment.setUrl(quizTabId);
        MineFragment mineFragment=new MineFragment();
        fragments = new ArrayList<>();
        fragments.add(learnFragment);
        fragments.add(quizFragment);
        fragments.add(reportFragment);
        fragments.add(mineFragment);

        // viewpage
        pagerAdapter=new MainPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 with four pages keeps every page alive from any position, so a web tab
        // keeps its page state when the user leaves it.
        viewPager.setOffscreenPageLimit(3);

        //设置滑动事件
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
    }

    private void initComponents() {

        // Reset so that the first bindWebView after creation is the one that sets webView.
        isWebViewBound = false;
        clientUpdater.setCallback(updaterCallback);
        // Registering makes the onEventMainThread methods receive CloseActivityEvent, LogoutEvent,
        // JsResultEvent and SyncEvent on the main thread. onDestroy unregisters.
        EventBus.getDefault().register(this);
        activity = this;

        loadCourseList();

        // This receiver handles the download manager's custom action and the system date-change
        // broadcast, dispatched in VideoDownloadReceiver.dispatchIntent.
        videoDownloadReceiver  = new VideoDownloadReceiver();
        final IntentFilter videoDownloadFilter = new IntentFilter();
        videoDownloadFilter.addAction("com.baidu.bgbedu.videodownload.manager.main.recervier.filter");
        videoDownloadFilter.addAction(Intent.ACTION_DATE_CHANGED);
        registerReceiver(videoDownloadReceiver,videoDownloadFilter);

        SyncManager.getInstance(this).start();

	    initPush();
        registerNetworkReceiver();
        registerUpdateReceiver();

        serviceStopped = false;
        isInitDone = false;
        isDialogShowing = false;
        // Broadcasts are delivered on the main thread, which is busy running this method, so these
        // fields are set before any receiver registered above can run.
        lastNetworkType = 3;
        ActivityStackManager.getInstance().pushActivity(this);

        reportAppStart();

        // Both course ids start from the saved course. The exam-course id is also written to
        // ProgressStore so later sync tasks can read it.
        courseId= BgbCourseManager.getCourseId();//设置默认课程ID
        shuaTiCourseId=courseId;
        ProgressStore.getInstance(activity.getApplicationContext()).saveShuaTiCourseId(shuaTiCourseId);
        isSyncing=false;
        // false for the initial sync at start-up. A SyncEvent later runs syncAll with true.
        syncAll(false);
    }

	private void initPush() {

        // Read once up front. A null session means not logged in, and push is then registered with
        // an empty token.
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        try {
        	// The push service is created only when no application is attached yet. Version code
        	// and channel are passed as strings.
        	if (AppUtil.getApplication() == null) {

                KsPushServiceManager.create(this.getApplication(), "your_push_app_id", ChannelUtil.getVersionCode(this.getApplicationContext())+"",ChannelUtil.getChannel(this.getApplicationContext()));
        	}
            PushManager.startWork(this.getApplicationContext(),
                    0,
                    PushHelper.getMetaValue(this, "api_key"));

            KsPushServiceManager.startWork();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A separate try block, so a failure while starting push does not skip saving the login
        // and registering the token.
        try {
	        if (session != null) {
	            SyncManager.getInstance(activity).start();
	            //百度推送相关服务开启
                KsPushServiceManager.register(session.bduss, "");
	            String bduss = session.bduss;
	            // Stores uid, display name and token. The token also goes to AccountManager, but
	            // only when it is non-empty.
	            LogoutHelper.saveLogin(this, session.uid, session.displayname, session.bduss, 0);
	            if (!TextUtils.isEmpty(bduss)) {
	                AccountManager.getInstance(this).saveBdussOrToken(0, bduss);
	            }
	        } else {
	        	//百度推送相关服务
                KsPushServiceManager.register("", "");
	        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(CloseActivityEvent event) {
        // Type 1 finishes at once. Type 2 with any value other than -1 finishes after 500 ms
        // through CloseActivityRunnable. The two checks are independent.
        if (event.type == 1) {
            finish();
        }
        if (event.type == 2 && event.value != -1) {
            AppHelper.postDelayed(new CloseActivityRunnable(this,event), 500L);
        }
    }

    public void onEventMainThread(LogoutEvent event) {
        // Shows the logout notice only while resumed, because isLogoutPending is cleared in
        // onPause.
        if (isLogoutPending()) {
            LogoutDialog confirmDialog = new LogoutDialog(activity);
            confirmDialog.show("温馨提示",
                    AppHelper.getString(R.string.logout_pass),
                    AppHelper.getString(R.string.confirm));
        }
    }

    public void onEventMainThread(JsResultEvent event){

        // Wraps the event's args as {"result":"ok","args":...}, escaped for embedding, and sends
        // it to the event's function and callback id.
        String jsResult=buildJsResult("ok", event.args,null);
        callJs(event.jsFunction,event.callbackId,jsResult);
    }

    //是否需要同步数据事件
    public void onEventMainThread(SyncEvent event) {
        syncAll(true);
    }

    protected boolean isLogoutPending() {
        return isLogoutPending;
    }

    protected void setLogoutPending(boolean state) {
        isLogoutPending = state;
    }

    /**
     * 当前网络类型：0 wifi，1 其他网络，3 无网络
     */
    public int getNetworkType() {
        // Example: Wi-Fi connected gives 0, any other connection gives 1, and no connection keeps
        // 3. The type name is compared with "wifi" case-insensitively.
        int netWorkType = 3;
        if (NetworkUtils.isConnected(getApplicationContext())) {
            netWorkType = 1;
            String operator = NetworkUtils.getNetworkTypeName(getApplicationContext());
            if (operator.toLowerCase().equals("wifi")) {
                netWorkType = 0;
            }
        }

        return netWorkType;
    }

    private void unregisterNetworkReceiver() {
        // Pairs with registerNetworkReceiver, and onDestroy calls it once.
        unregisterReceiver(networkReceiver);
    }

    private void reportAppStart() {
        BdStatisticsService.getInstance().addAct("appstart", "act_id",
                Integer.valueOf(4001));
    }

    private void showNotice() {
        try {
        	// Shows the notice dialog only when content is non-empty. Any exception is swallowed,
        	// so a bad notice does not stop onResume.
        	String content = AppHelper.getNoticeContent();
			if (!TextUtils.isEmpty(content)) {
				NoticeDialog dialog = new NoticeDialog(activity);
	            dialog.show("温馨提示",
	                    AppHelper.getNoticeMessage(),
	                    AppHelper.getString(R.string.confirm),
	                    content);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    private void registerUpdateReceiver() {
        // Four actions broadcast by the client update library, all handled by
        // UpdateBroadcastReceiver.
        updateFilter.addAction("com.baidu.clientupdate.download.PROGRESS_CHANGE");
        updateFilter.addAction("com.baidu.clientupdate.download.STATUS_CHANGE");
        updateFilter.addAction("com.baidu.clientupdate.download.STATUS_MERGE");
        updateFilter.addAction("com.baidu.clientupdate.RSA.STATUS_FAIL");
        registerReceiver(updateReceiver, updateFilter);
    }

    private void registerNetworkReceiver() {
        // Three actions are registered, but NetworkConnChangeReceiver only acts on
        // CONNECTIVITY_CHANGE. The two Wi-Fi actions reach onReceive and are ignored there.
        IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.wifi.STATE_CHANGE");
		intentFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
		intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetworkConnChangeReceiver();
        registerReceiver(networkReceiver, intentFilter);
    }

    /**
     * 加载课程列表数据
     */
    public void loadCourseList() {

        // Clears the cached download info first, so LoadCourseRunnable fills a fresh set on its
        // own thread.
        ActivityStackManager.getInstance().clearDownloadInfos();
        new Thread(new LoadCourseRunnable(this)).start();
    }

    public void startPendingDownloads(String networkConnectionWarning, int networkType) {

        // Runs DownloadStatusTask on a new thread with the given network type.
        new Thread(new DownloadStatusTask(this, networkType)).start();
    }

    public void refreshWebViewDelayed() {
        try {
            if (webView != null) {
                // Posted on the WebView with a 3000 ms delay, so DownloadStatusPushTask runs on
                // the view's thread. Nothing is scheduled while webView is null.
                webView.postDelayed(new DownloadStatusPushTask(this), 3000);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    private void showNetworkChangeDialog(String warning, String networkType) {
        // Marks the prompt as showing before the dialog appears. The cancel and confirm listeners
        // receive this activity to act on the pending downloads.
        isDialogShowing = true;
        AskDialog dialog = new AskDialog(this);
        dialog.postTwoButtonDialog(networkType,
                 "取消",
                 "确定",
                 new CancelDownloadClickListener(this),
                 new SdCardDownloadClickListener(this));
    }

    /**
     * 检测SD卡是否可用,并判断是否有权限读写SD卡
     */
    public Boolean checkSdCard() {

        // Checks in order: storage mounted, storage writable, app root directory creatable. The
        // first two failures show a toast, and any of the three returns false.
        boolean sdCardOk = true;
        if (!StorageUtils.isStorageMounted()) {
            ToastUtils.makeToastWithDuration(this, "未发现SD卡", 1).show();
            sdCardOk = false;
        } else {
            if (!StorageUtils.isStorageWritable()) {
                ToastUtils.makeToastWithDuration(this, "SD卡不能读写", 1).show();
                sdCardOk = false;
            } else {
                try {
                    StorageUtils.createAppRootDir();
                } catch (Exception e) {
                    e.printStackTrace();
                    sdCardOk = false;
                }
            }
        }

        return sdCardOk;
    }

    public void showUpdateDialog(ClientUpdateInfo updateInfo, RecommandAppInfo recommandInfo) {

        // The dialog is reused across calls. Once a forced update has hidden the cancel button,
        // nothing here restores it for later calls.
        if (updateDialog == null) {
            updateDialog = new UpdateDialog(this);
        }

        // mIsForceUpdate is converted to an integer and only 1 forces the update. For example, "1"
        // makes the dialog uncancellable, and "0" leaves it as it was.
        boolean isForceUpgrade = UpdateUtils.toInteger(updateInfo.mIsForceUpdate).intValue() == 1;

        if(isForceUpgrade){
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.hideCancelButton();
            updateDialog.setForceUpdate(true);
        }

        updateDialog.setChangelog(updateInfo.mChangelog).
                setOnConfirmListener(new UpdateConfirmListener(this, updateInfo, recommandInfo)).
                show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When logged out, forceLogin finishes this screen and none of the refresh, state or stats
        // work below runs.
        if (!AppHelper.isLoggedIn()) {
            forceLogin();
        } else {
            refreshPage();
            // Opens the window in which LogoutEvent may show its dialog. onPause closes it.
            setLogoutPending(true);

            // When a domain still has to be chosen, DomainActivity opens on top and the tabs are
            // not made visible here.
            if(AppHelper.needDomainSelection()){
                openDomainSelection();
            }else{
                showMainContent();
            }

            // Records in the "kspush" preferences that the main screen is resumed. onDestroy
            // writes false unless the screen was redirected to login.
            saveMainActivityState(true);
            if (webView != null) {
                webView.onResume();
            }
            showNotice();
            BdStatisticsService.getInstance().onResume(this);
            StatUtils.resumePage(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors initComponents: event bus, updater, the three receivers and the
        // activity stack entry.
        EventBus.getDefault().unregister(this);
        clientUpdater.release();
        unregisterReceiver(updateReceiver);
        unregisterReceiver(videoDownloadReceiver);
        unregisterNetworkReceiver();
        ActivityStackManager.getInstance().popActivity(this);
		// Skipped after forceLogin, so a login redirect neither clears the main-screen flag nor
		// stops downloads.
		if (!isLoginRedirect) {
        	saveMainActivityState(false);
        	if (!serviceStopped) {
                Intent stopIntent = new Intent();
                stopIntent.setAction("com.baidu.bgbedu.videodownload.manager.main.service.filter");
                // The explicit package makes the stop intent resolve only to this app's service.
                stopIntent.setPackage(getPackageName());
                stopService(stopIntent);
                serviceStopped = true;
            }
		}
    	super.onDestroy();
    }

    /*
     * 设置主Activity的状态
     */
    public void saveMainActivityState(boolean state) {
        // commit writes synchronously. Readers of this flag must use the same file name and the
        // key exactly as it is spelled here.
        SharedPreferences preferences = getSharedPreferences("kspush",Context.MODE_PRIVATE);
        SharedPreferences.Editor myEditor = preferences.edit();
        myEditor.putBoolean("MainAcitityState",state);
        myEditor.commit();
    }

    @Override
    public void onPause() {
        // Cleared first, so a LogoutEvent arriving while the screen is paused shows no dialog.
        setLogoutPending(false);
        if (webView != null) {
            webView.onPause();
        }
        BdStatisticsService.getInstance().onPause(this);
        StatUtils.pausePage(this);

        // Pending progress is pushed as the screen leaves the foreground, before super.onPause.
        uploadProgress();
        super.onPause();
    }

    /**
     * 监听返回键进行二次确认
     */
    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event)
    {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back presses first close whichever overlay is visible, and only then count towards
            // exiting.
            if(surpriseView.isShown()) {
                surpriseView.setVisibility(View.GONE);
            } else if(invitationView.isShown()) {
                invitationView.setVisibility(View.GONE);
            } else if(System.currentTimeMillis() - lastBackPressTime < backPressInterval) {
                uploadProgress();
                finish();
            } else {
                ToastUtils.makeToastWithDuration(this, AppHelper.getString(R.string.app_exit_tip), 0).show();
                lastBackPressTime = System.currentTimeMillis();
            }
        }else{
            result = super.onKeyDown(keyCode,event);
        }
        return result;
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void openDomainSelection(){

        Intent intent=new Intent(this,DomainActivity.class);
        startActivity(intent);
    }

    private void showMainContent(){

        // Both views are made visible first. On the first resume currentTab is still 0, so
        // switchTab(0) returns at once and changes no tab styling.
        viewPager.setVisibility(View.VISIBLE);
        bottomBar.setVisibility(View.VISIBLE);
        // 页面切换
        switchTab(currentTab);
    }

    public void enterLearn(View view)
    {
        if(viewPager!=null){
            // Each enter method moves the pager and logs a statistics event. Only the text, group
            // and mine tabs also clear a stored red-dot flag, and the learn tab has none.
            viewPager.setCurrentItem(0);
            StatUtils.logEvent("StudyTab");
            BdStatisticsService.getInstance().addAct("studytabclick", "act_id", Integer.valueOf(4057));

        }
    }
    public void enterText(View view)
    {
        if(viewPager!=null){
            viewPager.setCurrentItem(1);
            StatUtils.logEvent("QuizTab");
            BdStatisticsService.getInstance().addAct("quiztabclick", "act_id", Integer.valueOf(4058));

        }
        // The stored flag is cleared only when it is set, after the pager has moved.
        if(AppHelper.isTextRedDotShown()){
            AppHelper.setTextRedDotShown(false);
        }
    }
    
    public void enterGroup(View view)
    {
        if(viewPager!=null){
            viewPager.setCurrentItem(2);
            StatUtils.logEvent("ClickTabGroup");
            BdStatisticsService.getInstance().addAct("tab_group", "act_id", Integer.valueOf(4067));
        }
        if(AppHelper.isGroupRedDotShown()){
            AppHelper.setGroupRedDotShown(false);
        }
    }
    
    public void enterMine(View view)
    {
        if(viewPager!=null){
            viewPager.setCurrentItem(3);
            StatUtils.logEvent("MineTab");
            BdStatisticsService.getInstance().addAct("minetabclick", "act_id", Integer.valueOf(4059));
        }
        if(AppHelper.isMineRedDotShown()){
            AppHelper.setMineRedDotShown(false);
        }
    }

    synchronized void switchTab(int index)
    {

        // Choosing the current index does nothing, including no restyling and no page-enter call.
        if(currentTab==index)
        {
            return;
        }

        //index超出fragment的范围
        if (fragments == null || index < 0 || index >= fragments.size()) {

            return;
        }

        //设置当前tab
        viewPager.setCurrentItem(index, true);

        TextView textView=null;
        //底部Tab点击效果
        switch (currentTab) {

            case 0:
                learnImage.setImageResource(R.drawable.selector_learn);
                textView=learnText;
                break;

            case 1:
                textImage.setImageResource(R.drawable.selector_text);
                textView=textText;
                break;

            case 2:
                groupImage.setImageResource(R.drawable.selector_group);
                textView=groupText;
                break;
            case 3:
                mineImage.setImageResource(R.drawable.selector_mine);
                textView=mineText;
                break;
        }
        if (textView != null) {
            try {
                textView.setTextColor(AppHelper.getAppContext().getResources().getColorStateList(R.drawable.selector_text_color_gray2green));
            } catch (Exception e) {
                textView.setTextColor(AppHelper.getColorRes(R.color.allbaner_black));
            }
        }

        // Highlights the new tab with its pressed icon and hides its red dot. Tab 2 has no red dot
        // to hide here.
        switch (index) {

            case 0:
                learnImage.setImageResource(R.drawable.learn_pressed);
                textView=learnText;
                learnRedDot.setVisibility(View.GONE);
                break;
            case 1:
                textImage.setImageResource(R.drawable.text_pressed);
                textView=textText;
                textRedDot.setVisibility(View.GONE);
                break;
            case 2:
                groupImage.setImageResource(R.drawable.group_pressed);
                textView=groupText;
                break;
            case 3:
                mineImage.setImageResource(R.drawable.mine_pressed);
                textView=mineText;
                mineRedDot.setVisibility(View.GONE);
                break;

        }
        //设置改变颜色
        if (textView!=null) {
            textView.setTextColor(greenColor);
        }
        // Updated only after both switches, so the restore step above still sees the previous tab.
        currentTab = index;

        //判断选择的Tab 有无h5,有 就h5
        if( (index==0 || index==1 || index==2)){

              if(index<fragments.size()){

                  if (fragments.get(index) instanceof H5WebFragment) {
                      webView=((H5WebFragment)fragments.get(index)).getWebView();
                  }

                  // If the chosen web tab has no WebView yet, its fragment is replaced by a fresh
                  // one with the same URL, the adapter is notified, and webView takes whatever the
                  // new fragment returns.
                  if (webView == null){
                                //重置 webFragment;
                          if (1==index)
                          {
                              fragments.remove(index);
                              H5WebFragment webFragment = new H5WebFragment();
                              webFragment.setUrl(learnTabId);
                              fragments.add(index,webFragment);

                              pagerAdapter.notifyDataSetChanged();
                              webView=webFragment.getWebView();
                          } else if(2 == index){
                              fragments.remove(index);
                              H5WebFragment webFragment = new H5WebFragment();
                              webFragment.setUrl(quizTabId);
                              fragments.add(index,webFragment);
                              pagerAdapter.notifyDataSetChanged();
                              webView=webFragment.getWebView();
                          }
                      }
                      // Runs for tabs 0 to 2 every time. It does nothing when webView is null or
                      // destroyed.
                      notifyPageEnter();
              }
        }
    }

    public void bindWebView(H5WebView h5WebView) {
        // Only the first call takes effect. After that, webView changes only through switchTab.
        if (!isWebViewBound) {
            isWebViewBound = true;
            webView = h5WebView;
        }
    }

    // 页面的本地数据命令：删除、读取、写入、更新
    public void forwardView(WebView jsWebView, String jsMsg, BridgeRequest request) {
        deleteData(jsWebView, jsMsg, toJsRequest(request));
    }

    public void loadUrl(WebView jsWebView, String jsMsg, BridgeRequest request) {
        readData(jsWebView, jsMsg, toJsRequest(request));
    }

    public void loadView(WebView jsWebView, String jsMsg, BridgeRequest request) {
        writeData(jsWebView, jsMsg, toJsRequest(request));
    }

    public void reloadView(WebView jsWebView, String jsMsg, BridgeRequest request) {
        updateData(jsWebView, jsMsg, toJsRequest(request));
    }

    private JsRequest toJsRequest(BridgeRequest request) {
        // Field mapping: url becomes callbackName, callback becomes callbackId, actionType becomes
        // action, and extra is copied as is.
        JsRequest jsRequest = new JsRequest();
        jsRequest.callbackName = request.url;
        jsRequest.callbackId = request.callback;
        jsRequest.action = request.actionType;
        jsRequest.extra = request.extra;
        return jsRequest;
    }

    // 页面切换首页标签，id为标签序号
    public void openMainPage(String id, String jsFun, String callbackId) {
        // Example: id "2" selects the third tab and answers "ok". Id "abc" throws
        // NumberFormatException and answers "no".
        String result = "ok";
        try {
            viewPager.setCurrentItem(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            result = "no";
        }
        callJs(jsFun, callbackId, buildJsResult(result, null, null));
    }

    public void onPageAction() {
        refreshPage();
    }

    public void onPageData(String data) {
        // Passes null callbacks, so callJs returns at once because the function name is empty, and
        // the data is only saved.
        saveAccountInfo(data, null, null);
    }

    public void onPageEvent(String event) {
        StatUtils.logEvent(event);
    }

    public void openById(String id) {
        // Opens the detail page with the id as a query parameter, gestures allowed and back key
        // enabled.
        openWebPage(TabConfig.getDetailPageUrl() + "?id=" + id, false, true);
    }

    // 重新登录提示
    public boolean isPromptShowing() {
        return isDialogShowing;
    }

    public void setPromptPending(boolean pending) {
        setLogoutPending(pending);
    }

    public void setPromptEnabled(boolean enabled) {
        // Only true acts, by showing the re-login dialog. false does nothing.
        if (enabled) {
            showReloginDialog();
        }
    }

    public void onSyncSucceeded() {
        // Both sync outcomes clear the flag. Only success refreshes the mine tab and the web page.
        setSyncing(false);
        refreshMineTab();
        refreshWeb();
    }

    public void onSyncFailed() {
        setSyncing(false);
    }

    //网页跳转。passwordRequired是否禁用滑动效果，backKey是默认否使用back键
    public void openWebPage(String url,Boolean passwordRequired,Boolean backKey){

        // SecondActivity gets the URL and both flags inside a bundle stored under bundle_info.
        Intent intent=new Intent(this,SecondActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("layout_web_url", url);
        bundle.putBoolean("forbidden_gestrue",passwordRequired);
        bundle.putBoolean("back_key", backKey);
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
        
    }

    public void openFeedback(final Boolean isFeedbackPage,
                  final String knowledgeText,
                  final String knowledgeId)
    {
        // The uid is "0" when logged out, through getLoginUid. knowledgeText is added only when
        // this is not the feedback page.
        Intent intent = new Intent(this,FeebackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("feedbackpage",isFeedbackPage);
        bundle.putString("knowlege_user_id", getLoginUid());
        bundle.putString("knowlege_id", knowledgeId);

        if(!isFeedbackPage){
            bundle.putString("knowlegeText", knowledgeText);
        }
        intent.putExtras(bundle);

        startActivity(intent);
    }

    private String getLoginUid() {
        // Returns "0" when not logged in, otherwise the session uid.
        String userId = "0";
        if (SapiAccountManager.getInstance().isLogin()) {
            userId = SapiAccountManager.getInstance().getSession().uid;
        }

        return userId;
    }

    public void openDetailFeedback(final int feedbackPage,
                  final String otherId,
                  final String knowledgeId){
        Intent intent = new Intent(this,DetailFeedbackActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("feedbackpage",feedbackPage);
        bundle.putString("knowlege_user_id", getLoginUid());
        bundle.putString("feedback_other_id",otherId);
        bundle.putString("knowlege_id", knowledgeId);
        intent.putExtras(bundle);
        // Request code 30: onActivityResult passes the returned extras to the page's hadFeedback
        // function.
        startActivityForResult(intent, 30);
    }

    public void postJsTask(String first, String second, String third, String fourth) {
        // Passes the arguments to JsTaskRunnable in the order first, fourth, third, second, and
        // runs it on a background thread.
        ThreadUtils.runInBackground(new JsTaskRunnable(this, first, fourth, third, second));
    }

    final String escapeJson(String input) {
        // Backslashes are doubled first, so the backslashes added by later replacements are not
        // doubled again. Example: a"b plus a newline becomes a\"b\n. Null or empty input is
        // returned unchanged.
        String result = input;
        if (!TextUtils.isEmpty(result)) {
        	result = result.replace("\\", "\\\\").replace("\b", "\\b").replace("\t", "\\t").replace("\n", "\\n").replace("\f", "\\f")
                    .replace("\r", "\\r").replace("\"", "\\\"");
        }

        return result;
    }

    public void evaluateJs(String htmlString) {
        try {
            // Empty script or no page means nothing is run. Otherwise EvaluateJsRunnable is posted
            // to the page's thread.
            if (TextUtils.isEmpty(htmlString) || webView == null) {

                return;
            }

            if (activity != null) {
                webView.post(new EvaluateJsRunnable(this, htmlString));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyPageEnter() {
        try {
		    if (webView != null && !webView.isDestroyed()) {
		    	// Each call is guarded by window.x&&, so pages that define neither function load
		    	// this without a script error.
		    	String  htmlString = "javascript:"
		    			+ "window.enterThisPage&&enterThisPage();"
		    			+ "window.rerender&&rerender();";
		    	webView.loadUrl(htmlString);
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    public void openVideoDownload(String studyPlanId, String updateKnowlegeId){
        // Does nothing for an empty plan id. The download type is always sent as "0".
        if(!TextUtils.isEmpty(studyPlanId)){
            Intent downloadIntent = new Intent(this, VideoImageDownloadActivity.class);
            downloadIntent.putExtra("study_plan_id",studyPlanId);
            downloadIntent.putExtra("update_knowledge_id", updateKnowlegeId);
            downloadIntent.putExtra("select_download_type", "0");
            startActivity(downloadIntent);
        }
    }
    
    public void changeCourse(String win_rate, String exam_score, String self_score, String tag, boolean ableShuati) {

        // Example of the two paths. With ableShuati false, {"resultCode":"1"} is escaped and sent
        // to win_rate and exam_score used as function and callback. With true, current course "A"
        // and self_score "B", A's progress is uploaded, then B becomes current.
        if (!ableShuati) {
            try {
                JSONObject jsObj = new JSONObject();
                jsObj.put("resultCode", "1");

                callJs(win_rate, exam_score, escapeJson(jsObj.toString()));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            //提交上一次课程的进度
            if (courseId != null && !TextUtils.isEmpty(courseId) && !courseId.equalsIgnoreCase(self_score)) {
               uploadCourseProgress(courseId);
            }

            //如果没有上一次的刷题课程ID，将当前课程设置为默认刷题课程。
            if(TextUtils.isEmpty(shuaTiCourseId)){
                shuaTiCourseId=self_score;
                BgbCourseManager.saveShuaTiCourseId(shuaTiCourseId);
                ProgressStore.getInstance(activity.getApplicationContext()).saveShuaTiCourseId(self_score);
            }

            courseId = self_score;
            courseName = win_rate;
            courseDesc = exam_score;

            BgbCourseManager.saveCurrentCourseId(courseId);
            ProgressStore.getInstance(activity.getApplicationContext()).saveCurrentCourseId(courseId);
            // The tag string is sent to the server, and the reply reaches handleTagsResult.
            uploadTags(tag);
        }
    }

    /**
     * 刷题tab课程是否切换
     * @param newShuatiCourseId 新刷题tab课程ID
     *
     */
    public void changeShuaTiCourse(String newShuatiCourseId){

        // Uploads the old exam course's progress only when one exists and differs. The new id is
        // then stored in memory, in BgbCourseManager and in ProgressStore.
        if (!TextUtils.isEmpty(shuaTiCourseId) && !newShuatiCourseId.equals(shuaTiCourseId)) {

               uploadExamProgress(shuaTiCourseId);
        }
        shuaTiCourseId=newShuatiCourseId;
        BgbCourseManager.saveShuaTiCourseId(shuaTiCourseId);
        ProgressStore.getInstance(activity.getApplicationContext()).saveShuaTiCourseId(newShuatiCourseId);
    }

    public void callJs(String jsFun, String callbackName, String callbackId) {

        try {
            // Nothing is sent without a page or a function name. Otherwise EvaluateJsArgsRunnable
            // is posted to the page's thread with all three values.
            if (webView == null || TextUtils.isEmpty(jsFun)) {

                return;
            }

            webView.post(new EvaluateJsArgsRunnable(this, jsFun, callbackName, callbackId));
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void uploadTags(String courseName) {
        // The parameter named courseName is sent under the "tags" key.
        HttpRequest request = new HttpRequest(AppConfig.getTagsUrl(), "", 1);
        HashMap<String, String> map=new HashMap<String,String>();
        map.put("tags", courseName);
        request.setCallback(new ShareResultCallback());
        request.setParams(map);
        new HttpExecutor(request).execute();
    }

    /**
     * Failures are ignored. A non-empty body is parsed as JSON and re-serialised compactly before
     * being handed on, and a body that is not JSON is caught and dropped.
     */
    private class ShareResultCallback extends HttpCallback {

        @Override
        public void onFailure(HttpError error, String errorMessage) {

        }

        @Override
        public void onSuccess(Response<String> response) {

            try {
                if (response != null) {
                    if (response.body != null && response.body.length() > 0) {

                        String responseStr = response.body;
                        JSONObject jsonObj = new JSONObject(responseStr);
                        String responseValue = jsonObj.toString();
                        handleTagsResult(responseValue);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public void handleTagsResult(String value) {
        // JsonCallbackRunnable runs on a background thread, not on the network callback's thread.
        ThreadUtils.runInBackground(new JsonCallbackRunnable(this, value));
    }

    /*
     * 解析课程下载的json 数据
     */
	public Map<String, CacheTitleCount> parseDownloadInfo(String responseString) {

        // Walks data[0] then sub (chapters), sub (sections) and sub (knowledge items), and maps
        // each item id that has downloadable files to its file count and joined timestamps. Any
        // parse error stops the walk and returns the entries collected so far, and empty input
        // gives an empty map.
        Map<String, CacheTitleCount> downloadCourseMap = new HashMap<String, CacheTitleCount>();
        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject responese = new JSONObject(responseString);
                if (responese != null) {
                    JSONArray dataArray = responese.getJSONArray("data");
                    if (dataArray != null && dataArray.length() > 0) {
                        // Only the first element of data is read, and any further elements are
                        // skipped.
                        JSONArray chapterList = dataArray.getJSONObject(0).getJSONArray("sub");
                        if (chapterList != null && chapterList.length() > 0) {
                            for (int i=0; i<chapterList.length(); i++) {
                                JSONArray sectionList = chapterList.getJSONObject(i).getJSONArray("sub");
                                if (sectionList != null && sectionList.length() > 0) {
                                    for (int j=0; j<sectionList.length(); j++) {
                                        JSONArray knowledgeList = sectionList.getJSONObject(j).getJSONArray("sub");
                                        if (knowledgeList != null && knowledgeList.length() > 0) {
                                            for (int k=0; k<knowledgeList.length(); k++) {
                                                // The item id is the map key, so a repeated id is
                                                // overwritten by its later entry.
                                                String knowledgeStr = knowledgeList.getJSONObject(k).getString("id");
                                                JSONObject knowledgeObj = knowledgeList.getJSONObject(k);
                                                if (knowledgeObj.has("download")) {
                                                    String downloadStr = knowledgeObj.getString("download");
                                                    JSONObject downLoadObj = new JSONObject(downloadStr);
                                                    int fileCount = 0;
                                                    String downloadTsContent = "";
                                                    // Each video's update_ts is appended, with "&"
                                                    // between entries. Example: videos "a" and "b" plus
                                                    // a picture "c" give count 3 and label a&b&c.
                                                    if(downLoadObj.has("video")){
                                                        JSONArray videoArray = downLoadObj.getJSONArray("video");
                                                        if (videoArray != null && videoArray.length() > 0) {
                                                            for (int p = 0; p < videoArray.length(); p++) {
                                                                JSONObject videoObj = videoArray.getJSONObject(p);
                                                                String videoTsContent = videoObj.getString("update_ts");
                                                                if (fileCount == 0) {
                                                                    downloadTsContent = downloadTsContent + videoTsContent;
                                                                } else {
                                                                    downloadTsContent = downloadTsContent + "&" + videoTsContent;
                                                                }
                                                                fileCount ++;
                                                            }
                                                        }
                                                    }
                                                        // The picture counts only when its url is non-empty.
                                                        // Its timestamp follows the videos', with "&" when a
                                                        // video came first.
                                                        if(downLoadObj.has("pic")){
                                                            JSONObject picObj = downLoadObj.getJSONObject("pic");
                                                            if(picObj != null){
                                                                String picUrl = picObj.optString("url");
                                                                if(!TextUtils.isEmpty(picUrl)){
                                                                    String videoTsContent = picObj.getString("update_ts");
                                                                    if (fileCount == 0) {
                                                                        downloadTsContent = downloadTsContent + videoTsContent;
                                                                    } else {
                                                                        downloadTsContent = downloadTsContent + "&" + videoTsContent;
                                                                    }
                                                                    fileCount ++;
                                                                }
                                                            }
                                                        }
                                                    // Items with no video and no picture are left out of
                                                    // the map.
                                                    if (fileCount > 0) {
                                                        CacheTitleCount chapterDownloadInfo=new CacheTitleCount();
                                                        chapterDownloadInfo.setTitle(knowledgeStr);
                                                        chapterDownloadInfo.setCount(fileCount);
                                                        chapterDownloadInfo.setLabel(downloadTsContent);
                                                        downloadCourseMap.put(knowledgeStr, chapterDownloadInfo);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return downloadCourseMap;
    }

    public void postAsyncCallback(String value, String callbackName, String callbackId) {
        // Only the callback name and id reach AsyncCallbackRunnable.
        ThreadUtils.runInBackground(new AsyncCallbackRunnable(this, callbackName, callbackId));
    }

    public void gotoLogin(String auth,String paramValue){

        Intent intent = new Intent(this,LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("callbackFun" , paramValue); //jscallback的fun
        bundle.putString("actionId", auth);
        intent.putExtra("bundle_info" , bundle);
        // Request code 10: onActivityResult saves the new session when the login screen returns
        // data.
        startActivityForResult(intent, 10);
    }

    public void logoutFromH5(String jsCallbackFun, String callbackId) {
        SapiAccountManager.getInstance().logout();
        SyncManager.getInstance(activity).clear();
        // The page gets "ok" before local state is cleared. The call is posted, so it runs after
        // this method returns.
        String resultString = buildJsResult("ok", null, null);
        callJs(jsCallbackFun, callbackId, resultString);
        KsPushServiceManager.register("", "");
        SapiSessionHelper.getInstance(activity).setLoginFlag(false);
        LogoutHelper.clear(activity);
        clearUserInfo();
        SapiSessionHelper.getInstance(activity).saveUid("");
        Intent intent = new Intent(this,ForceLoginActivity.class);
        intent.putExtra("action_from", 1);
        // action_from 1 distinguishes this from the start-up redirect, and the same request code
        // 10 reuses the login-result handling.
        startActivityForResult(intent, 10);
    }

    public String buildJsResult(String resultType, String args, Object content) {

        JSONObject jsObj = new JSONObject();
        try {
            if (resultType != null) {
                jsObj.put("result", resultType);
            }

            if (args != null) {
                jsObj.put("args", args);
            }

            if (content != null) {
                jsObj.put("content", content);
            }

        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return escapeJson(jsObj.toString());
    }

    public void openMarket() {
        try {
            // Opens this app's store page. Without a handler the exception is caught and nothing
            // is shown.
            String url = "market://details?id=" + getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public void share(int channel, String url, String a_id, String q_id, String logo, String title, String content) {

        // Ids are kept in fields because DefaultListener reports the share result later with them.
        shareAnswerId = a_id;
        shareQuestionId = q_id;

        if (!logo.isEmpty()) {
            logoUrl = logo;
        }

        if (!title.isEmpty()) {
            shareTitle = title;
        }

        if (!content.isEmpty()) {
            shareContent = content;
        }
        // Snapshot taken after the argument overrides. The channel-specific tweaks below are
        // undone at the end, but the argument values persist.
        String savedLogoUrl = logoUrl;
        String savedTitle = shareTitle;

        String mediaType = "";
        //应用包名，用来判断是否安装
        String bmsfz = "";
        // Channel 1 uses the content as title, and channel 2 drops the logo. Channels 0 to 2 also
        // set a package that must be installed. Channels 3 and 4 skip that check, and any other
        // channel leaves the media type empty.
        switch(channel) {
            case 0:
                mediaType = MediaType.WEIXIN_FRIEND.toString();
                bmsfz = "com.tencent.mm";
                break;
            case 1:
                mediaType = MediaType.WEIXIN_TIMELINE.toString();
                shareTitle = shareContent;
                bmsfz = "com.tencent.mm";
                break;
            case 2:
                mediaType = MediaType.SINAWEIBO.toString();
                bmsfz = "com.sina.weibo";
                logoUrl = "";
                break;
            case 3:
                mediaType = MediaType.QQFRIEND.toString();
                break;
            case 4:
                mediaType = MediaType.QZONE.toString();
                break;
        }
        // When offline or when the needed app is missing, the result is still reported to the page
        // and a toast explains why. Only the last branch actually shares.
        if (!NetworkUtils.isConnected(getApplicationContext())) {
            ShareStatistics.notifyShareResult(webView, q_id, a_id);
            showToast(AppHelper.getString(R.string.no_network));
        } else if (!TextUtils.isEmpty(bmsfz) && !isAppInstalled(bmsfz)) {
            String warning = AppHelper.getString(R.string.no_install_weixin);
            if (bmsfz.equals("com.sina.weibo")) {
                warning = AppHelper.getString(R.string.no_install_weibo);
            }
            ShareStatistics.notifyShareResult(webView, q_id, a_id);
            showToast(warning);
        } else {
            doShare(mediaType, url);
        }
        // Restoring here is enough because doShare has already built its content from the fields.
        logoUrl = savedLogoUrl;
        shareTitle = savedTitle;
    }

    public void showToast(String msg) {
        // Posted on the main handler, so callers on worker threads can show toasts.
        mainHandler.post(new ToastRunnable(this, msg));
    }

    private void doShare(String mediaType, String linkUrl) {

        IBaiduListener shareListener = new DefaultListener();
        ShareContent shareContent = new ShareContent();
        // An empty logo means no image. Channel 2 cleared it, so that channel shares without an
        // image.
        if (!logoUrl.isEmpty()) {
            shareContent.setImageUri(Uri.parse(logoUrl));
        }

        shareContent.setLinkUrl(linkUrl);
        shareContent.setContent(this.shareContent);
        shareContent.setTitle(shareTitle);
        mainHandler.post(new ShareRunnable(this, shareContent, mediaType, shareListener));
    }

    public boolean isAppInstalled(String bmsfz) {

        boolean installed = false;
        try {
            // getApplicationInfo throws when the package is absent, which leaves the result false.
            getPackageManager().getApplicationInfo(bmsfz, 0);
            installed = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return installed;
    }

    /**
     * All three completion overloads go to onShareSuccess. Cancel and error also report to the
     * page, so every outcome calls notifyShareResult once.
     */
    class DefaultListener implements IBaiduListener {

        @Override
        public void onComplete(JSONObject arg0) {
            onShareSuccess();
        }

        @Override
        public void onComplete(JSONArray arg0) {
            onShareSuccess();
        }

        @Override
        public void onComplete() {
            onShareSuccess();
        }

        @Override
        public void onCancel() {
            showShareToast("分享取消");
            ShareStatistics.notifyShareResult(webView, shareQuestionId, shareAnswerId);
        }

        @Override
        public void onError(BaiduException arg0) {
            showShareToast("分享失败");
            arg0.printStackTrace();
            ShareStatistics.notifyShareResult(webView, shareQuestionId, shareAnswerId);
        }

    }

    private void onShareSuccess() {
        ShareStatistics.notifyShareResult(webView, shareQuestionId, shareAnswerId);
        showShareToast("分享成功");
        StatUtils.logEvent("SHARE_SUCCESS_CLICK");
        BdStatisticsService.getInstance().addAct("share_success", "act_id", Integer.valueOf(4071));
    }

    final void showShortToast(String msg) {
        // Prefixing "" turns a null message into the text "null" instead of failing.
        ToastUtils.makeToastWithDuration(AppHelper.getAppContext(), "" + msg, 0).show();
    }

    private void showShareToast(String msg) {
        ToastUtils.makeToastWithDuration(AppHelper.getAppContext(), msg, 0).show();
    }

    public void refreshMineTab() {

    	// Index 3 must hold the mine fragment. User data and VIP data are reloaded, and a
    	// logged-out user also gets the default picture and name through RefreshMineRunnable.
    	if (fragments.get(3) instanceof MineFragment) {
            MineFragment fragment = (MineFragment) fragments.get(3);
            fragment.reloadUserData();
            fragment.loadVipData(false);

            //未登录时加载默认图片和名字
            if(!SapiAccountManager.getInstance().isLogin()){
                AppHelper.post(new RefreshMineRunnable(this));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent arg2) {
        // 头像界面调整
        if (178 == requestCode) {

            if (resultCode == -1) {
                portraitHelper.cropFromCamera(this, 180);
            } else {

                ToastUtils.makeToastWithDuration(this, "取消拍照", 0).show();

                sendPortraitFailure();
            }
        }
        else if(179 == requestCode) {
            // A gallery result needs both a data intent and a URI. Anything else counts as
            // cancelled.
            if (resultCode == -1 && arg2 != null && arg2.getData() != null) {

                Uri uri = arg2.getData();
                portraitHelper.cropImage(this, 180, uri);
            } else {
                ToastUtils.makeToastWithDuration(this, "取消选择", 0).show();

                sendPortraitFailure();
            }
        }
        else if(180 == requestCode && -1 == resultCode){

            StatUtils.logEvent("ChangeAvatarSuccess");
            BdStatisticsService.getInstance().addAct("avatar_success", "act_id", Integer.valueOf(4069));

            portraitHelper.upload(this);

        }

        // The login (10) and feedback (30) branches need a data intent. Without one, only super
        // runs.
        if (arg2 == null) {
            super.onActivityResult(requestCode, resultCode, arg2);
        }
        else {
            if (10 == requestCode) {
                // 登录
                if (SapiAccountManager.getInstance().isLogin()) {
                    // Repeats onLoginSuccess's saving of state, uid, token and push registration,
                    // but does not start a sync.
                    SapiSessionHelper.getInstance(activity).setLoginState(true);
                    SapiAccount session = SapiAccountManager.getInstance().getSession();
                    String bduss = session.bduss;
                    LogoutHelper.saveLogin(this, session.uid, session.displayname, session.bduss, 0);
                    if (!TextUtils.isEmpty(bduss)) {

                        AccountManager.getInstance(this).saveBdussOrToken(0, bduss);
                    }
                    SapiSessionHelper.getInstance(activity).saveUid(session.uid);

                    if (session != null) {
                        KsPushServiceManager.register(session.bduss, "");
                    }
                }
            }
            else if(30 == requestCode && webView != null){

                // Builds a hadFeedback call with the knowledge id, the feedback page number and
                // the other id as single-quoted string arguments.
                String paramValue = "javascript:window.hadFeedback&&hadFeedback('" +
                        arg2.getExtras().getString("knowlege_id") + "','" +
                        String.valueOf(arg2.getExtras().getInt("feedbackpage")) +
                        "','" + arg2.getExtras().getString("feedback_other_id")+ "');";
                try {
                    if (webView == null || webView.isDestroyed()) {
                        return;
                    }
                    webView.loadUrl(paramValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            super.onActivityResult(requestCode, resultCode, arg2);
        }
    }

    public void runClickTask(int value, View.OnClickListener listener) {
        // OnClickRunnable is run on the main thread with the value and the listener.
        ThreadUtils.runOnMainThread(new OnClickRunnable(this, value, listener));
    }

    /**
     * 同步本地数据
     */
    public void syncAll(boolean updateCallback) {

        // Stops without a session or token. A missing network shows a toast, unlike the upload
        // methods, which stay silent.
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session == null) {

            return;
        }
        String bduss = session.bduss;
        String uid = session.uid;
        if (TextUtils.isEmpty(bduss)) {

            return;
        }

        if (!NetworkUtils.isConnected(activity)) {
            showToast(AppHelper.getString(R.string.no_network));
            return;
        }

        isSyncing = true;
        String courseId = this.courseId;
        CloudSyncTask task = new CloudSyncTask(activity, "all", bduss, courseId, uid, updateCallback);
        // THREAD_POOL_EXECUTOR lets this task run in parallel with the other sync tasks instead of
        // queueing on the serial default.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"all"});
    }

    /**
     * 获取同步状态 true=正在同步
     * @return 同步状态 true=正在同步
     */
    public boolean isSyncing() {
        return isSyncing;
    }

    /**
     * 设置同步状态
     * @param flag true= 正在同步
     */
    public void setSyncing(boolean flag) {
        isSyncing = flag;
    }

    /**
     * 登录成功之后调用
     */
    public void onLoginSuccess(boolean src) {
        SapiSessionHelper.getInstance(activity).setLoginState(true);
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        String bduss = session.bduss;
        if (!TextUtils.isEmpty(bduss)) {

            // Saves to LogoutHelper and AccountManager only with a non-empty token, then stores
            // the uid, registers push and runs a full sync with callbacks.
            LogoutHelper.saveLogin(this, session.uid, session.displayname, session.bduss, 0);
            AccountManager.getInstance(this).saveBdussOrToken(0, bduss);
        }
        SapiSessionHelper.getInstance(activity).saveUid(session.uid);

        if (session != null) {
            KsPushServiceManager.register(session.bduss, "");
        }
        syncAll(true);
    }

    /**
     * app切换到后台做的同步处理
     */
    public void uploadProgress() {

        // Same guards as syncAll, but silent. Each pending kind starts its own parallel SyncTask:
        // the question and learn progress kinds use courseId, the exam progress kind uses
        // shuaTiCourseId, and the rest send an empty id.
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session == null) {

            return;
        }
        String bduss = session.bduss;
        String uid = session.uid;
        if (TextUtils.isEmpty(bduss)) {

            return;
        }

        if (!NetworkUtils.isConnected(activity)) {

            return;
        }

        if (ProgressStore
                .getInstance(activity.getApplicationContext()).hasPending("unlockCourse")) {
            SyncTask task = new SyncTask(activity, "unlockCourse", bduss, "", uid);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"unlockCourse"});
        }
        if (ProgressStore
                .getInstance(activity.getApplicationContext()).hasPending("unlockExamination")) {
            SyncTask task = new SyncTask(activity, "unlockExamination", bduss, "", uid);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"unlockExamination"});
        }
        if (ProgressStore
                .getInstance(activity.getApplicationContext()).hasPending("collectKnowledge")) {
            SyncTask task = new SyncTask(activity, "collectKnowledge", bduss, "", uid);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"collectKnowledge"});
        }
        if (ProgressStore
                .getInstance(activity.getApplicationContext()).hasPending("collectExamination")) {
            SyncTask task = new SyncTask(activity, "collectExamination", bduss, "", uid);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"collectExamination"});
        }
        if (ProgressStore
                .getInstance(activity.getApplicationContext()).hasPending("completeQuesProgress")) {
            SyncTask task = new SyncTask(activity, "completeQuesProgress", bduss, courseId, uid);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"completeQuesProgress"});
        }
        if (ProgressStore
                .getInstance(activity.getApplicationContext()).hasPending("learnProgress")) {
            SyncTask task = new SyncTask(activity, "learnProgress", bduss, courseId, uid);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"learnProgress"});
        }
        if (ProgressStore
                .getInstance(activity.getApplicationContext()).hasPending("examinationInfo")) {
            SyncTask task = new SyncTask(activity, "examinationInfo", bduss, "", uid);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"examinationInfo"});
        }
        if (ProgressStore
                .getInstance(activity.getApplicationContext()).hasPending("completeExamsProgress")) {
            SyncTask task = new SyncTask(activity, "completeExamsProgress", bduss, shuaTiCourseId, uid);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"completeExamsProgress"});
        }
        if (ProgressStore
                .getInstance(activity.getApplicationContext()).hasPending("wrongQuesSet")) {
            SyncTask task = new SyncTask(activity, "wrongQuesSet", bduss, "", uid);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"wrongQuesSet"});
        }
    }

    /**
     * 课程切换的时候提交上个课程的数据
     * @param oldCourseId 上一次选择的课程ID
     */
    public void uploadCourseProgress(String oldCourseId) {

        // Uploads only the two course-scoped kinds, tagged with the old id, so their progress is
        // filed under the course being left.
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session == null) {

            return;
        }
        String bduss = session.bduss;
        String uid = session.uid;
        if (TextUtils.isEmpty(bduss)) {

            return;
        }

        if (!NetworkUtils.isConnected(activity)) {

            return;
        }

        if (ProgressStore
                .getInstance(activity.getApplicationContext()).hasPending("completeQuesProgress")) {
            SyncTask task = new SyncTask(activity, "completeQuesProgress", bduss, oldCourseId, uid);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"completeQuesProgress"});
        }
        if (ProgressStore
                .getInstance(activity.getApplicationContext()).hasPending("learnProgress")) {
            SyncTask task = new SyncTask(activity, "learnProgress", bduss, oldCourseId, uid);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"learnProgress"});
        }
    }

    /**
     * 刷题tab课程切换的时候提交上个刷题tab课程的数据
     * @param oldCourseId 刷题tab上一次选择的课程ID
     */
    public void uploadExamProgress(String oldCourseId) {

        // Exam-progress counterpart of uploadCourseProgress, tagged with the old exam course id.
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session == null) {

            return;
        }
        String bduss = session.bduss;
        String uid = session.uid;
        if (TextUtils.isEmpty(bduss)) {

            return;
        }

        if (!NetworkUtils.isConnected(activity)) {

            return;
        }

        if (ProgressStore
                .getInstance(activity.getApplicationContext()).hasPending("completeExamsProgress")) {
            SyncTask task = new SyncTask(activity, "completeExamsProgress", bduss, oldCourseId, uid);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"completeExamsProgress"});
        }
    }

    public void getAccountInfo(String jsFun, String callbackName){

        // Local data only: the stored account info is serialised and escaped, with no network
        // call.
        String resultStr = BgbUserManager.getCloundInfo().getJsonStr(activity);
        LogUtil2.info("MainActivity:getAllCountInfo:",resultStr);
        callJs(jsFun, callbackName, escapeJson(resultStr));
    }

    public void saveAccountInfo(String accountInfo, String callbackName, String jsFun) {

        // "1" means failure and "0" success. Empty input answers "1". Keys are stored one by one,
        // so a bad value part-way leaves the earlier keys saved and still answers "1".
        String result = "1";

        if (!TextUtils.isEmpty(accountInfo)) {

            try {
                JSONObject jsonObject = new JSONObject(accountInfo);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {

                    String key = keys.next().toString();
                    // is_vip is stored as a boolean and remain_vip_days as an int. Every other key
                    // is stored as a string.
                    if (key.equalsIgnoreCase("is_vip")) {

                        BgbUserManager.saveIsVip(jsonObject.getBoolean(key));
                    } else if (key.equalsIgnoreCase("remain_vip_days")) {

                        BgbUserManager.saveRemainvipDays(jsonObject.getInt(key));
                    } else {

                        BgbUserManager.setAccountInfo(key, jsonObject.getString(key));
                    }
                }

                result = "0";
            } catch (Exception ex) {

                ex.printStackTrace();

                result = "1";
            }
        }

        String jsResult = buildJsResult(result, null, null);
        // writeData passes the page's function as callbackName and its callback as jsFun, so this
        // call gets them back in callJs's order.
        callJs(callbackName, jsFun, jsResult);
    }

    public void readData(WebView jsWebView, String jsMsg, JsRequest jsRequest) {
        String jsFun = jsRequest.callbackName;
        String callBackName = jsRequest.callbackId;
        String type = jsRequest.action;
        // accountInfo is answered from local data. Every other type is queued as an H5Task in read
        // mode 1.
        if (type.equalsIgnoreCase("accountInfo")) { // 这种数据只是获取账户本地数据
            getAccountInfo(jsFun, callBackName);
        } else {
            // 提交线程队列
            TaskExecutor.execute(new H5Task(activity, jsWebView, 1, jsFun, callBackName, jsMsg, type));
        }
    }

    public void deleteData(WebView jsWebView, String jsMsg, JsRequest jsRequest) {
        String jsFun = jsRequest.callbackName;
        String callBackName = jsRequest.callbackId;
        // Queued as an H5Task in delete mode 0. There is no local shortcut.
        String type = jsRequest.action;
        // 提交线程队列
        TaskExecutor.execute(new H5Task(activity, jsWebView, 0, jsFun, callBackName, jsMsg, type));
    }

    public void updateData(WebView jsWebView, String jsMsg, JsRequest jsRequest) {
        String jsFun = jsRequest.callbackName;
        String callBackName = jsRequest.callbackId;
        // Queued as an H5Task in update mode 3.
        String type = jsRequest.action;
        // 提交线程队列
        TaskExecutor.execute(new H5Task(activity, jsWebView, 3, jsFun, callBackName, jsMsg, type));
    }

    public void writeData(WebView jsWebView, String jsMsg, JsRequest jsRequest) {
        String jsFun = jsRequest.callbackName;
        String callBackName = jsRequest.callbackId;
        String type = jsRequest.action;
        // Only accountInfo is saved locally. Any other type, including null, is queued as an
        // H5Task in write mode 2.
        if (type != null) {
            if (type.equalsIgnoreCase("accountInfo")) { // 这种数据只是保存账户本地数据
                saveAccountInfo(jsMsg, jsFun, callBackName);
            } else {
                // 提交线程队列
                TaskExecutor.execute(new H5Task(activity, jsWebView, 2, jsFun, callBackName, jsMsg, type));
            }
        } else {
            // 提交线程队列
            TaskExecutor.execute(new H5Task(activity, jsWebView, 2, jsFun, callBackName, jsMsg, type));
        }
    }

    /**
     * 获取帐号相关信息
     */
    public void fetchAccountInfo() {

        // Gated on a session, a connection and a non-empty token. It runs on a date change,
        // through VideoDownloadReceiver.
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        if (session == null) {

            return;
        }

        if (!NetworkUtils.isConnected(activity)) {

            return;
        }

        String bduss = session.bduss;
        if (TextUtils.isEmpty(bduss)) {

            return;
        }
        AccountSyncTask2 task = new AccountSyncTask2(activity, "accountInfo",bduss);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"accountInfo"});
    }

    /**
     * 清除本地帐号信息
     */
    public void clearAccount() {
        // Clears sync data, logs out, then posts LogoutEvent, which shows the logout notice only
        // while this screen is resumed.
        SyncManager.getInstance(activity).clear();
        logout();
        // 发送注销事件
        EventBus.getDefault().post(new LogoutEvent(activity.getClass()));
    }

    public void logout() {

        // Acts only when logged in: signs out, registers push with an empty token, clears saved
        // login and user info, then refreshes the mine tab.
        if (SapiAccountManager.getInstance().isLogin()) {

            SapiAccountManager.getInstance().logout();

            //百度推送相关服务，退出
            KsPushServiceManager.register("", "");
            SapiSessionHelper.getInstance(activity).setLoginFlag(false);

            LogoutHelper.clear(activity);
            clearUserInfo();
            SapiSessionHelper.getInstance(activity).saveUid("");

            refreshMineTab();
        }
    }

    public void forceLogout(boolean callback) {

        // Unlike logout, this runs even when already logged out and also clears sync data.
        // callback true additionally shows the re-login dialog.
        SapiAccountManager.getInstance().logout();

        SyncManager.getInstance(activity).clear();
        //百度推送相关服务，退出
        KsPushServiceManager.register("", "");
        SapiSessionHelper.getInstance(activity).setLoginFlag(false);

        LogoutHelper.clear(activity);
        clearUserInfo();
        SapiSessionHelper.getInstance(activity).saveUid("");

        if(callback){
            showReloginDialog();

        }

        refreshMineTab();
    }

    private void showReloginDialog() {

        // The dismiss and login-button listeners both get this activity to act on the user's
        // choice.
        if (activity != null) {
            AskDialog askDialog = new AskDialog(activity);
            String msg = AppHelper.getString(R.string.bduss_nullification);
            askDialog.setOnDismissListener(new LogoutDismissListener(this));
            askDialog.postOneButtonDialog(msg,
                    "马上去登录",
                    new LoginButtonListener(this));
        }
    }

    public void clearUserInfo() {

        BgbUserManager.clearUserInfo(new BgbCLoundInfo());
    }

    //裁剪弹窗
    public void showPortraitPopup(WebView webView, final JsRequest jsRequest) {

        // A page still waiting on an earlier popup is told it failed before the new request
        // replaces it. With a null webView the previous target is kept.
        if (popupWebView != null) {
            sendPortraitFailure();
        }

        if (webView != null) {
            popupWebView = webView;
            popupRequest = jsRequest;
        }

        PortraitPopupWindow popupWindow = new PortraitPopupWindow(this, new PortraitCallback(this));
        popupWindow.show(this.findViewById(R.id.aab_popup_view));
    }

    final void sendPortraitFailure() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("isSuccess", false);
            String jsonString = jsonObject.toString();
            sendPortraitResult(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendPortraitResult(final String js){
        if(popupWebView != null && !TextUtils.isEmpty(js)) {
            // Holds the page object's lock only while posting. SendJsRunnable later runs on the
            // main thread, and nothing is sent without a page or JSON.
            synchronized (popupWebView) {
                AppHelper.post(new SendJsRunnable(this, js));
            }
        }
    }

    /**
     * Sends {"isSuccess":true,"url":path} to the page waiting on the portrait popup.
     */
    final void sendPortraitSuccess(String path) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("isSuccess", true);
            jsonObject.put("url", path);
            String jsonString = jsonObject.toString();
            sendPortraitResult(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refreshWeb() {
        AppHelper.post(new RefreshWebRunnable(this));
    }

    public void showSignupDialog(WebView webView, JsRequest jsRequest){

        if(webView != null && jsRequest != null){
            //获取用户信息
            final SignupHelper.SignupInfo userInfo = SignupHelper.getSignupInfo(this);
            String taskName = BgbCourseManager.getCourseName();
            // A task hint is built only from a non-empty course name. Otherwise the stored name
            // goes to the dialog unchanged.
            if(!TextUtils.isEmpty(taskName)){
                taskName = "例如我今天要完成" + taskName +  "第一章，模拟题5套！加油！";
            }
            SignupCallback signupCallback = new SignupCallback(this, userInfo, webView, jsRequest);
            SignupDialog.show(this, signupCallback, jsRequest.extra, taskName);
        }
    }

    final void sendCheckInSuccess(WebView webView, JsRequest jsRequest) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("isSuccess", true);
            // Calendar.DATE is the day of the month. Example: on the 15th this sends
            // {"isSuccess":true,"date":15}.
            jsonObject.put("date", Calendar.getInstance().get(Calendar.DATE));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String js = jsonObject.toString();
        AppHelper.post(new CheckInSuccessRunnable(this, webView, jsRequest, js));
    }

    final void sendCheckInFailure(WebView webView, JsRequest jsRequest) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("isSuccess", false);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String js = jsonObject.toString();
        // Failure sends only {"isSuccess":false}, posted through AppHelper like the success case.
        AppHelper.post(new CheckInFailureRunnable(this, webView, jsRequest, js));
    }

    public void openDetailPage(){
        Intent intent = new Intent(this, SecondActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", TabConfig.getDetailPageUrl()); //url
        intent.putExtra("bundle_info", bundle);
        startActivity(intent);
    }

    public void checkIn(WebView webView, JsRequest jsRequest) {
        // The check-in request is sent with the logged-in uid, or "0". LocationCallback carries
        // the page and request so the result can be sent back.
        new CheckInApi(this).request(getLoginUid(),
                                new LocationCallback(this, webView, jsRequest));
    }

    public class NetworkConnChangeReceiver extends BroadcastReceiver {

        /**
         * Exposes the outer activity to the tasks this receiver posts.
         */
        public final MainActivity activity = MainActivity.this;

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null
					&& intent.getAction().equals(
							"android.net.conn.CONNECTIVITY_CHANGE")) {

                // The previous code is saved before lastNetworkType is overwritten, so the delayed
                // task gets both values.
                int newNetWorkType = getNetworkType();
                int preNetWorkType = lastNetworkType;

                // wifi切换到其他状态，或移动网络断开
                boolean networkChanged = false;
                // Leaving Wi-Fi for anything, or losing a mobile connection, counts as a change.
                // Example: 0 to 1 schedules NetworkChangeBroadcastTask after 1000 ms, while 1 to 0
                // and 3 to 1 schedule nothing.
                if (lastNetworkType == 0
                        && newNetWorkType != lastNetworkType) {
                    networkChanged = true;
                } else if (lastNetworkType == 1
                        && newNetWorkType == 3) {
                    networkChanged = true;
                }

                if (networkChanged) {
                    // Fallback for a missing handler. initViews normally creates it before this
                    // receiver is registered.
                    if (mainHandler == null) {
                        mainHandler = new Handler();
                    }

                    mainHandler.postDelayed(new NetworkChangeBroadcastTask(this,
                            preNetWorkType, newNetWorkType), 1000);
                }

                lastNetworkType = newNetWorkType;
                // A logged-out mine tab is refreshed on every connectivity broadcast, but only
                // once its fragment is attached.
                Fragment fragment = fragments.get(3);
                if (fragment.isAdded()) {
                    if (fragment instanceof MineFragment && !SapiAccountManager.getInstance().isLogin()) {

                        ((MineFragment) fragment).refresh();
                    }
                }
            }
        }
    }

    private class VideoDownloadReceiver extends BroadcastReceiver{
    	
    	/**
    	 * Context from the latest broadcast, used to start the download service in dispatchIntent.
    	 */
    	private Context currentContext;

		@Override
		public void onReceive(Context context, Intent intent) {
			currentContext=context;
            // Any exception while dispatching is caught and shown as an error toast, so one bad
            // broadcast does not crash the screen.
            try{
                LogUtil2.debug("MainActivity:onReceive:", "收到receiver!");
                dispatchIntent(intent);
            }catch(Exception ex){
                ex.printStackTrace();
                ToastUtils.makeErrorToast(context, "页面可能出现错误，请刷新试试").show();
            }
		}
		
		private void dispatchIntent(Intent intent){
	        String action = null;
            if (intent != null) {
		        action = intent.getAction();
            }

            if (!TextUtils.isEmpty(action) 
            		&& action.equals("com.baidu.bgbedu.videodownload.manager.main.recervier.filter")){
		        // A missing type gives -1, which matches no case, so the broadcast is ignored.
		        int type = intent.getIntExtra("type",-1);
		        switch(type){
                case 1:
                    intent.getStringExtra("knowledge_id");
                    // Flags the mine tab as having updated content, and shows its red dot unless
                    // that tab is already selected or the dot is already shown.
                    Fragment fragment = fragments.get(3);
                    if(fragment!=null&&fragment instanceof MineFragment){
                        ((MineFragment)fragment).setKnowledgeUpdated(true);
                    }
                    if (mineRedDot!= null&& !mineRedDot.isShown() && !(currentTab==3) ) {
                        mineRedDot.setVisibility(View.VISIBLE);
                    }
                    break;
                case 8:
                    // After the storage check passes, forwards the video's url, names, ids and
                    // extra info to the download service as type 6.
                    if(checkSdCard()){
                        Intent serviceIntent = new Intent();
                        serviceIntent.setAction("com.baidu.bgbedu.videodownload.manager.main.service.filter");
                        serviceIntent.setPackage(getPackageName());
                        serviceIntent.putExtra("type", 6);
                        serviceIntent.putExtra("url",intent.getStringExtra("url"));
                        serviceIntent.putExtra("class_name",intent.getStringExtra("class_name"));
                        serviceIntent.putExtra("video_name",intent.getStringExtra("video_name"));
                        serviceIntent.putExtra("knowledge_url",intent.getStringExtra("knowledge_url"));
                        serviceIntent.putExtra("video_id",intent.getStringExtra("video_id"));
                        serviceIntent.putExtra("video_extra_info_efficent",intent.getStringExtra("video_extra_info_efficent"));
                        currentContext.startService(serviceIntent);
                    }
                    break;
                case 13:
                    // Shows a toast naming the video for the given error code.
                    String url=intent.getStringExtra("url");
                    String className=intent.getStringExtra("video_name");
                    int errorCode=intent.getIntExtra("error_code", -1);
                    showDownloadErrorToast(url,className,errorCode);
                    break;
                case 14:
                    // After the storage check, forwards the serialised list to the service as type
                    // 14, then runs DownloadStatusTask with 14 as its network type.
                    if(checkSdCard()){
                        Intent serviceIntent = new Intent();
                        serviceIntent.setAction("com.baidu.bgbedu.videodownload.manager.main.service.filter");
                        serviceIntent.setPackage(getPackageName());
                        serviceIntent.putExtra("type", 14);
                        serviceIntent.putExtra("list_key",intent.getSerializableExtra("list_key"));
                        currentContext.startService(serviceIntent);
                        startPendingDownloads("0", 14);
                    } 
                    break;
                case 18:
                    // Only warns when offline. Nothing else changes.
                    if(!NetworkUtils.isConnected(getApplicationContext())){
                        ToastUtils.makeToast(getApplicationContext(), "无法连接到网络,请检查网络设置").show();
                    }
                    break;
                case 20:
                    intent.getStringExtra("knowledge_id");
                    // Clears the mine tab's updated flag that case 1 sets.
                    Fragment fragment1 = fragments.get(3);
                    if(fragment1!=null&&fragment1 instanceof MineFragment){
                        ((MineFragment)fragment1).setKnowledgeUpdated(false);
                    }
                    break;
                case 21:
                    if(activity!=null){
                        // Checks the network again now. No network sends type 18 to the service. A
                        // non-Wi-Fi connection sends type 21 only when the broadcast's previous
                        // type was Wi-Fi, with a missing extra read as 3.
                        int networkType=getNetworkType();
                        if(networkType==3){
                            Intent serviceIntent = new Intent();
                            serviceIntent.setAction("com.baidu.bgbedu.videodownload.manager.main.service.filter");
                            serviceIntent.setPackage(getPackageName());
                            serviceIntent.putExtra("type", 18);
                            currentContext.startService(serviceIntent);
                        } else if(networkType==1){
                            int preNetWorkType = intent.getIntExtra("pre_network_type",3);
                            if(preNetWorkType==0){
                                Intent serviceIntent = new Intent();
                                serviceIntent.setAction("com.baidu.bgbedu.videodownload.manager.main.service.filter");
                                serviceIntent.setPackage(getPackageName());
                                serviceIntent.putExtra("type", 21);
                                currentContext.startService(serviceIntent);
                            }
                        }
                    }
                    break;
                case 30:
                    // Asks about continuing only when queued download tasks exist.
                    List<SelectableCacheItem> mList=ActivityStackManager.getInstance().getDownloadTasks();
                    if(mList!=null&&mList.size()>0){
                        showNetworkChangeDialog("温馨提示","您的网络由wifi切换到2g/3g/4g状态！");
                    }
                    break;
            }
        } else if (!TextUtils.isEmpty(action) 
                && action.equals(Intent.ACTION_DATE_CHANGED)){
            // A date change refreshes account info from the server.
            LogUtil2.info("ACTION_DATE_CHANGED", "ACTION_DATE_CHANGED:"+action);
            fetchAccountInfo();
        }
	}

	private void showDownloadErrorToast(String url,String className,int errorCode){
	    String errorText;
	    // Codes 20 and 21 show the same message, and 23 omits the video name. Codes not listed
	    // show nothing.
	    switch(errorCode)
	    {
	    case 20:
	        errorText="错误提示: 无法连接网络,导致知识点-"
	                + className
	                + "视频文件下载失败！";
	        ToastUtils.makeToastWithDuration(getApplicationContext(), errorText, 0).show();
	        break;
	    case 21:
            errorText="错误提示: 无法连接网络,导致知识点-"
                    + className
                    + "视频文件下载失败！";
            ToastUtils.makeToastWithDuration(getApplicationContext(), errorText, 0).show();
            break;
	    case 22:
	        errorText="错误提示: 导致知识点-"
                    + className
                    + "的视频文件已经存在！";
	        ToastUtils.makeToastWithDuration(getApplicationContext(), errorText, 0).show();
	        break;
	    case 23:
	        ToastUtils.makeToastWithDuration(getApplicationContext(), "错误提示: 存储卡空间不足，导致知识点的视频文件下载失败！", 0).show();
	        break;
	    case 24:
	        errorText="错误提示: 未知错误，导致知识点-"
                    + className
                    + "的视频文件下载失败！";
	        ToastUtils.makeToastWithDuration(getApplicationContext(), errorText, 0).show();
	        break;
	    case 25:
	        errorText="错误提示: 连接超时，导致知识点-"
                    + className
                    + "的视频文件下载失败，请检查网络后重试！";
	        ToastUtils.makeToastWithDuration(getApplicationContext(), errorText, 0).show();
	        break;
	    case 27:
	        errorText="错误提示: 知识点-"
                    + className
                    + "任务已经存在，不用重复添加！";
	        ToastUtils.makeToastWithDuration(getApplicationContext(), errorText, 0).show();
	        break;
	    }
	}
    }
}
