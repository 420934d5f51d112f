package com.baidu.home;

import android.content.Intent;
import android.view.View;

import com.baidu.paysdk.ui.WebViewActivity;
import com.baidu.wallet.api.BaiduWallet;

/**
 * Click handler for the feedback entry on the newer home screen.
 */
class FeedbackClickListener implements View.OnClickListener {
    final WalletHomeActivityNew activity;

    FeedbackClickListener(final WalletHomeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Fall back to the feedback web page when the host app does not handle feedback itself
        if (!BaiduWallet.getInstance().handleWalletRequestForFeedBack()) {
            Intent enclosing = new Intent(this.activity.mAct, WebViewActivity.class);
            // The same "jump_url" extra key is used when BannerClickListener opens
            // HomeWebViewActivity.
            enclosing.putExtra("jump_url", "http://feedback.example/?m=Client&a=postView&appid=YOUR_APP_ID&hasRt=false");
            this.activity.startActivity(enclosing);
        }

    }
}
