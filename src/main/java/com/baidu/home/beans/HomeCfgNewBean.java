/*
 * Variant of the home configuration request with its own four categories. It goes to the same
 * config path as HomeCfgBean but under a different bean id, and its replies are handled as
 * HomeCfgResponseNew.
 */
package com.baidu.home.beans;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.home.datamodel.HomeCfgResponseNew;
import com.baidu.wallet.core.DebugConfig;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class HomeCfgNewBean extends HomeCfgBean {
    private String banner = "";
    private String paycode = "";
    private String assets = "";
    private String sdkLife = "";

    /**
     * Package-private like its parent's constructor, so instances come from WalletHomeBeanFactory.
     */
    HomeCfgNewBean(Context context) {
        super(context);
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public void setPaycode(String paycode) {
        this.paycode = paycode;
    }

    public void setAssets(String assets) {
        this.assets = assets;
    }

    public void setSdkLife(String sdkLife) {
        this.sdkLife = sdkLife;
    }

    @Override
    public void execBean() {
        super.execBean(HomeCfgResponseNew.class);
    }

    /**
     * Replaces the parent's parameter list outright, so values given to the inherited setters such
     * as setTopBanner are not sent. Only banner, paycode, assets and sdk_life go out, each reset
     * to empty when null or empty, followed by _app.
     */
    @Override
    public List generateRequestParam() {
        ArrayList list = new ArrayList();
        if (TextUtils.isEmpty(this.banner)) {
            this.banner = "";
        }

        list.add(new BasicNameValuePair("cate[banner]", this.banner));
        if (TextUtils.isEmpty(this.paycode)) {
            this.paycode = "";
        }

        list.add(new BasicNameValuePair("cate[paycode]", this.paycode));
        if (TextUtils.isEmpty(this.assets)) {
            this.assets = "";
        }

        list.add(new BasicNameValuePair("cate[assets]", this.assets));
        if (TextUtils.isEmpty(this.sdkLife)) {
            this.sdkLife = "";
        }

        list.add(new BasicNameValuePair("cate[sdk_life]", this.sdkLife));
        list.add(new BasicNameValuePair("_app", "wallet"));
        return list;
    }

    @Override
    public int getBeanId() {
        // Must equal WalletHomeBeanFactory.BEAN_ID_HOME_CFG_NEW so that the factory and this bean
        // agree.
        return 49154;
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
}
