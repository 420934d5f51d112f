package com.baidu.bgbedu.sapi.activity.fragment;

import android.support.v4.app.Fragment;

/** A tab of the account page; the page tells it of login and logout and hands it permission results. */
public abstract class SapiTabPage extends Fragment {

    public void onLogin() {
    }

    public void onLogout() {
    }

    public void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
