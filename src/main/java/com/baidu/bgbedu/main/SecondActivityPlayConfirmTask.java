/*
 * Runnable that asks SecondActivity to show a confirmation dialog before playing a video on a
 * mobile data connection, passing the video details it captured at construction.
 */
package com.baidu.bgbedu.main;

class SecondActivityPlayConfirmTask implements Runnable
{
    final String videoName;
    
    final String videoId;
    
    final String videoUrl;
    
    final String videoSize;
    
    final SecondActivity activity;
    
    SecondActivityPlayConfirmTask(final SecondActivity p_activity, final String p_videoId, final String p_videoName, final String p_videoUrl, final String p_videoSize)
    {
        this.activity = p_activity;
        this.videoId = p_videoId;
        this.videoName = p_videoName;
        this.videoUrl = p_videoUrl;
        this.videoSize = p_videoSize;
    }
    
    
    @Override
    public void run()
    {
        // Values go by position in the order videoId, empty string, videoName, h5, videoUrl,
        // videoSize; reordering them changes what showConfirmDialog receives.
        activity.showConfirmDialog("温馨提示", "您的手机处于数据网络，您确定要播放吗？", 0, false, new String[] { videoId, "", videoName, "h5", videoUrl, videoSize});
    }
}
