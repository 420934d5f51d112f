package com.baidu.bgbedu.sapi.activity;

import android.view.View;

/** Voice check, once the app may record audio (request 1). */
class VoiceLoginListener2 implements View.OnClickListener {

    final HomeActivity activity;

    VoiceLoginListener2(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestRecordAudioPermission(activity, 1);
    }
}
