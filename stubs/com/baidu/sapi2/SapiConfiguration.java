/*
 * Holds whatever the Builder's setters are given in public, mutable fields, with no checks. Only
 * environment starts preset, to DOMAIN_ONLINE. The Builder fills the one object made in its
 * constructor, and build returns that same object, so setter calls made after build still change
 * it.
 */
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.BindType;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.RegistMode;
import com.baidu.sapi2.utils.enums.Switch;

/**
 * Stand-in for the sign-in SDK's configuration: it keeps what the app's builder calls set, so the
 * account stand-in can be checked against it.
 */
public class SapiConfiguration {

    public final Context context;
    public String tpl;
    public String appId;
    public String appSignKey;
    public FastLoginFeature[] fastLoginFeatures;
    public Domain environment = Domain.DOMAIN_ONLINE;
    public String wxAppID;
    public BindType socialBindType;
    public RegistMode registMode;
    public SmsLoginConfig smsLoginConfig;
    public LoginShareStrategy loginShareStrategy;
    public Switch configurableViewLayout;
    public String skin;
    public boolean debug;

    private SapiConfiguration(Context context) {
        this.context = context;
    }

    public static class SmsLoginConfig {
        public final Switch flagShowLoginLink;
        public final Switch flagShowSmsLoginLink;
        public final Switch flagShowFastRegLink;

        public SmsLoginConfig(Switch loginLink, Switch smsLoginLink, Switch fastRegLink) {
            this.flagShowLoginLink = loginLink;
            this.flagShowSmsLoginLink = smsLoginLink;
            this.flagShowFastRegLink = fastRegLink;
        }
    }

    public static class Builder {
        private final SapiConfiguration config;

        public Builder(Context context) {
            config = new SapiConfiguration(context);
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            config.tpl = tpl;
            config.appId = appId;
            config.appSignKey = appSignKey;
            return this;
        }

        public Builder fastLoginSupport(FastLoginFeature[] features) {
            config.fastLoginFeatures = features;
            return this;
        }

        public Builder setRuntimeEnvironment(Domain domain) {
            config.environment = domain;
            return this;
        }

        public Builder wxAppID(String wxAppID) {
            config.wxAppID = wxAppID;
            return this;
        }

        public Builder setSocialBindType(BindType bindType) {
            config.socialBindType = bindType;
            return this;
        }

        public Builder registMode(RegistMode mode) {
            config.registMode = mode;
            return this;
        }

        public Builder smsLoginConfig(SmsLoginConfig smsLoginConfig) {
            config.smsLoginConfig = smsLoginConfig;
            return this;
        }

        public Builder initialShareStrategy(LoginShareStrategy strategy) {
            config.loginShareStrategy = strategy;
            return this;
        }

        public Builder configurableViewLayout(Switch flag) {
            config.configurableViewLayout = flag;
            return this;
        }

        public Builder skin(String skin) {
            config.skin = skin;
            return this;
        }

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public SapiConfiguration build() {
            return config;
        }
    }
}
