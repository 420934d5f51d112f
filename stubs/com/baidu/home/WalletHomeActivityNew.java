package com.baidu.home;

import android.app.Activity;

/** Stand-in for the wallet SDK's newer home screen. */
public class WalletHomeActivityNew extends Activity {

    Activity mAct = this;

    /** A banner row of the screen. */
    static class BannerViewHolder {
    }
}
