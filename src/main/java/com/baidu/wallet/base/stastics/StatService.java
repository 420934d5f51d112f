/*
 * Entry point of the statistics module. Event calls check the context and event id, initialise
 * StatManager if needed, and pass the application context and current time to EventRecorder. Page
 * calls go to PageSessionManager. setOn throws SecurityException unless some caller on the stack
 * is a method named onCreate, and only its first successful call applies its flags. The remaining
 * setters forward upload strategy, delay, user agent and session timeout to LogSender,
 * BasicStoreTools and PageSessionManager.
 */
package com.baidu.wallet.base.stastics;

import android.app.Activity;
import android.content.Context;

import com.baidu.wallet.core.utils.LogUtil;

public class StatService {

    /**
     * Bit flag for setOn. Any flags value with bit 0 set, such as 1 or 3, starts exception
     * logging.
     */
    public static final int EXCEPTION_LOG = 1;

    /**
     * Starts exception collection, records the exception setting in LogSender, and initialises
     * StatManager, all with the application context.
     */
    private static void startExceptionLog(Context context) {
        if (!checkContext(context, "onError(...)")) {
            return;
        }
        ExceptionAnalysisController.getInstance().start(
                context.getApplicationContext());
        LogSender.getInstance().saveExceptionAnalysis(true,
                context.getApplicationContext());
        initStatManager(context);
    }

    private static boolean isInitialized() {
        return initialized;
    }

    private static boolean checkContext(Context context, String method) {
        if (context == null) {
            LogUtil.d("wallet_stastics", method + ":context=null");
            return false;
        }
        return true;
    }

    // Searches the call stack for a caller method with the given name.
    static boolean isCalledBy(Class clz, String pack) {

        StackTraceElement callStacks[] = new Throwable().getStackTrace();

        LogUtil.d("wallet_stastics", "isCalledBy" + callStacks.length + clz + pack);

        boolean result = false;
        // With fewer than two frames there are no callers to search, so the result is false.
        if (callStacks.length < 2)
            return result;

        // Frame 0 is this method and frame 1 its direct caller, so the scan starts at frame 2.
        for (int i = 2; i < callStacks.length; i++) {
            StackTraceElement s = callStacks[i];
            if (s.getMethodName().equals(pack)) {
                try {
                    Class clazz = Class.forName(s.getClassName());
                    LogUtil.d("wallet_stastics", "isCalledBy" + clazz);
                    // This loop only walks up and logs the class hierarchy. Any frame whose method
                    // name matches sets result to true, whether or not clz is an ancestor, unless
                    // Class.forName throws.
                    while (clazz.getSuperclass() != null
                            && clazz.getSuperclass() != clz) {
                        clazz = clazz.getSuperclass();
                        LogUtil.d("wallet_stastics", "isCalledBy" + clazz);
                    }

                    result = true;
                } catch (Exception e) {
                    LogUtil.d("wallet_stastics", e.toString());
                }
            }
        }

        return result;
    }

    private static void markInitialized() {
        initialized = true;
    }

    /**
     * Lazily initialises StatManager with the application context. Event calls, onPageStart and
     * setSendLogStrategy go through here, while onPageEnd does not.
     */
    private static void initStatManager(Context context) {
        if (!StatManager.getInstance().isInitialized()) {
            StatManager.getInstance().init(context.getApplicationContext());
        }
    }

    /**
     * The extra message argument is passed on as null.
     */
    public static void onEvent(Context context, String s, String s1) {
        onEvent(context, s, s1, null);
    }

    public static void onEvent(Context context, String s, String s1, String s2) {
        if (!checkContext(context, "onEvent(...)"))
            return;
        // An empty or null event id is dropped without logging.
        if (s == null || s.equals(""))
            return;
        initStatManager(context);
        EventRecorder.getInstance().onEvent(context.getApplicationContext(), s, s1, s2,
                System.currentTimeMillis());
    }

    public static void onEventEnd(Context context, String s, String s1, String s2) {
        if (!checkContext(context, "onEventEnd(...)"))
            return;
        if (s == null || s.equals(""))
            return;
        initStatManager(context);
        EventRecorder.getInstance().onEventEnd(context.getApplicationContext(), s, s1, s2,
                System.currentTimeMillis());
    }

    public static void onEventStart(Context context, String s, String s1) {
        if (!checkContext(context, "onEventStart(...)"))
            return;
        if (s == null || s.equals(""))
            return;
        initStatManager(context);
        EventRecorder.getInstance().onEventStart(context.getApplicationContext(), s, s1,
                System.currentTimeMillis());
    }

    /**
     * Synchronized on the class, so page start and end calls are serialised.
     */
    public static synchronized void onPageEnd(Context context, String pageName) {
        if (context == null || pageName == null || pageName.equals("")) {
            LogUtil.d("wallet_stastics", "onPageEnd :parame=null || empty");
            return;
        }
        LogUtil.d("wallet_stastics", "*******onPageEnd=" + pageName
                + " context is " + context);
        PageSessionManager.getInstance().onPageEnd(context, System.currentTimeMillis(), pageName);
    }

    public static synchronized void onPageStart(Context context, String pageName) {
        if (context == null || pageName == null || pageName.equals("")) {
            LogUtil.d("wallet_stastics", "onPageStart :parame=null || empty");
            return;

        }
        LogUtil.d("wallet_stastics", "*******onPageStart=" + pageName
                + " context is " + context);
        initStatManager(context);
        PageSessionManager.getInstance().onPageStart(context, System.currentTimeMillis(), pageName);
    }

    /**
     * A null or empty user agent is only logged and is still stored.
     */
    public static void setAppUa(Context context, String s) {
        if (s == null || s.equals("")) {
            LogUtil.d("wallet_stastics",
                    "设置的ua不能为空或者为null || The channel that you have been set is null or empty, please check it.");
        }
        BasicStoreTools.getInstance().setAppUa(context, s);
    }

    public static void setLogSenderDelayed(int iDelayed) {
        LogSender.getInstance().setLogSenderDelayed(iDelayed);
    }

    public static void setOn(Context context, int flags) {
        if (!checkContext(context, "setOn(...)")) {
            return;
        }
        // This check runs before the initialized check, so repeated calls must also pass it or
        // they throw.
        if (!isCalledBy(Activity.class, "onCreate"))
            throw new SecurityException(
                    "setOn()没有在Activity.onCreate()内被调用||setOn()is not called in Activity.onCreate().");
        // Only the first call that gets past the checks applies its flags; later calls with other
        // flags are ignored.
        if (isInitialized())
            return;
        markInitialized();
        if ((flags & EXCEPTION_LOG) != 0) {
            startExceptionLog(context);
        }
    }

    public static void setSendLogStrategy(Context context, int sstype,
            boolean only_wifi) {
        if (!checkContext(context, "setSendLogStrategy(...)")) {
            return;
        }
        initStatManager(context);
        LogSender.getInstance().setSendLogStrategy(
                context.getApplicationContext(), sstype, only_wifi);
    }

    /**
     * Values from 1 to 600 are passed through, and larger values are clamped to 600; for example,
     * 900 becomes 600. Zero or negative values leave the current timeout unchanged, while the
     * warning names 30 as the default.
     */
    public static void setSessionTimeOut(int actime) {
        if (actime <= 0) {
            LogUtil.w("wallet_stastics", (new StringBuilder()).append(
                    "SessionTimeOut is between 1 and 600. Default value[")
                    .append(30).append("] is used").toString());
        } else if (actime <= 600) {
            PageSessionManager.getInstance().setSessionTimeout(actime);
        } else {
            LogUtil.w("wallet_stastics", (new StringBuilder()).append(
                    "SessionTimeOut is between 1 and 600. Value[")
                    .append(600).append("] is used").toString());
            PageSessionManager.getInstance().setSessionTimeout(600);
        }
    }

    /**
     * Set by the first setOn call that passes the context and caller checks.
     */
    private static boolean initialized = false;
}
