/*
 * Enables the given view only while the compound button is checked. For example, ticking the
 * button enables the view and unticking it disables the view again.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.view.View;
import android.widget.CompoundButton;

class VoiceGuideCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final VoiceGuideActivity activity;

    final View view;

    VoiceGuideCheckedListener(VoiceGuideActivity activity0, View view0) {
        this.activity = activity0;
        this.view = view0;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            this.view.setEnabled(true);
            return;
        }
        this.view.setEnabled(false);
    }
}
