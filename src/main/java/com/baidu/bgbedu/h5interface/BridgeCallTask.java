/*
 * Runs one page command on JsBridge by reflection. The first declared method named action has its
 * parameters filled by type and is invoked. A String result goes back through H5Bridge.callbackH5,
 * with request.url as the function and request.callback as the id.
 */
package com.baidu.bgbedu.h5interface;

import android.content.Context;
import android.webkit.WebView;

import com.baidu.bgbedu.h5interface.bridge.H5Bridge;
import com.baidu.bgbedu.h5interface.model.BridgeRequest;
import com.baidu.bgbedu.utils.LogUtil2;

import java.lang.reflect.Method;

/**
 * 在 UI 线程执行页面的一条命令：按名字找到 JsBridge 的公开方法，以宿主页面、WebView 和请求为参数
 * 调用；有返回值时回调页面。未知命令只记日志。
 */
class BridgeCallTask implements Runnable {
    final JsBridge bridge;
    final String action;
    final BridgeRequest request;

    BridgeCallTask(JsBridge bridge, String action, BridgeRequest request) {
        this.bridge = bridge;
        this.action = action;
        this.request = request;
    }

    @Override
    public void run() {
        for (Method method : JsBridge.class.getDeclaredMethods()) {
            // invoke is skipped, so a page cannot run it by name.
            if (!method.getName().equals(action) || method.getName().equals("invoke")) {
                continue;
            }
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                // Parameters of any other type stay null; a primitive one then makes invoke throw,
                // and the catch logs it.
                if (Context.class.isAssignableFrom(types[i])) {
                    args[i] = bridge.host;
                } else if (WebView.class.isAssignableFrom(types[i])) {
                    args[i] = bridge.webView;
                } else if (types[i] == BridgeRequest.class) {
                    args[i] = request;
                }
            }
            try {
                Object result = method.invoke(bridge, args);
                // A void or null result sends nothing back.
                if (result instanceof String) {
                    H5Bridge.getInstance().callbackH5(request.url, request.callback, (String) result, bridge.webView);
                }
            } catch (Exception e) {
                LogUtil2.error("JsBridge", action, e);
            }
            // Only the first name match runs, and the unknown-command warning is skipped.
            return;
        }
        LogUtil2.warn("JsBridge", "unknown command " + action);
    }
}
