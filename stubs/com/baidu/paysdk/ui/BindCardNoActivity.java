package com.baidu.paysdk.ui;

import com.baidu.paysdk.datamodel.BindFastRequest;

/** Stand-in for the payment SDK's card number screen; the wallet's server is not here to bind. */
public class BindCardNoActivity extends BindBaseActivity {

    int errorCode;
    BindFastRequest bindRequest;

    void bindCard(BindFastRequest request) {
    }

    void rebindCard() {
    }
}
