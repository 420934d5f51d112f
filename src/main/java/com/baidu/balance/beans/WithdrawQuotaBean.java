/*
 * Request bean for the withdraw_quota endpoint on the wallet HTTPS host; it sends no parameters,
 * and execBean parses the reply as WithDrawQuotaResponse.
 */
package com.baidu.balance.beans;

import android.content.Context;

import com.baidu.balance.datamodel.WithDrawQuotaResponse;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.List;

public class WithdrawQuotaBean extends BaseBean {
    public WithdrawQuotaBean(Context context) {
        super(context);
    }

    public void execBean() {
        execBean(WithDrawQuotaResponse.class);
    }

    public List generateRequestParam() {
        return null;
    }

    public int getBeanId() {
        // Shares bean id 2 with AccountListBean.
        return 2;
    }

    public String getUrl() {
        return (new StringBuilder()).append(DebugConfig.getInstance(mContext).getWalletHttpsHost()).append("/_u/wireless/withdraw_quota").toString();
    }
}
