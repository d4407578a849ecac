/*
 * Turns Bundle-encoded account requests into PassportSDK calls. handleBindWidget maps the "arg1"
 * label to a BindWidgetAction and opens the bind page with the current session's bduss.
 * handleLogin first changes the shared fast-login feature list according to "arg2". It then starts
 * a web login with "arg1" as the login type and "arg4" as a preset user name. Results from both
 * SDK flows end in the anonymous callbacks defined inline.
 */
package com.baidu.mapframework.sandbox.sapi;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.mapframework.common.customize.config.CstmConfigFunc;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.WebBindWidgetCallback;
import com.baidu.sapi2.dto.WebBindWidgetDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.WebBindWidgetResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.utils.enums.BindWidgetAction;
import com.baidu.sapi2.utils.enums.FastLoginFeature;

import java.util.List;

public class SapiBundleHandler {
    private static final int DEFAULT_CODE = 0;

    public static void handleBindWidget(int requestId, long callbackId, Bundle bundle) {
        BindWidgetAction bindWidgetAction = null;
        // Six exact labels select an action. A missing, empty or unrecognised label leaves the
        // action null, and the method then returns without contacting the SDK.
        String string = bundle.getString("arg1");
        if (!TextUtils.isEmpty(string)) {
            switch (string) {
                case "换绑手机":
                    bindWidgetAction = BindWidgetAction.REBIND_MOBILE;
                    break;
                case "换绑邮箱":
                    bindWidgetAction = BindWidgetAction.REBIND_EMAIL;
                    break;
                case "绑定手机":
                    bindWidgetAction = BindWidgetAction.BIND_MOBILE;
                    break;
                case "绑定邮箱":
                    bindWidgetAction = BindWidgetAction.BIND_EMAIL;
                    break;
                case "解绑手机":
                    bindWidgetAction = BindWidgetAction.UNBIND_MOBILE;
                    break;
                case "解绑邮箱":
                    bindWidgetAction = BindWidgetAction.UNBIND_EMAIL;
                    break;
                default:
                    break;
            }
        }
        if (bindWidgetAction != null) {
            WebBindWidgetDTO webBindWidgetDTO = new WebBindWidgetDTO();
            webBindWidgetDTO.bindWidgetAction = bindWidgetAction;
            // Dereferences the live session, so a session must exist whenever a recognised label
            // arrives.
            webBindWidgetDTO.bduss = SapiAccountManager.getInstance().getSession().bduss;
            PassportSDK.getInstance().loadBindWidget(new WebBindWidgetCallback() {
                @Override
                public void onFinish(WebBindWidgetResult webBindWidgetResult) {
                    webBindWidgetResult.getResultCode();
                }
            }, webBindWidgetDTO);
        }
    }

    /**
     * Mutates the list inside the shared SapiConfiguration in place, so the change affects every
     * later login. Enabling seeds the three social SSO features only when the list is empty and
     * the app is not on the Google Play channel, so repeated enables add no duplicates. Disabling
     * clears the list on every channel.
     */
    private static void updateFastLoginFeatures(boolean enabled) {
        if (enabled) {
            List<FastLoginFeature> fastLoginFeatureList = SapiAccountManager.getInstance().getSapiConfiguration().fastLoginFeatureList;
            if ((fastLoginFeatureList.size() == 0) && !CstmConfigFunc.isGooglePlayChannel(AppContextProvider.getContext())) {
                fastLoginFeatureList.add(FastLoginFeature.TX_WEIXIN_SSO);
                fastLoginFeatureList.add(FastLoginFeature.SINA_WEIBO_SSO);
                fastLoginFeatureList.add(FastLoginFeature.TX_QQ_SSO);
            }
        } else {
            SapiAccountManager.getInstance().getSapiConfiguration().fastLoginFeatureList.clear();
        }
    }

    private static void applyExtras(Bundle bundle) {
    }

    public static void handleLogin(int requestId, long callbackId, Bundle bundle) {
        try {
            // Boolean.valueOf is true only for "true" in any letter case. Any other non-empty
            // text, for example "yes", counts as false and clears the list. A missing or empty
            // arg2 leaves the list as it is.
            if (!TextUtils.isEmpty(bundle.getString("arg2"))) {
                updateFastLoginFeatures(Boolean.valueOf(bundle.getString("arg2")).booleanValue());
            }
            if (!TextUtils.isEmpty(bundle.getString("arg3"))) {
                applyExtras(bundle.getBundle("arg3"));
            }
        } catch (Exception e) {
        }
        PassportSDK instance = PassportSDK.getInstance();
        WebLoginDTO webLoginDTO = new WebLoginDTO();
        webLoginDTO.loginType = bundle.getString("arg1");
        // arg4 falls back to an empty string, so preSetUname is never null. loginType is null when
        // arg1 is absent.
        webLoginDTO.preSetUname = bundle.getString("arg4", "");
        instance.startLogin(new WebAuthListener() {
            @Override
            public void beforeSuccess(SapiAccount sapiAccount) {
            }

            @Override
            public void onFailure(WebAuthResult webAuthResult) {
            }

            @Override
            public void onSuccess(WebAuthResult webAuthResult) {
            }
        }, webLoginDTO);
    }
}
