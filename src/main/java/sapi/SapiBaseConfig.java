/*
 * Holds login SDK identifiers and builds a SapiConfiguration.Builder from the product-line values
 * passed in plus fixed defaults. Subclasses override createBuilder, call this version first, then
 * add their own settings to the returned builder, as SapiFastLoginConfig does.
 */
package sapi;

import com.baidu.mapframework.common.customize.config.CstmConfigFunc;
import com.baidu.mapframework.sandbox.utils.ProtocolConfig;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.LoginShareStrategy;
import com.baidu.sapi2.utils.enums.Switch;

public class SapiBaseConfig {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String PASSPORT_URL = "https://passport.baidu.com";
    public static final String CLIENT_ID = "YOUR_CLIENT_ID";
    public static final String PARTNER_APP_ID = "YOUR_PARTNER_APP_ID";
    public static final String PARTNER_APP_KEY = "YOUR_PARTNER_APP_KEY";
    public static final String THIRD_PARTY_APP_ID = "YOUR_THIRD_PARTY_APP_ID";
    public static final String THIRD_PARTY_APP_SECRET = "YOUR_THIRD_PARTY_APP_SECRET";
    public static final String CERT_DIGEST = "YOUR_CERT_DIGEST";
    public static final String BDOAUTH_APP_ID = "YOUR_BDOAUTH_APP_ID";
    public static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCIL2v1R6plMDslXZzBlX6THBmlaJUyxxk7gD1my768fWGl3dLl3Yv0MqQrqovgqSqA4JyuCi2yeipmdgnA7QkVe49F2/rLsdgPbgaRWMENevEdEEZS+Max0WIEigq6KHaCgQIczLEp4YNINaLNm+RbMm8a9H49ZO2YwRMt7c4oVQIDAQAB";

    public SapiConfiguration.Builder createBuilder(String tpl, String appId, String appSignKey, Domain domain, boolean flag, String extra) {
        // The context comes from AppContextProvider rather than a parameter. tpl, appId and
        // appSignKey go straight into setProductLineInfo, and domain selects the runtime
        // environment. Debug output is fixed off and the three SMS login switches are ON, ON, OFF.
        SapiConfiguration.Builder debug = new SapiConfiguration.Builder(AppContextProvider.getContext()).setProductLineInfo(tpl, appId, appSignKey).setRuntimeEnvironment(domain).sofireSdkConfig("YOUR_SOFIRE_APP_KEY", "YOUR_SOFIRE_SECRET", 100005).initialShareStrategy(LoginShareStrategy.CHOICE).smsLoginConfig(new SapiConfiguration.SmsLoginConfig(Switch.ON, Switch.ON, Switch.OFF)).debug(false);
        SapiConfiguration.Builder customActionBar = debug.customActionBar(true);
        SapiConfiguration.Builder supportFaceLogin = customActionBar.setSupportFaceLogin(false);
        SapiConfiguration.Builder bdOauthAppId = supportFaceLogin.bdOauthAppId(BDOAUTH_APP_ID);
        // Whether the user has accepted the user protocol is read when the builder is made, so a
        // builder created before acceptance keeps the earlier value.
        SapiConfiguration.Builder builder = bdOauthAppId.setTextZoom(120).setAgreeDangerousProtocol(ProtocolConfig.getInstance().isAgreeUserProtocol());
        CstmConfigFunc.isGooglePlayChannel(AppContextProvider.getContext());
        return builder;
    }
}
