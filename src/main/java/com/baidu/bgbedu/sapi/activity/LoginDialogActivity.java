/*
 * Shows a button that opens a full-screen dialog holding the login web view. initDialog builds the
 * dialog from a separately inflated layout, so the web view is looked up in dialogContent rather
 * than in the activity's own layout. The login page starts loading before the dialog is first
 * shown. Finish and authorization events go to listeners built with this activity, activity
 * results are forwarded to the web view, and onDestroy closes a visible dialog.
 */
package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.helper.LoginWebViewHelper;
import com.baidu.sapi2.SapiWebView;

public class LoginDialogActivity extends Activity {

	SapiWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sapi_dialog_webview_login);
		initDialog();
	}

	Dialog dialog;

	protected void initDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogContent = inflater.inflate(R.layout.layout_sapi_webview, null);
		dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(dialogContent);
		dialog.setCancelable(true);
		// Copying the window's current attributes first keeps its other settings. Only width and
		// height are replaced with MATCH_PARENT.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		params.copyFrom(window.getAttributes());
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(params);

		Button button = (Button) findViewById(R.id.opendialog);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.show();
			}
		});

		webView = (SapiWebView) dialogContent.findViewById(R.id.sapi_webview);
		LoginWebViewHelper.configure(this, webView);
		webView.setOnFinishCallback(new LoginDialogFinishCallback(this));
		webView.setAuthorizationListener(new LoginDialogAuthorizationListener(this));
		webView.loadLogin();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		webView.onAuthorizedResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
