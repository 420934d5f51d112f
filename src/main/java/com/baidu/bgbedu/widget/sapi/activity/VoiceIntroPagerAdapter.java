/*
 * Supplies the three voice-password intro pages to a pager. The page list is fixed when the
 * adapter is built, and getCount returns its length. getItem builds a VoiceIntroPageFragment from
 * the page's icon and text ids.
 */
package com.baidu.bgbedu.widget.sapi.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.baidu.bgbedu.R;

class VoiceIntroPagerAdapter extends FragmentPagerAdapter {
    final VoiceIntroActivity activity;

    private final VoiceIntroPage[] items;

    public VoiceIntroPagerAdapter(VoiceIntroActivity activity0, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.activity = activity0;
        this.items = new VoiceIntroPage[] {
                new VoiceIntroPage(this, R.drawable.sapi_icon_voice_pwd_intro_1, R.string.sapi_voice_pwd_intro_desc_1),
                new VoiceIntroPage(this, R.drawable.sapi_icon_voice_pwd_intro_2, R.string.sapi_voice_pwd_intro_desc_2),
                new VoiceIntroPage(this, R.drawable.sapi_icon_voice_pwd_intro_3, R.string.sapi_voice_pwd_intro_desc_3)
        };
    }

    public int getCount() {
        return this.items.length;
    }

    public Fragment getItem(int i) {
        // i must be from 0 to 2. FragmentPagerAdapter calls getItem only when it holds no fragment
        // for that position yet.
        return new VoiceIntroPageFragment(this.activity, this.items[i]);
    }
}
