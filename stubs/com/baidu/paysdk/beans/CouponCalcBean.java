package com.baidu.paysdk.beans;

import android.content.Context;

import com.baidu.wallet.core.DebugConfig;
import com.baidu.wallet.core.beans.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Stand-in for the payment SDK's discount calculation request: it sends the discount's type, index
 * and choice to the wallet host (a path named here).
 */
public class CouponCalcBean extends BaseBean {

    static final int ID = 16;

    int type;
    int index;
    String select;

    CouponCalcBean(Context context) {
        super(context);
    }

    public void calculate(int type, int index, String select) {
        this.type = type;
        this.index = index;
        this.select = select;
    }

    @Override
    public int getBeanId() {
        return ID;
    }

    @Override
    public List generateRequestParam() {
        List params = new ArrayList();
        params.add(new BasicNameValuePair("type", String.valueOf(type)));
        params.add(new BasicNameValuePair("index", String.valueOf(index)));
        params.add(new BasicNameValuePair("select", select));
        return params;
    }

    @Override
    public String getUrl() {
        return DebugConfig.getInstance(mContext).getWalletHttpsHost() + "/_u/wireless/coupon_calc";
    }
}
