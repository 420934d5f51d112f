/*
 * Handles a tap on one configured banner by routing its link according to the item's type code:
 * "3" opens a wallet service, "1" opens the link in the home web view screen, "2" starts a wallet
 * page, and any other code does nothing. Each listener is bound to one activity and one banner
 * item when it is built.
 */
package com.baidu.home;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.baidu.home.datamodel.HomeCfgResponse;
import com.baidu.wallet.api.BaiduWallet;
import com.baidu.wallet.core.utils.LogUtil;

class BannerClickListener implements View.OnClickListener {
    final WalletHomeActivity activity;
    final HomeCfgResponse.BannerItem item;

    BannerClickListener(final WalletHomeActivity activity, final HomeCfgResponse.BannerItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Items with a null or empty link are ignored, whatever their type.
        if (!TextUtils.isEmpty(this.item.link_addr)) {
            if ("3".equals(this.item.type)) {
                LogUtil.d("lbs", "picClicked-inner");
                BaiduWallet.getInstance().gotoWalletService(this.activity.mAct, this.item.link_addr, "");
            } else if ("1".equals(this.item.type)) {
                LogUtil.d("lbs", "picClicked-url");
                Intent intent = new Intent(this.activity.mAct, HomeWebViewActivity.class);
                intent.putExtra("jump_url", this.item.link_addr);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.activity.startActivity(intent);
            } else if ("2".equals(this.item.type)) {
                BaiduWallet.getInstance().startPage(activity.mAct, this.item.link_addr);
            }
        }

    }
}
