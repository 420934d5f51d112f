package com.baidu.bgbedu.widget.sapi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.bgbedu.R;

/**
 * One page of the voice intro pager, created by VoiceIntroPagerAdapter.
 */
class VoiceIntroPageFragment extends Fragment {
    final VoiceIntroActivity activity;

    private VoiceIntroPage item;

    public VoiceIntroPageFragment(VoiceIntroActivity activity0, VoiceIntroPage introPage) {
        this.activity = activity0;
        this.item = introPage;
    }

    /**
     * Builds one intro page from the item's icon and text resources, inflated without a parent.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = View.inflate(getActivity(), R.layout.layout_sapi_voice_pwd_intro_item, null);
        ((ImageView) view.findViewById(R.id.intro_icon)).setImageResource(this.item.iconRes);
        ((TextView) view.findViewById(R.id.intro_text)).setText(getString(this.item.descRes));
        return view;
    }
}
