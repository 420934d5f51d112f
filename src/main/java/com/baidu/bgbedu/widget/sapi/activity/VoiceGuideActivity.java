package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;

import com.baidu.bgbedu.R;

/**
 * The voice-print guide: its start button is enabled while the agreement box is checked.
 */
public class VoiceGuideActivity extends Activity {

    /** Gets message 1001 with the noise level of a NoiseDetector. */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_voice_guide);
        View start = findViewById(R.id.sapi_voice_guide_start);
        start.setEnabled(false);
        ((CheckBox) findViewById(R.id.sapi_voice_guide_agree))
                .setOnCheckedChangeListener(new VoiceGuideCheckedListener(this, start));
    }
}
