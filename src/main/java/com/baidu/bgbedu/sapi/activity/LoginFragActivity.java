/*
 * Hosts the login web view inside a support fragment. On first creation, addFragment adds a
 * LoginWebFragment to the R.id.fragment container. After a restore the framework recreates the
 * fragment, and onCreate only looks it up again. onActivityResult forwards results to the
 * fragment's web view. The fragment configures and loads that web view in onCreateView, so
 * getWebView returns null until then.
 */
package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.helper.LoginWebViewHelper;
import com.baidu.sapi2.SapiWebView;

public class LoginFragActivity extends FragmentActivity {

	LoginWebFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sapi_fragment_webview_login);
		// Adding again on a restore would put a second fragment into the container.
		if (savedInstanceState == null) {
			addFragment();
		} else {
			fragment = (LoginWebFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
		}
	}

	protected void addFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragment = LoginWebFragment.newInstance(this);
		fragmentTransaction.add(R.id.fragment, fragment);
		fragmentTransaction.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Relies on fragment being set by onCreate and on its web view being created by
		// onCreateView.
		fragment.getWebView().onAuthorizedResult(requestCode, resultCode, data);

	}

	public static class LoginWebFragment extends Fragment {

		/**
		 * Stores activity in the static hostActivity, which onCreateView later replaces with
		 * getActivity().
		 */
		public static LoginWebFragment newInstance(Activity activity) {
			hostActivity = activity;
			return new LoginWebFragment();
		}

		static Activity hostActivity;
		private SapiWebView webView;

		public SapiWebView getWebView() {
			return webView;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			// With a null container no view is inflated. The web view is then neither created nor
			// loaded, and getWebView keeps returning null.
			if (container == null) {
				return null;
			}
			View dialogContent = inflater.inflate(R.layout.layout_sapi_webview, container, false);

			webView = (SapiWebView) dialogContent.findViewById(R.id.sapi_webview);
			hostActivity = getActivity();
			LoginWebViewHelper.configure(hostActivity, webView);
			webView.setOnFinishCallback(new LoginFragmentFinishCallback(this));
			webView.setAuthorizationListener(new LoginFragmentAuthorizationListener(this));
			webView.loadLogin();
			return dialogContent;
		}
	}

}
