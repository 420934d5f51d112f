/*
 * Click handler for downloading to the SD card. It clears the dialog flag, checks that external
 * storage is mounted and writable, and only then asks the download service inside this app's
 * package to start with type 29.
 */
package com.baidu.bgbedu.main;

import com.baidu.bgbedu.main.ui.activity.MainActivity;
import android.content.Intent;
import android.view.View;

import com.baidu.bgbedu.download.view.utils.DownloadViewHelper;
import com.baidu.bgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.bgbedu.widget.dialog.DialogUtil;

public class SdCardDownloadClickListener implements View.OnClickListener{
    final MainActivity activity;

    public SdCardDownloadClickListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 使用SD卡下载
        activity.isDialogShowing = false;
        // Each failed check shows its own tip dialog and dismisses the download view, so no
        // service request is sent. The dialog flag is cleared before either check.
        if (!StorageUtils.isStorageMounted()) {
            // 未发现SD卡
            DialogUtil.showTip(activity, "温馨提示", "未发现SD卡，不能进行视频下载");
            DownloadViewHelper.getInstance().dismiss();
        } else {
            if (!StorageUtils.isStorageWritable()) {
                // SDCARD不能读写
                DialogUtil.showTip(activity, "温馨提示", "SD卡不能读写，不能进行视频下载");
                DownloadViewHelper.getInstance().dismiss();
            } else {
                Intent intent = new Intent();
                intent.setAction("com.baidu.bgbedu.videodownload.manager.main.service.filter");
                intent.setPackage(activity.getPackageName());
                intent.putExtra("type", 29);
                activity.appContext.startService(intent);
            }
        }
    }
}
