/*
 * Same click as PageListener, but each intent also carries the SDK session's bduss under
 * EXTRA_BDUSS for the page it opens.
 */
package com.baidu.bgbedu.sapi.activity;

import android.app.Activity;
import android.content.Intent;
import com.baidu.sapi2.SapiAccountManager;

/** Opens a page for the signed-in account (EXTRA_BDUSS). */
class BdussPageListener extends PageListener {

    BdussPageListener(Activity activity, Class<?> page) {
        super(activity, page);
    }

    @Override
    Intent intent() {
        return super.intent().putExtra("EXTRA_BDUSS", SapiAccountManager.getInstance().getSession("bduss"));
    }
}
