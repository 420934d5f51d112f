/*
 * Replaces the login link with the username text on the main thread and is skipped when the
 * fragment is detached. Appending an empty string turns a null name into the text "null".
 */
package com.baidu.bgbedu.main.widget;

import android.view.View;

class ShowUsernameRunnable implements Runnable {
    final MineFragment owner;
    final String username;

    ShowUsernameRunnable(MineFragment owner, String username) {
        this.owner = owner;
        this.username = username;
    }

    @Override
    public void run() {
        if (owner.getActivity() != null) {
            owner.loginText.setVisibility(View.GONE);
            owner.usernameText.setVisibility(View.VISIBLE);
            owner.usernameText.setText(username + "");
        }
    }
}
