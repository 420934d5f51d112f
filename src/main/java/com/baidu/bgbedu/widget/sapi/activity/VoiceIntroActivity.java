/*
 * Reached from VoiceCheckActivity.goToSignUp, which starts this screen with
 * FLAG_ACTIVITY_FORWARD_RESULT, so the RESULT_OK set here goes back to whatever screen started the
 * voice check, not to VoiceCheckActivity.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.activity.VoiceSetupActivity;

/**
 * The voice-print intro: three pages in a pager. Start opens the voice setup with this screen's
 * extras; its success is this screen's result.
 */
public class VoiceIntroActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_voice_intro);
        ((ViewPager) findViewById(R.id.sapi_voice_intro_pager))
                .setAdapter(new VoiceIntroPagerAdapter(this, getSupportFragmentManager()));
        findViewById(R.id.sapi_voice_intro_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Copies every extra this screen received, including the ones VoiceCheckActivity
        // forwarded, into the setup intent. Request code 1001 must match the check in
        // onActivityResult.
        startActivityForResult(new Intent(this, VoiceSetupActivity.class).putExtras(getIntent()), 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, including a cancelled setup, leaves the intro open so the user can
        // press start again.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
