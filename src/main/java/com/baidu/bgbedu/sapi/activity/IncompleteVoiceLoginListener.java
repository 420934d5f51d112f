package com.baidu.bgbedu.sapi.activity;

import android.view.View;

/** Device voice check or sign-up, once the app may record audio (request 3). */
class IncompleteVoiceLoginListener implements View.OnClickListener {

    final HomeActivity activity;

    IncompleteVoiceLoginListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestRecordAudioPermission(activity, 3);
    }
}
