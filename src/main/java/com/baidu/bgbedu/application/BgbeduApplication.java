/*
 * Sets up the process-wide services once the base class's onCreate calls init2. Statistics and
 * HTTP monitoring start only in the main process, whose name equals the package name. Every
 * process registers the account share listeners, configures the account SDK and then the wallet,
 * and starts the push service. A static field holds the constructed instance so screens such as
 * ForceLoginActivity can reach exitApp through getInstance2.
 */
package com.baidu.bgbedu.application;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.bgbedu.base.app.MyApplication;
import com.baidu.bgbedu.sapi.SapiEnvironment;
import com.baidu.bgbedu.utils.stat.ChannelStat;
import com.baidu.bgbedu.widget.sapi.activity.SapiWalletListener;
import com.baidu.commonx.util.ChannelUtil;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.matt.APPMonitor.APPMonitor;
import com.baidu.matt.appm.biguo.HttpMonitor;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.RegistMode;
import com.baidu.sapi2.utils.enums.Switch;
import com.baidu.wallet.api.BaiduWallet;

public class BgbeduApplication extends MyApplication {
    
    /**
     * Set by the constructor, so it is non-null before onCreate runs; a later construction would
     * replace it, unlike the base class's field, which keeps the first instance.
     */
    private static BgbeduApplication instance;
    
    public BgbeduApplication() {
        instance = this;
    }

    public static BgbeduApplication getInstance2() {
        return instance;
    }
    
    /**
     * Finds this process's name by scanning the running processes for the entry whose pid matches
     * this process; returns an empty string when the list is null or has no match, and a package
     * name is never empty, so the caller treats that case as a non-main process.
     */
    public static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
        }
        return "";
    }


    @Override
    public void init2() {
        // Each process gets its own Application instance, so secondary processes skip statistics
        // and monitoring but still run the steps below.
        if (getPackageName().equals(BgbeduApplication.getCurrentProcessName(this))) {
            initStatistics();
            initMonitor();
        }
        registerShareListeners();
        initSapi();
        // Passes the product tag, the version code as a string and the channel; any exception is
        // printed rather than rethrown, so a push start-up failure does not abort application
        // start-up.
        try {
            KsPushServiceManager.create(this, 
                    "bgb", 
                    String.valueOf(ChannelUtil.getVersionCode(getApplicationContext())), 
                            ChannelUtil.getChannel(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerShareListeners() {
        SapiAccountManager.registerSilentShareListener(new SilentShareListener(this));
        SapiAccountManager.registerReceiveShareListener(new ReceiveShareListener(this));
    }

    final void initSapi() {
        // Social logins must bind a mobile number, registration uses fast mode, all three
        // SMS-login switches are on and the login screens are themed from the bundled CSS asset;
        // the runtime environment comes from SapiEnvironment.
        SapiConfiguration config = new SapiConfiguration.Builder(this)
                .setProductLineInfo("bgb", "1", "YOUR_SAPI_APP_KEY")
                .fastLoginSupport(
                        new FastLoginFeature[]{
                               FastLoginFeature.TX_QQ_WEBVIEW,
                               FastLoginFeature.SINA_WEIBO_WEBVIEW,
                               FastLoginFeature.TX_WEIXIN_SSO,
                        })
                .setRuntimeEnvironment(SapiEnvironment.environment)
                .wxAppID("YOUR_WX_APP_ID")
                .setSocialBindType(BindType.BIND_MOBILE)//强制绑定手机号
                .registMode(RegistMode.FAST)
                .smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.ON,
                            Switch.ON, Switch.ON)) //设置详细短信登录参数
                .initialShareStrategy(
                  LoginShareStrategy.CHOICE) 
                .skin("file:///android_asset/sapi_theme/style.css")
                .debug(true)
                .build();
            
        // The account manager is initialised with this configuration before the wallet is set up,
        // and the wallet reports back through SapiWalletListener.
        SapiAccountManager.getInstance().init(config);
        
        SapiWalletListener listener = new SapiWalletListener(this);
        BaiduWallet.getInstance().initWallet(listener, BgbeduApplication.this);
    }
    
    private void initStatistics() {
        ChannelStat.initChannel(getApplicationContext());
    }
    
    /**
     * Registers the HTTP monitor class before starting the monitor with the application context;
     * reached only from the main process.
     */
    private void initMonitor() {
        APPMonitor.registerHttpMonitor(HttpMonitor.class);
        APPMonitor.start(getApplicationContext());
    }
    /**
     * Ends the current process; ForceLoginActivity calls this after finishing itself when the user
     * backs out twice.
     */
    public void exitApp(){
        /* 从操作系统中结束掉当前程序的进程 */
        System.exit(0);
        
        /* 从操作系统中结束掉当前程序的进程 */
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
