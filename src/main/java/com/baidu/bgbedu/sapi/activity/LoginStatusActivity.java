/*
 * Displays the fields of a SapiAccount passed in the "extra_account" extra and offers a logout
 * button. The title shows the display name with its compound drawables removed, and each text view
 * gets one account field. Back finishes the activity, and logout is handled by
 * LogoutClickListener.
 */
package com.baidu.bgbedu.sapi.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.TitleActivity;
import com.baidu.sapi2.SapiAccount;

public class LoginStatusActivity extends TitleActivity {

	SapiAccount account;
	private TextView bdussView;
	private TextView displayNameView;
	private TextView unameView;
	private TextView uidView;
	private TextView ptokenView;
	private TextView stokenView;
	private TextView appView;
	private Button logoutButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_login_status);
		account = (SapiAccount) getIntent().getParcelableExtra("extra_account");
		// An absent "extra_account" finishes at once. initViews would dereference account.
		if (account == null) {
			finish();
		} else {
			initViews();
		}
	}

	@Override
	public void initViews() {

		super.initViews();

		titleView.setCompoundDrawables(null, null, null, null);
		titleView.setText(account.displayname);
		bdussView = (TextView) findViewById(R.id.sapi_login_status_bduss);
		displayNameView = (TextView) findViewById(R.id.sapi_login_status_display_name);
		unameView = (TextView) findViewById(R.id.sapi_login_status_uname);
		uidView = (TextView) findViewById(R.id.sapi_login_status_uid);
		ptokenView = (TextView) findViewById(R.id.sapi_login_status_ptoken);
		stokenView = (TextView) findViewById(R.id.sapi_login_status_stoken);
		appView = (TextView) findViewById(R.id.sapi_login_status_app);
		logoutButton = (Button) findViewById(R.id.sapi_login_status_logout);

		bdussView.setText(account.bduss);
		displayNameView.setText(account.displayname);
		unameView.setText(account.username);
		uidView.setText(account.uid);
		// The token rows are set to null rather than read from the account, so they always show
		// empty.
		ptokenView.setText(null);
		stokenView.setText(null);
		appView.setText(account.app);

		logoutButton.setOnClickListener(new LogoutClickListener(this));
	}

	@Override
	public void onBackClick() {
		// finish is called explicitly after super.onBackClick runs.
		super.onBackClick();
		finish();
	}
}
