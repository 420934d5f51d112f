/*
 * Runnable that loads a stored URL into SecondActivity's WebView, doing nothing when the view is
 * null.
 */
package com.baidu.bgbedu.main;

class SecondActivityLoadUrlTask implements Runnable
{
    final String url;
    final SecondActivity activity;
    
    SecondActivityLoadUrlTask(final SecondActivity p_activity, final String p_url)
    {
        this.activity = p_activity;
        this.url = p_url;
    }
    
    @Override
    public void run()
    {
        if (null != activity.webView)
        {
            // A NullPointerException from loading is printed and swallowed, so it never escapes
            // run().
            try
            {
                activity.webView.loadUrl(this.url);
            } 
            catch (NullPointerException e)
            {
                e.printStackTrace();
            }
        }
    }
}
