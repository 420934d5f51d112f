package com.baidu.home;

import com.baidu.paysdk.ui.WebViewActivity;

/** Stand-in for the wallet SDK's home web page: it loads the "jump_url" extra. */
public class HomeWebViewActivity extends WebViewActivity {
}
