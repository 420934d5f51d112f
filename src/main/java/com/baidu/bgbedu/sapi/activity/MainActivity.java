/*
 * Main screen with a title bar for the user's portrait and name, a four-tab ViewPager, and a
 * receiver that refreshes user info on silent-share broadcasts. Tapping the portrait or name opens
 * the imported LoginActivity when there is no session, or LoginStatusActivity with the account
 * otherwise. Each onResume calls refreshUserInfo, which tells every tab about login or logout and,
 * when logged in, requests user info through MainUserInfoCallback. The receiver is registered in
 * onResume and unregistered in onPause, so broadcasts are handled only while the screen is
 * resumed. selectDomain and showDomainSpinner back the Online, RD and QA domain choice, and
 * permission results go to the current tab.
 */
package com.baidu.bgbedu.sapi.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.DomainConfig;
import com.baidu.bgbedu.sapi.activity.fragment.AccountInfoFragment;
import com.baidu.bgbedu.sapi.activity.fragment.DebugFragment;
import com.baidu.bgbedu.sapi.activity.fragment.PortraitFragment;
import com.baidu.bgbedu.sapi.activity.fragment.SapiTabPage;
import com.baidu.bgbedu.sapi.activity.fragment.SettingsFragment;
import com.baidu.bgbedu.sapi.view.ChoiceDialog;
import com.baidu.bgbedu.sapi.view.CircleImageView;
import com.baidu.bgbedu.sapi.view.MainActivityTabBar;
import com.baidu.bgbedu.widget.sapi.activity.LoginActivity;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.utils.enums.Domain;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends FragmentActivity {

    ViewPager pager;
    MainActivityTabBar tabBar;

    CircleImageView portraitView;

    TextView nameView;

    private TextView aboutView;

    private BroadcastReceiver silentShareReceiver;

    private ArrayAdapter<String> domainAdapter;

    private TabPagerAdapter pagerAdapter;

    ProgressDialog loadingDialog;

    // Lets listeners outside this class reach the private spinner setup.
    static void openDomainSpinner(MainActivity activity, ChoiceDialog dialog, int selected) {
        activity.showDomainSpinner(dialog, selected);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_activity);

        pager = (ViewPager) findViewById(R.id.sapi_main_view_pager);
        tabBar = (MainActivityTabBar) findViewById(R.id.sapi_main_tab_bar);
        portraitView = (CircleImageView) findViewById(R.id.sapi_main_title_bar_portrait);
        nameView = (TextView) findViewById(R.id.sapi_main_title_bar_name);

        aboutView = (TextView) findViewById(R.id.sapi_main_title_bar_about);

        OnClickListener onClickListener = new OnClickListener() {

            @Override
            public void onClick(View view) {
                SapiAccount account = SapiAccountManager.getInstance().getSession();
                if (account == null) {
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(MainActivity.this, LoginStatusActivity.class);
                    intent.putExtra("extra_account", account);
                    startActivity(intent);
                }
            }
        };
        portraitView.setOnClickListener(onClickListener);
        nameView.setOnClickListener(onClickListener);

        aboutView.setOnClickListener(new AboutClickListener(this));

        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(new MainPageChangeListener(this));

        tabBar.setListener(new MainTabBarListener(this));

        // Created once here but registered on each resume. Using the same instance pairs each
        // registerReceiver with the unregisterReceiver in onPause.
        silentShareReceiver = new SilentShareReceiver();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so a login or logout done in another activity
        // shows up when this screen resumes.
        refreshUserInfo();

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SilentShareReceiver.ACTION_SILENT_SHARE);
        registerReceiver(silentShareReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterReceiver(silentShareReceiver);
    }

    private void showDomainSpinner(ChoiceDialog dialog, int selected) {

        // selectDomain compares an index with Domain ordinals. If the chosen position reaches it,
        // this order must follow the ordinals of DOMAIN_ONLINE, DOMAIN_RD and DOMAIN_QA.
        List<String> spinners = new ArrayList<String>();
        spinners.add("Online");
        spinners.add("RD");
        spinners.add("QA");
        domainAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, spinners);
        domainAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        DomainSelectedListener listener = new DomainSelectedListener(this, dialog);
        dialog.setSpinner(domainAdapter, listener, selected);
    }

    private void refreshUserInfo() {
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        if (account == null) {
            // When logged out, the default portrait and placeholder name are set, then each tab's
            // onLogout runs.
            portraitView.setImageResource(R.drawable.sapi_default_portrait);
            nameView.setText(getString(R.string.sapi_main_activity_title_display_name));
            for (SapiTabPage tab : pagerAdapter.tabs) {
                tab.onLogout();
            }
        } else {
            // When logged in, tabs get onLogin before the name is shown. The portrait is not
            // touched here, and the asynchronous user-info request reports to
            // MainUserInfoCallback.
            for (SapiTabPage tab : pagerAdapter.tabs) {
                tab.onLogin();
            }
            nameView.setText(account.displayname);
            SapiAccountManager.getInstance().getAccountService().getUserInfo(new MainUserInfoCallback(this), account.bduss);
        }
    }

    final void dismissLoading() {
        // Does nothing when no dialog was ever assigned or the activity is finishing.
        if (loadingDialog != null && !isFinishing()) {
            loadingDialog.dismiss();

        }
    }

    class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * getItem returns entries of this list by position, so the list order is the page order:
         * index 0 is AccountInfoFragment and index 3 is DebugFragment. Each entry is used both as
         * a Fragment and as a SapiTabPage.
         */
        public List<SapiTabPage> tabs = new ArrayList<SapiTabPage>(4);

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            tabs.add(new AccountInfoFragment());
            tabs.add(new PortraitFragment());
            tabs.add(new SettingsFragment());
            tabs.add(new DebugFragment());
        }

        @Override
        public Fragment getItem(int i) {
            return tabs.get(i);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }
    }

    private class SilentShareReceiver extends BroadcastReceiver {
        public final static String ACTION_SILENT_SHARE = "com.baidu.intent.action.SILENT_SHARE";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a logged-in state triggers a refresh. A broadcast received while logged out is
            // ignored.
            if (intent.getAction().equals(ACTION_SILENT_SHARE)) {
                boolean isLogin = SapiAccountManager.getInstance().isLogin();
                if (isLogin) {
                    refreshUserInfo();
                }
            }
        }
    }

    /**
     * Maps an index to a Domain by comparing it with ordinals and saves that ordinal in
     * DomainConfig. For example, an index equal to DOMAIN_RD.ordinal() returns DOMAIN_RD and
     * stores it. Any other index returns null and leaves the config unchanged.
     */
    public static Domain selectDomain(Context context, int selected) {
        DomainConfig config = DomainConfig.getInstance(context);
        Domain domain = null;
        if (selected == Domain.DOMAIN_ONLINE.ordinal()) {
            domain = Domain.DOMAIN_ONLINE;
            config.setDomain(Domain.DOMAIN_ONLINE.ordinal());
        } else if (selected == Domain.DOMAIN_RD.ordinal()) {
            domain = Domain.DOMAIN_RD;
            config.setDomain(Domain.DOMAIN_RD.ordinal());
        } else if (selected == Domain.DOMAIN_QA.ordinal()) {
            domain = Domain.DOMAIN_QA;
            config.setDomain(Domain.DOMAIN_QA.ordinal());
        }
        return domain;
    }

    /**
     * Passes the result only to the tab currently shown. getItem returns the stored list entry for
     * the pager's current position, and the cast holds because the tabs list is typed as
     * SapiTabPage.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ((SapiTabPage) pagerAdapter.getItem(pager.getCurrentItem())).handlePermissionsResult(requestCode, permissions, grantResults);
    }
}
