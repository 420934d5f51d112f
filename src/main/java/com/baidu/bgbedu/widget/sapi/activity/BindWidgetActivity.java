package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;

/**
 * The page that binds a mobile or e-mail to the account of "EXTRA_BDUSS".
 */
public class BindWidgetActivity extends Activity {

    private SapiWebView webView;
    private String bduss;

    /**
     * Back steps through the page history first and closes the screen only when no history is
     * left.
     */
    final void handleBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        bduss = getIntent().getStringExtra("EXTRA_BDUSS");
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewSetup.setup(this, webView);
        webView.setOnBackCallback(new BindWidgetBackCallback(this));
        webView.setOnFinishCallback(new BindWidgetFinishCallback(this));
        webView.loadBindWidget(bduss);
    }
}
