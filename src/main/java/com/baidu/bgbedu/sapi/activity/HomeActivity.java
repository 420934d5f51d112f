/*
 * Drives the account home screen, switching between a logged-out menu of login, registration and
 * social-login rows and a logged-in menu of profile and security rows, depending on
 * SapiAccountManager's login state. onResume picks the state and registers a broadcast receiver;
 * onPause removes it, so a login made elsewhere shows up either on return or through the
 * silent-share broadcast. Each menu row gets a listener object built with this activity, and the
 * package-visible methods here start other screens or call the account service with callbacks.
 * Permission answers are routed by request code in onRequestPermissionsResult. QR scans and voice
 * registration come back through onActivityResult with codes 1001 and 1002.
 */
package com.baidu.bgbedu.sapi.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.android.common.util.DeviceId;
import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.TitleActivity;
import com.baidu.bgbedu.sapi.zxing.activity.CaptureActivity;
import com.baidu.bgbedu.widget.sapi.activity.FastRegActivity;
import com.baidu.bgbedu.widget.sapi.activity.FillUProfileActivity;
import com.baidu.bgbedu.widget.sapi.activity.SmsLoginActivity;
import com.baidu.bgbedu.widget.sapi.activity.VoiceCheckActivity;
import com.baidu.bgbedu.widget.sapi.activity.VoiceGuideActivity;
import com.baidu.bgbedu.widget.sapi.view.CustomDialog;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.dto.ReloginDTO;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.sapi2.utils.enums.QrLoginAction;
import com.baidu.sapi2.utils.enums.SocialType;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面。
 */

public class HomeActivity extends TitleActivity {
    /**
     * Menu rows for the login, social, profile and security entries; showLoggedInState and
     * showLoggedOutState set the visibility of each one for the current state.
     */
    private View faceLoginView;
    private View qqWebviewLoginView;
    private View txWeiboLoginView;
    private View sinaWeiboWebviewLoginView;
    private View renrenWebviewLoginView;
    private View sinaWeiboSsoLoginView;
    private View weixinSsoLoginView;
    private View userProfileView;
    private View accountManagerView;
    private View oauthView;
    private View modifyPasswordView;
    private View operationRecordView;
    private View bindMobileView;
    private View bindEmailView;
    private View rebindMobileView;
    private View rebindEmailView;
    private View unbindMobileView;
    private View unbindEmailView;
    private Button logoutButton;
    /**
     * Values last read from the session for the account panel; onResume nulls them when no one is
     * logged in, and showLoggedInState refills displayName, bduss and uid.
     */
    private String displayName;
    private String bduss;
    private String ptoken;
    private String stoken;
    private String uid;

    /**
     * Receives the silent-share broadcast only between onResume and onPause, the span in which it
     * is registered.
     */
    private BroadcastReceiver silentShareReceiver;

    // 设备登录进度条
    ProgressDialog loginProgressDialog;

    /**
     * Set to this activity in onCreate and used as the context of the permission-refusal toasts.
     */
    Context appContext;

    /**
     * Account panel views, shown with session values while logged in and blanked and hidden while
     * logged out.
     */
    private LinearLayout accountInfoLayout;
    private TextView displayNameText;
    private TextView bdussText;
    private TextView uidText;
    private TextView ptokenText;
    private TextView stokenText;
    private TextView socialTypeText;

    /**
     * Section headers: basic and social show while logged out, security center only while logged
     * in.
     */
    private View basicHeader;
    private View socialHeader;
    private View securityCenterHeader;

    private View normalLoginView;
    private View smsLoginView;
    private View normalRegView;
    private View fastRegView;
    private View quickUserRegView;
    private View reloginView;
    private View qrPcLoginView;
    private View qrAppLoginView;
    private View fillProfileView;
    private View deviceLoginView; //设备登陆
    private View voiceLoginView;
    private View voiceLoginNewView;
    private View incompleteVoiceLoginView;
    /**
     * Maps a device id to the uid of the session that finished voice registration on that device;
     * filled on result code 1002 and read by startVoiceCheck. It is held only by this instance, so
     * every new activity instance starts with it empty.
     */
    private Map<String, String> deviceUidMap = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_home);

        // Must come after setContentView, because every findViewById call in initViews needs the
        // inflated layout and would find nothing before it.
        initViews();

        // Only created here; registration with its action filter happens in onResume.
        silentShareReceiver = new SilentShareReceiver();
        appContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-checked on every resume, so a login or logout made in another screen is reflected
        // when the user comes back here.
        if (SapiAccountManager.getInstance().isLogin()) {
            showLoggedInState();
        } else {
            // Cached values from an earlier session are dropped before the panel is blanked.
            displayName = null;
            bduss = null;
            ptoken = null;
            uid = null;
            stoken = null;
            showLoggedOutState();
        }

        // Registered in every onResume and unregistered in every onPause, which keeps the calls
        // paired; unregistering a receiver that is not registered would throw.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.intent.action.SILENT_SHARE");
        registerReceiver(silentShareReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(silentShareReceiver);
    }

    /**
     * Logs out through the manager, then switches the screen to the logged-out layout at once
     * instead of waiting for the next onResume.
     */
    final void logout3() {
        SapiAccountManager.getInstance().logout();

        showLoggedOutState();
    }

    @Override
    protected void initViews() {
        super.initViews();
        initTitle();
        bindAccountInfoViews();
        bindMenuViews();
    }

    private void initTitle() {
        setBtnVisibility(4, 4);
        // Title is the app name followed by the configured environment's enum name with its
        // DOMAIN_ prefix removed, so an environment named DOMAIN_X gives "app name (X)".
        setTitleText(String.format("%s (%s)", getString(R.string.sapi_app_name), SapiAccountManager
                .getInstance().getSapiConfiguration().environment.name().replace("DOMAIN_", "")));
    }

    private void bindAccountInfoViews() {
        accountInfoLayout = (LinearLayout) findViewById(R.id.sapi_account_info_li);
        displayNameText = (TextView) findViewById(R.id.sapi_account_displayname);
        bdussText = (TextView) findViewById(R.id.sapi_account_bduss);
        uidText = (TextView) findViewById(R.id.sapi_account_uid);
        ptokenText = (TextView) findViewById(R.id.sapi_account_ptoken);
        stokenText = (TextView) findViewById(R.id.sapi_account_stoken);
        socialTypeText = (TextView) findViewById(R.id.sapi_account_social_type);
    }

    /**
     * Looks up every menu row and the logout button, then gives each a listener built with this
     * activity; the renren row reuses a generic social listener given SocialType.RENREN, while the
     * other social rows each have their own listener class.
     */
    private void bindMenuViews() {
        basicHeader = findViewById(R.id.sapi_home_list_header_basic);
        socialHeader = findViewById(R.id.sapi_home_list_header_social);
        securityCenterHeader = findViewById(R.id.sapi_home_list_header_security_center);

        normalLoginView = findViewById(R.id.sapi_normal_login_li);
        smsLoginView = findViewById(R.id.sapi_sms_login_li);
        normalRegView = findViewById(R.id.sapi_normal_reg_li);
        fastRegView = findViewById(R.id.sapi_normal_fastreg_li);
        quickUserRegView = findViewById(R.id.sapi_normal_quick_user_reg_li);
        reloginView = findViewById(R.id.sapi_normal_relogin_li);
        qrPcLoginView = findViewById(R.id.sapi_normal_qr_pclogin_li);
        qrAppLoginView = findViewById(R.id.sapi_normal_qr_applogin_li);
        fillProfileView = findViewById(R.id.sapi_normal_fill_uprofile_li);
        deviceLoginView = findViewById(R.id.sapi_normal_device_login_li);
        voiceLoginNewView = findViewById(R.id.sapi_normal_voice_login_new_li);
        voiceLoginView = findViewById(R.id.sapi_normal_voice_login_li);
        incompleteVoiceLoginView = findViewById(R.id.sapi_normal_incomplete_user_voice_login_li);
        faceLoginView = findViewById(R.id.sapi_face_login_li);

        qqWebviewLoginView = findViewById(R.id.sapi_normal_qq_webview_login_li);
        txWeiboLoginView = findViewById(R.id.sapi_normal_tx_weibo_webview_login_li);
        sinaWeiboWebviewLoginView = findViewById(R.id.sapi_normal_sina_weibo_webview_login_li);
        renrenWebviewLoginView = findViewById(R.id.sapi_normal_renren_webview_login_li);
        sinaWeiboSsoLoginView = findViewById(R.id.sapi_normal_sina_weibo_sso_login_li);
        weixinSsoLoginView = findViewById(R.id.sapi_normal_weixin_sso_login_li);

        userProfileView = findViewById(R.id.sapi_user_profile);
        accountManagerView = findViewById(R.id.sapi_account_manger);//账户管理
        oauthView = findViewById(R.id.sapi_oauth);
        modifyPasswordView = findViewById(R.id.sapi_modify_passowrd);//修改密码
        operationRecordView = findViewById(R.id.sapi_operation_record);

        bindMobileView = findViewById(R.id.sapi_bind_widget_bind_mobile);//手机绑定
        bindEmailView = findViewById(R.id.sapi_bind_widget_bind_email);//邮箱绑定
        rebindMobileView = findViewById(R.id.sapi_bind_widget_rebind_mobile);//手机重绑
        rebindEmailView = findViewById(R.id.sapi_bind_widget_rebind_email);//邮箱重绑
        unbindMobileView = findViewById(R.id.sapi_bind_widget_unbind_mobile);//手机解绑
        unbindEmailView = findViewById(R.id.sapi_bind_widget_unbind_email);//邮箱解绑

        logoutButton = (Button) findViewById(R.id.sapi_logout_btn);

        normalLoginView.setOnClickListener(new NormalLoginListener(this));
        smsLoginView.setOnClickListener(new SmsLoginListener(this));
        normalRegView.setOnClickListener(new RegisterListener(this));
        fastRegView.setOnClickListener(new FastRegListener(this));
        quickUserRegView.setOnClickListener(new QuickUserRegListener(this));
        reloginView.setOnClickListener(new ReloginListener(this));
        qrPcLoginView.setOnClickListener(new QrPcLoginListener(this));
        qrAppLoginView.setOnClickListener(new QrAppLoginListener(this));
        fillProfileView.setOnClickListener(new FillProfileListener(this));
        deviceLoginView.setOnClickListener(new DeviceLoginListener(this));

        voiceLoginNewView.setOnClickListener(new VoiceLoginNewListener2(this));
        voiceLoginView.setOnClickListener(new VoiceLoginListener2(this));

        incompleteVoiceLoginView.setOnClickListener(new IncompleteVoiceLoginListener(this));

        qqWebviewLoginView.setOnClickListener(new QqWebviewLoginListener(this));
        txWeiboLoginView.setOnClickListener(new TxWeiboLoginListener(this));
        sinaWeiboWebviewLoginView.setOnClickListener(new SinaWeiboWebviewLoginListener(this));
        renrenWebviewLoginView.setOnClickListener(new SocialPageListener(this, SocialType.RENREN));
        sinaWeiboSsoLoginView.setOnClickListener(new SinaWeiboSsoLoginListener(this));
        weixinSsoLoginView.setOnClickListener(new WeixinSsoLoginListener(this));

        userProfileView.setOnClickListener(new UserProfileListener(this));
        accountManagerView.setOnClickListener(new AccountManagerListener(this));
        oauthView.setOnClickListener(new OauthListener(this));
        modifyPasswordView.setOnClickListener(new ModifyPasswordListener(this));
        operationRecordView.setOnClickListener(new OperationRecordListener(this));
        bindMobileView.setOnClickListener(new BindMobileListener(this));
        bindEmailView.setOnClickListener(new BindEmailListener(this));
        rebindMobileView.setOnClickListener(new RebindMobileListener(this));
        rebindEmailView.setOnClickListener(new RebindEmailListener(this));
        unbindMobileView.setOnClickListener(new UnbindMobileListener(this));
        unbindEmailView.setOnClickListener(new UnbindEmailListener(this));

        logoutButton.setOnClickListener(new LogoutListener(this));
    }

    /**
     * Reads display name, bduss and uid from the session by key and fills the account panel, then
     * switches the menu to the logged-in layout.
     */
    final void showLoggedInState() {
        displayName = SapiAccountManager.getInstance().getSession("displayname");
        bduss = SapiAccountManager.getInstance().getSession("bduss");
        uid = SapiAccountManager.getInstance().getSession("uid");

        accountInfoLayout.setVisibility(View.VISIBLE);
        logoutButton.setVisibility(View.VISIBLE);
        displayNameText.setText(displayName);
        bdussText.setText(bduss);
        ptokenText.setText(ptoken);
        stokenText.setText(stoken);
        uidText.setText(uid);

        // Social accounts show their social type's name, and when that type is null the label
        // keeps whatever text it held before; other accounts get a fixed account-type label.
        if (SapiAccountManager.getInstance().getSession().isSocialAccount()) {
            SocialType socialType = SapiAccountManager.getInstance().getSession().getSocialType();
            if (socialType != null) {
                socialTypeText.setText(socialType.getName());
            }
        } else {
            socialTypeText.setText("百度帐号");
        }

        // Logged-in layout: relogin, QR PC login, fill-profile, the voice rows and every
        // security-center row are shown; the login, registration and social rows, device login, QR
        // app login and OAuth are hidden.
        basicHeader.setVisibility(View.GONE);
        socialHeader.setVisibility(View.GONE);
        securityCenterHeader.setVisibility(View.VISIBLE);

        normalLoginView.setVisibility(View.GONE);
        smsLoginView.setVisibility(View.GONE);
        normalRegView.setVisibility(View.GONE);
        fastRegView.setVisibility(View.GONE);
        quickUserRegView.setVisibility(View.GONE);
        reloginView.setVisibility(View.VISIBLE);
        qrPcLoginView.setVisibility(View.VISIBLE);
        qrAppLoginView.setVisibility(View.GONE);
        fillProfileView.setVisibility(View.VISIBLE);
        deviceLoginView.setVisibility(View.GONE);

        voiceLoginNewView.setVisibility(View.VISIBLE);
        voiceLoginView.setVisibility(View.VISIBLE);
        incompleteVoiceLoginView.setVisibility(View.VISIBLE);
        qqWebviewLoginView.setVisibility(View.GONE);
        txWeiboLoginView.setVisibility(View.GONE);
        sinaWeiboWebviewLoginView.setVisibility(View.GONE);
        renrenWebviewLoginView.setVisibility(View.GONE);
        sinaWeiboSsoLoginView.setVisibility(View.GONE);
        weixinSsoLoginView.setVisibility(View.GONE);

        accountManagerView.setVisibility(View.VISIBLE);
        oauthView.setVisibility(View.GONE);
        userProfileView.setVisibility(View.VISIBLE);
        modifyPasswordView.setVisibility(View.VISIBLE);
        operationRecordView.setVisibility(View.VISIBLE);
        bindMobileView.setVisibility(View.VISIBLE);
        bindEmailView.setVisibility(View.VISIBLE);
        rebindMobileView.setVisibility(View.VISIBLE);
        rebindEmailView.setVisibility(View.VISIBLE);
        unbindMobileView.setVisibility(View.VISIBLE);
        unbindEmailView.setVisibility(View.VISIBLE);
    }

    /**
     * Counterpart of showLoggedInState: clears every panel text, hides the panel and logout
     * button, and shows the login, registration and social rows. Device login, OAuth and QR PC
     * login stay hidden here too, while the account manager row is visible in both states.
     */
    private void showLoggedOutState() {
        accountInfoLayout.setVisibility(View.GONE);
        logoutButton.setVisibility(View.GONE);
        displayNameText.setText("");
        bdussText.setText("");
        ptokenText.setText("");
        stokenText.setText("");
        uidText.setText("");
        socialTypeText.setText("");

        basicHeader.setVisibility(View.VISIBLE);
        socialHeader.setVisibility(View.VISIBLE);
        securityCenterHeader.setVisibility(View.GONE);

        normalLoginView.setVisibility(View.VISIBLE);
        smsLoginView.setVisibility(View.VISIBLE);
        normalRegView.setVisibility(View.VISIBLE);
        fastRegView.setVisibility(View.VISIBLE);
        quickUserRegView.setVisibility(View.VISIBLE);
        reloginView.setVisibility(View.GONE);
        qrPcLoginView.setVisibility(View.GONE);
        qrAppLoginView.setVisibility(View.VISIBLE);
        fillProfileView.setVisibility(View.GONE);
        deviceLoginView.setVisibility(View.GONE);
        voiceLoginView.setVisibility(View.VISIBLE);
        voiceLoginView.setVisibility(View.VISIBLE);
        incompleteVoiceLoginView.setVisibility(View.VISIBLE);
        qqWebviewLoginView.setVisibility(View.VISIBLE);
        txWeiboLoginView.setVisibility(View.VISIBLE);
        sinaWeiboWebviewLoginView.setVisibility(View.VISIBLE);
        renrenWebviewLoginView.setVisibility(View.VISIBLE);
        sinaWeiboSsoLoginView.setVisibility(View.VISIBLE);
        weixinSsoLoginView.setVisibility(View.VISIBLE);

        userProfileView.setVisibility(View.GONE);
        accountManagerView.setVisibility(View.VISIBLE);
        oauthView.setVisibility(View.GONE);
        modifyPasswordView.setVisibility(View.GONE);
        operationRecordView.setVisibility(View.GONE);
        bindMobileView.setVisibility(View.GONE);
        bindEmailView.setVisibility(View.GONE);
        rebindMobileView.setVisibility(View.GONE);
        rebindEmailView.setVisibility(View.GONE);
        unbindMobileView.setVisibility(View.GONE);
        unbindEmailView.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled scan or voice registration leaves the
        // screen and deviceUidMap unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1001) {
                // Request 1001 is the QR scanner started after camera permission; the scanned text
                // must match the QR login schema or the user is asked to scan again.
                String resultText = data.getStringExtra("result_text");
                if (!SapiUtils.isQrLoginSchema(resultText)) {
                    Toast.makeText(this, "抱歉，您扫描的二维码有误，请重新扫描", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The two checks are separate ifs, but "pc" and "app" cannot both match, so at
                // most one flow runs; any other lp value does nothing.
                Map<String, String> qrLoginPairs = SapiUtils.parseQrLoginSchema(resultText);
                String lp = qrLoginPairs.get("lp");
                if ("pc".equals(lp)) {
                    handleQrPcLogin(qrLoginPairs, QrLoginAction.NOTICE);
                }
                if ("app".equals(lp)) {
                    handleQrAppLogin(qrLoginPairs);
                }
            }

            // 设备语音注册，requestCode为1002
            if (requestCode == 1002) {
                // Stores this device's id against the now-current session uid, so the next
                // startVoiceCheck opens the check screen instead of the guide.
                deviceUidMap.put(DeviceId.getDeviceID(this), SapiAccountManager.getInstance().getSession("uid"));
            }
        }
    }

    /**
     * 根据是否有deviceUidMap中的uid来判断是设备语音校验还是注册
     */
    final void startVoiceCheck() {
        String cuid = DeviceId.getDeviceID(this);
        // Example: the first call on a device finds no entry and opens the guide for result 1002;
        // after an OK result the map holds the uid, so the next call opens VoiceCheckActivity with
        // user type 1 and that uid.
        if (deviceUidMap.containsKey(cuid)) {
            Intent intent = new Intent(this, VoiceCheckActivity.class);

            intent.putExtra("EXTRA_USER_TYPE", 1);
            intent.putExtra("EXTRA_UID", deviceUidMap.get(cuid));
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, VoiceGuideActivity.class);
            intent.putExtra("EXTRA_ACTION_TYPE", 1);
            intent.putExtra("EXTRA_CUID", cuid);
            startActivityForResult(intent, 1002);
        }
    }

    /**
     * Needs a logged-in session, whose bduss is sent along with the scanned sign and the action's
     * name; with no session it returns without any message to the user.
     */
    private void handleQrPcLogin(Map<String, String> qrLoginPairs, QrLoginAction action) {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if (account == null) {
            return;
        }
        SapiAccountManager.getInstance().getAccountService().qrPcLogin(new QrPcLoginCallback(this, action, qrLoginPairs, account),
                qrLoginPairs.get("sign"),
                action.getName(), account.bduss);
    }

    /**
     * Unlike the PC flow this does not read the session: it sends only the scanned sign and the
     * LOGIN action's name.
     */
    private void handleQrAppLogin(Map<String, String> qrLoginPairs) {
        SapiAccountManager.getInstance().getAccountService().qrAppLogin(new QrAppLoginCallback(this),
                qrLoginPairs.get("sign"), QrLoginAction.LOGIN.getName());
    }

    /**
     * Builds a relogin request from the current session's bduss and stored relogin password and
     * passes it to the account service with a callback holding this activity. The session is used
     * without a null check, so this must only run while logged in; the relogin row is visible only
     * in the logged-in layout.
     */
    final void relogin2() {
        SapiAccount account = SapiAccountManager.getInstance().getSession();

        ReloginDTO dto = new ReloginDTO();
        dto.bduss = account.bduss;
        dto.password = account.getReloginCredentials().password;
        SapiAccountManager.getInstance().getAccountService().relogin(new ReloginCallback(this), dto);
    }

    /**
     * Same precondition as relogin2: the current session is dereferenced for its bduss, and the
     * fill-profile row is visible only while logged in.
     */
    final void fillUserProfile2() {
        SapiAccountManager.getInstance().getAccountService().fillUserProfile(new FillProfileCallback(this),
                SapiAccountManager.getInstance().getSession().bduss);
    }

    /**
     * Opens the profile screen with the simplified flag set, passing the session bduss; it also
     * needs a current session.
     */
    final void openSimplifiedProfile() {
        Intent intent = new Intent(this, FillUProfileActivity.class);
        intent.putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession().bduss);
        intent.putExtra("EXTRA_SIMPLIFIED", true);
        startActivity(intent);
    }

    final void loginByDevice() {
        // The indeterminate dialog is shown before the call so it covers the whole request;
        // dismissLoginProgress is the method that closes it.
        loginProgressDialog = ProgressDialog.show(this, null, "登录中...", true);

        // A false return means the device login did not start, so the dialog is closed here and
        // the user is pointed to other login methods; on true the dialog stays up.
        if (!SapiAccountManager.getInstance().getAccountService().deviceLogin(new DeviceLoginCallback(this))) {
            dismissLoginProgress();
            Toast.makeText(this, "登录失败，请使用其他登录方式", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the bduss read from the session by key to the account service's OAuth call, with a
     * callback holding this activity.
     */
    final void oauthLogin() {
        SapiAccountManager.getInstance().getAccountService().oauth(new OauthCallback(this),
                SapiAccountManager.getInstance().getSession("bduss"));
    }

    /**
     * Can be called repeatedly or before any dialog exists: it does nothing when no dialog was
     * created, when it is already closed, or when the activity is finishing, because dismissing a
     * dialog whose window is going away can throw.
     */
    final void dismissLoginProgress() {
        if (loginProgressDialog != null) {
            if (loginProgressDialog.isShowing()) {
                if (!isFinishing()) {
                    loginProgressDialog.dismiss();
                }
            }
        }
    }

    /**
     * The permission helpers show an explanation dialog first when the system says a rationale is
     * due; otherwise they request at once. These methods exist only from API 23, hence the
     * TargetApi annotations; before 6.0 the permission is granted at install, so the helpers give
     * the granted answer at once.
     */
    @TargetApi(Build.VERSION_CODES.M)
    final void requestSendSmsPermission(Context context, final int permissionsRequestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onRequestPermissionsResult(permissionsRequestCode, new String[] { Manifest.permission.SEND_SMS }, new int[] { PackageManager.PERMISSION_GRANTED });
            return;
        }
        // With a rationale due, a dialog is shown whose OK and cancel buttons get listener objects
        // built with this activity and the dialog, OK also getting the request code; otherwise the
        // system prompt is requested with the caller's code and the answer arrives in
        // onRequestPermissionsResult.
        if (shouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS)) {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setMessage(getString(R.string.sapi_permission_send_sms_get_permission_msg));
            dialog.setPositiveBtn(getString(R.string.sapi_permission_ok), new SendSmsPermissionOkListener(this, dialog, permissionsRequestCode));
            dialog.setNegativeBtn(getString(R.string.sapi_permission_cancel), new SendSmsPermissionCancelListener(this, dialog));
            dialog.show();
        } else {
            requestPermissions(new String[] { Manifest.permission.SEND_SMS }, permissionsRequestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    final void requestReceiveSmsPermission(Context context, final int permissionsRequestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onRequestPermissionsResult(permissionsRequestCode, new String[] { Manifest.permission.RECEIVE_SMS }, new int[] { PackageManager.PERMISSION_GRANTED });
            return;
        }
        // Same steps as the SEND_SMS helper, for RECEIVE_SMS; the code picked by the caller
        // decides the outcome in onRequestPermissionsResult, where 4 opens SmsLoginActivity.
        if (shouldShowRequestPermissionRationale(Manifest.permission.RECEIVE_SMS)) {
            final CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage(getString(R.string.sapi_permission_sms_get_receive_sms_permission_msg));
            dialog.setPositiveBtn(getString(R.string.sapi_permission_ok), new ReceiveSmsPermissionOkListener(this, dialog, permissionsRequestCode));
            dialog.setNegativeBtn(getString(R.string.sapi_permission_cancel), new ReceiveSmsPermissionCancelListener(this, dialog));
            dialog.show();
        } else {
            requestPermissions(new String[] { Manifest.permission.RECEIVE_SMS }, permissionsRequestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    final void requestCameraPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // The camera request always uses code 0, which onRequestPermissionsResult turns into
            // starting the QR scanner for result 1001.
            onRequestPermissionsResult(0, new String[] { Manifest.permission.CAMERA }, new int[] { PackageManager.PERMISSION_GRANTED });
            return;
        }
        if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
            final CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage(getString(R.string.sapi_permission_camera_get_camera_permission_msg));
            dialog.setPositiveBtn(getString(R.string.sapi_permission_ok), new CameraPermissionOkListener(this, dialog));
            dialog.setNegativeBtn(getString(R.string.sapi_permission_cancel), new CameraPermissionCancelListener(this, dialog));
            dialog.show();
        } else {
            requestPermissions(new String[] { Manifest.permission.CAMERA }, 0);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    final void requestRecordAudioPermission(Context context, final int permissionsRequestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Callers choose the code: 1 and 2 open VoiceCheckActivity directly once granted,
            // while 3 goes through startVoiceCheck and may open the guide instead.
            onRequestPermissionsResult(permissionsRequestCode, new String[] { Manifest.permission.RECORD_AUDIO }, new int[] { PackageManager.PERMISSION_GRANTED });
            return;
        }
        if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.setMessage(getString(R.string.sapi_permission_voice_get_record_voice_permission_msg));
            dialog.setPositiveBtn(getString(R.string.sapi_permission_ok), new RecordAudioPermissionOkListener(this, dialog, permissionsRequestCode));
            dialog.setNegativeBtn(getString(R.string.sapi_permission_cancel), new RecordAudioPermissionCancelListener(this, dialog));
            dialog.show();
        } else {
            requestPermissions(new String[] { Manifest.permission.RECORD_AUDIO },
                    permissionsRequestCode);
        }
    }

    /**
     * Dispatches on request code and checks only the first grant result, since each helper asks
     * for one permission: 0 starts the scanner for 1001, 1 and 2 open VoiceCheckActivity, 3 calls
     * startVoiceCheck, 4 opens SmsLoginActivity, 5 and 6 open FastRegActivity with different
     * refusal messages. A denial shows a long toast; unknown codes do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The platform's callback exists from 6.0 on; before that the helpers call this directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        // The result arrays are empty when the permission interaction is cancelled; returning here
        // keeps grantResults[0] from being read out of range.
        if (grantResults.length == 0) {
            return;
        }

        if (requestCode == 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, 1001);
            } else {
                Toast.makeText(appContext, R.string.sapi_permission_camera_permission_refuse, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, VoiceCheckActivity.class));
            } else {
                Toast.makeText(appContext, R.string.sapi_permission_voice_permission_refuse, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 2) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, VoiceCheckActivity.class));
            } else {
                Toast.makeText(appContext, R.string.sapi_permission_voice_permission_refuse, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 3) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startVoiceCheck();
            } else {
                Toast.makeText(appContext, R.string.sapi_permission_voice_permission_refuse, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 4) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, SmsLoginActivity.class));
            } else {
                Toast.makeText(appContext, R.string.sapi_permission_sms_receive_sms_permission_refuse, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 6) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, FastRegActivity.class));
            } else {
                Toast.makeText(appContext, R.string.sapi_permission_phone_state_permission_refuse, Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 5) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startActivity(new Intent(this, FastRegActivity.class));
            } else {
                Toast.makeText(appContext, R.string.sapi_permission_send_sms_permission_refuse, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * When the silent-share action arrives and a session now exists, greets the user by display
     * name and switches to the logged-in layout; while still logged out the broadcast is ignored.
     */
    private class SilentShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.baidu.intent.action.SILENT_SHARE")) {
                if (SapiAccountManager.getInstance().isLogin()) {
                    Toast.makeText(HomeActivity.this, SapiAccountManager.getInstance().getSession().displayname + "登录成功", Toast.LENGTH_LONG).show();
                    showLoggedInState();
                }
            }
        }
    }

}
