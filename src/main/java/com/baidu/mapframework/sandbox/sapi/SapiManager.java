/*
 * Instance-level facade over the SAPI account SDK. It builds and installs the SapiConfiguration,
 * starts FH, and forwards session queries, SMS-code login, token fetches and account pages to
 * SapiAccountManager, its account service, and PassportSDK. The constructor runs init(true).
 * Session getters re-read the shared session on every call instead of caching it. The cookie
 * methods write BDUSS, ptoken, stoken and cuid values into the WebView CookieManager, so web pages
 * see the same login as the native session.
 */
package com.baidu.mapframework.sandbox.sapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.baidu.BaiduMap.wxapi.WeixinBindActivity;
import com.baidu.baidumaps.AppContextHolder;
import com.baidu.mapframework.sandbox.ObjectCache;
import com.baidu.mapframework.sandbox.utils.ProtocolConfig;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.sapi2.PassportSDK;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetDynamicPwdCallback;
import com.baidu.sapi2.callback.GetOpenBdussCallback;
import com.baidu.sapi2.callback.GetTplStokenCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.GlobalCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.VerifyUserFaceIDCallback;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.dto.AccountCenterDTO;
import com.baidu.sapi2.dto.GetOpenBdussDTO;
import com.baidu.sapi2.dto.WebLoginDTO;
import com.baidu.sapi2.dto.WebSocialLoginDTO;
import com.baidu.sapi2.ecommerce.callback.AddressManageCallback;
import com.baidu.sapi2.ecommerce.callback.InvoiceBuildCallback;
import com.baidu.sapi2.ecommerce.dto.AddressManageDTO;
import com.baidu.sapi2.ecommerce.dto.InvoiceBuildDTO;
import com.baidu.sapi2.onekey.OneKeyLoginDirect;
import com.baidu.sapi2.onekey.OneKeyLoginDirectActivity;
import com.baidu.sapi2.result.AccountCenterResult;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetTplStokenResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.sapi2.shell.result.WebAuthResult;
import com.baidu.sapi2.ui.activity.OneKeyLoginActivity;
import com.baidu.sapi2.ui.util.CookieUtils;
import com.baidu.sapi2.utils.SapiUtils;
import com.baidu.sapi2.utils.enums.Domain;
import com.baidu.sapi2.utils.enums.SocialType;
import com.baidu.sofire.ac.FH;
import com.baidu.support.FS;

import auth.callbacks.AccountCallback;
import sapi.SapiFastLoginConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SapiManager {
    private static final String ACTION_ACCOUNT_RECEIVED = "com.baidu.intent.action.RECEIVED_ACCOUNT";
    public static final String PRODUCT_DEV = "dev";
    public static final String PRODUCT_MA = "ma";
    private static final String PRODUCT_VERSION = "1";
    /**
     * Asset path of the stylesheet passed to the configuration builder as its last argument.
     */
    private static final String THEME_CSS_URL = "file:///android_asset/sapi_theme/style.css";
    private AccountCallback callback;
    /**
     * Once true, buildSapiConfiguration returns the configuration SapiAccountManager already holds
     * instead of building a new one.
     */
    boolean configBuilt = false;
    /**
     * Created lazily from the device brand; it supplies the builder used for the configuration.
     */
    private SapiFastLoginConfig helper;
    private static final String SAPI_APP_KEY = "YOUR_SAPI_APP_KEY";
    private static final String FH_APP_ID = "YOUR_FH_APP_ID";
    private static final String FH_APP_SECRET = "YOUR_FH_APP_SECRET";
    /**
     * These base URLs are the cookie targets in syncLoginCookies.
     */
    private static final String WAP_BASE_URL = "https://wappass.baidu.com";
    private static final String PASSPORT_BASE_URL = "https://passport.baidu.com";

    /**
     * Every instance installs the configuration and runs the FH setup as soon as it is
     * constructed, with needFastLogin true.
     */
    public SapiManager() {
        init(true);
    }

    private SapiConfiguration buildSapiConfiguration(boolean needFastLogin) {
        if (!isConfigBuilt()) {
            int state = SandboxStatus.getInstance().getState();
            // SandboxStatus state 1 selects the QA domain; every other state selects the online
            // domain.
            Domain targetDomain = state == 1 ? Domain.DOMAIN_QA : Domain.DOMAIN_ONLINE;
            SwitchableLog.log("Sandbox", "sapiconfig build");
            // The flag is set before the build, so later calls on this instance take the reuse
            // path below.
            configBuilt = true;
            return helper.createBuilder(PRODUCT_MA, PRODUCT_VERSION, SapiManager.SAPI_APP_KEY, targetDomain, needFastLogin, THEME_CSS_URL)
                    .build();
        }
        // On a repeat init this returns the installed object, so SapiAccountManager.init receives
        // the same configuration again.
        return SapiAccountManager.getInstance().getSapiConfiguration();
    }

    private void initHelper() {
        if (this.helper == null) {
            this.helper = new SapiFastLoginConfig(android.os.Build.BRAND);
        }
    }

    private void setCookie(String url, String cookie) {
        // CookieSyncManager.createInstance runs before CookieManager is used. flush writes the
        // cookie to storage immediately instead of waiting for a later sync.
        CookieSyncManager.createInstance(AppContextProvider.getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setCookie(url, cookie);
        cookieManager.flush();
    }

    private String getWapHost() {
        return SapiAccountManager.getInstance().getSapiConfiguration().environment.getWap()
                .replace("http://", "")
                .replace("https://", "")
                .replaceAll("(:[0-9]{1,4})?", "");
    }


    public String getFingerprint(Context context) {
        return FH.gzfi(context, null, 0);
    }

    public SapiAccount getSession() {
        return SapiAccountManager.getInstance().getSession();
    }

    /**
     * Only uid, displayname and bduss are forwarded to the session; any other key, including null,
     * returns defValue without touching the SDK. getUid, getDisplayName and getBduss all go
     * through here.
     */
    public String getSessionValue(String key, String defValue) {
        if ("uid".equals(key)) {
            return SapiAccountManager.getInstance().getSession("uid", defValue);
        }
        if ("displayname".equals(key)) {
            return SapiAccountManager.getInstance().getSession("displayname", defValue);
        }
        if ("bduss".equals(key)) {
            return SapiAccountManager.getInstance().getSession("bduss", defValue);
        }
        return defValue;
    }

    public void getTplStoken(GetTplStokenCallback cb, String bduss, List<String> tpl) {
        SapiAccountManager.getInstance().getAccountService().getTplStoken(cb, bduss, tpl);
    }

    public String getUid(String defValue) {
        return getSessionValue("uid", defValue);
    }

    public void getUserInfo(GetUserInfoCallback cb, String uid) {
        SapiAccountManager.getInstance().getAccountService().getUserInfo(cb, uid);
    }

    /**
     * initHelper must run first, because buildSapiConfiguration dereferences the helper. isAsync
     * is passed on as the builder's needFastLogin flag. The configuration is installed before the
     * FH calls, and FH.setAgreePolicy gets the current user-protocol flag before FH.init runs.
     */
    public void init(boolean isAsync) {
        initHelper();
        SapiConfiguration configuration = buildSapiConfiguration(isAsync);
        SapiAccountManager.getInstance().init(configuration);
        FH.setAgreePolicy(AppContextProvider.getContext(),
                ProtocolConfig.getInstance().isAgreeUserProtocol());
        FH.init(AppContextProvider.getContext(), SapiManager.FH_APP_ID, SapiManager.FH_APP_SECRET, 1, 100028, 100019);
        FS.addSupport();
        FH.call(100019, "ssi", new Class[]{Integer.TYPE}, 2131361901);
    }

    /**
     * Null-checked, so with no session this reports false instead of throwing.
     */
    public boolean isGuestLogin() {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        return session != null && session.isGuestAccount();
    }


    public boolean isLogin() {
        return SapiAccountManager.getInstance().isLogin();
    }

    public boolean isConfigBuilt() {
        return this.configBuilt;
    }

    /**
     * Dereferences the session directly, so a session must exist; isGuestLogin is the null-checked
     * variant.
     */
    public boolean isSocialAccount() {
        return SapiAccountManager.getInstance().getSession().isSocialAccount();
    }

    /**
     * "wechat" is sent through a WebSocialLoginDTO, while "qq" and "weibo" pass a SocialType
     * directly. Any other value, including null, makes the method call onFailure on the listener
     * at once with result code -1.
     */
    public void loadThirdPartyLogin(WebAuthListener webAuthListener, long objId, String social) {
        PassportSDK instance = PassportSDK.getInstance();

        if ("wechat".equals(social)) {
            WebSocialLoginDTO webSocialLoginDTO = new WebSocialLoginDTO();
            webSocialLoginDTO.socialType = SocialType.WEIXIN;
            instance.loadThirdPartyLogin(webAuthListener, webSocialLoginDTO);
            return;
        }

        if ("qq".equals(social)) {
            instance.loadThirdPartyLogin(webAuthListener, SocialType.QQ_SSO);
            return;
        }

        if ("weibo".equals(social)) {
            instance.loadThirdPartyLogin(webAuthListener, SocialType.SINA_WEIBO_SSO);
            return;
        }
        WebAuthResult ret = new WebAuthResult();
        ret.setResultCode(-1);
        webAuthListener.onFailure(ret);
    }

    /** objId is the ObjectCache id of the caller's VerifyUserFaceIDCallback. */
    public void verifyFaceId(long objId) {
        // The cached object must be a VerifyUserFaceIDCallback, or the cast throws. An unknown or
        // non-positive id yields null, which is still passed to the SDK.
        VerifyUserFaceIDCallback callback = (VerifyUserFaceIDCallback) ObjectCache.getInstance().get(objId);
        // The entry is removed before the SDK call, so each id serves exactly one verification.
        ObjectCache.getInstance().remove(objId);
        SapiAccountManager.getInstance().getAccountService().verifyUserFaceId(callback);
    }

    public void dynamicPwdLoginWithCallback(DynamicPwdLoginCallback callback, String phone, String code) {
        SapiAccountManager.getInstance().getAccountService().dynamicPwdLogin(callback, phone, code);
    }

    public void logout() {
        SapiAccountManager.getInstance().logout();
    }


    /**
     * Builds a new SapiAccount from the three values and asks the SDK to validate it; this class
     * does not keep the built account.
     */
    public boolean validateAccount(String uid, String bduss, String displayname) {
        SapiAccount session = new SapiAccount();
        session.uid = uid;
        session.bduss = bduss;
        session.displayname = displayname;
        return SapiAccountManager.getInstance().validate(session);
    }

    public void setGlobalCallback(GlobalCallback globalCallback) {
        SapiAccountManager.setGlobalCallback(globalCallback);
    }


    public void setCallback(AccountCallback callback) {
        this.callback = callback;
    }

    /**
     * objId travels as the long "callbackId" extra. Each of the four optional display strings is
     * copied only when it is non-empty, so the activity sees a missing extra rather than an empty
     * one. A null bundle skips all four.
     */
    public void startOneKeyLogin(Context context, long objId, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClassName(context, OneKeyLoginActivity.class.getName());
        intent.setFlags(268435456);
        intent.putExtra("callbackId", objId);
        if (bundle != null) {
            String prot = bundle.getString("prot");
            if (!TextUtils.isEmpty(prot)) {
                intent.putExtra("prot", prot);
            }
            String bannerUrl = bundle.getString("banner_url");
            if (!TextUtils.isEmpty(bannerUrl)) {
                intent.putExtra("banner_url", bannerUrl);
            }
            String buttonBg = bundle.getString("button_bg");
            if (!TextUtils.isEmpty(buttonBg)) {
                intent.putExtra("button_bg", buttonBg);
            }
            String buttonTx = bundle.getString("button_tx");
            if (!TextUtils.isEmpty(buttonTx)) {
                intent.putExtra("button_tx", buttonTx);
            }
        }
        context.startActivity(intent);
    }

    /**
     * bundle must be non-null. loginType 1 opens the direct-login activity with the callback id
     * and login id, and 2 runs OneKeyLoginDirect in place. Any other value, including the 0 that
     * getInt returns for a missing key, does nothing.
     */
    public void startOneKeyDirectLogin(Context context, long objId, Bundle bundle) {
        int loginType = bundle.getInt("loginType");
        String loginId = bundle.getString("loginId");

        if (loginType == 1) {
            Intent intent = new Intent();
            intent.setClassName(context, OneKeyLoginDirectActivity.class.getName());
            intent.setFlags(268435456);
            intent.putExtra("callbackId", objId);
            intent.putExtra("loginId", loginId);
            context.startActivity(intent);
            return;
        }

        if (loginType == 2) {
            OneKeyLoginDirect oneKeyLoginDirect = new OneKeyLoginDirect(objId, loginId);
            oneKeyLoginDirect.oneKeyLogin();
        }

    }

    /**
     * bduss must be non-null because it is lower-cased. The text "null" in any letter case becomes
     * an empty value, so "NULL" writes "BDUSS=" followed by the cookie attributes. When logged in,
     * ptoken and stoken cookies are written to both hosts only for non-empty values other than
     * "null". When logged out, they are written whatever they hold. The expired-ptoken cookie is
     * written last, to the WAP host only.
     */
    public void syncLoginCookies(String bduss, String ptoken, String stoken) {
        if (TextUtils.equals(bduss.toLowerCase(), "null")) {
            bduss = "";
        }

        setCookie("http://map.baidu.com", "BDUSS=" + bduss + ";domain=baidu.com;httponly;path=/");

        if (isLogin()) {
            if (!TextUtils.isEmpty(ptoken) && !TextUtils.equals(ptoken.toLowerCase(), "null")) {
                setCookie(WAP_BASE_URL, SapiUtils.buildPtokenCookie("wappass.baidu.com", ptoken));
                setCookie(PASSPORT_BASE_URL, SapiUtils.buildPtokenCookie("passport.baidu.com", ptoken));
            }
        } else {
            //not-login
            setCookie("https://wappass.baidu.com", SapiUtils.buildPtokenCookie("wappass.baidu.com", ptoken));
            setCookie("https://passport.baidu.com", SapiUtils.buildPtokenCookie("passport.baidu.com", ptoken));
        }

        if (isLogin()) {
            if (!TextUtils.isEmpty(stoken) && !TextUtils.equals(stoken.toLowerCase(), "null")) {
                setCookie(WAP_BASE_URL, SapiUtils.buildStokenCookie("wappass.baidu.com", stoken));
                setCookie(PASSPORT_BASE_URL, SapiUtils.buildStokenCookie("passport.baidu.com", stoken));
            }
        } else {
            //not-login
            setCookie(WAP_BASE_URL, SapiUtils.buildStokenCookie("wappass.baidu.com", stoken));
            setCookie(PASSPORT_BASE_URL, SapiUtils.buildStokenCookie("passport.baidu.com", stoken));
        }

        setCookie(WAP_BASE_URL, CookieUtils.buildExpirePtoken());
    }


    public void startLogin(Context context, WebAuthListener webAuthListener) {
        PassportSDK.getInstance().startLogin(context, webAuthListener, new WebLoginDTO());
    }

    public void loadAccountCenter(String account) {
        AccountCenterDTO accountCenterDTO = new AccountCenterDTO();
        accountCenterDTO.bduss = account;
        PassportSDK.getInstance().loadAccountCenter(new AccountCenterCallback() {
            @Override
            public void onSocialBind(String str) {
                Intent actionView = new Intent(AppContextProvider.getContext(), WeixinBindActivity.class);
                actionView.putExtra("extra_load_weixin", false);
                actionView.putExtra("extra_business_from", 1);
                actionView.putExtra("extra_weixin_bind_url", str);
                actionView.addFlags(268435456);
                AppContextProvider.getContext().startActivity(actionView);
            }

            @Override
            public void onFinish(AccountCenterResult accountCenterResult) {
            }
        }, accountCenterDTO);
    }

    public boolean webLogin(Context context, String str) {
        return SapiUtils.webLogin(context, str);
    }

    public void loadAddressManage(Context context, String str, AddressManageCallback addressManageCallback) {
        AddressManageDTO addressManageDTO = new AddressManageDTO();
        addressManageDTO.type = str;
        addressManageDTO.sweepLightLoading = true;
        PassportSDK.getInstance().loadAddressManage(context, addressManageDTO, addressManageCallback);
    }


    public void web2NativeLogin(Web2NativeLoginCallback callback) {
        SapiAccountManager.getInstance().getAccountService().web2NativeLogin(callback, true);
    }

    public void loadInvoiceBuild(Context context, String str, InvoiceBuildCallback invoiceBuildCallback) {
        InvoiceBuildDTO invoiceBuildDTO = new InvoiceBuildDTO();
        invoiceBuildDTO.TYPE = str;
        PassportSDK.getInstance().loadInvoiceBuild(context, invoiceBuildDTO, invoiceBuildCallback);
    }

    public boolean webLogout(Context context) {
        return SapiUtils.webLogout(context);
    }

    /**
     * The three dynamicPwdLogin wrappers differ only in callback type, and the static type picks
     * the SDK overload. This form alone returns the SDK's boolean. dynamicPwdLoginWithCallback
     * takes the same callback type as dynamicPwdLogin.
     */
    public boolean dynamicPwdLoginWithResponse(SapiCallBack<SapiAccountResponse> sapiCallback, String phone, String code) {
        return SapiAccountManager.getInstance().getAccountService().dynamicPwdLogin(sapiCallback, phone, code);
    }


    public void dynamicPwdLogin(DynamicPwdLoginCallback callback, String phone, String code) {
        SapiAccountManager.getInstance().getAccountService().dynamicPwdLogin(callback, phone, code);
    }


    public void dynamicPwdLoginWithResult(SapiCallback<DynamicPwdLoginResult> sapiCallback, String phone, String code) {
        SapiAccountManager.getInstance().getAccountService().dynamicPwdLogin(sapiCallback, phone, code);
    }


    /**
     * tplList must be non-null; its entries are appended to the DTO's target list.
     */
    public void getOpenBduss(String clientId, List<String> tplList, GetOpenBdussCallback getOpenBdussCallback) {
        GetOpenBdussDTO getOpenBdussDTO = new GetOpenBdussDTO();
        getOpenBdussDTO.clientId = clientId;
        getOpenBdussDTO.targetTplList.addAll(tplList);
        SapiAccountManager.getInstance().getAccountService().getOpenBduss(getOpenBdussDTO, getOpenBdussCallback);
    }

    public void onAppStart(Context context) {
    }

    public void onAppStop(Context context) {
    }

    public void onReset() {
    }

    public void onCallbackCleared(long callbackId) {
    }

    /**
     * Creates the helper on first use when init has not run, so callers never receive null.
     */
    public SapiFastLoginConfig getHelper() {
        if (this.helper == null) {
            initHelper();
        }
        return this.helper;
    }

    public String getBduss(String defValue) {
        return getSessionValue("bduss", defValue);
    }

    /**
     * Pairs the bare WAP host from getWapHost with the session bduss, or with an empty value when
     * no bduss is stored.
     */
    public String buildBdussCookie() {
        return SapiUtils.buildBDUSSCookie(getWapHost(), getBduss(""));
    }

    public boolean authorizeCallback(SapiCallBack<SapiResponse> sapiCallBack, String str) {
        return false;
    }

    public String getCookie(String url) {
        // Reads the context from the installed configuration, so SapiAccountManager must already
        // be initialised.
        CookieSyncManager.createInstance(SapiAccountManager.getInstance().getSapiConfiguration().context);
        return CookieManager.getInstance().getCookie(url);
    }

    public String buildCuidCookie() {
        SapiConfiguration sapiConfiguration = SapiAccountManager.getInstance().getSapiConfiguration();
        // An empty clientId is filled into the shared configuration on first use, and later calls
        // reuse it.
        if (TextUtils.isEmpty(sapiConfiguration.clientId)) {
            sapiConfiguration.clientId = SapiUtils.getClientId(AppContextProvider.getContext());
        }
        String replaceAll = sapiConfiguration.environment.getWap()
                .replace("http://", "")
                .replace("https://", "")
                .replaceAll("(:[0-9]{1,4})?", "");
        return "cuid=" + sapiConfiguration.clientId + ";domain=" + replaceAll + ";path=/;httponly";
    }

    public String getDisplayName(String defValue) {
        return getSessionValue("displayname", defValue);
    }

    public String getWapUrl() {
        return SapiAccountManager.getInstance().getSapiConfiguration().environment.getWap();
    }

    public void getDynamicPwd(GetDynamicPwdCallback getDynamicPwdCallback, String phone) {
        // This form passes an empty string as the third SDK argument; getDynamicPwdWithResult uses
        // the two-argument overload instead.
        SapiAccountManager.getInstance().getAccountService().getDynamicPwd(getDynamicPwdCallback, phone, "");
    }

    public void getDynamicPwdWithResult(SapiCallback<GetDynamicPwdResult> sapiCallback, String phone) {
        SapiAccountManager.getInstance().getAccountService().getDynamicPwd(sapiCallback, phone);
    }

    public AccountCallback getCallback() {
        return this.callback;
    }

    /**
     * Both token and portrait getters dereference the session, so they require one to exist.
     */
    public String getPtoken() {
        return SapiAccountManager.getInstance().getSession().getPtoken();
    }

    public String getPortrait() {
        return SapiAccountManager.getInstance().getSession().getCompletePortrait();
    }

    public String getCookiePtoken() {
        return SapiUtils.getCookiePtoken();
    }

    public String getStoken() {
        // "ma" is the same product name as PRODUCT_MA, which is given to the configuration
        // builder.
        return getStokenForTpl("ma");
    }

    public String getStokenForTpl(String tpl) {
        List<String> tplList = new ArrayList<String>();
        tplList.add(tpl);

        // Only the map returned by the call is used; the callback passed in has empty methods.
        Map<String, String> tplStokenMap = SapiAccountManager.getInstance().getAccountService()
                .getTplStoken(new GetTplStokenCallback() {
                    @Override
                    public void onFailure(GetTplStokenResult getTplStokenResult) {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(GetTplStokenResult getTplStokenResult) {
                    }
                }, getBduss(""), tplList);

        String stoken = tplStokenMap.get(tpl);
        // A missing entry becomes an empty string. For example, a map without "ma" makes getStoken
        // return "".
        return stoken != null ? stoken : "";
    }
}
