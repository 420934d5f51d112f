/*
 * Bridges the wallet SDK to the app's login. The wallet calls login to open LoginActivity and
 * reads the stored token, type and data through LoginPrefs. It also reports login changes and
 * errors, which update or clear those prefs. SAPI is configured lazily: startLogin calls initSapi
 * before each login screen opens, and initSapi builds the configuration only once, picking the
 * server domain from the debug environment setting.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.paysdk.ui.WebViewActivity;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;
import com.baidu.wallet.api.ILoginBackListener;
import com.baidu.wallet.api.IWalletListener;
import com.baidu.wallet.base.datamodel.AccountManager;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.LogUtil;

import java.util.Map;

public class SapiWalletListener implements IWalletListener{

    /**
     * The context given at construction, used for prefs, account calls and starting activities. It
     * is typed as Context, so every startActivity from here sets FLAG_ACTIVITY_NEW_TASK.
     */
    Context context;
    /**
     * Null until initSapi runs. Once set, it marks SAPI as configured, so that setup happens at
     * most once per listener instance.
     */
    private Domain domain;

    public SapiWalletListener(Context context){
        this.context = context;
    }
    @Override
    public void login(ILoginBackListener iLoginBackListener) {
        // No extra type is passed, so the login intent carries no loginType extra.
        startLogin(iLoginBackListener, null);
    }

    @Override
    public void onLoginChanaged(Context context, Map map) {
        // A null map clears stored login data; otherwise the pass_ fields from the map are saved.
        if (null == map) {
            LoginPrefs.clear(context);
        } else {
            String bd_uss = (String) map.get("pass_bduss");
            String display_name = (String) map.get("pass_display_name");
            String uid = (String) map.get("pass_uid");
            String username = (String) map.get("pass_user_name");
            Log.i("cf", "uid=" + uid + "#displayName=" + display_name);
            // display_name is only logged, and the username is what gets saved in the second slot.
            LoginPrefs.save(context, uid, username, bd_uss, 0);
        }
    }

    @Override
    public void handlerWalletError(int i) {
        LogUtil.logd("handlerWalletError="+i);
        LogUtil.traces();
        // Only error code 5003 clears local login data and logs out the wallet account; every
        // other code is just logged.
        if (5003 == i) {
            LoginPrefs.clear(context);
            AccountManager.getInstance(context).logout();
        }
    }

    @Override
    public void startPage(String url) {
        LogUtil.d("Demo. startPage. url = " + url);
        // The URL is shown as a toast before WebViewActivity opens it through the jump_url extra.
        GlobalUtils.toast(context,
                url);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("jump_url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public String getLoginToken() {
        return LoginPrefs.getToken(context);
    }

    @Override
    public int getLoginType() {
        String stType = LoginPrefs.getLoginType(context);
        // Falls back to 0 when the stored type is empty or not a number. For example, "abc" makes
        // parseInt throw, and 0 is returned.
        int nType = 0;
        if (!TextUtils.isEmpty(stType)) {
            try {
                nType = Integer.parseInt(stType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return nType;
    }

    @Override
    public Map<String, String> getLoginData() {
        return LoginPrefs.getLoginData(context);
    }

    private void initSapi(){
        if (domain == null) {
            domain = Domain.DOMAIN_ONLINE;
            // An environment of QA or RD, in any case, selects that domain and keeps debug on.
            // Anything else, including null, uses the online domain with debug off.
            String envStr = DebugConfig.getInstance(context).getEnvironment();
            boolean debug = true;
            if ("QA".equalsIgnoreCase(envStr)) {
                domain = Domain.DOMAIN_QA;
            } else if ("RD".equalsIgnoreCase(envStr)) {
                domain = Domain.DOMAIN_RD;
            } else {
                debug = false;
            }

            SapiConfiguration configuration = new SapiConfiguration.Builder(context).setProductLineInfo("licaiapp", "YOUR_APP_ID", "YOUR_APP_SIGN_KEY")
                    .setRuntimeEnvironment(domain).setSocialBindType(BindType.IMPLICIT).initialShareStrategy(LoginShareStrategy.DISABLED)
                    .smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.ON, Switch.ON, Switch.ON)).configurableViewLayout(Switch.ON)
                    .debug(debug).build();

            SapiAccountManager.getInstance().init(configuration);
        }

    }

    @Override
    public boolean isLogin() {
        // A stored non-empty token counts as logged in; a null or empty token counts as logged
        // out.
        return !TextUtils.isEmpty(LoginPrefs.getToken(context));
    }

    public void startLogin(ILoginBackListener iLoginBackListener,String sParams) {
        initSapi();

        Intent intent = new Intent(context,LoginActivity.class);

        Bundle bundle = new Bundle();
        // The bundle_info extra always carries a fixed baiduwalletpass value of 4 to
        // LoginActivity.
        bundle.putString("baiduwalletpass", "4");
        intent.putExtra("bundle_info", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // loginType is added only when a value is given, and login() always passes null.
        if(null!=sParams){
            intent.putExtra("loginType",sParams);
        }
        context.startActivity(intent);
    }

}
