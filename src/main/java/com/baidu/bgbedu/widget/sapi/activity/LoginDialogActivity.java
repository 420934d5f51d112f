/*
 * Shows the login web page inside a full-screen dialog owned by this activity. setupDialog
 * inflates the web view layout apart from the activity's own layout and stretches the dialog
 * window to match the parent. It also wires a button to open the dialog and starts loading the
 * login page. onDestroy closes the dialog if it is still showing.
 */
package com.baidu.bgbedu.widget.sapi.activity;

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
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;

public class LoginDialogActivity extends Activity {

	SapiWebView webView;
	Dialog dialog;

	protected void setupDialog() {
		// Inflated with no parent because it becomes the dialog's content, not part of the
		// activity layout.
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_sapi_webview, null);
		dialog = new Dialog(this, R.style.FullHeightDialog);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.setCancelable(true);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		Window dialogWindow = dialog.getWindow();
		// Copying the current attributes first keeps the dialog's other window settings, so only
		// width and height change.
		params.copyFrom(dialogWindow.getAttributes());
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.MATCH_PARENT;
		dialogWindow.setAttributes(params);

		((Button) findViewById(R.id.opendialog)).setOnClickListener(
				new DialogOpenClickListener(this));

		// Looked up in the inflated view rather than the activity, because the web view lives
		// inside the dialog.
		webView = (SapiWebView) view.findViewById(R.id.sapi_webview);
		SapiWebViewSetup.setup(this, webView);
		webView.setOnFinishCallback(new DialogFinishCallback(this));
		webView.setAuthorizationListener(new DialogAuthorizationListener(this));
		webView.loadLogin();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// Results from screens that the web view started are handed back to it.
		webView.onAuthorizedResult(requestCode, resultCode, result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sapi_dialog_webview_login);
		setupDialog();
	}

	@Override
	protected void onDestroy() {
		// Closing the dialog before the activity is torn down keeps its window from outliving the
		// activity.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}

}
