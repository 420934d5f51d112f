package com.baidu.bgbedu.widget.sapi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.activity.VoiceSetupActivity;
import com.baidu.bgbedu.widget.sapi.view.CustomDialog;
import com.baidu.speech.speakerrecognition.publicutility.NoiseDetector;

/**
 * The voice-print guide: its start button is enabled while the agreement box is checked. Start
 * first listens to the room; when it is quiet enough, the voice setup opens with this screen's
 * extras, and its success is this screen's result.
 */
public class VoiceGuideActivity extends Activity implements View.OnClickListener, Handler.Callback {

    /** The highest noise level at which a voice can be recorded. */
    static final int NOISE_LIMIT = 60;

    /** Gets message 1001 with the noise level of a NoiseDetector. */
    final Handler handler = new Handler(Looper.getMainLooper(), this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_voice_guide);
        View start = findViewById(R.id.sapi_voice_guide_start);
        start.setEnabled(false);
        start.setOnClickListener(this);
        ((CheckBox) findViewById(R.id.sapi_voice_guide_agree))
                .setOnCheckedChangeListener(new VoiceGuideCheckedListener(this, start));
    }

    @Override
    public void onClick(View v) {
        new NoiseDetector(this, new VoiceGuideNoiseDetectorListener(this)).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what != 1001) {
            return false;
        }
        if ((Integer) msg.obj > NOISE_LIMIT) {
            CustomDialog dialog = new CustomDialog(this);
            dialog.setMessage(getString(R.string.sapi_voice_noisy));
            dialog.setPositiveBtn(getString(R.string.sapi_ok), new VoiceGuideDismissClickListener(this, dialog));
            dialog.show();
        } else {
            startActivityForResult(new Intent(this, VoiceSetupActivity.class).putExtras(getIntent()), 1001);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
