package com.baidu.bgbedu.sapi.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.widget.sapi.view.CustomDialog;

/** The account dialog of a message and one or two buttons, and optionally a spinner to choose from. */
public class ChoiceDialog extends CustomDialog {

    public ChoiceDialog(Context context) {
        super(context);
    }

    /** With 1 only the positive button shows. */
    public void setBtnCount(int count) {
        if (count < 2) {
            findViewById(R.id.sapi_dialog_negative).setVisibility(View.GONE);
        }
    }

    public void setSpinner(ArrayAdapter<String> adapter, AdapterView.OnItemSelectedListener listener, int selected) {
        Spinner spinner = (Spinner) findViewById(R.id.sapi_dialog_spinner);
        spinner.setAdapter(adapter);
        spinner.setSelection(selected);
        spinner.setOnItemSelectedListener(listener);
        spinner.setVisibility(View.VISIBLE);
    }
}
