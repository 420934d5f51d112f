/*
 * Runnable that shows a message fixed at construction as an error toast on SecondActivity's
 * activity field when it runs.
 */
package com.baidu.bgbedu.main;

import com.baidu.bgbedu.utils.ToastUtils;

class SecondActivityToastTask implements Runnable
{
    final String message;
    final SecondActivity activity;
    
    SecondActivityToastTask(final SecondActivity p_activity, final String p_message)
    {
        this.activity = p_activity;
        this.message = p_message;
    }
    
    @Override
    public void run()
    {
        ToastUtils.makeErrorToast(activity.activity, this.message).show();
    }
}
