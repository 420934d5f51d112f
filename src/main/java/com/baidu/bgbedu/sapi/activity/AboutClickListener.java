/*
 * About button: builds a one-button ChoiceDialog whose message is the app name.
 * MainActivity.openDomainSpinner sets up its environment spinner, starting at the ordinal saved in
 * DomainConfig. OK only dismisses the dialog.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.DomainConfig;
import com.baidu.bgbedu.sapi.view.ChoiceDialog;

/** About: the app's name and the sign-in environment to choose. */
class AboutClickListener implements View.OnClickListener {

    final MainActivity activity;

    AboutClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ChoiceDialog dialog = new ChoiceDialog(activity);
        dialog.setMessage(activity.getString(R.string.sapi_app_name));
        MainActivity.openDomainSpinner(activity, dialog, DomainConfig.getInstance(activity).getDomain());
        dialog.setBtnCount(1);
        dialog.setPositiveBtn(activity.getString(R.string.sapi_ok), new DismissClickListener(dialog));
        dialog.show();
    }
}
