/*
 * Exposes the app's account operations through one shared instance that forwards nearly every call
 * to a single BaiduAccountManager. getInstance builds that instance lazily through
 * SingletonHolder. Several login entry points first record a statistics event. The logged-in
 * checks return false without calling the backend when no one is logged in. A few calls go
 * straight to SAPI or system helpers instead of the backend.
 */
package com.baidu.mapframework.common.account;

import android.content.Context;
import android.os.Bundle;

import com.baidu.mapframework.api2.GetOneKeyLoginInfoCallback;
import com.baidu.mapframework.api2.GetUserInfoCallback;
import com.baidu.mapframework.api2.OneKeyLoginDirectCallback;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.VerifyUserFaceIDCallback;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;
import com.baidu.sapi2.utils.SapiUtils;

import auth.callbacks.ResultHandler;
import auth.callbacks.StatusCallback;
import sapi.SapiFastLoginConfig;

/**
 * 账号系统统一接口管理类
 *
 */
public final class AccountManager {
    /**
     * Always returns false without using its arguments.
     */
    @Deprecated
    public boolean legacyLogin(String zhName, String bduss, String phone) {
        return false;
    }

    /**
     * Always returns an empty string.
     */
    @Deprecated
    public String getLegacyToken() {
        return "";
    }

    /**
     * The context argument is not passed on.
     */
    public void initAccount(Context context) {
        // Sets up accountImpl's login config; the current session is kept.
        accountImpl.initAccountManager();
    }

    public boolean isLoggedIn() {
        return accountImpl.isLogin();
    }

    /**
     * Private, so SingletonHolder is the only place that builds an instance; legacyMode is fixed
     * to false here.
     */
    private AccountManager() {
        legacyMode = false;
        accountImpl = new BaiduAccountManager();
    }

    /**
     * 检查账号有效
     *
     * @return true：有效; false: 无效
     */
    public boolean isSapiLogin() {
        return accountImpl.hasAccount();
    }


    /**
     * 检查bduss(webview方式)
     */
    public boolean isSapiValid(){
        return accountImpl.isPassLoggedIn();
    }

    /**
     * webview方式,走白屏
     *
     * @param listener
     * @param action
     */
    public void webAuth(WebAuthListener listener,String action){
        accountImpl.webAuth(listener,action);
    }

    /**
     *  sms登录接口
     *
     */
    public void loginByDynamicPwd(DynamicPwdLoginCallback callback,String mobile,String pwd){
        // Records the BMLoginPG.sdk statistic before handing off. This method calls
        // dynamicPwdLogin, while smsLoginAsync calls loginByDynamicPwd.
        ControlLogStatistics.getInstance().addLog("BMLoginPG.sdk");
        accountImpl.dynamicPwdLogin(callback,mobile,pwd);
    }

    /**
     * 账号中心获取信息并回调
     *
     */
    public void resetAccount(){
        // Calls accountImpl.syncAccount; what gets synced is decided there.
        accountImpl.syncAccount();
    }

    /**
     * 一键登陆code验证
     *
     */
    public void oneKeyLogin(OneKeyLoginDirectCallback callback, Bundle args) {
        accountImpl.oneKeyLogin(callback,args);
    }

    /**
     * 获取zid
     *
     * @return
     */
    public String getZid(){
       // Goes to SysOSAPIv2 rather than accountImpl and asks it to refresh the value on every
       // call.
       return SysOSAPIv2.getInstance().refreshZid();
    }

    /**
     * 同步session
     *
     */
    public void refreshSession(){
        // Calls accountImpl.registerGlobalCallback.
        accountImpl.registerGlobalCallback();
    }


    /**
     * 登录失败清除dialog、session...
     *
     */
    public void clearLoginData(Context mContext){
        accountImpl.releaseAccount(mContext);
    }

    /**
     * 单例注册sapi的UserInfo
     *
     */
    public void addUserInfoListener(SapiFastLoginConfig config){
        // Hands the config to accountImpl.setAccountManager; getUserInfo reads it back through
        // getAccountManager.
        accountImpl.setAccountManager(config);
    }

    /**
     * 清除Listener
     *
     */
    public void clearListeners(){
        // Calls accountImpl.registerLoginListener with no arguments; what that clears is decided
        // there.
        accountImpl.registerLoginListener();
    }

    /**
     * 账号中心分发事件
     *
     */
    public void registerLoginListener(ResultHandler handler){
        accountImpl.setEventListener(handler);
    }

    /**
     * 注册登录
     *
     */

    public void startLogin(StatusCallback statusLoginCallback, Bundle args){
        accountImpl.startLogin(statusLoginCallback,args);
    }

    /**
     * sapi sdk强制账号登录
     *
     */
    public void setAccountName(String account){
        // Passes the account name to accountImpl.autoLogin.
        accountImpl.autoLogin(account);
    }

    /**
     *  掉线调起登录刷新session
     *
     */
    public void refreshSessionState(boolean enableDebug){
        accountImpl.resetSession(enableDebug);
    }

    /**
     *  web2Nactive登录
     *
     */
    public void webToNativeLogin(Web2NativeLoginCallback callBack){
        accountImpl.web2NativeLogin(callBack);
    }

    /**
     *  账号切换
     *
     */
    public void updateAccount(String displayName, String bduss, String ptoken){
        // Passes all three values to accountImpl.notifyLoginSuccess.
        accountImpl.notifyLoginSuccess(displayName,bduss,ptoken);
    }

    /**
     *  验证登录状态
     *
     */
    public boolean logoutAndNavigate(Context context, String action) {
        // Returns false without calling verifyAccount when no one is logged in; otherwise returns
        // verifyAccount's result.
        if (isLoggedIn()) {
            return accountImpl.verifyAccount(context,action);
        }
        return false;
    }

    /**
     *  web退出使用接口
     *
     */
    public boolean webLogout(Context context){
        if (isLoggedIn()) {
            // Uses SapiUtils directly instead of accountImpl, and only when someone is logged in.
            return SapiUtils.webLogout(context);
        }
        return false;
    }

    /**
     *  校验账号信息
     *
     */
    public boolean isAccountValid(String action){
        if (isLoggedIn()) {
            return accountImpl.checkName(action);
        }
        return false;
    }

    /**
     * Final and assigned false in the constructor, so it cannot change afterwards.
     */
    private final boolean legacyMode;

    /**
     * The single backend, created once in the constructor, so every delegating method shares its
     * login state.
     */
    private final BaiduAccountManager accountImpl;

    /**
     * The JVM initializes this nested class, and so builds the one AccountManager, on the first
     * getInstance call. Class initialization runs once even with concurrent callers, so no lock is
     * needed.
     */
    private static class SingletonHolder {
        static final AccountManager INSTANCE = new AccountManager();
    }

    public static AccountManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 使用密码登录
     *
     * @param sapiCallBack
     * @param username
     * @param pwd
     * @return
     */
    @Deprecated
    public boolean loginWithCallback(SapiCallBack<SapiAccountResponse> sapiCallBack, String username, String pwd) {
        // 统计埋点
        ControlLogStatistics.getInstance().addLog("BMLoginPG.sdk");
        // Returns accountImpl.loginByPassword's result after logging the same statistic as the
        // other login entry points.
        return accountImpl.loginByPassword(sapiCallBack,username,pwd);
    }

    /**
     * 手机号短信登录
     * @param smsLoginCallback
     * @param mobile
     * @param vCode
     */
    public void smsLoginAsync(DynamicPwdLoginCallback smsLoginCallback,String mobile,String vCode){
        ControlLogStatistics.getInstance().addLog("BMLoginPG.sdk");
        // Calls loginByDynamicPwd, whereas loginByDynamicPwd above calls dynamicPwdLogin.
        accountImpl.loginByDynamicPwd(smsLoginCallback,mobile,vCode);
    }

    /**
     * 手机号短信登录
     * @param smsLoginCallback
     * @param mobile
     * @param vCode
     */
    @Deprecated
    public void smsLoginLegacy(SapiCallback<DynamicPwdLoginResult> smsLoginCallback,String mobile,String vCode) {
        ControlLogStatistics.getInstance().addLog("BMLoginPG.sdk");
        // Uses the older SapiCallback result type and calls accountImpl.loginByMobile.
        accountImpl.loginByMobile(smsLoginCallback,mobile,vCode);
    }


    /**
     *
     * 清除session信息
     */
    public void clearSession(){
        // Calls accountImpl.refreshAccount.
        accountImpl.refreshAccount();
    }

    /**
     * 人脸登录
     *
     * @param callback
     */
    public void verifyFaceId(VerifyUserFaceIDCallback callback){
        accountImpl.verifyFaceId(callback);
    }

    /**
     * 刷新用户信息，包含头像，主要在登录时使用
     */
    public void refreshUserInfo() {
        // Wraps notifyUserInfo in a ConcurrentTask for ConcurrentManager under the account module
        // with ScheduleConfig.forData(), rather than calling it on the caller's thread.
        ConcurrentManager.executeTask(Module.ACCOUNT_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                accountImpl.notifyUserInfo();
            }
        }, ScheduleConfig.forData());
    }

    /**
     * 更新账号信息
     * @param bundle
     */
    public void updateUserInfo(Bundle bundle) {
        accountImpl.notifyTargetResult(bundle);
    }

    /**
     * 获取当前用户信息
     * @return {@link SapiFastLoginConfig}
     */
    public SapiFastLoginConfig getUserInfo() {
        return accountImpl.getAccountManager();
    }

    /**
     * 通过字段获取账号信息
     *
     * @param key bduss
     * @return
     */
    public String getAccountField(String key) {
        // Every key goes through accountImpl.getBduss(key), whatever field is named.
        return accountImpl.getBduss(key);
    }

    /**
     * 获取displayName信息
     *
     * @return
     */
    public String getAccountInfo() {
        // Passes an empty key; how getDisplayName treats it is up to accountImpl.
        return getAccountInfoFor("");
    }

    /**
     * 通过指定key获取displayName信息
     *
     * @param key
     * @return
     */
    public String getAccountInfoFor(String key) {
        return accountImpl.getDisplayName(key);
    }

    /**
     * 老账号登录
     *
     * @param callback
     * @param code
     * @return
     */
    @Deprecated
    public boolean oldLogin(SapiCallBack<SapiResponse> callback, String code) {
        // Returns accountImpl.checkSmsCode's result for the code.
        return accountImpl.checkSmsCode(callback,code);
    }

    /**
     * 发送短信验证码
     *
     * @param callback
     * @param phone
     */
    public void requestDynamicPwd(SapiCallback<GetDynamicPwdResult> callback, String phone) {
        accountImpl.getDynamicPwd(callback,phone);
    }

    /**
     * 为当前账户添加登录监听器
     *
     * @param loginCallback
     * @param action
     */
    public void addLoginListener(LoginCallback loginCallback,String action){
        // Passes the callback and action to accountImpl.getLoginBundle.
        accountImpl.getLoginBundle(loginCallback,action);
    }

    /**
     * 获取本机一键登录信息
     *
     * @param callback 回调
     */
    public void getOneKeyLoginInfo(GetOneKeyLoginInfoCallback callback) {
        accountImpl.getOneKeyLoginInfo(callback);
    }

    /**
     * 获取session_id信息
     * @return bduss字符串
     */
    public String getSessionId() {
        // Returns accountImpl.getAccountId.
        return accountImpl.getAccountId();
    }

    /**
     * 获取账号token信息
     * @return token
     */
    public String getSapiToken() { return accountImpl.getStoken();
    }

    /**
     * 获取sapi账号信息
     * @return sapiAccount
     */
    public SapiAccount getSapiAccount() {
        return accountImpl.getSapiAccount();
    }

    /**
     * 获取当前bduss信息
     * @return bduss字符串
     */
    public String getCookie() {
        // Passes an empty key to getCookieFor.
        return getCookieFor("");
    }

    /**
     * 根据指定bduss的key获取指定账号信息
     * @param key bduss
     * @return bduss字符串
     */
    public String getCookieFor(String key) {
        // Returns accountImpl.getUid for the key.
        return accountImpl.getUid(key);
    }

    /**
     * 获取指定账号的用户信息
     * @param callback 回调
     * @param bduss bduss
     */
    public void fetchUserInfo(GetUserInfoCallback callback, String bduss) {
        accountImpl.requestUserInfo(callback,bduss);
    }

    /**
     * 设置账号模式
     * @param openrouter 是否开启走openrouter
     */
    /**
     * The account SDK may collect device data only once the user has agreed to the privacy terms.
     * Before the SDK is set up there is nothing to tell.
     */
    public void setPrivacyAgreed(boolean agreed) {
        // Reads the configuration from the SapiAccountManager singleton rather than accountImpl.
        // When it is null the flag is dropped, not kept for later.
        SapiConfiguration configuration = SapiAccountManager.getInstance().getSapiConfiguration();
        if (configuration != null) {
            configuration.setAgreeDangerousProtocol(agreed);
        }
    }

    public void setDebugMode(boolean openrouter) {
        // Passes the openrouter flag to accountImpl.setDebugMode.
        accountImpl.setDebugMode(openrouter);
    }

    /**
     * 账号服务回调监听器
     */
    public interface LoginCallback {
        /**
         * Only success carries a Bundle; onFailure and onBdussExpired take no arguments, so
         * implementers get no error detail.
         */
        void onLoginSuccess(Bundle args);
        void onFailure();
        void onBdussExpired();
    }

}
