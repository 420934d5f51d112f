/*
 * Runs the account login page in a SapiWebView and routes what comes back from it. onCreate sets
 * the layout, attaches one handler object per login flow to the web view and can open fast
 * registration. It then reads caller parameters from the "bundle_info" extra. onActivityResult
 * gives every result to the web view first, then handles a scanned QR code and the authorization
 * results itself through the same listener the web view uses. finishWithResult turns the stored
 * caller parameters into the activity result.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.event.BaiduWalletLoginEvent;
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.commonx.util.LogUtil;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.sapi2.utils.enums.QrLoginAction;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

public class LoginActivity extends Activity {

	public interface ILoginListener {
		void onLoginComplete();
	}

	/**
	 * Shared by all instances and guarded by its own monitor in notifyLoginListeners. Listeners
	 * are called in insertion order while that lock is held.
	 */
	protected static final ArrayList<ILoginListener> sLoginListeners = new ArrayList<ILoginListener>();

	protected static final void notifyLoginListeners() {
		synchronized (sLoginListeners) {
			for (ILoginListener listener : sLoginListeners) {
				listener.onLoginComplete();
			}
		}
	}

	private Activity callerActivity;

	private SapiWebView webView;
	/**
	 * One instance serves both the web view and onActivityResult, so authorization outcomes from
	 * either path reach the same listener.
	 */
	private AuthorizationListener authorizationListener = new LoginAuthorizationListener(
			this);

	private String callbackFunction = "";
	private String actionId = "";
	private String pendingExtra = "";

	private String baiduWalletPass = "";
	private ProgressDialog progressDialog;

	/**
	 * Uses only the "sign" entry of the parsed schema. The progress dialog is kept in the field so
	 * dismissProgressDialog can close it later.
	 */
	private void startQrLogin(Map<String, String> schemaMap) {
		progressDialog = ProgressDialog.show(this, null, "登录中", true);
		SapiAccountManager
				.getInstance()
				.getAccountService()
				.qrAppLogin(new QrLoginCallback(this), schemaMap.get("sign"),
						QrLoginAction.LOGIN.getName());
	}

	final void startDeviceLogin() {
		progressDialog = ProgressDialog.show(this, null, "登录中...", true);
		// A false return from deviceLogin means no request was started, so the dialog is closed at
		// once and the user is asked to choose another login method.
		if (!SapiAccountManager.getInstance().getAccountService()
				.deviceLogin(new LoginCallback(this))) {
			dismissProgressDialog();
			Toast.makeText(this, "登录失败，请使用其他登录方式", Toast.LENGTH_SHORT)
					.show();
		}
	}

	final void dismissProgressDialog() {
		// Does nothing when no dialog was created, when it is already hidden, or while the
		// activity is finishing.
		if (progressDialog != null && progressDialog.isShowing()
				&& !isFinishing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * Every handler is attached before loadLogin so each is in place when the page starts.
	 * onActivityResult relies on webView being assigned here.
	 */
	protected void setupWebView() {
		webView = (SapiWebView) findViewById(R.id.sapi_webview);
		SapiWebViewSetup.setup(this, webView);
		webView.setOnFinishCallback(new LoginFinishCallback(this));
		webView.setAuthorizationListener(authorizationListener);
		webView.setSocialLoginHandler(new SocialLoginHandler(this));
		webView.setFastRegHandler(new FastRegHandler(this));
		webView.setQrAppLoginHandler(new CaptureHandler(this));
		webView.setDeviceLoginHandler(new LoginRefreshHandler(this));
		webView.setVoiceLoginHandler(new VoiceLoginHandler(this));
		webView.setNmLoginHandler(new NMLoginHandler(this));
		webView.setUniteVerifyHandler(new UniteVerifyHandler(this));
		webView.loadLogin();
	}

	public void finishWithResult() {
		Intent intent = new Intent();
		// Both values come from the "bundle_info" extra. If either is null or empty, neither extra
		// is added.
		if (!TextUtils.isEmpty(callbackFunction)
				&& !TextUtils.isEmpty(actionId)) {
			intent.putExtra("callbackFun", callbackFunction);
			intent.putExtra("actionId", actionId);

		}

		// a wallet pass of "4" means the login was started from Baidu Wallet
		if (!TextUtils.isEmpty(baiduWalletPass)
				&& baiduWalletPass.equalsIgnoreCase("4")) {
			// callerActivity is set only when the "bundle_info" extra was present, so without it
			// no event is posted even for a matching pass.
			if (null != callerActivity) {
				BaiduWalletLoginEvent event = new BaiduWalletLoginEvent(
						callerActivity.getClass());
				EventBus.getDefault().post(event);
				LogUtil.log("BaiduWalletLoginEvent",
						"BaiduWalletLoginEvent start in login");
			}
		}

		// The intent is passed even when it carries no extras, so every call reports result code
		// 10.
		setResult(10, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Forwarded before any local handling so the web view sees every result, including the
		// codes handled below.
		webView.onAuthorizedResult(requestCode, resultCode, result);
		if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
			String schema = result.getStringExtra("result_text");
			// A scan that is not a QR login schema shows an error and returns early.
			if (!SapiUtils.isQrLoginSchema(schema)) {
				Toast.makeText(this, "抱歉，您扫描的二维码有误，请重新扫描",
						Toast.LENGTH_SHORT).show();
				return;
			}
			Map<String, String> schemaMap = SapiUtils
					.parseQrLoginSchema(schema);
			String lp = schemaMap.get("lp");
			// Only an "lp" value of "app" starts the QR login. Any other value, or a missing one,
			// is ignored without feedback.
			if ("app".equals(lp)) {
				startQrLogin(schemaMap);
			}
		}

		if (requestCode == 1001) {
			// Result code 1001 calls onSuccess and 1002 calls onFailed. If the intent carries no
			// "result_code", -100 is reported instead.
			if (resultCode == 1001) {
				authorizationListener.onSuccess();
			}
			if (resultCode == 1002) {
				authorizationListener.onFailed(
						result.getIntExtra("result_code", -100),
						result.getStringExtra("result_msg"));
			}
		}

		// Handled exactly like request code 1001.
		if (requestCode == 1003) {
			if (resultCode == 1001) {
				authorizationListener.onSuccess();
			}
			if (resultCode == 1002) {
				authorizationListener.onFailed(
						result.getIntExtra("result_code", -100),
						result.getStringExtra("result_msg"));
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sapi_webview);
		setupWebView();
		// open_type 11 (register) opens the fast registration over the login page
		if (getIntent().getIntExtra("open_type", 10) == 11) {
			// Runs after setupWebView, so registration opens over an already configured web view.
			// Any other open_type, including the default 10, leaves the login page as loaded.
			new FastRegHandler(this).handleFastReg();
		}
		Bundle params = getIntent().getBundleExtra("bundle_info");
		// Without the extra, the caller fields keep their empty defaults and callerActivity stays
		// null, so finishWithResult adds no extras and posts no event.
		if (null != params) {
			callerActivity = this;
			callbackFunction = params.getString("callbackFun");
			actionId = params.getString("actionId");
			// Falls back to an empty string when the key is missing, while the two values above
			// can be null.
			baiduWalletPass = params.getString("baiduwalletpass", "");
		}
	}
}
