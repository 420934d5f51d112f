/*
 * WebView subclass for H5 pages. The one-argument constructor focuses the view and applies
 * configureSettings with the application context. When given an Activity, it also exposes a
 * JsBridge to page JavaScript under the name "bgbedu". The two-argument constructor sets only the
 * context and the destroyed flag, so such views get neither settings nor bridge. HTML is loaded by
 * sending handler a message whose what equals loadDataMessage. destroy marks the view destroyed
 * and clears the static sConfigCallback field, which is looked up by reflection when the class
 * loads.
 */
package com.baidu.bgbedu.h5interface;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.baidu.bgbedu.application.BgbeduApplication;

import java.lang.reflect.Field;

public class H5WebView extends WebView {
    private boolean destroyed = false;
    private Context context = null;
    /**
     * Created as a field with the no-argument Handler constructor, so it binds to the Looper of
     * the thread that constructs the view; that thread must have a Looper.
     */
    public Handler handler = new WebViewHandler(this);
    /**
     * Message what code that WebViewHandler checks before loading HTML into this view.
     */
    public static int loadDataMessage = 256;
    private static Field configCallbackField;

    public H5WebView(Context context) {
        super(context);
        this.destroyed = false;
        setVerticalScrollBarEnabled(false);
        requestFocusFromTouch();
        this.context = context;
        requestFocus();
        setScrollBarStyle(33554432);
        WebSettings settings = getSettings();
        // Settings use the application context, so the database directory below is resolved there
        // rather than from the constructor's context.
        configureSettings(BgbeduApplication.getInstance2().getApplicationContext(),settings);
        if (context instanceof Activity) {
            addJavascriptInterface(new JsBridge((Activity) context, this), "bgbedu");
        }
    }

    public H5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.destroyed = false;
        this.context = context;
    }

    /**
     * 设置WebSettings属性
     */
    public void configureSettings(final Context context, final WebSettings settings) {
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(false);
        if (Build.VERSION.SDK_INT >= 11) {
            settings.setAllowContentAccess(false);
        }
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Web databases are stored in the app-private directory returned by getDir("database").
        settings.setDatabasePath(context.getDir("database", Context.MODE_PRIVATE).getPath());
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);

        // 以下属性控制网页能否双击放大或缩小
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(true);

        String ua = settings.getUserAgentString();
        // Appends to the current agent string, so each further call on the same settings adds the
        // suffix again.
        String userAgent = ua + " bgb bgbfeedback"; // 给自己添加UA标注
        settings.setUserAgentString(userAgent);
    }

    public boolean isDestroyed() {
        return this.destroyed;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Set only after super.destroy returns, so isDestroyed turns true once the WebView has
        // been torn down.
        this.destroyed = true;
        try {
            // The field is null when the lookup in the static block failed, so clearing is
            // skipped; a failure while clearing is rethrown unchecked.
            if (configCallbackField != null)
                configCallbackField.set(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static {
        try {
            // Looked up once per class load; any failure only prints a stack trace and leaves
            // configCallbackField null.
            configCallbackField = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
            configCallbackField.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
