// Stand-in for the account SDK's configuration and its builder.
package com.baidu.sapi2;

import android.content.Context;

import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SapiConfiguration {
    public Context context;
    public String tpl;
    public String appId;
    public String appSignKey;
    public String clientId;
    public Domain environment = Domain.DOMAIN_ONLINE;
    public boolean isNightMode;
    public List<FastLoginFeature> fastLoginFeatureList = new ArrayList<FastLoginFeature>();
    private boolean agreeDangerousProtocol;

    public Context getContext() {
        return context;
    }

    public boolean isAgreeDangerousProtocol() {
        return agreeDangerousProtocol;
    }

    public void setAgreeDangerousProtocol(boolean agree) {
        agreeDangerousProtocol = agree;
    }

    public static class SmsLoginConfig {
        public final Switch flagShowLoginLink;
        public final Switch flagShowSmsCodeItem;
        public final Switch flagShowFastRegLink;

        public SmsLoginConfig(Switch showLoginLink, Switch showSmsCodeItem, Switch showFastRegLink) {
            flagShowLoginLink = showLoginLink;
            flagShowSmsCodeItem = showSmsCodeItem;
            flagShowFastRegLink = showFastRegLink;
        }
    }

    /** Settings the sign-in pages would use are kept only as far as this stand-in reads them. */
    public static class Builder {
        private final SapiConfiguration conf = new SapiConfiguration();

        public Builder(Context context) {
            conf.context = context;
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            conf.tpl = tpl;
            conf.appId = appId;
            conf.appSignKey = appSignKey;
            return this;
        }

        public Builder setRuntimeEnvironment(Domain domain) {
            conf.environment = domain;
            return this;
        }

        public Builder sofireSdkConfig(String appKey, String secKey, int hostId) {
            return this;
        }

        public Builder initialShareStrategy(LoginShareStrategy strategy) {
            return this;
        }

        public Builder smsLoginConfig(SmsLoginConfig config) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder customActionBar(boolean custom) {
            return this;
        }

        public Builder setSupportFaceLogin(boolean support) {
            return this;
        }

        public Builder bdOauthAppId(String appId) {
            return this;
        }

        public Builder setTextZoom(int zoom) {
            return this;
        }

        public Builder setAgreeDangerousProtocol(boolean agree) {
            conf.agreeDangerousProtocol = agree;
            return this;
        }

        public Builder fastLoginSupport(FastLoginFeature... features) {
            conf.fastLoginFeatureList = new ArrayList<FastLoginFeature>(Arrays.asList(features));
            return this;
        }

        public Builder meizuLoginConfig(String appKey, String redirectUri) {
            return this;
        }

        public SapiConfiguration build() {
            return conf;
        }
    }
}
