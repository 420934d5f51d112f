package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

/**
 * The page that binds, rebinds or unbinds a mobile or e-mail (the "EXTRA_BIND_WIDGET_ACTION") of the
 * account of "EXTRA_BDUSS".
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
        webView.loadBindWidget((BindWidgetAction) getIntent().getSerializableExtra("EXTRA_BIND_WIDGET_ACTION"), bduss);
    }
}
