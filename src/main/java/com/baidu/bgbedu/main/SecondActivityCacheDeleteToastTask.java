/*
 * Runnable that shows the cache_file_delete string as an error toast: the text comes from
 * SecondActivity's resources and the toast is shown against its activity field.
 */
package com.baidu.bgbedu.main;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.utils.ToastUtils;

class SecondActivityCacheDeleteToastTask implements Runnable
{
    final SecondActivity activity;
    
    SecondActivityCacheDeleteToastTask(final SecondActivity p_activity)
    {
        this.activity = p_activity;
    }
    
    @Override
    public void run()
    {
        String result = activity.getResources().getString(R.string.cache_file_delete);
        ToastUtils.makeErrorToast(activity.activity, result).show();
    }
}
