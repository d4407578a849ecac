/*
 * Static shortcuts over PassportSDK in which the caller supplies its own result callback.
 * bindWidget maps a label string to a BindWidgetAction, attaches the current session's bduss and
 * opens the bind page. login builds a WebLoginDTO that carries only a login type. loginWithSms is
 * login with one fixed type string.
 */
package com.baidu.mapframework.sandbox.sapi;

import android.text.TextUtils;

import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.WebBindWidgetCallback;
import com.baidu.sapi2.dto.WebBindWidgetDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.result.WebBindWidgetResult;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.utils.enums.BindWidgetAction;

public class SapiLoginHelper {
    public static void bindWidget(String str, WebBindWidgetCallback webBindWidgetCallback) {
        BindWidgetAction bindWidgetAction = null;
        // An empty or unknown label does not stop the request here. The DTO is still sent with a
        // null bindWidgetAction, and the session must exist because its bduss is read below.
        if (!TextUtils.isEmpty(str)) {
            switch (str) {
                case "\u6362\u7ed1\u624b\u673a":
                    bindWidgetAction = BindWidgetAction.REBIND_MOBILE;
                    break;
                case "\u6362\u7ed1\u90ae\u7bb1":
                    bindWidgetAction = BindWidgetAction.REBIND_EMAIL;
                    break;
                case "\u7ed1\u5b9a\u624b\u673a":
                    bindWidgetAction = BindWidgetAction.BIND_MOBILE;
                    break;
                case "\u7ed1\u5b9a\u90ae\u7bb1":
                    bindWidgetAction = BindWidgetAction.BIND_EMAIL;
                    break;
                case "\u89e3\u7ed1\u624b\u673a":
                    bindWidgetAction = BindWidgetAction.UNBIND_MOBILE;
                    break;
                case "\u89e3\u7ed1\u90ae\u7bb1":
                    bindWidgetAction = BindWidgetAction.UNBIND_EMAIL;
                    break;
                default:
                    break;
            }
        }
        WebBindWidgetDTO webBindWidgetDTO = new WebBindWidgetDTO();
        webBindWidgetDTO.bindWidgetAction = bindWidgetAction;
        webBindWidgetDTO.bduss = SapiAccountManager.getInstance().getSession().bduss;
        PassportSDK.getInstance().loadBindWidget(webBindWidgetCallback, webBindWidgetDTO);
    }

    public static void loginWithSms(WebAuthListener webAuthListener) {
        // Routes through login, so the SMS flow differs from a plain login only in the type string
        // placed on the DTO.
        login(webAuthListener, "extra_login_with_sms");
    }

    public static void login(WebAuthListener webAuthListener, String loginType) {
        PassportSDK instance = PassportSDK.getInstance();
        WebLoginDTO webLoginDTO = new WebLoginDTO();
        webLoginDTO.loginType = loginType;
        instance.startLogin(webAuthListener, webLoginDTO);
    }
}
