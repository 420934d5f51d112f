/*
 * Spinner listener that turns the selected position into a Domain through
 * MainActivity.selectDomain and stores it in the static SapiEnvironment.environment.
 */
package com.baidu.bgbedu.sapi.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.bgbedu.sapi.SapiEnvironment;
import com.baidu.bgbedu.sapi.view.ChoiceDialog;
import com.baidu.sapi2.utils.enums.Domain;

/** Keeps the chosen sign-in environment. */
class DomainSelectedListener implements AdapterView.OnItemSelectedListener {

    final MainActivity activity;
    final ChoiceDialog dialog;

    DomainSelectedListener(MainActivity activity, ChoiceDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Domain domain = MainActivity.selectDomain(activity, position);
        // A position that maps to no Domain leaves the environment as it was; nothing is written
        // to DomainConfig here.
        if (domain != null) {
            SapiEnvironment.environment = domain;
        }
    }

    /**
     * When the selection clears, the environment keeps its last value.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
