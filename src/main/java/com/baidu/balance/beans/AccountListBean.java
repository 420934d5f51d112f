/*
 * Request bean for the account_list endpoint on the wallet HTTPS host; execBean parses replies as
 * BalanceTransResponse, and generateRequestParam sends only the page number as "pn", which stays 0
 * until setPageNum is called.
 */
package com.baidu.balance.beans;

import android.content.Context;

import com.baidu.balance.datamodel.BalanceTransResponse;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AccountListBean extends BaseBean {
    private int pageNum;

    public AccountListBean(Context context) {
        super(context);
    }

    public void setPageNum(int i) {
        pageNum = i;
    }

    public void execBean() {
        execBean(BalanceTransResponse.class);
    }

    public List generateRequestParam() {
        ArrayList arraylist = new ArrayList();
        arraylist.add(new BasicNameValuePair("pn", String.valueOf(pageNum)));
        return arraylist;
    }

    public int getBeanId() {
        // Shares bean id 2 with WithdrawQuotaBean.
        return 2;
    }

    public String getUrl() {
        return (new StringBuilder()).append(DebugConfig.getInstance(mContext).getWalletHttpsHost()).append("/_u/wireless/account_list").toString();
    }
}
