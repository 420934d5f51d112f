/*
 * Holds one share job and, when run, passes the content, mediaType and listener to SocialShare for
 * the activity; the results go to the listener, not back here.
 */
package com.baidu.bgbedu.main.ui.activity;

import com.baidu.cloudsdk.IBaiduListener;
import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;

/**
 * Hands the content to the share SDK for one platform.
 */
class ShareRunnable implements Runnable {
    /**
     * Fixed at construction, so the job shares exactly what it was given even if it runs later.
     */
    final MainActivity activity;
    final ShareContent content;
    final String mediaType;
    final IBaiduListener listener;

    ShareRunnable(MainActivity activity, ShareContent content, String mediaType, IBaiduListener listener) {
        this.activity = activity;
        this.content = content;
        this.mediaType = mediaType;
        this.listener = listener;
    }

    @Override
    public void run() {
        SocialShare.getInstance(activity).share(content, mediaType, listener, false);
    }
}
