package com.baidu.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.home.beans.WalletHomeBeanFactory;
import com.baidu.wallet.core.beans.BaseBean;
import com.baidu.wallet.core.beans.IBeanResponseCallback;
import com.baidu.wallet.core.utils.LogUtil;
import com.baidu.wallet.core.utils.ResUtils;

/**
 * Stand-in for the wallet SDK's home screen: plain views for the banner dots and the bottom banner
 * with its close button. On opening it asks for its home configuration and new content; the
 * wallet's server is not here, so the failure is logged and the home stays without banners.
 */
public class WalletHomeActivity extends Activity implements IBeanResponseCallback {

    Activity mAct = this;
    ViewGroup bannerIndicatorLayout;
    boolean bottomBannerClosed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        bannerIndicatorLayout = new LinearLayout(this);
        LinearLayout bottomBanner = new LinearLayout(this);
        bottomBanner.setId(ResUtils.id(this, "wallet_bottom_banner"));
        Button close = new Button(this);
        close.setOnClickListener(new BottomBannerCloseListener(this));
        bottomBanner.addView(close);
        layout.addView(bannerIndicatorLayout);
        layout.addView(bottomBanner);
        setContentView(layout);
        runBean(WalletHomeBeanFactory.BEAN_ID_HOME_CFG);
        runBean(WalletHomeBeanFactory.BEAN_ID_CHECK_NEW);
    }

    private void runBean(int beanId) {
        BaseBean bean = WalletHomeBeanFactory.getInstance().getBean(this, beanId, "WalletHomeActivity");
        bean.setResponseCallback(this);
        bean.execBean();
    }

    @Override
    public void onBeanExecFailure(int beanId, int errCode, String errMsg) {
        LogUtil.w("WalletHomeActivity", errMsg);
    }
}
