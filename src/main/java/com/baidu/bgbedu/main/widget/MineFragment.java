/*
 * Drives the "mine" tab: it builds the profile screen, picks the logged-in or logged-out layout
 * from the account session, and reacts to taps on the sign-in, VIP, invitation, wallet, feedback,
 * settings and offline entries. Screen updates are largely wrapped in small Runnables posted to
 * the main thread, which read the fragment's package-private view fields. The UserProfile cached
 * in userData is shared by those runnables and is reloaded from UserPrefs on create and on every
 * resume. initViews must run before any posted runnable touches a view.
 */
package com.baidu.bgbedu.main.widget;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.storage.StoragePaths;
import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.main.SecondActivity;
import com.baidu.bgbedu.main.prefs.UserPrefs;
import com.baidu.bgbedu.main.prefs.UserProfile;
import com.baidu.bgbedu.main.widget.api.MineApiClient;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.utils.AskDialog;
import com.baidu.bgbedu.utils.FeedbackHelper;
import com.baidu.bgbedu.utils.ToastUtils;
import com.baidu.bgbedu.utils.stat.StatUtils;
import com.baidu.common.nlog.BdStatisticsService;
import com.baidu.commonx.base.ImageLoader;
import com.baidu.commonx.base.bitmap.BitmapConfig;
import com.baidu.commonx.base.thread.MainThreadExecutor;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.wallet.api.BaiduWallet;

public class MineFragment extends Fragment {
    /**
     * Cache directory handed to ImageLoader.init in initViews.
     */
    private static final String imageCacheDir = StoragePaths.cacheDir;
    /**
     * Badge colors are resolved once, at class load; ApplyUserDataRunnable uses white for a VIP
     * and black otherwise.
     */
    static final int blackVipTextColor = AppHelper.getColorRes(R.color.mine_black_vip_text);
    static final int whiteVipTextColor = AppHelper.getColorRes(R.color.mine_white_vip_text);
    View settingRedDot;
    View loadingView;
    TextView invitationText;
    TextView signText;
    View signPen;
    private View continueSignedView;
    View signWrapper;
    CircleImageView headImage;
    TextView vipText;
    TextView loginText;
    TextView usernameText;
    TextView vipDaysText;
    TextView openVipText;
    private View openVipBg;
    TextView myBaodianText;
    TextView signNumText;
    private View offlineView;
    View offlineRedDot;
    TextView offlineSumText;
    private View taskView;
    View taskRedDot;
    private View vipView;
    View vipRedDot;
    private View walletView;
    private View feedbackView;
    View feedbackRedDot;
    private View settingView;
    private View myBaodianView;
    /**
     * Profile cached from UserPrefs and replaced in refreshUserState, reloadUserData and
     * updateUserInfo; the posted runnables read it and flip its red dot flags. It stays null until
     * the first load.
     */
    UserProfile userData = null;
    int pageState = 0;
    // invitation dialog
    String dialogText = "";
    /**
     * Last avatar bitmap, set by AvatarLoadCallback.
     */
    Bitmap avatarBitmap = null;
    /**
     * True while a RefreshThread runs, so startRefresh does not start another; the thread clears
     * it when it is done.
     */
    boolean refreshing = false;
    /**
     * One MenuClickListener serves every entry bound in bindClickListeners.
     */
    private View.OnClickListener clickListener = new MenuClickListener(this);
    /**
     * Set when sign-in is tapped while logged out; resumeSignIn retries the sign-in only if it is
     * still set and the user is now logged in.
     */
    private boolean pendingSignIn;
    /**
     * Created in initViews; refreshVipInfo checks it for null because it may be called before
     * that.
     */
    private MineApiClient mineApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine_layout, null);
        // Views and mineApi must exist before refreshUserState, which posts runnables that read
        // the views and calls mineApi.
        initViews(view);
        refreshUserState();
        refresh();
        // Runs last, so the login prompt check sees the profile state already loaded above.
        checkLoginPrompt();
        return view;
    }

    // 刷新我的页面UI
    public void refresh() {
        if (!isLoggedIn()) {
            showLoggedOutState();
        } else {
            updateUserInfo();
        }
    }

    /**
     * fromResume is handed unchanged to CoinCountCallback, which handles the reply.
     */
    public void loadVipData(boolean fromResume) {
        mineApi.request(3, new CoinCountCallback(this, fromResume));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the profile and restarts the red dot check.
        reloadUserData();
    }

    public void reloadUserData() {
        // The whole profile is replaced from preferences, so in-memory changes not saved through
        // UserPrefs are dropped here.
        userData = UserPrefs.loadUserProfile();
        // signText is null until initViews has run, so the UI refresh is only posted once the
        // views exist.
        if (signText != null) {
            AppHelper.post(new UserRefreshRunnable(this));
        }
        startRefresh();
    }

    // 重置待签到状态, 刷新红点和VIP数据
    private void refreshUserState() {
        // A sign-in that was waiting for login is dropped when the view is created again.
        pendingSignIn = false;
        userData = UserPrefs.loadUserProfile();
        // With no attached activity, neither the red dots nor the VIP data are refreshed.
        if (getActivity() != null) {
            updateRedDots();
            loadVipData(false);
        }
    }

    // 开启线程刷新红点提示
    private void startRefresh() {
        if (!refreshing) {
            refreshing = true;
            new RefreshThread(this).start();
        }
    }

    // 隐藏已清除标记的红点
    private void updateRedDots() {
        AppHelper.post(new HideRedDotsRunnable(this));
    }

    // 签到
    final void signIn () {
        // ApplyUserDataRunnable disables signText once the profile is signed, so taps after that
        // do nothing.
        if (signText.isEnabled()) {
            if (isLoggedIn()) {  // 已登录
                showLoading();  // 展示加载动画
                // The session's bduss goes with the request, and SignInResponseCallback handles
                // the reply while the loading overlay is up.
                mineApi.requestWithBduss(2, SapiAccountManager.getInstance().getSession().bduss, new SignInResponseCallback(this));
            } else {
                // Remembered so that resumeSignIn can retry after the user logs in.
                pendingSignIn = true;
                showLoginDialog();
            }
        }
    }

    // 显示反馈红点
    final void showFeedbackRedDot() {
        MainThreadExecutor.post(new ShowFeedbackRedDotRunnable(this));
    }

    // 隐藏设置红点
    final void hideSettingRedDot() {
        MainThreadExecutor.post(new HideSettingRedDotRunnable(this));
    }

    // 打开开通VIP页面
    final void onOpenVipClick() {
        // The click is logged to both statistics services before the VIP web page opens.
        StatUtils.logEvent("ClickVipModelFromMine");
        BdStatisticsService.getInstance().addAct("buy", "act_id", 4021);
        openWebPage("http://learn.example/htmlEntry/android/v1.5.html#/vip");
    }

    // 邀请码输入
    final void onInviteClick() {
        if (isLoggedIn()) {  // 已经登录
            if (getActivity() != null) {
                // The text left when the dialog was last dismissed is passed to the new dialog.
                AskDialog.postInvitationDialog(dialogText, getActivity(), new InviteSubmitListener(this));
            }
        } else {
            showLoginDialog();
        }
    }

    // 显示加载视图
    private void showLoading() {
        MainThreadExecutor.post(new ShowViewTask(this));
    }

    private void initViews(View view) {
        // Created first because refreshUserState, called right after initViews, uses it.
        mineApi = new MineApiClient();

        invitationText = (TextView) AppHelper.findView(view, R.id.fml_invitation_text);
        signText = (TextView) AppHelper.findView(view, R.id.fml_sign_text);
        signWrapper = AppHelper.findView(view, R.id.fml_sign_wrapper);
        headImage = (CircleImageView) AppHelper.findView(view, R.id.fml_head_image);
        vipText = (TextView) AppHelper.findView(view, R.id.fml_vip_text);
        loginText = (TextView) AppHelper.findView(view, R.id.fml_login);
        usernameText = (TextView) AppHelper.findView(view, R.id.fml_username);
        vipDaysText = (TextView) AppHelper.findView(view, R.id.fml_vip_days_text);
        openVipText = (TextView) AppHelper.findView(view, R.id.fml_open_vip_text);
        openVipBg = AppHelper.findView(view, R.id.fml_open_vip_bg);
        myBaodianText = (TextView) AppHelper.findView(view, R.id.fml_my_baodian_text);
        signNumText = (TextView) AppHelper.findView(view, R.id.fml_sign_num_text);
        offlineView = AppHelper.findView(view, R.id.fml_offline);
        offlineRedDot = AppHelper.findView(view, R.id.fml_offline_red_dot);
        offlineSumText = (TextView) AppHelper.findView(view, R.id.fml_offline_sum);
        taskView = AppHelper.findView(view, R.id.fml_task);
        taskRedDot = AppHelper.findView(view, R.id.fml_task_red_dot);
        vipView = AppHelper.findView(view, R.id.fml_vip);
        vipRedDot = AppHelper.findView(view, R.id.fml_vip_red_dot);
        walletView = AppHelper.findView(view, R.id.fml_bd_wallet);
        feedbackView = AppHelper.findView(view, R.id.fml_feedback);
        feedbackRedDot = AppHelper.findView(view, R.id.fml_feedback_red_dot);
        settingView = AppHelper.findView(view, R.id.fml_setting);
        settingRedDot = AppHelper.findView(view, R.id.fml_setting_red_dot);
        loadingView = AppHelper.findView(view, R.id.fml_loading_view);
        myBaodianView = AppHelper.findView(view, R.id.fml_my_baodian);
        continueSignedView = AppHelper.findView(view, R.id.fml_continue_signed);
        signPen = AppHelper.findView(view, R.id.fml_sign_pen);
        // Listeners are bound only after every view is found, since bindClickListeners
        // dereferences each of them.
        bindClickListeners();
        // ImageLoader is set up here with the cache directory, before LoadAvatarRunnable can use
        // it.
        ImageLoader.init(getActivity(), BitmapConfig.create(getActivity(), imageCacheDir));
    }

    /**
     * Reads a fresh profile from preferences without touching the cached userData.
     */
    final UserProfile fetchUserData() {
        return UserPrefs.loadUserProfile();
    }

    // 更新UI
    private void applyUserData(UserProfile userData) {
        // Posts the update when a profile exists and either it has a user id or the views are
        // inflated. A null profile is skipped. Example: a profile with an empty id, before
        // initViews has run, posts nothing.
        if (userData != null && (!userData.isUserIdEmpty() || vipText != null)) {
            MainThreadExecutor.post(new ApplyUserDataRunnable(this, userData));
        }
    }

    // 动画数字跑
    void animateNumber(int startValue, int delta) {
        // Example: startValue 120 and delta 30 count the score text up to 150 over one second,
        // after which NumberAnimatorListener resets it to the profile's score.
        MainThreadExecutor.post(new NumberAnimRunnable(this, startValue, delta));
    }

    void postClickListener(int textId, View.OnClickListener listener) {
        MainThreadExecutor.post(new ActivityItemClickTask(this, textId, listener));
    }

    // 用户名称
    void showUsername(String username) {
        MainThreadExecutor.post(new ShowUsernameRunnable(this, username));
    }

    final void setClickListener(int textId, View.OnClickListener listener) {
        MainThreadExecutor.post(new ActivityItemBindTask(this, textId, listener));
    }

    // 提交邀请码
    final void submitInviteCode(String invitationCode) {
        if (getActivity() != null) {
            // An empty or null code only shows a toast, and nothing is sent.
            if (TextUtils.isEmpty(invitationCode)) {
                ToastUtils.makeToastWithDuration(AppHelper.getAppContext(), "请输入有效的验证码", 0).show();
            } else {
                // The code is logged as a label in both statistics services before the request
                // goes out.
                StatUtils.logEventWithLabel("InvideFriendNum", invitationCode);
                BdStatisticsService.getInstance().addAct("invide_friend", "act_id", 4013, "code", invitationCode);
                showLoading();
                // onInviteClick opens the dialog only when logged in, yet the session is read
                // again here, and null is sent if it has ended since.
                String bduss = isLoggedIn() ? SapiAccountManager.getInstance().getSession().bduss : null;
                mineApi.submitCode(invitationCode, bduss, 1, new InviteResponseCallback(this));
            }
        }
    }

    // 跳转到网页
    private void openWebPage(String uri) {
        if (getActivity() != null) {
            Bundle bundle = new Bundle();
            // SecondActivity receives the URL and both flags in a Bundle nested under bundle_info.
            bundle.putString("layout_web_url", uri);
            bundle.putBoolean("forbidden_gestrue", true);
            bundle.putBoolean("back_key", false);
            Intent intent = new Intent(getActivity(), SecondActivity.class);
            intent.putExtra("bundle_info", bundle);
            startActivity(intent);
        }
    }

    /** 更新个人信息*/
    final void refreshLoggedIn() {
        // Updates the views from the profile first, then requests fresh VIP and score data.
        updateUserInfo();
        refreshVipInfo();
    }

    private void checkLoginPrompt() {
        // The prompt is marked pending and enabled only when a session exists, no user id is
        // stored, the host is MainActivity and that activity is not already showing its prompt.
        if (SapiAccountManager.getInstance().getSession() != null && TextUtils.isEmpty(UserPrefs.getUserId())
                && getActivity() != null && getActivity() instanceof MainActivity
                && !((MainActivity) getActivity()).isPromptShowing()) {
            ((MainActivity) getActivity()).setPromptPending(true);
            ((MainActivity) getActivity()).setPromptEnabled(true);
        }
    }

    public void refreshVipInfo() {
        // mineApi is null before initViews, so a call that early does nothing.
        if (mineApi != null && isLoggedIn()) {
            mineApi.requestForUser(SapiAccountManager.getInstance().getSession().bduss, 4, new ScoreResponseCallback(this));
        }
    }

    /*
       是否已经登录
    */
    final boolean isLoggedIn() {
        return SapiAccountManager.getInstance().isLogin();
    }

    private void bindClickListeners() {
        invitationText.setOnClickListener(clickListener);
        headImage.setOnClickListener(clickListener);
        signWrapper.setOnClickListener(clickListener);
        loginText.setOnClickListener(clickListener);  // 登录
        openVipText.setOnClickListener(clickListener);  // 开通会员
        openVipBg.setOnClickListener(clickListener);  // 开通会员的背景
        offlineView.setOnClickListener(clickListener);
        taskView.setOnClickListener(clickListener);
        vipView.setOnClickListener(clickListener);
        walletView.setOnClickListener(clickListener);
        feedbackView.setOnClickListener(clickListener);
        settingView.setOnClickListener(clickListener);
        myBaodianView.setOnClickListener(clickListener);  // 我的宝典
        continueSignedView.setOnClickListener(clickListener);
    }

    /** 更新邀请入口的可见性 */
    final void updateInvitationVisibility() {
        // 259200000 ms is 3 × 24 × 3600 × 1000, so from exactly three days after first open the
        // entry is hidden whatever the profile says.
        if (System.currentTimeMillis() - AppHelper.getFirstOpenTime() >= 259200000L) {  // 超过三天不显示邀请
            invitationText.setVisibility(View.INVISIBLE);
        } else {
            // Without a profile or a user id, the entry is shown during the first three days.
            if (userData == null || userData.isUserIdEmpty()) {
                invitationText.setVisibility(View.VISIBLE);
                return;
            }
            // Once a user id is known, the profile's showInvitation flag decides.
            if (userData.showInvitation) {
                invitationText.setVisibility(View.VISIBLE);
            } else {
                invitationText.setVisibility(View.INVISIBLE);
            }
        }
    }

    /** 更新个人信息 */
    final void updateUserInfo() {
        UserProfile profile;
        // A logged-out user gets the logged-out layout, and the profile is not applied.
        if (!isLoggedIn()) {
            showLoggedOutState();
            return;
        }
        // A missing or id-less profile is reloaded and filled from the session: username falls
        // back to the display name when the session username is empty, and userId becomes the
        // session uid. Example: an empty username with display name X stores X.
        if (userData == null || userData.isUserIdEmpty()) {
            userData = UserPrefs.loadUserProfile();
            SapiAccount session = SapiAccountManager.getInstance().getSession();
            if (session != null) {
                if (TextUtils.isEmpty(session.username)) {
                    userData.username = session.displayname;
                } else {
                    userData.username = session.username;
                }
                userData.userId = session.uid;
            }
            profile = userData;
        } else {
            profile = userData;
        }
        applyUserData(profile);
    }

    // 登录
    final void login() {
        // Only MainActivity can start the login flow; with any other host this does nothing.
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).gotoLogin("", "");
        }
    }

    // 提示登录
    private void showLoginDialog() {
        if (getActivity() != null) {
            // LoginClickListener handles the single button.
            new AskDialog(getActivity()).postOneButtonDialog("您还没有登录哦", "马上去登录", new LoginClickListener(this));
        }
    }

    final void openTaskCenter() {
        openWebPage("http://learn.example/htmlEntry/android/v1.5.html#/taskcenter");
    }

    // 反馈意见
    final void openBaodianPage() {
        if (getActivity() != null) {
            FeedbackHelper.openFeedback(getActivity(), "4", "http://learn.example/?from=mineTab");
        }
    }

    // 设置页面
    final void openSettings() {
        openWebPage("http://learn.example/htmlEntry/android/v1.5.html#/mine/setting");
    }

    // 钱包
    final void openWallet() {
        // This checks the wallet's own login state, not the account session; when the wallet is
        // logged out, the account login flow starts instead.
        if (!BaiduWallet.getInstance().isLogin()) {
            login();
        } else {
            BaiduWallet.getInstance().startWallet(getActivity());
        }
    }

    final void fetchAccountInfo() {
        // UserInfoCallback receives the reply to this request made with the session's bduss.
        if (isLoggedIn()) {
            SapiAccount session = SapiAccountManager.getInstance().getSession();
            SapiAccountManager.getInstance().getAccountService().getUserInfo(new UserInfoCallback(this), session.bduss);
        }
    }

    // 隐藏加载视图
    final void hideLoadingView() {
        MainThreadExecutor.post(new HideLoadingRunnable(this));
    }

    // 展示未登录页面
    public final void showLoggedOutState() {
        MainThreadExecutor.post(new ShowLoggedOutRunnable(this));
    }

    final void loadAvatar() {
        // Nothing is posted without a profile or with an empty portrait URL, so the current image
        // stays.
        if (userData != null && !TextUtils.isEmpty(userData.portraitUrl)) {
            MainThreadExecutor.post(new LoadAvatarRunnable(this));
        }
    }

    // 显示离线红点
    final void showOfflineRedDot() {
        MainThreadExecutor.post(new ShowOfflineRedDotRunnable(this));
    }

    final void hideOfflineRedDot() {
        MainThreadExecutor.post(new HideOfflineRedDotRunnable(this));
    }

    /** A video download finished (true) or was removed (false): shows or hides the offline red dot. */
    public void setKnowledgeUpdated(boolean updated) {
        // offlineRedDot is null until initViews has run, and the call is then ignored.
        if (offlineRedDot == null) {
            return;
        }
        // Showing only changes the view, while hiding also clears the saved flag.
        if (updated) {
            showOfflineRedDot();
        } else {
            hideOfflineRedDot();
        }
    }

    // 隐藏任务红点
    public void hideTaskRedDot() {
        MainThreadExecutor.post(new HideTaskRedDotRunnable(this));
    }

    final void hideVipRedDot() {
        MainThreadExecutor.post(new HideVipRedDotRunnable(this));
    }

    // 反馈和求助--小圆点
    final void hideFeedbackRedDot() {
        MainThreadExecutor.post(new HideFeedbackRedDotRunnable(this));
    }

    public void resumeSignIn() {
        // pendingSignIn is cleared in both branches, so each pending request is retried at most
        // once; signIn itself still checks that the sign text is enabled.
        if (pendingSignIn && isLoggedIn()) {
            pendingSignIn = false;
            signIn();
        } else {
            pendingSignIn = false;
        }
    }
}
