package com.baidu.mapframework.webview.intercepter;

import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;

import androidx.annotation.NonNull;

import com.baidu.mapframework.common.account.AccountManager;
import com.baidu.mapframework.webview.WebUrlUtils;
import com.baidu.mapframework.webview.core.ResettableInterceptor;
import com.baidu.mapframework.webview.core.WebViewHost;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

public class LoginInterceptor implements ResettableInterceptor {
    private static final String TAG = "com.baidu.mapframework.webview.intercepter.a";

    private static final String LOGIN_MOBILE_ACTION = "wappass_login.mobile";

    private static final String LOGIN_CODE_ACTION = "wappass_login.code";

    private static final String LOGIN_MOBILE_PREFIX = "bdapi://wappass_login.mobile?";
    private static final String LOGIN_CODE_PREFIX = "bdapi://wappass_login.code?";
    private static final String LOGIN_ENV_PREFIX = "bdapi://wappass_login.env?";
    private static final String LOGIN_SYNC_URL = "bdapi://wappass_login.sync";
    private static final String PLATFORM_ANDROID = "android";
    public static final String MAP_HOST_URL = "http://map.baidu.com";
    /**
     * Set once in the constructor; every result script goes here, including those run later from
     * AccountManager callbacks.
     */
    private WebViewHost host;

    public LoginInterceptor(WebViewHost host) {
        this.host = host;
    }

    // value is "userName|password|jsCallback"
    private boolean handleLogin(@NonNull String value) {
        // String.split drops trailing empty fields, so "alice|secret|cb" gives three parts but
        // "alice|secret|" gives two and is ignored.
        String[] commands = value.split("\\|");
        if (commands.length != 3) {
            // Malformed input still returns true, so the prompt counts as handled even though no
            // login starts and no callback runs.
            return true;
        }
        String userName = commands[0];
        String pwd = commands[1];
        final String jsFunction = commands[2];
        AccountManager.getInstance().loginWithCallback(new SapiCallBack<SapiAccountResponse>() {
            @Override
            public void onSuccess(SapiAccountResponse response) {
                sendBdussResult(jsFunction, response.bduss);
            }

            @Override
            public void onNetworkFailed() {
                // Both failure paths send an empty string, so the page's callback always receives
                // one quoted argument.
                sendBdussResult(jsFunction, "");
            }

            @Override
            public void onSystemError(int errorCode) {
                sendBdussResult(jsFunction, "");
            }
        }, userName, pwd);
        return true;
    }

    // body is "value|jsCallback"
    private boolean handleDynamicPwd(@NonNull String body) {
        SwitchableLog.log(TAG + "dealDynamicPwdProtocol:", body);
        String[] commands = body.split("\\|");
        if (commands.length != 2) {
            // As with login, a wrong field count is consumed silently with no callback.
            return true;
        }
        String url = commands[0];
        final String jsFunction = commands[1];
        AccountManager.getInstance().oldLogin(new SapiCallBack<SapiResponse>() {
            @Override
            public void onNetworkFailed() {
                // A network failure is reported as -1, for example cb(-1); success and system
                // errors forward the response's own code.
                sendErrorCode(jsFunction, -1);
            }

            @Override
            public void onSuccess(SapiResponse response) {
                sendErrorCode(jsFunction, response.errorCode);
            }

            @Override
            public void onSystemError(int errorCode) {
                sendErrorCode(jsFunction, errorCode);
            }
        }, url);
        return true;
    }

    private void sendBdussResult(String jsFunction, String bduss) {
        if (!isValidJsFunction(jsFunction)) {
            return;
        }
        SwitchableLog.logLabeled(TAG, "RESULT", jsFunction);
        // For bduss "xyz" and callback cb this evaluates javascript:cb('xyz').
        host.evaluateJs("javascript:" + jsFunction + "('" + bduss + "')");
    }

    private void sendErrorCode(String jsFunction, int code) {
        if (!isValidJsFunction(jsFunction)) {
            return;
        }
        SwitchableLog.logLabeled(TAG, "RESULT", jsFunction);
        // The code is passed unquoted as a number, for example cb(0).
        host.evaluateJs("javascript:" + jsFunction + "(" + code + ")");
    }

    private void sendPlatformResult(String jsFunction) {
        if (!isValidJsFunction(jsFunction)) {
            return;
        }
        SwitchableLog.logLabeled(TAG, "RESULT", jsFunction);
        host.evaluateJs("javascript:" + jsFunction + "('" + PLATFORM_ANDROID + "')");
    }

    private static boolean isValidJsFunction(String jsFunction) {
        // Accepts dotted identifier chains such as "window.app.cb" and rejects "cb()", "a..b",
        // "1cb" or anything containing ":", so only a bare function reference reaches the script.
        return jsFunction != null
                && jsFunction.matches("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    }

    private void syncSession() {
        String bduss = WebUrlUtils.getBduss();
        String ptoken = WebUrlUtils.getPtoken();
        String stoken = WebUrlUtils.getStoken();
        if (!TextUtils.equals("null", ptoken.toLowerCase())) {
        }
    }

    @Override
    public void reset() {

    }

    @Override
    public boolean onJsPrompt(String url, String action, String body, JsPromptResult result) {
       // The prompt's message carries the action name and defaultValue carries the pipe-separated
       // body; url is not used.
       return onDynamicPassword(action, body, result);
    }

    @Override
    public boolean shouldOverrideUrl(String url) {
        // Mobile and code URLs are consumed with no action here; those operations are driven
        // through onDynamicPassword instead.
        if (url.startsWith(LOGIN_MOBILE_PREFIX)|| url.startsWith(LOGIN_CODE_PREFIX)) {
            return true;
        } else if (url.startsWith(LOGIN_ENV_PREFIX)) {
            SwitchableLog.logLabeled(TAG, "onLoadUrl", url);
            // The callback is whatever follows the last "=", e.g. "?cb=app.onEnv" calls
            // app.onEnv('android'). With no "=", the index becomes 0, the whole URL fails
            // validation, and nothing is sent.
            sendPlatformResult(url.substring(url.lastIndexOf("=") + 1));
            return true;
        } else if (url.equals(LOGIN_SYNC_URL)) {
            SwitchableLog.logLabeled(TAG, "onLoadUrl", url);
            syncSession();
            return true;
        }
        return false;
    }

    @Override
    public int getType() {
        return TYPE_FIRST;
    }

    /**
     * Matches by prefix, so an action like "wappass_login.code.v2" is also handled as a code
     * login.
     */
    public boolean onDynamicPassword(@NonNull String action, @NonNull String value, @NonNull JsResult result) {
        if (action.startsWith(LOGIN_MOBILE_ACTION)) {
            SwitchableLog.logLabeled(TAG, "onDynamicPassword", action);
            // The prompt is cancelled before dispatch, so the page gets no prompt value whatever
            // the handler does; results arrive only through the callback script.
            result.cancel();
            return handleDynamicPwd(value);
        }  else if(action.startsWith(LOGIN_CODE_ACTION)){
            SwitchableLog.logLabeled(TAG, "onDynamicPassword", action);
            result.cancel();
            return handleLogin(value);
        }
        return false;
    }
}
