/*
 * Extends the base login configuration with third-party fast-login options chosen from the device
 * brand string given at construction. createBuilder builds the base configuration first, then
 * applies the brand options to that same builder.
 */
package sapi;

import android.text.TextUtils;

import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.FastLoginFeature;

public class SapiFastLoginConfig extends SapiBaseConfig {
    private static final String HUAWEI_BRAND = "huawei";
    private static final String MCDULL_BRAND = "mcdull";
    private static final String MEIZU_BRAND = "meizu";
    private static final String SAMSUNG_BRAND = "samsung";
    private String deviceBrand;

    public SapiFastLoginConfig(String deviceBrand) {
        this.deviceBrand = deviceBrand;
    }

    private void applyFastLoginFeatures(SapiConfiguration.Builder builder) {
        // Matching is a case-sensitive prefix test: a lowercase value with a listed prefix and any
        // suffix matches, but a capitalized one does not. A null or empty brand, or any other
        // prefix, adds no fast-login options.
        if (!TextUtils.isEmpty(this.deviceBrand)) {
            if (this.deviceBrand.startsWith("huawei")) {
                builder.fastLoginSupport(new FastLoginFeature[]{FastLoginFeature.TX_WEIXIN_SSO, FastLoginFeature.SINA_WEIBO_SSO, FastLoginFeature.TX_QQ_SSO});
            } else if (this.deviceBrand.startsWith("meizu")) {
                // The second brand gets the same three options plus its own SSO, and also sets the
                // app key and redirect value from MeizuConfig.
                builder.fastLoginSupport(new FastLoginFeature[]{FastLoginFeature.TX_WEIXIN_SSO, FastLoginFeature.SINA_WEIBO_SSO, FastLoginFeature.TX_QQ_SSO, FastLoginFeature.MEIZU_SSO}).meizuLoginConfig(MeizuConfig.MEIZU_APP_KEY, MeizuConfig.MEIZU_REDIRECT_URI);
            }
        }
    }

    @Override // sapi.SapiBaseConfig
    public SapiConfiguration.Builder createBuilder(String tpl, String appId, String appSignKey, Domain domain, boolean flag, String extra) {
        SapiConfiguration.Builder createBuilder = super.createBuilder(tpl, appId, appSignKey, domain, flag, extra);
        // The brand options are applied after super, so they are added on top of the shared
        // defaults.
        applyFastLoginFeatures(createBuilder);
        return createBuilder;
    }
}
