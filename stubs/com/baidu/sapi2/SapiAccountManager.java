package com.baidu.sapi2;

/**
 * Stand-in for the sign-in SDK's account manager. It keeps the configuration it is given, the
 * registered share listeners and the signed-in account (the session) in memory.
 */
public class SapiAccountManager {

    private static final SapiAccountManager instance = new SapiAccountManager();
    private static SilentShareListener silentShareListener;
    private static ReceiveShareListener receiveShareListener;

    private SapiConfiguration configuration;
    private SapiAccount session;
    private final SapiAccountService accountService = new SapiAccountService(this);

    public static SapiAccountManager getInstance() {
        return instance;
    }

    public static void registerSilentShareListener(SilentShareListener listener) {
        silentShareListener = listener;
    }

    public static void registerReceiveShareListener(ReceiveShareListener listener) {
        receiveShareListener = listener;
    }

    public static SilentShareListener getSilentShareListener() {
        return silentShareListener;
    }

    public static ReceiveShareListener getReceiveShareListener() {
        return receiveShareListener;
    }

    public void init(SapiConfiguration configuration) {
        this.configuration = configuration;
    }

    public SapiConfiguration getSapiConfiguration() {
        return configuration;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    /** Makes the account the session, as the SDK's login pages do on a login. */
    public void setSession(SapiAccount account) {
        session = account;
    }

    public SapiAccount getSession() {
        return session;
    }

    /** The session's value of "uid", "bduss", "displayname" or "username"; null when logged out. */
    public String getSession(String key) {
        if (session == null) {
            return null;
        }
        if ("uid".equals(key)) {
            return session.uid;
        }
        if ("bduss".equals(key)) {
            return session.bduss;
        }
        if ("displayname".equals(key)) {
            return session.displayname;
        }
        return "username".equals(key) ? session.username : null;
    }

    public boolean isLogin() {
        return session != null;
    }

    public void logout() {
        session = null;
    }

    /** Called when another app of the same account shares its login silently. */
    public interface SilentShareListener {
        void onSilentShare();
    }

    /** Called when this app receives a login shared by another app. */
    public interface ReceiveShareListener {
        void onReceiveShare();
    }
}
