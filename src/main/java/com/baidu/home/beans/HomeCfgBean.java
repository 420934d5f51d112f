/*
 * Builds the home configuration request. Each of five category strings is set through its setter,
 * then generateRequestParam turns them into cate[...] form pairs plus a fixed _app value. The base
 * class sends these to the config path on the wallet host and handles the reply as a
 * HomeCfgResponse. The constructor is package-private, so instances come from
 * WalletHomeBeanFactory, which registers them with BeanManager.
 */
package com.baidu.home.beans;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.home.datamodel.HomeCfgResponse;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class HomeCfgBean extends BaseBean {
    /**
     * Each category value starts empty and is sent even if it is never set.
     */
    private String bottomBanner = "";
    private String topBanner = "";
    private String myWallet = "";
    private String recommend = "";
    private String configOrder = "";

    HomeCfgBean(Context context) {
        super(context);
    }

    public void setBottomBanner(String bottomBanner) {
        this.bottomBanner = bottomBanner;
    }

    @Override
    public void execBean() {
        super.execBean(HomeCfgResponse.class);
    }

    public void setTopBanner(String topBanner) {
        this.topBanner = topBanner;
    }

    public void setMyWallet(String myWallet) {
        this.myWallet = myWallet;
    }

    @Override
    public List generateRequestParam() {
        ArrayList list = new ArrayList();
        // TextUtils.isEmpty is also true for null, so a setter given null is reset to empty here
        // and every pair carries a non-null value; the reset is written back to the field.
        if (TextUtils.isEmpty(this.topBanner)) {
            this.topBanner = "";
        }

        // Pairs go out in a fixed order: topbanner, bottombanner, mywallet, recommend,
        // configorder, then _app.
        list.add(new BasicNameValuePair("cate[topbanner]", this.topBanner));
        if (TextUtils.isEmpty(this.bottomBanner)) {
            this.bottomBanner = "";
        }

        list.add(new BasicNameValuePair("cate[bottombanner]", this.bottomBanner));
        if (TextUtils.isEmpty(this.myWallet)) {
            this.myWallet = "";
        }

        list.add(new BasicNameValuePair("cate[mywallet]", this.myWallet));
        if (TextUtils.isEmpty(this.recommend)) {
            this.recommend = "";
        }

        list.add(new BasicNameValuePair("cate[recommend]", this.recommend));
        if (TextUtils.isEmpty(this.configOrder)) {
            this.configOrder = "";
        }

        list.add(new BasicNameValuePair("cate[configorder]", this.configOrder));
        list.add(new BasicNameValuePair("_app", "wallet"));
        return list;
    }

    @Override
    public int getBeanId() {
        return 49153;
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        DebugConfig debugConfig = DebugConfig.getInstance(this.mContext);
        return debugConfig.getWalletHttpsHost() + "/wireless/0/config";
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public void setConfigOrder(String configOrder) {
        this.configOrder = configOrder;
    }
}
