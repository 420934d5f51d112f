/*
 * Builds a text of the SDK configuration fields, one "name: value" per line, and puts it into the
 * tab's single TextView. It does this once, when the view is made. It overrides neither onLogin
 * nor onLogout, so the text does not change with the login state.
 */
package com.baidu.bgbedu.sapi.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;

import java.util.Arrays;

/** The account page's settings tab: the sign-in configuration that the Application set. */
public class SettingsFragment extends SapiTabPage {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sapi_fragment_settings, container, false);
        SapiConfiguration config = SapiAccountManager.getInstance().getSapiConfiguration();
        // The app's sign key is not shown.
        StringBuilder text = new StringBuilder();
        text.append("tpl: ").append(config.tpl).append('\n');
        text.append("appId: ").append(config.appId).append('\n');
        text.append("environment: ").append(config.environment).append('\n');
        // Arrays.toString prints the features as, for example, "[A, B]", or "null" when the array
        // is null.
        text.append("fastLoginFeatures: ").append(Arrays.toString(config.fastLoginFeatures)).append('\n');
        text.append("wxAppID: ").append(config.wxAppID).append('\n');
        text.append("socialBindType: ").append(config.socialBindType).append('\n');
        text.append("registMode: ").append(config.registMode).append('\n');
        // The three sms login flags share one line, comma-separated, such as "true, false, true".
        text.append("smsLoginConfig: ").append(config.smsLoginConfig.flagShowLoginLink).append(", ")
                .append(config.smsLoginConfig.flagShowSmsLoginLink).append(", ")
                .append(config.smsLoginConfig.flagShowFastRegLink).append('\n');
        text.append("loginShareStrategy: ").append(config.loginShareStrategy).append('\n');
        text.append("skin: ").append(config.skin).append('\n');
        // The last line has no trailing newline.
        text.append("debug: ").append(config.debug);
        ((TextView) view.findViewById(R.id.sapi_settings_text)).setText(text);
        return view;
    }
}
