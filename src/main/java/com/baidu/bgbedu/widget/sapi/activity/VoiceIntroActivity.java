package com.baidu.bgbedu.widget.sapi.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.baidu.bgbedu.R;

/**
 * The voice-print intro: three pages in a pager.
 */
public class VoiceIntroActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_voice_intro);
        ((ViewPager) findViewById(R.id.sapi_voice_intro_pager))
                .setAdapter(new VoiceIntroPagerAdapter(this, getSupportFragmentManager()));
    }
}
