/*
 * Click listener for a download dialog. It checks external storage first: when storage is missing
 * or not writable it shows an alert and dismisses the dialog. Otherwise it prepares the download,
 * starts the download service and dismisses the dialog.
 */
package com.baidu.bgbedu.main;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.baidu.bgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.bgbedu.widget.dialog.DialogUtil;

class VideoImageDownloadClickListener implements View.OnClickListener
{
    final AlertDialog dialog;
    
    final VideoImageDownloadActivity activity;
    
    VideoImageDownloadClickListener(final VideoImageDownloadActivity p_activity, final AlertDialog p_alertDialog)
    {
        this.activity = p_activity;
        this.dialog = p_alertDialog;
    }
    
    @Override
    public void onClick(View v)
    {
        // Mounted is tested before writable so a missing card gets its own message; every branch
        // ends by dismissing the dialog.
        if(!StorageUtils.isStorageMounted()){
            DialogUtil.showAlert(activity.getApplicationContext(), "温馨提示" ,"未发现SD卡，不能进行视频下载");
            dialog.dismiss();
        }else if(!StorageUtils.isStorageWritable()){
            DialogUtil.showAlert(activity.getApplicationContext(), "温馨提示" ,"SD卡不能读写，不能进行视频下载");
            dialog.dismiss();
        }else{

            // prepareDownload runs before startService, so whatever it sets on the activity is
            // done before the service is asked for type 24.
            activity.prepareDownload();
            Intent intent = new Intent();
            intent.setAction("com.baidu.bgbedu.videodownload.manager.main.service.filter");
            // Binding the intent to this app's package makes it explicit; Android rejects implicit
            // service intents from API 21.
            intent.setPackage(activity.getPackageName());
            intent.putExtra("type", 24);
            activity.appContext.startService(intent);
            dialog.dismiss();
        }
    }
}
