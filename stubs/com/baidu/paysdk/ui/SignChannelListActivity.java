package com.baidu.paysdk.ui;

import com.baidu.paysdk.beans.SignCardBean;
import com.baidu.paysdk.datamodel.BindFastRequest;

import java.util.List;

/** Stand-in for the payment SDK's sign channel list screen. */
public class SignChannelListActivity extends PayBaseActivity {

    SignCardBean signCardBean;
    BindFastRequest bindRequest;

    /** The rows of the banks to sign with. */
    static class SignChannelAdapter {
        List signBanks;
        SignChannelListActivity activity;
    }
}
