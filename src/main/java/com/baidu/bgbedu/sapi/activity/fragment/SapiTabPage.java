package com.baidu.bgbedu.sapi.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;

/** A tab of the account page; the page tells it of login and logout and hands it permission results. */
public abstract class SapiTabPage extends Fragment {

    /**
     * The page tells every tab on each resume, also one whose view is not made yet, so a tab's
     * view shows the login state when it is made.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (SapiAccountManager.getInstance().isLogin()) {
            onLogin();
        } else {
            onLogout();
        }
    }

    public void onLogin() {
    }

    public void onLogout() {
    }

    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
