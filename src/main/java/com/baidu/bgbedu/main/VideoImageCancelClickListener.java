/*
 * Click listener tied to an AlertDialog: it clears ActivityStackManager's cached tasks and then
 * dismisses the dialog, leaving VideoImageDownloadActivity open.
 */
package com.baidu.bgbedu.main;

import android.app.AlertDialog;
import android.view.View;

class VideoImageCancelClickListener implements View.OnClickListener
{
    final AlertDialog dialog;
    
    final VideoImageDownloadActivity activity;
    
    VideoImageCancelClickListener(final VideoImageDownloadActivity p_activity, final AlertDialog p_alertDialog)
    {
        this.activity = p_activity;
        this.dialog = p_alertDialog;
    }
    
    
    @Override
    public void onClick(View v)
    {
        ActivityStackManager.getInstance().clearCachedTasks();
        dialog.dismiss();
    }
}
