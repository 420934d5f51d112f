package com.baidu.cloudsdk.social.share;

import android.content.Context;

import com.baidu.cloudsdk.BaiduException;
import com.baidu.cloudsdk.IBaiduListener;

/**
 * Stand-in for the share SDK's entry. No platform is reached: share keeps the content and answers
 * as the system property "bgbedu.share" says, "complete", "error" or (unset) "cancel".
 */
public class SocialShare {

    public static final String PROPERTY = "bgbedu.share";

    private static SocialShare instance;

    public ShareContent lastContent;
    public String lastPlatform;

    public static synchronized SocialShare getInstance(Context context) {
        if (instance == null) {
            instance = new SocialShare();
        }
        return instance;
    }

    public void share(ShareContent content, String platform, IBaiduListener listener, boolean silent) {
        lastContent = content;
        lastPlatform = platform;
        String answer = System.getProperty(PROPERTY, "cancel");
        if ("complete".equals(answer)) {
            listener.onComplete();
        } else if ("error".equals(answer)) {
            listener.onError(new BaiduException("share failed: " + platform));
        } else {
            listener.onCancel();
        }
    }
}
