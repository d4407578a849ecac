/*
 * Thin pass-through to one SapiManager instance for account work: one-key, dynamic-password, web
 * and third-party login, account and token queries, face-ID checks, and session teardown. Most
 * methods forward their arguments unchanged and return what SapiManager returns. Where a context
 * is needed, they use the one from AppContextProvider. Callbacks for one-key login, face-ID, web
 * auth and one-key direct login are first stored in ObjectCache, and the callee receives the
 * returned long id.
 */
package app.sapi;

import android.os.Bundle;

import com.baidu.mapframework.api2.GetOneKeyLoginInfoCallback;
import com.baidu.mapframework.api2.OneKeyLoginDirectCallback;
import com.baidu.mapframework.sandbox.ObjectCache;
import com.baidu.mapframework.sandbox.sapi.SapiManager;
import com.baidu.mapframework.sandbox.utils.ProtocolConfig;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.GlobalCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.VerifyUserFaceIDCallback;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.onekey.OneKeyLoginUtil;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

import auth.callbacks.StatusCallback;

public class SapiFacade {
    /**
     * Public and final, so callers can reach SapiManager directly, past these wrappers.
     */
    public final SapiManager sapi = new SapiManager();

    /**
     * Forwards to onAppStop with the application context.
     */
    public void restoreSession() {
        sapi.onAppStop(AppContextProvider.getContext());
    }

    public boolean verifyCredentials(String uid, String displayName, String bduss) {
        return sapi.validateAccount(uid, displayName, bduss);
    }

    public void setGlobalCallback(GlobalCallback callback) {
        sapi.setGlobalCallback(callback);
    }

    /**
     * The status callback is cached in ObjectCache, and startOneKeyLogin receives its id and the
     * bundle instead of the callback itself.
     */
    public void loginWithBundle(StatusCallback status, Bundle bundle) {
        long callbackId = ObjectCache.getInstance().put(status);
        sapi.startOneKeyLogin(AppContextProvider.getContext(), callbackId, bundle);
    }

    /**
     * Passes the flag to the shared ProtocolConfig instance through setAgreeUserProtocol.
     */
    public void setDebugMode(boolean enable) {
        ProtocolConfig.getInstance().setAgreeUserProtocol(enable);
    }

    public void setWeb2NativeCallback(Web2NativeLoginCallback callback) {
        sapi.web2NativeLogin(callback);
    }

    /**
     * Returns the result of SapiManager.webLogin for the account, using the application context.
     */
    public boolean isLoggedInWith(String account) {
        return sapi.webLogin(AppContextProvider.getContext(), account);
    }

    /**
     * The result comes from isGuestLogin.
     */
    public boolean isLoginEnabled() {
        return sapi.isGuestLogin();
    }

    /**
     * Opens the account center for the given bduss; always returns true.
     */
    public boolean logout(String reason) {
        // The reason string is passed to loadAccountCenter unchanged.
        sapi.loadAccountCenter(reason);
        return true;
    }

    public boolean loginByPassword(SapiCallBack<SapiAccountResponse> cb, String id, String pw) {
        return sapi.dynamicPwdLoginWithResponse(cb, id, pw);
    }

    public void loginByDynamicPwd(DynamicPwdLoginCallback callback, String phone, String pwd) {
        sapi.dynamicPwdLogin(callback, phone, pwd);
    }

    public void loginByDynamicPwdResult(SapiCallback<DynamicPwdLoginResult> callback, String phone, String pwd) {
        sapi.dynamicPwdLoginWithResult(callback, phone, pwd);
    }

    /**
     * Delegates to SapiManager.onReset.
     */
    public void clearAccount() {
        sapi.onReset();
    }

    public void verifyFaceId(VerifyUserFaceIDCallback callback) {
        long callbackId = ObjectCache.getInstance().put(callback);
        sapi.verifyFaceId(callbackId);
    }

    /**
     * The value comes from getStokenForTpl for the account.
     */
    public String getUserName(String account) {
        return sapi.getStokenForTpl(account);
    }

    /**
     * The value comes from getDisplayName for the account.
     */
    public String getPhone(String account) {
        return sapi.getDisplayName(account);
    }

    /**
     * Returns what authorizeCallback returns for the callback and phone.
     */
    public boolean sendSmsCode(SapiCallBack<SapiResponse> callback, String phone) {
        return sapi.authorizeCallback(callback, phone);
    }

    public void getDynamicPwd(SapiCallback<GetDynamicPwdResult> callback, String phone) {
        sapi.getDynamicPwdWithResult(callback, phone);
    }

    /**
     * Unlike the other one-key calls, this one goes through the static OneKeyLoginUtil instead of
     * the SapiManager field, and passes only the cached callback's id.
     */
    public void getOneKeyLoginInfo(GetOneKeyLoginInfoCallback callback) {
        long callbackId = ObjectCache.getInstance().put(callback);
        OneKeyLoginUtil.getLoginOneKey(callbackId);
    }

    public String getUid() {
        return sapi.getUid("");
    }

    /**
     * The value comes from getStoken.
     */
    public String getDisplayName() {
        return sapi.getStoken();
    }

    /**
     * The value comes from getFingerprint with the application context.
     */
    public String getSession() {
        return sapi.getFingerprint(AppContextProvider.getContext());
    }

    public SapiAccount getAccount() {
        return sapi.getSession();
    }

    public String getBduss(String uid) {
        return sapi.getBduss(uid);
    }

    public void getUserInfo(GetUserInfoCallback callback, String uid) {
        sapi.getUserInfo(callback, uid);
    }

    /**
     * Forwards the flag to SapiManager.init.
     */
    public void setAutoLogin(boolean flag) {
        sapi.init(flag);
    }

    /**
     * Calls webLogout with the application context.
     */
    public void refreshToken() {
        sapi.webLogout(AppContextProvider.getContext());
    }

    public boolean isLoggedIn() {
        return sapi.isLogin();
    }

    /**
     * The result comes from isConfigBuilt.
     */
    public boolean isPasswordSet() {
        return sapi.isConfigBuilt();
    }

    /**
     * The result comes from isSocialAccount.
     */
    public boolean isFaceIdEnabled() {
        return sapi.isSocialAccount();
    }

    public void webAuth(WebAuthListener listener, String scene) {
        // loadThirdPartyLogin receives the listener both directly and as a cached id.
        long callbackId = ObjectCache.getInstance().put(listener);
        sapi.loadThirdPartyLogin(listener, callbackId, scene);
    }

    public void loginWithDynamicPwdAsync(DynamicPwdLoginCallback callback, String phone, String pwd) {
        sapi.dynamicPwdLoginWithCallback(callback, phone, pwd);
    }

    /**
     * Delegates to SapiManager.logout.
     */
    public void clearCache() {
        sapi.logout();
    }

    public void oneKeyLoginDirect(OneKeyLoginDirectCallback callback, Bundle bundle) {
        long callbackId = ObjectCache.getInstance().put(callback);
        sapi.startOneKeyDirectLogin(AppContextProvider.getContext(), callbackId, bundle);
    }
}
