/*
 * Holds the drawable id and string id for one intro page. The constructor takes the icon first and
 * the description second.
 */
package com.baidu.bgbedu.widget.sapi.activity;

class VoiceIntroPage {
    final VoiceIntroPagerAdapter adapter;

    int descRes;

    int iconRes;

    VoiceIntroPage(VoiceIntroPagerAdapter pageAdapter, int i, int j) {
        this.adapter = pageAdapter;
        this.iconRes = i;
        this.descRes = j;
    }
}
