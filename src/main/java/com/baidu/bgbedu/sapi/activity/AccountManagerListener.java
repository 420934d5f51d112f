/*
 * Opens MainActivity, the account page, through the plain PageListener intent.
 */
package com.baidu.bgbedu.sapi.activity;

/** Opens the account page. */
class AccountManagerListener extends PageListener {

    AccountManagerListener(HomeActivity activity) {
        super(activity, MainActivity.class);
    }
}
