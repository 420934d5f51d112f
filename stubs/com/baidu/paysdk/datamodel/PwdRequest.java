package com.baidu.paysdk.datamodel;

import com.baidu.wallet.core.beans.BeanRequest;

/** Stand-in for the payment SDK's password request. */
public class PwdRequest extends BeanRequest {

    public String mPayPass;

    @Override
    public String getRequestId() {
        return "key_pwd_request";
    }
}
