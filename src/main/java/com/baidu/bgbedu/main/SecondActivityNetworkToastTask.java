/*
 * Runnable that shows the empty_view_reason_network string as an error toast, looked up through
 * SecondActivity's resources and shown against its activity field.
 */
package com.baidu.bgbedu.main;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.utils.ToastUtils;

class SecondActivityNetworkToastTask implements Runnable
{
    final SecondActivity activity;
    
    SecondActivityNetworkToastTask(final SecondActivity p_activity)
    {
        this.activity = p_activity;
    }
    
    @Override
    public void run()
    {
        String result = activity.getResources().getString(R.string.empty_view_reason_network);
        ToastUtils.makeErrorToast(activity.activity, result).show();
    }
}
