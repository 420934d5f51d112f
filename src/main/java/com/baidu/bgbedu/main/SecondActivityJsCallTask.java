/*
 * Runnable that calls, inside SecondActivity's WebView, the JavaScript function named by the
 * activity's videoName. It passes the activity's videoId and the given argument, then resets the
 * activity's video state.
 */
package com.baidu.bgbedu.main;

import org.json.JSONObject;

import com.baidu.bgbedu.utils.LogUtil2;

class SecondActivityJsCallTask implements Runnable
{
    final String argument;
    
    final SecondActivity activity;
    
    SecondActivityJsCallTask(final SecondActivity p_activity, final String p_param)
    {
        this.activity = p_activity;
        this.argument = p_param;
    }
    
    @Override
    public void run()
    {
        //JS回调
        String jsFun = "javascript:" + this.activity.videoName + "(" + JSONObject.quote(String.valueOf(this.activity.videoId)) + "," + JSONObject.quote(String.valueOf(this.argument)) + ");";
        // With no WebView, or one reporting itself destroyed, neither the call nor the state reset
        // happens.
        if ((null != activity.webView) && (!activity.webView.isDestroyed()))
        {
            if (SecondActivity.DEBUG)
            {
                LogUtil2.debug("SecondActivity", "SecondActivitydetailVideoDownload,jsFun:" + jsFun);
            }
            activity.webView.loadUrl(jsFun);
            activity.resetVideoState();
        }
    }
}
