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
 * One page of the voice intro pager, created by VoiceIntroPagerAdapter. The page's ids are kept in
 * the arguments, as the system re-creates the fragment by its empty constructor.
 */
public class VoiceIntroPageFragment extends Fragment {
    VoiceIntroActivity activity;

    public VoiceIntroPageFragment() {
    }

    public VoiceIntroPageFragment(VoiceIntroActivity activity0, VoiceIntroPage introPage) {
        this.activity = activity0;
        Bundle args = new Bundle();
        args.putInt("iconRes", introPage.iconRes);
        args.putInt("descRes", introPage.descRes);
        setArguments(args);
    }

    /**
     * Builds one intro page from the arguments' icon and text resources, inflated without a parent.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View view = View.inflate(getActivity(), R.layout.layout_sapi_voice_pwd_intro_item, null);
        ((ImageView) view.findViewById(R.id.intro_icon)).setImageResource(getArguments().getInt("iconRes"));
        ((TextView) view.findViewById(R.id.intro_text)).setText(getString(getArguments().getInt("descRes")));
        return view;
    }
}
