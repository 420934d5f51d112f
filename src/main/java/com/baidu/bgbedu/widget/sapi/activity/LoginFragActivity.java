/*
 * Hosts the login page in a LoginFragment and forwards activity results to the fragment's web
 * view. On a first start, addLoginFragment puts a new fragment into the container. On recreation
 * the restored fragment is looked up instead, so loginFragment is set in both cases.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.baidu.bgbedu.R;

public class LoginFragActivity extends FragmentActivity {

	LoginFragment loginFragment;

	protected void addLoginFragment() {
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		// The reference is kept so onActivityResult can reach the fragment's web view.
		loginFragment = LoginFragment.newInstance(this);
		transaction.add(R.id.fragment, loginFragment);
		transaction.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		super.onActivityResult(requestCode, resultCode, result);
		// loginFragment is assigned in onCreate, before any result can
		// arrive.
		loginFragment.getWebView().onAuthorizedResult(requestCode,
				resultCode, result);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sapi_fragment_webview_login);
		// With saved state the fragment manager has already restored the fragment, so adding
		// another would place a second one in the container.
		if (savedInstanceState == null) {
			addLoginFragment();
		} else {
			loginFragment = (LoginFragment) getSupportFragmentManager()
					.findFragmentById(R.id.fragment);
		}
	}

}
