/*
 * Runs the account login web page and routes each follow-up flow back into one authorization
 * listener. onCreate reads "open_type" (default 10). When it is 11, FastRegActivity opens at once
 * for request 1003, on top of the loaded login page. onActivityResult forwards every result to the
 * web view, then handles QR scan results (1002), social login results (1001) and registration
 * results (1003). Static loginListeners lets other code be told of a login through
 * notifyLoginListeners. dismissLoading closes the progress dialog shown by qrLogin or
 * deviceLogin2.
 */
package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.helper.LoginWebViewHelper;
import com.baidu.bgbedu.statistical.ctj.EventStatistics;
import com.baidu.bgbedu.statistical.page.PageStatistics;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.sapi2.utils.enums.QrLoginAction;
import com.baidu.sapi2.utils.enums.SocialType;
import com.baidu.wallet.api.ILoginBackListener;

import java.util.ArrayList;
import java.util.Map;

public class LoginActivity extends Activity {
    public static ILoginBackListener loginBackListener;
	protected final static ArrayList<ILoginListener> loginListeners = new ArrayList<ILoginListener>();

	protected static final void notifyLoginListeners() {
		// The loop holds the list's monitor. Adding or removing listeners must synchronize on the
		// same list for this to keep concurrent changes out.
		synchronized (loginListeners) {
			for (ILoginListener listener : loginListeners) {
				listener.onLoggedIn();
			}
		}
	}

	private SapiWebView webView;
	public static interface ILoginListener {
		void onLoggedIn();
	}

	/**
	 * 注册模式或登录模式
	 */
	private int openType = 10;

	private Activity hostActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sapi_webview);
		openType = getIntent().getIntExtra("open_type", 10);
		hostActivity = this;
		initWebView();
	}

	protected void initWebView() {
		webView = (SapiWebView) findViewById(R.id.sapi_webview);
		LoginWebViewHelper.configure(this, webView);
		webView.setOnFinishCallback(new LoginFinishCallback(this));
		webView.setAuthorizationListener(authListener);
		webView.setSocialLoginHandler(new LoginSocialHandler(this));
		webView.setFastRegHandler(new LoginFastRegHandler(this));
		webView.setQrAppLoginHandler(new LoginQrAppHandler(this));
		webView.setDeviceLoginHandler(new LoginDeviceHandler(this));
		//语音登录部分handler
		webView.setVoiceLoginHandler(new LoginVoiceHandler(this));
		webView.setNmLoginHandler(new LoginNmHandler(this));
		webView.setUniteVerifyHandler(new LoginUniteVerifyHandler(this));
		webView.loadLogin();

		// The registration result returns as request 1003 below. There, any result other than 1001
		// also finishes this activity while openType is 11.
		if (openType == 11) {
			Intent intent = new Intent(this, FastRegActivity.class);
			startActivityForResult(intent, 1003);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// This runs for every request code, before the app-specific checks.
		webView.onAuthorizedResult(requestCode, resultCode, data);
		if (requestCode == 1002 && resultCode == RESULT_OK) {
			String text = data.getStringExtra("result_text");
			// Scan text that is not a QR login schema shows a toast and returns early, skipping
			// the rest of the method.
			if (!SapiUtils.isQrLoginSchema(text)) {
				Toast.makeText(this, "抱歉，您扫描的二维码有误，请重新扫描", Toast.LENGTH_SHORT).show();
				return;
			}
			Map<String, String> keyValues = SapiUtils.parseQrLoginSchema(text);
			String type = keyValues.get("lp");
			// Only an "lp" value of "app" starts a login. Other values are ignored without
			// feedback.
			if ("app".equals(type)) {
				qrLogin(keyValues);
			}
		}
		if (requestCode == 1001) {
			//社会化登录
			if (resultCode == 1001) {
				authListener.onSuccess();
				// socialType starts at -1. When it matches neither type, only onSuccess runs and
				// no statistics are logged.
				if (socialType == SocialType.SINA_WEIBO.getType()) {
					PageStatistics.onEvent("WbLoginClick");
					EventStatistics.getInstance().logEvent("weibosuccess", "act_id", 4041);
				} else if (socialType == SocialType.QQ.getType()) {
					PageStatistics.onEvent("QqLoginClick");
					EventStatistics.getInstance().logEvent("qqsuccess", "act_id", 4042);
				}
			}
			if (resultCode == 1002) {
				// The failure code defaults to -100 when the extra is absent.
				authListener.onFailed(
						data.getIntExtra("result_code", -100),
						data.getStringExtra("result_msg")
				);
			}
		}

		//登录回传
		if (requestCode == 1003) {
			// Trace for openType 11 and resultCode 1002: the else branch finishes the activity,
			// and the check below still reports onFailed. With 1001, only onSuccess runs.
			if (resultCode == 1001) {
				authListener.onSuccess();
			} else {
			    if(openType == 11) {
                    finish();
                }
            }
			if (resultCode == 1002) {
				authListener.onFailed(
						data.getIntExtra("result_code", -100),
						data.getStringExtra("result_msg")
				);
			}
		}
	}

	private void qrLogin(Map<String, String> keyValues) {
		//扫码登录

		loadingDialog = ProgressDialog.show(LoginActivity.this, null, "登录中", true);
		SapiAccountManager.getInstance().getAccountService().qrAppLogin(
				new QrAppLoginCallback(this),
				keyValues.get("sign"),
				QrLoginAction.LOGIN.getName()
		);
	}

	//设备登录
	final void deviceLogin2() {
		loadingDialog = ProgressDialog.show(LoginActivity.this, null, "登录中...", true);
		// A false return closes the dialog at once and suggests another login method. On true,
		// DeviceLoginCallback handles the outcome.
		boolean hasLogin = SapiAccountManager.getInstance().getAccountService().deviceLogin(new DeviceLoginCallback(this));
		if (!hasLogin) {
			dismissLoading();
			Toast.makeText(LoginActivity.this, "登录失败，请使用其他登录方式", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 接口回调
	 */
	private AuthorizationListener authListener = new LoginAuthorizationListener(this);
	int socialType = -1;
	private ProgressDialog loadingDialog;

	final void dismissLoading() {
		// The isShowing check skips a dialog that is already closed.
		if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
			loadingDialog.dismiss();
		}
	}
}
