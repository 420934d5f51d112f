package com.baidu.bgbedu.sapi.activity;

import android.view.View;

/** New voice check, once the app may record audio (request 2). */
class VoiceLoginNewListener2 implements View.OnClickListener {

    final HomeActivity activity;

    VoiceLoginNewListener2(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestRecordAudioPermission(activity, 2);
    }
}
