package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.util.SapiWebViewSetup;
import com.baidu.sapi2.SapiWebView;

/**
 * The voice-print licence page.
 */
public class VoiceLicenseActivity extends Activity {

    private SapiWebView webView;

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
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewSetup.setup(this, webView);
        webView.setOnBackCallback(new VoiceLicenseBackCallback(this));
        webView.setOnFinishCallback(new VoiceLicenseFinishCallback(this));
        webView.loadVoiceLicense();
    }
}
