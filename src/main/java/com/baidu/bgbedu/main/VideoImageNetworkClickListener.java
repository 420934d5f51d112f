/*
 * Click listener that picks a download action from the activity's network type: 3 shows a
 * no-network toast, 1 shows a mobile-data warning dialog and 0 starts the download at once.
 */
package com.baidu.bgbedu.main;

import android.view.View;

import com.baidu.bgbedu.utils.ToastUtils;

class VideoImageNetworkClickListener implements View.OnClickListener
{
    final VideoImageDownloadActivity activity;
    
    VideoImageNetworkClickListener(final VideoImageDownloadActivity p_activity)
    {
        this.activity = p_activity;
    }
    

    @Override
    public void onClick(View arg0)
    {   
        // Any other value matches no branch, so nothing happens.
        int mNetworkType = activity.getNetworkType();
        if (mNetworkType == 3)
        {
            ToastUtils.makeToast(activity.appContext, "无法连接到网络,请检查网络设置").show();
        }
        else if (mNetworkType == 1)
        {
            activity.showDataWarning("温馨提示", "您正在2g/3g/4g网络下，下载该任务，会使用您的流量。");
        }
        else if (mNetworkType == 0)
        {
            activity.startDownload();
        }
    }
}
