/*
 * Shows the sign-in domain whose index DomainConfig stores. Login and logout both refresh it the
 * same way, because the domain does not depend on the login state.
 */
package com.baidu.bgbedu.sapi.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.bgbedu.R;
import com.baidu.bgbedu.sapi.DomainConfig;
import com.baidu.sapi2.utils.enums.Domain;

/** The account page's debug tab: the sign-in environment that DomainConfig holds (About chooses it). */
public class DebugFragment extends SapiTabPage {

    private TextView domainText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_sapi_fragment_debug, container, false);
        domainText = (TextView) view.findViewById(R.id.sapi_debug_domain);
        return view;
    }

    @Override
    public void onLogin() {
        showDomain();
    }

    @Override
    public void onLogout() {
        showDomain();
    }

    private void showDomain() {
        // Login and logout can arrive before the view exists, while domainText is unset; the base
        // tab's onViewCreated calls again once the view is made.
        if (getView() == null) {
            return;
        }
        // The stored int is an ordinal into Domain.values(); the shown name drops each "DOMAIN_"
        // in it.
        Domain domain = Domain.values()[DomainConfig.getInstance(getActivity()).getDomain()];
        domainText.setText(domain.name().replace("DOMAIN_", ""));
    }
}
