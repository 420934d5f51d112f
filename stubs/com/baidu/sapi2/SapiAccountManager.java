package com.baidu.sapi2;

/**
 * Stand-in for the sign-in SDK's account manager. It keeps the configuration it is given and the
 * registered share listeners in memory.
 */
public class SapiAccountManager {

    private static final SapiAccountManager instance = new SapiAccountManager();
    private static SilentShareListener silentShareListener;
    private static ReceiveShareListener receiveShareListener;

    private SapiConfiguration configuration;
    private SapiAccount session;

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

    public boolean isLogin() {
        return session != null;
    }

    /** The signed-in account, or null. */
    public SapiAccount getSession() {
        return session;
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
