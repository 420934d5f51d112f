/*
 * Runnable that hands stored share content, a platform name and a SecondActivityShareListener to
 * the social share SDK instance obtained for the application context.
 */
package com.baidu.bgbedu.main;

import com.baidu.cloudsdk.social.share.ShareContent;
import com.baidu.cloudsdk.social.share.SocialShare;

class SecondActivityShareTask implements Runnable
{
    final String platform;
    final ShareContent content;
    final SecondActivityShareListener listener;
    final SecondActivity activity;
    
    SecondActivityShareTask(final SecondActivity p_activity, 
                            final ShareContent p_shareContent, final String p_platform, final SecondActivityShareListener p_linsenter)
    {
        this.activity = p_activity;
        this.content = p_shareContent;
        this.platform = p_platform;
        this.listener = p_linsenter;
    }
    
    @Override
    public void run()
    {
        // Each run starts a fresh share with the same content, platform and listener; the last
        // argument is always false.
        SocialShare.getInstance(activity.getApplicationContext()).share(this.content, this.platform, this.listener, false);
    }
}
