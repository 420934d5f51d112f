/*
 * Shows the screen that requires login, reached whenever the user is not yet synced into the app.
 * Login and registration buttons launch LoginActivity with a loading view shown. When a session
 * exists, checkLoginState runs a SessionSyncTask whose callbacks either continue to the main or
 * domain screen or clear the local account. The actionFrom extra chooses whether a successful
 * login navigates onward or only finishes with a result. Pressing back twice within two seconds
 * exits the whole app.
 */
package com.baidu.bgbedu.forcelogin;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.application.BgbeduApplication;
import com.baidu.bgbedu.event.CloseActivityEvent;
import com.baidu.bgbedu.task.SessionSyncTask;
import com.baidu.bgbedu.utils.AppHelper;
import com.baidu.bgbedu.main.bean.BgbCLoundInfo;
import com.baidu.bgbedu.main.bean.BgbCourseManager;
import com.baidu.bgbedu.main.bean.BgbUserManager;
import com.baidu.bgbedu.main.selectionoperation.ui.DomainActivity;
import com.baidu.bgbedu.main.ui.activity.MainActivity;
import com.baidu.bgbedu.widget.sapi.activity.LoginActivity;
import com.baidu.bgbedu.sapi.activity.LogoutHelper;
import com.baidu.bgbedu.sapi.SapiSessionHelper;
import com.baidu.bgbedu.utils.stat.StatUtils;
import com.baidu.common.nlog.BdStatisticsService;
import com.baidu.bgbedu.utils.ToastUtils;
import com.baidu.commonx.util.NetworkUtils;
import com.baidu.commonx.base.app.BaseActivity;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import de.greenrobot.event.EventBus;

public class ForceLoginActivity extends BaseActivity implements SessionSyncTask.SessionSyncCallback {
    Activity activity;
    LinearLayout splashImage;
    private Handler handler;
    private boolean resumed;
    private View loadingView;

    /**
     * Milliseconds of the last back press; starting at 0 makes the first press fall outside the
     * two-second window, so it only shows the toast.
     */
    private long lastBackPressTime = 0;
    
    /**
     * 0 means a normal launch that navigates onward after login, 3 means no result is set, and any
     * other value sets result 10 and just finishes.
     */
    private int actionFrom = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            // Defaults to 0 when the extra is absent; any exception reading the intent also leaves
            // it at 0.
            actionFrom = getIntent().getIntExtra("action_from", 0);
        }catch(Exception e){
            e.printStackTrace();
        }
        resumed = false;
        activity = this;
        handler = new Handler();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forcelogin_new;
    }

    @Override
    protected void initViews() {
        splashImage = (LinearLayout) findViewById(R.id.afn_splash_image);
        // The splash is shown only for an already logged-in user, whose session is synced
        // automatically on the first resume.
        if (AppHelper.isLoggedIn()) {
            if(splashImage!=null){
                splashImage.setVisibility(View.VISIBLE);
            }
        }
        loadingView = findViewById(R.id.afn_loading);
        loadingView.findViewById(R.id.commom_loading_button).setOnClickListener(new LoadingClickListener(this));
        // The loading view starts hidden and is shown only when a login, registration or session
        // sync begins.
        hideLoading();
    }

    private void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    final void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatUtils.resumePage(this);
        // On the first resume the check runs only for a logged-in user; every later resume, such
        // as returning from LoginActivity, always checks. Example: a logged-out first launch skips
        // the check and sets resumed, then returning from login triggers it.
        if (resumed || AppHelper.isLoggedIn()) {
            checkLoginState();
        }
        resumed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within two seconds exits the app
            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                // Example: a press at 1000 ms sets the timestamp; a press at 2500 ms passes 1000 +
                // 2000 > 2500 and exits, while a press at 3500 ms shows the toast again and resets
                // the timestamp.
                EventBus.getDefault().post(new CloseActivityEvent(ForceLoginActivity.class, 1));
                exitApp();
            } else {
                ToastUtils.makeToastWithDuration(AppHelper.getAppContext(), AppHelper.getString(R.string.app_exit_tip), 0).show();
                lastBackPressTime = System.currentTimeMillis();
            }
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    /**
     * The three social buttons and gotoLogin all open the same login screen with request code 100;
     * registration uses code 200 with open_type 11.
     */
    public void qqLogin(View view) {
        startLogin();
    }

    public void wbLogin(View view) {
        startLogin();
    }

    public void wxLogin(View view) {
        startLogin(); 
    }
    
    public void gotoLogin(View view){
        startLogin();
    }
    
    private void startLogin() {
        showLoading();
        startActivityForResult(new Intent(this, LoginActivity.class), 100);
        StatUtils.logEvent("PageLoginClick");
        BdStatisticsService.getInstance().addAct("loginclick", "act_id", 4044);
    }
    
    public void gotoRegister(View view){
        startRegister();
        StatUtils.logEvent("PageRegisterClick");
        BdStatisticsService.getInstance().addAct("registerclick", "act_id", 4043);
    }
    
    private void startRegister() {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("open_type", 11);
        startActivityForResult(intent, 200);
    }

    private void checkLoginState() {
        // Without a network the session cannot be synced, so a logged-in user goes straight to
        // MainActivity after a toast.
        if (!NetworkUtils.isNetworkAvailable(activity)){
            String msg = AppHelper.getString(R.string.no_network);
            ToastUtils.makeToast(activity, msg).show();
            if (AppHelper.isLoggedIn()) {
                startActivity(new Intent(this, MainActivity.class));
                finish();
            } else {
                hideLoading();
            }
        } else {
            // With a network, a logged-in user's session is synced for the current course id and
            // the loading view stays up until a callback arrives.
            showLoading();
            if (AppHelper.isLoggedIn()) {
                syncSession(true, BgbCourseManager.getCourseId());
            }
            else {
                hideLoading();
            }
        }
    }

    /**
     * Goes to DomainActivity when a domain still has to be chosen, otherwise to MainActivity;
     * either way this screen finishes so back does not return to it.
     */
    private void navigateToMain() {
        if (AppHelper.needDomainSelection()){
            startActivity(new Intent(this, DomainActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * Uses the current session's bduss and uid and does nothing when there is no session. The
     * thread-pool executor lets the task run alongside other AsyncTasks instead of queueing behind
     * them, and the result arrives through the three callbacks below.
     */
    private void syncSession(boolean neesUpdateCource, String courceId) {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if (account == null){
            return;
        }
        String bduss = account.bduss;
        String uid = account.uid;
        
        SessionSyncTask task = new SessionSyncTask("all",
                bduss, courceId, uid, this);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"all"});
    }
    
    @Override
    public void onLoginSuccess() {
        handleLoginSuccess();
    }

    /**
     * After the local account is cleared, the splash and loading view are hidden so the login
     * options are visible again.
     */
    @Override
    public void onLogout() {
        logout2();
        splashImage.setVisibility(View.GONE);
        hideLoading();
    }
    
    @Override
    public void onLoadingStart() {
        showLoading();
    }

    private void handleLoginSuccess() {
        StatUtils.logEvent("LoginSuccess");
        BdStatisticsService.getInstance().addAct("login_success", "act_id", 4055);
        Intent intent = new Intent();
        intent.putExtra("action_from", actionFrom);
        // Action source 3 gets no result code; every other source gets result 10 with actionFrom
        // in the intent, and only source 0 navigates onward instead of just finishing.
        if (actionFrom != 3) {
            setResult(10, intent);
        }       
        if (actionFrom == 0) {
            navigateToMain();
        } else {
            finish();
        }
    }

    /**
     * Queues the data clearing first, then tears down the account only if still logged in: SDK
     * logout, push re-registration with empty values, marking the session invalid, LogoutHelper,
     * clearing the token and resetting the user info.
     */
    private void logout2() {
        clearUserDataAsync();
        
        if (AppHelper.isLoggedIn()) {
            SapiAccountManager.getInstance().logout();
            KsPushServiceManager.register("", "");
            SapiSessionHelper.getInstance(activity).setSessionValid(false);
            LogoutHelper.logout(activity);
            SapiSessionHelper.getInstance(activity).setToken("");
            BgbUserManager.clearUserInfo(new BgbCLoundInfo());
        }
    }
    
    /**
     * The handler is recreated if missing, and the clearing runnable runs later on that handler's
     * looper rather than inside logout2.
     */
    private void clearUserDataAsync() {
        if(handler == null){
            handler = new Handler();
        }
        handler.post(new ClearDataRunnable(this));
    }

    @Override
    protected void onDestroy() {
        // Hides the loading view before the base class tears the activity down.
        hideLoading();
        super.onDestroy();
    }

    private void exitApp() {
        finish();
        BgbeduApplication.getInstance2().exitApp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatUtils.pausePage(this);
    }

}
