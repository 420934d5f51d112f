package com.baidu.paysdk.ui;

import android.content.Intent;

/** Stand-in for the payment SDK's card choice screen: a new card is entered on BindCardNoActivity. */
public class SelectBindCardActivity extends PayBaseActivity {

    void addCard() {
        startActivity(new Intent(this, BindCardNoActivity.class));
    }
}
