package com.baidu.wallet.core.beans;

/** Stand-in for the wallet SDK's cached request: it is kept under its own id. */
public abstract class BeanRequest {

    public abstract String getRequestId();

    public boolean checkRequestValidity() {
        return true;
    }
}
