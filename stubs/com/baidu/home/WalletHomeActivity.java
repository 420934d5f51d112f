package com.baidu.home;

import android.app.Activity;
import android.view.ViewGroup;

/** Stand-in for the wallet SDK's home screen, with the fields its handlers use. */
public class WalletHomeActivity extends Activity {

    Activity mAct = this;
    ViewGroup bannerIndicatorLayout;
    boolean bottomBannerClosed;
}
