/*
 * Loads a URL into H5WebFragment's WebView from a UI-thread task, skipping the load once the
 * fragment has nulled its webView in onDestroy.
 */
package com.baidu.bgbedu.main.widget;

class H5LoadUrlTask implements Runnable {

    final H5WebFragment outer;

    final String url;

    H5LoadUrlTask(H5WebFragment x0, String x1) {
        outer = x0;
        url = x1;
    }

    @Override
    public void run() {
        if (outer.webView != null) {
            // A NullPointerException thrown during loadUrl is printed and swallowed, so the task
            // never fails the UI thread.
            try {
                outer.webView.loadUrl(url);
            } catch (NullPointerException ne) {
                ne.printStackTrace();
            }
        }
    }
}
