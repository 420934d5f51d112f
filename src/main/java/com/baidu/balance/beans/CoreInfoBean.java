/*
 * Request bean for the core_info endpoint: generateRequestParam sends the fixed name "all",
 * log_type "0" and num "10" plus the caller's index, and execBean parses the reply as
 * BaizhuanfenCoreInfoResponse.
 */
package com.baidu.balance.beans;

import android.content.Context;

import com.baidu.balance.datamodel.BaizhuanfenCoreInfoResponse;
import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CoreInfoBean extends BaseBean {
    /**
     * Sent as "index"; stays 0 until setIndex is called, so set it before execBean builds the
     * request.
     */
    private int index;

    public CoreInfoBean(Context context) {
        super(context);
    }

    public void setIndex(int i) {
        index = i;
    }

    public void execBean() {
        execBean(BaizhuanfenCoreInfoResponse.class);
    }

    public List generateRequestParam() {
        ArrayList arraylist = new ArrayList();
        arraylist.add(new BasicNameValuePair("name", "all"));
        arraylist.add(new BasicNameValuePair("log_type", "0"));
        arraylist.add(new BasicNameValuePair("index", String.valueOf(index)));
        arraylist.add(new BasicNameValuePair("num", "10"));
        return arraylist;
    }

    public int getBeanId() {
        return 5;
    }

    public int getHttpMethod() {
        // Unlike the other beans here, this one overrides getHttpMethod, returning 1.
        return 1;
    }

    public String getUrl() {
        return (new StringBuilder()).append(DebugConfig.getInstance(mContext).getWalletHttpsHost()).append("/_u/wireless/core_info").toString();
    }
}
