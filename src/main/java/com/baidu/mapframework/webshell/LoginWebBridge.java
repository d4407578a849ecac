/*
 * Starts account login for a web page and reports the outcome back to that page's MapWebView.
 * handleLoginUrl reads login options and JavaScript callback names from a login URL's query
 * string, stores them in fields, and launches login through SapiLoginHelper. The inner callbacks
 * read those same fields later, so they see whatever the most recent handleLoginUrl call left
 * there. On success the page either navigates to the http(s) URL taken from ext_param or has its
 * callback invoked with 1; failure invokes it with 0.
 */
package com.baidu.mapframework.webshell;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import auth.callbacks.StatusCallback;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.sandbox.sapi.SapiLoginHelper;
import com.baidu.mapframework.sandbox.utils.LoginDialogStats;
import com.baidu.mapframework.webview.MapWebView;
import com.baidu.mapframework.webview.WebViewSettingsUtil;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.ui.util.LoginCallListener;
import com.baidu.sapi2.ui.util.PassSDKLoginUtil;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWebBridge {

    /**
     * Page loaded after a successful login. It stays empty unless ext_param carries an http or
     * https url, and an empty value makes success fall back to the JavaScript callback.
     */
    private String pageUrl = "";
    private String protocolUrl = "";
    private String bannerUrl = "";
    private String buttonBg = "";
    private String buttonText = "";

    private static final String LOGIN_PAGE_KEY = "login_page";
    private static final String THIRD_LOGIN_KEY = "third_login_enable";
    private static final String LOGIN_SOURCE_KEY = "loginsourcetype";
    private static final String EXT_PARAM_KEY = "ext_param";
    private static final String URL_KEY = "url";
    private static final String PROTOCOL_URL_KEY = "protocol_url";
    private static final String BANNER_URL_KEY = "banner_url";
    private static final String BUTTON_BG_KEY = "button_bg";
    private static final String BUTTON_TEXT_KEY = "button_tx";
    private static final String CALLBACK_KEY = "callback";
    private static final String DIALOG_CALLBACK_KEY = "dialogCallback";

    /**
     * Accepts only dotted identifier chains such as "app.login.done" or "$cb"; brackets, quotes,
     * spaces or parentheses fail, so only a bare name is spliced into the javascript: URLs built
     * below.
     */
    private static final Pattern JS_CALLBACK_PATTERN =
            Pattern.compile("^[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*$");

    private static final String SMS_TYPE = "sms";
    private static final String NORMAL_TYPE = "normal";
    private static final String DIALOG_TYPE = "dialog";

    private String loginPage;
    private String thirdLoginEnable;
    private String loginSourceType;
    private JSONObject extParam;
    private String callbackName;
    private String dialogCallbackName;

    private MapWebView webView;

    public LoginWebBridge(final MapWebView mapWebView) {
        webView = mapWebView;
    }

    /**
     * Returns the name unchanged when it matches, otherwise null; callers treat null like an
     * absent callback because TextUtils.isEmpty(null) is true.
     */
    private static String checkedCallbackName(String name) {
        if (name != null && JS_CALLBACK_PATTERN.matcher(name).matches()) {
            return name;
        }
        return null;
    }

    private static String checkedPageUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String scheme = Uri.parse(url).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return url;
        }
        return "";
    }

    public void handleLoginUrl(final String url) {
        // The query-derived fields are overwritten on every call. The ext_param fields keep their
        // previous values when ext_param is absent or not valid JSON, because only the parsing
        // branch assigns them.
        Uri uri = Uri.parse(url);
        //mapWebView加载url中的login_page参数
        loginPage = uri.getQueryParameter(LOGIN_PAGE_KEY);
        //third_login_enable参数判断是否支持第三方登录
        thirdLoginEnable = uri.getQueryParameter(THIRD_LOGIN_KEY);
        loginSourceType = uri.getQueryParameter(LOGIN_SOURCE_KEY);
        String extParamStr = uri.getQueryParameter(EXT_PARAM_KEY);
        // 登录后的回调
        callbackName = checkedCallbackName(uri.getQueryParameter(CALLBACK_KEY));
        // 弹窗登录的回调
        dialogCallbackName = checkedCallbackName(uri.getQueryParameter(DIALOG_CALLBACK_KEY));
        if (!TextUtils.isEmpty(extParamStr)) {
            try {
                // Only this parse can throw, since optString returns "" for missing keys, so
                // either every ext field is updated or none is.
                extParam = new JSONObject(extParamStr);
                StringBuilder sb = new StringBuilder();
                sb.append("extParam::::").append(extParam);
                pageUrl = checkedPageUrl(extParam.optString(URL_KEY));
                protocolUrl = extParam.optString(PROTOCOL_URL_KEY);
                bannerUrl = extParam.optString(BANNER_URL_KEY);
                buttonBg = extParam.optString(BUTTON_BG_KEY);
                buttonText = extParam.optString(BUTTON_TEXT_KEY);
                StringBuilder protocolSB = new StringBuilder();
                protocolSB.append("prot::::").append(protocolUrl);
                StringBuilder bannerSB = new StringBuilder();
                bannerSB.append("bannerUrl::::").append(bannerUrl);
                StringBuilder bgSB = new StringBuilder();
                bgSB.append("btnBg::::").append(buttonBg);
                StringBuilder txSB = new StringBuilder();
                txSB.append("btnTx::::").append(buttonText);
            } catch (JSONException e) {
            }
        }

        String loginType;
        // 短信登录
        // 密码登录
        if (SMS_TYPE.equals(loginPage)) {
            loginType = "extra_login_with_sms";
        } else {
            loginType = "extra_login_with_username";
        }

        // Both WebAuthListener outcomes route into the same loginSuc/loginFail rules that
        // LoginEventCallback.onError also uses.
        final LoginResultCallback callback = new LoginWebBridge.LoginResultCallback();

        // 直接跳转登录
        SapiLoginHelper.login(new WebAuthListener() {
            @Override
            public void onFailure(WebAuthResult webAuthResult) {
                callback.loginFail();
            }

            @Override
            public void onSuccess(WebAuthResult webAuthResult) {
                callback.loginSuc();
            }
        }, loginType);
   }

    /**
     * Maps login dialog events onto the page's two callbacks: dialogCallbackName receives status
     * codes, and callbackName receives the login result. Each event also records a statistic
     * tagged "FE". The PassSDKLoginUtil is kept so onError can restart login through it.
     */
    private class LoginEventCallback implements StatusCallback {
        private PassSDKLoginUtil loginUtil;

        public LoginEventCallback(final PassSDKLoginUtil loginUtil) {
            this.loginUtil = loginUtil;
        }

        @Override
        public void onCode(int code) {
            if (null == webView || TextUtils.isEmpty(dialogCallbackName)) {
                return;
            }
            // The code is appended as a decimal literal: code 3 with callback "cb" loads
            // "javascript:cb(3)".
            webView.loadUrl("javascript:" + dialogCallbackName + "("+code+")");
        }

        @Override
        public void onInfo(String sourceType) {
            LoginDialogStats.logLoginDialogLoginClick(sourceType, "FE");
        }

        @Override
        public void onSuccess(String sourceType) {
            MToast.show("登录成功");
            // The page URL takes priority. The callback gets 1 only when no page URL was set, and
            // WebView settings are reapplied before that script runs.
            if (null != webView && !TextUtils.isEmpty(pageUrl)) {
                webView.loadUrl(pageUrl);
            } else if(null != webView && !TextUtils.isEmpty(callbackName)) {
                WebViewSettingsUtil.applySettings(AppContextProvider.getContext(), webView.getSettings());
                webView.loadUrl("javascript:" + callbackName + "(1)");
            }
            LoginDialogStats.logLoginDialogResultSuccess(sourceType, "FE");
        }

        @Override
        public void onFailure(String sourceType) {
            if (null != webView && !TextUtils.isEmpty(dialogCallbackName)) {
                webView.loadUrl("javascript:" + dialogCallbackName + "(1)");
            }
            LoginDialogStats.logLoginDialogShow(sourceType, "FE");
        }

        @Override
        public void onError(String extra) {
            // Falls back to SMS login with a fresh LoginResultCallback, so that attempt reports
            // through loginSuc/loginFail rather than through this dialog callback.
            Activity context = TaskManagerFactory.getTaskManager().getContainerActivity();
            LoginResultCallback callback = new LoginResultCallback();
            loginUtil.startLogin(context, "extra_login_with_sms", callback);
            LoginDialogStats.logLoginDialogOtherAccountClick(extra, "FE");
        }

        @Override
        public void onStatus(String sourceType, int weixinFlag) {
            // Sends 0 to callbackName whatever the flag. Flag 1 also records a failure statistic,
            // flag 2 a close click, and other values record nothing.
            if (null != webView && !TextUtils.isEmpty(callbackName)) {
                webView.loadUrl("javascript:" + callbackName + "(0)");
            }
            if(weixinFlag == 1){
                LoginDialogStats.logLoginDialogResultFailure(sourceType, "FE");
            }else if(weixinFlag == 2){
                LoginDialogStats.logLoginDialogCloseClick(sourceType, "FE");
            }
        }
    }

    /**
     * Uses the same success rule as LoginEventCallback.onSuccess, without the toast or statistics.
     * Failure calls callbackName with 0 and does nothing when there is no WebView or callback
     * name.
     */
    private class LoginResultCallback implements LoginCallListener {
        LoginResultCallback() {
        }

        @Override
        public void loginFail() {
            if (null == webView || TextUtils.isEmpty(callbackName)) {
                return;
            }
            webView.loadUrl("javascript:" + callbackName + "(0)");
        }

        @Override
        public void loginSuc() {
            if (null != webView && !TextUtils.isEmpty(pageUrl)) {
                webView.loadUrl(pageUrl);
            } else if(null != webView && !TextUtils.isEmpty(callbackName)) {
                WebViewSettingsUtil.applySettings(AppContextProvider.getContext(), webView.getSettings());
                webView.loadUrl("javascript:" + callbackName + "(1)");
            }
        }
    }
}
