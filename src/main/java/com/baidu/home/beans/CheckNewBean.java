/*
 * Describes a request with no parameters to the check_new path on the wallet HTTPS host from
 * DebugConfig; the base class handles the reply as a CheckNewResponse.
 */
package com.baidu.home.beans;

import android.content.Context;

import com.baidu.home.datamodel.CheckNewResponse;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.List;

public class CheckNewBean extends BaseBean {

    public CheckNewBean(Context context) {
        super(context);
    }

    @Override
    public void execBean() {
        super.execBean(CheckNewResponse.class);
    }

    @Override
    public List generateRequestParam() {
        return null;
    }

    @Override
    public int getBeanId() {
        // Must equal WalletHomeBeanFactory.BEAN_ID_CHECK_NEW, the id the factory uses to create
        // this bean.
        return 49155;
    }

    @Override
    public int getHttpMethod() {
        return 0;
    }

    @Override
    public String getUrl() {
        DebugConfig debugConfig = DebugConfig.getInstance(this.mContext);
        return debugConfig.getWalletHttpsHost() + "/wireless/0/check_new/0/";
    }
}
