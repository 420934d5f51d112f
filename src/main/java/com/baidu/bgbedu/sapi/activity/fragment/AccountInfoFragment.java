/*
 * Shows the current session's account fields in four text views on a SapiTabPage. The views are
 * looked up once in onCreateView. onLogin fills them from SapiAccountManager's session, and
 * onLogout clears them to empty strings. Both methods return early while the fragment has no view,
 * so they can be called before the tab is created without touching unset fields.
 */
package com.baidu.bgbedu.sapi.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

/** The account page's account info tab: the session's uid, user name, display name and bduss. */
public class AccountInfoFragment extends SapiTabPage {

    private TextView uidText;
    private TextView usernameText;
    private TextView displayNameText;
    private TextView bdussText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sapi_fragment_account_info, container, false);
        uidText = (TextView) view.findViewById(R.id.sapi_account_info_uid);
        usernameText = (TextView) view.findViewById(R.id.sapi_account_info_username);
        displayNameText = (TextView) view.findViewById(R.id.sapi_account_info_displayname);
        bdussText = (TextView) view.findViewById(R.id.sapi_account_info_bduss);
        return view;
    }

    @Override
    public void onLogin() {
        // getView is null before onCreateView has run, when the four TextView fields are still
        // unset.
        if (getView() == null) {
            return;
        }
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        uidText.setText(account.uid);
        usernameText.setText(account.username);
        displayNameText.setText(account.displayname);
        bdussText.setText(account.bduss);
    }

    @Override
    public void onLogout() {
        if (getView() == null) {
            return;
        }
        // Empty strings clear every field, so the tab shows nothing until the next onLogin.
        uidText.setText("");
        usernameText.setText("");
        displayNameText.setText("");
        bdussText.setText("");
    }
}
