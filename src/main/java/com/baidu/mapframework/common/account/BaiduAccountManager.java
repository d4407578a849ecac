/*
 * Wraps a SapiFacade client and a lazily created SapiFastLoginConfig to offer login, session,
 * token and user-info operations. Most query and login methods first check
 * sapiClient.isPasswordSet(). When it is false they call refreshSession(true), which creates the
 * config if it is missing and turns on auto login, and only then delegate the real call. User-info
 * lookups report back either to a caller's callback or to one shared ResultHandler through numeric
 * event codes. setEventListener has to be called before any path that reaches eventListener,
 * because only the logged-out branch of notifyUserInfo checks it for null.
 */
package com.baidu.mapframework.common.account;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.AppContextHolder;
import com.baidu.mapframework.api2.GetOneKeyLoginInfoCallback;
import com.baidu.mapframework.api2.OneKeyLoginDirectCallback;
import com.baidu.mapframework.sandbox.sapi.SapiManager;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.DynamicPwdLoginCallback;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.callback.GlobalCallback;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.callback.VerifyUserFaceIDCallback;
import com.baidu.sapi2.callback.Web2NativeLoginCallback;
import com.baidu.sapi2.result.DynamicPwdLoginResult;
import com.baidu.sapi2.result.GetDynamicPwdResult;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.listener.WebAuthListener;
import com.baidu.sapi2.shell.response.SapiAccountResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

import app.sapi.SapiFacade;
import auth.callbacks.ResultHandler;
import auth.callbacks.StatusCallback;
import sapi.SapiFastLoginConfig;

import java.util.HashMap;

public class BaiduAccountManager {
    /**
     * Client that every operation delegates to. It is created together with this instance.
     */
    private SapiFacade sapiClient = new SapiFacade();
    /**
     * Null until initAccountManager or setAccountManager assigns it. initAccountManager only
     * creates one when it is still null.
     */
    private SapiFastLoginConfig accountManager;

    /**
     * Receives the numeric event codes. It stays null until setEventListener is called.
     */
    private ResultHandler eventListener;
    private boolean initialized = false;

    /**
     * 监听账号改变回调
     */
    public void registerLoginListener() {
        // Installs the callback on sapiClient. Event 13 is sent only when isLogin() returns true,
        // and isLogin() may refresh the session before it answers.
        sapiClient.setGlobalCallback(new GlobalCallback() {
            @Override
            public void onLoginStatusChange() {
                if (isLogin()) {
                    SwitchableLog.log("BaiduMapAccount", "onLoginStatusChange  isLogin");
                    eventListener.onResult(13, new Object());
                }
            }

            @Override
            public void onNeedInitPassSdk() {
                SwitchableLog.log("BaiduMapAccount", "onNeedInitPassSDK  initAccount");
                // Makes sure the config exists before a SapiManager is constructed. The new
                // SapiManager is not stored anywhere.
                initAccountManager();
                new SapiManager();
            }
        });
    }

    public void registerGlobalCallback() {
        // Registers on the static SapiAccountManager instead of sapiClient. Login status changes
        // are ignored here, and SDK-init requests are handled the same way as in
        // registerLoginListener.
        SapiAccountManager.setGlobalCallback(new GlobalCallback() {
            @Override
            public void onLoginStatusChange() {

            }

            @Override
            public void onNeedInitPassSdk() {
                initAccountManager();
                new SapiManager();
            }
        });
    }

    public void initAccountManager() {
        // The null check makes repeated calls harmless. The config is built from the device brand
        // reported by Build.BRAND.
        if(accountManager == null) {
            accountManager = new SapiFastLoginConfig(android.os.Build.BRAND);
        }

    }

    public void syncAccount() {
        // Refreshes the session only when no password is set, but clears the cache on every call.
        if(!sapiClient.isPasswordSet()){
            refreshSession(true);
        }
        sapiClient.clearCache();
    }

    public void refreshAccount() {
        sapiClient.clearAccount();
    }

    public boolean isLogin() {
       // Same guard as in most methods: refreshSession(true) runs when isPasswordSet is false, so
       // the config exists and auto login is on before the login state is read.
       if(!sapiClient.isPasswordSet()){
           refreshSession(true);
       }
        return sapiClient.isLoggedIn();
    }

    public boolean hasAccount() {
        // Reports isPasswordSet directly, without the refresh guard.
        return sapiClient.isPasswordSet();
    }

    public boolean isPassLoggedIn() {
        if(!sapiClient.isPasswordSet()){
            refreshSession(true);
        }
        // Despite the method name, the result comes from isFaceIdEnabled, read after the guard.
        return sapiClient.isFaceIdEnabled();
    }

    /**
     * The three outcomes of a user-info lookup, as consumed by the internal callers of
     * getUserInfo.
     */
    public interface UserInfoCallback {
        void onSuccess(GetUserInfoResult result);

        void onBdussExpired(GetUserInfoResult result);

        void onFailure(GetUserInfoResult result);
    }

    private void getUserInfo(final UserInfoCallback listener, final String userName) {
        // A null or empty userName returns without any callback, so the listener hears nothing in
        // that case.
        if (TextUtils.isEmpty(userName)) {
            return;
        }

        // Only the three result outcomes are forwarded. onStart and onFinish are dropped.
        sapiClient.getUserInfo(new GetUserInfoCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onBdussExpired(GetUserInfoResult response) {
                listener.onBdussExpired(response);
            }

            @Override
            public void onFailure(GetUserInfoResult response) {
                listener.onFailure(response);
            }

            @Override
            public void onSuccess(GetUserInfoResult response) {
                listener.onSuccess(response);
            }
        }, userName);
    }

    public void requestUserInfo(final com.baidu.mapframework.api2.GetUserInfoCallback callback, String bduss) {
        // Unlike getUserInfo, this forwards all five callbacks and does not check bduss for empty.
        sapiClient.getUserInfo(new GetUserInfoCallback() {
            @Override
            public void onFinish() {
                callback.onFinish();
            }

            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onBdussExpired(GetUserInfoResult response) {
                callback.onBdussExpired(response);
            }

            @Override
            public void onFailure(GetUserInfoResult response) {
                callback.onFailure(response);
            }

            @Override
            public void onSuccess(GetUserInfoResult response) {
                callback.onSuccess(response);
            }
        }, bduss);
    }

    public void verifyFaceId(VerifyUserFaceIDCallback listener) {
           sapiClient.verifyFaceId(listener);
    }

    public void webAuth(WebAuthListener listener, String callbackUrl) {
        sapiClient.webAuth(listener, callbackUrl);
    }

    public void dynamicPwdLogin(DynamicPwdLoginCallback callback, String userName, String password) {
        if(!sapiClient.isPasswordSet()){
            refreshSession(true);
        }
        // Runs the asynchronous dynamic-password login once the session guard has run.
        sapiClient.loginWithDynamicPwdAsync(callback, userName, password);
    }

    @Deprecated
    public void loginByMobile(SapiCallback<DynamicPwdLoginResult> callback, String mobile, String verifyCode) {
        if(!sapiClient.isPasswordSet()){
            refreshSession(true);
        }
        sapiClient.loginByDynamicPwdResult(callback, mobile, verifyCode);
    }

    @Deprecated
    public boolean checkSmsCode(SapiCallBack<SapiResponse> callback, String phone) {
        if(!sapiClient.isPasswordSet()){
            refreshSession(true);
        }
        return sapiClient.sendSmsCode(callback, phone);
    }

    public void getDynamicPwd(SapiCallback<GetDynamicPwdResult> callback, String phone) {
        if(!sapiClient.isPasswordSet()){
            refreshSession(true);
        }
        sapiClient.getDynamicPwd(callback, phone);
    }

    @Deprecated
    public boolean loginByPassword(SapiCallBack<SapiAccountResponse> callback, String userName, String password) {
        if(!sapiClient.isPasswordSet()){
            refreshSession(true);
        }
        // The boolean comes straight from the client's loginByPassword.
        return sapiClient.loginByPassword(callback, userName, password);
    }

    public void loginByDynamicPwd(DynamicPwdLoginCallback callback, String cellphone, String smsCode) {
        if(!sapiClient.isPasswordSet()){
            refreshSession(true);
        }
        sapiClient.loginByDynamicPwd(callback, cellphone, smsCode);
    }

    public boolean verifyAccount(Context context, String cookie) {
        // The result is isLoggedInWith applied to the given cookie.
        boolean isCoolieEnabled = sapiClient.isLoggedInWith(cookie);

        return isCoolieEnabled;
    }

    public boolean isSessionValid(Context context) {
       // Returns isLoginEnabled from the client.
       return sapiClient.isLoginEnabled();
    }

    public boolean checkName(final String name) {
        // Returns the result of sapiClient.logout(name).
        return sapiClient.logout(name);
    }

    public void logout(Context context) {
        // The only action taken is a call to sapiClient.refreshToken().
        sapiClient.refreshToken();
    }

    private void refreshSession(boolean isLogin) {
        // Creates the config first, so it exists before the auto-login flag is set. Every internal
        // caller passes true; resetSession passes the caller's value.
        initAccountManager();
        sapiClient.setAutoLogin(isLogin);
    }

    public void resetSession(boolean autoLogin) {
        refreshSession(autoLogin);
    }

    /**
     * Runs syncAccount and event 12 on a background thread. After that, onPostExecute loads user
     * info on the main thread.
     */
    private class LoginTask extends AsyncTask<Integer, Void, Void> {
        private final String userName;

        public LoginTask(String userName) {
            this.userName = userName;
        }

        @Override
        protected Void doInBackground(Integer... integers) {
            syncAccount();
            eventListener.onResult(12, new Object());
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // User info is loaded only when an application context is available.
            if(AppContextProvider.getContext() != null) {
                loadUserInfo(userName);
            }
            super.onPostExecute(result);
        }
    }

    public void notifyLoginSuccess(final String id, final String userName, final String displayName) {
       // id, userName and displayName must all be non-empty, and validateUser must accept them,
       // before event 14 is sent. Otherwise the method returns silently.
       if(TextUtils.isEmpty(id)) {
           return;
       }

       if(TextUtils.isEmpty(displayName)) {
           return;
       }
       if(TextUtils.isEmpty(userName)) {
           return;
       }

       if(!validateUser(id, userName, displayName)){
           return;
       }

       eventListener.onResult(14, new Object());
   }

    private boolean validateUser(String uid, String stoken, String displayName) {
        // The caller's userName arrives here as the second argument, named stoken.
        return sapiClient.verifyCredentials(uid, stoken, displayName);
    }

    private void loadUserInfo(final String userName) {
        if(TextUtils.isEmpty(userName)) {
            return;
        }
        // On success the lookup chains into notifyLoginSuccess with the response's uid and
        // displayname plus the original userName. An expired session or a failure is ignored.
        getUserInfo(new UserInfoCallback() {
            @Override
            public void onSuccess(GetUserInfoResult response) {
                notifyLoginSuccess(response.uid, userName, response.displayname);
            }

            @Override
            public void onBdussExpired(GetUserInfoResult response) {
            }

            @Override
            public void onFailure(GetUserInfoResult response) {
            }
        }, userName);
    }

    public void startLogin(StatusCallback callback, Bundle extras) {
        sapiClient.loginWithBundle(callback, extras);
    }

    public void releaseAccount(Context context) {
        sapiClient.restoreSession();
    }

	public void autoLogin(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return;
        }

        // If logged in and userName equals getBduss(""), for example "X" and "X", nothing happens.
        // With "Y", a LoginTask runs instead. If not logged in, user info is loaded directly on
        // the current thread.
        if(isLogin()){
            if(userName.equals(getBduss(""))){
                return;
            }
            LoginTask loginTask = new LoginTask(userName);
            loginTask.execute(0);
        } else {
            loadUserInfo(userName);
        }
    }

    public String getUid(String accountName) {
        // A null or empty name becomes "", so the client always receives a non-null string.
        accountName = TextUtils.isEmpty(accountName)? "":accountName;
        if(!sapiClient.isPasswordSet()){
            refreshSession(true);
        }
        // Reads through the client's sapi field rather than a facade method.
        return sapiClient.sapi.getUid(accountName);
    }

    public String getAccountId() {
        // No session guard here.
        return sapiClient.getUid();
    }

    public String getBduss(String accountName) {
        accountName = TextUtils.isEmpty(accountName)? "":accountName;
        if(!sapiClient.isPasswordSet()){
            refreshSession(true);
        }
        return sapiClient.getBduss(accountName);
    }

    public String getDisplayName(String accountName) {
        accountName = TextUtils.isEmpty(accountName)? "":accountName;
        if(!sapiClient.isPasswordSet()){
            refreshSession(true);
        }
        // The value returned is the client's getPhone result for the account.
        return sapiClient.getPhone(accountName);
    }

    public String getStoken() {
        // The value comes from getDisplayName. Null is turned into "", so this method never
        // returns null.
        String stoken = sapiClient.getDisplayName();
        if(stoken == null){
            stoken = "";
        }
        return stoken;
    }

    public SapiFastLoginConfig getAccountManager() {
        return accountManager;
    }

    /**
     * Replaces the config. A non-null value survives later initAccountManager calls, while null
     * lets the next call create a new one.
     */
    public void setAccountManager(SapiFastLoginConfig manager) {
        accountManager = manager;
    }

    public void notifyUserInfo() {
        if(isLogin()) {
            // Event codes: 4 on success, 3 when the BDUSS has expired, 5 on failure. The lookup
            // key is getBduss(""); if that is empty, getUserInfo returns without calling back and
            // no event is sent.
            getUserInfo(new UserInfoCallback() {
                @Override
                public void onSuccess(GetUserInfoResult response) {
                    eventListener.onResult(4, response);
                }
                @Override
                public void onBdussExpired(GetUserInfoResult response) {
                    eventListener.onResult(3, response);
                }
                @Override
                public void onFailure(GetUserInfoResult response) {
                    eventListener.onResult(5, response);
                }
            }, getBduss(""));
        } else {
            // 6 signals not logged in. This is the only place that checks eventListener for null.
            if(eventListener != null) {
                eventListener.onResult(6, new Object());
            }
        }
    }

    public void web2NativeLogin(Web2NativeLoginCallback callback){
        sapiClient.setWeb2NativeCallback(callback);
    }

    /**
     * bundle must be non-null. target becomes "" when the "target" key is absent.
     */
    public void notifyTargetResult(Bundle bundle) {
        final String target;
        if (bundle.containsKey("target")) {
            target = bundle.getString("target");
        } else {
            target = "";
        }
        if (isLogin()) {
            // Event codes: 8 on success, carrying a map of target and result; 7 on expiry or
            // failure; 10 when not logged in. Each event carries target.
            getUserInfo(new UserInfoCallback() {
                @Override
                public void onSuccess(GetUserInfoResult response) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("target", target);
                    map.put("result", response);
                    eventListener.onResult(8, map);
                }

                @Override
                public void onBdussExpired(GetUserInfoResult response) {
                    eventListener.onResult(7, target);
                }

                @Override
                public void onFailure(GetUserInfoResult response) {
                   eventListener.onResult(7, target);
                }
            }, getBduss(""));
        } else {
            eventListener.onResult(10, target);
        }
    }

    public void setEventListener(ResultHandler listener){
        this.eventListener = listener;
    }

    public void oneKeyLogin(OneKeyLoginDirectCallback callback, Bundle extra) {
        sapiClient.oneKeyLoginDirect(callback, extra);
    }

    public void getOneKeyLoginInfo(GetOneKeyLoginInfoCallback callback) {
        sapiClient.getOneKeyLoginInfo(callback);
    }

    public void getLoginBundle(final AccountManager.LoginCallback callback, final String userName) {
        // For an empty userName, onFailure is called here. getUserInfo then returns without a
        // lookup, so the callback fires once.
        if(TextUtils.isEmpty(userName)){
            callback.onFailure();
        }

        getUserInfo(new UserInfoCallback() {
            @Override
            public void onSuccess(GetUserInfoResult response) {
                if(response == null){
                    callback.onFailure();
                }else{
                    // The full bundle takes uid, display name, BDUSS and stoken from this class's
                    // getters, using the default account, and takes contact and portrait fields
                    // from the response. ptoken is always "".
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", getUid(""));
                    bundle.putString("displayname", getDisplayName(""));
                    bundle.putString("bduss", getBduss(""));
                    bundle.putString("ptoken", "");
                    bundle.putString("stoken", getStoken());
                    bundle.putString("email", response.secureEmail);
                    bundle.putString("phone", response.secureMobile);
                    bundle.putString("portrait", response.portraitHttps);
                    bundle.putString("portrait_sign", response.portraitSign);

                    Bundle portraitbundle = new Bundle();
                    portraitbundle.putString("portraitHttps", response.portraitHttps);
                    portraitbundle.putString("uid", response.uid);

                    // Event 11 with the portrait bundle is sent before callback.onLoginSuccess.
                    eventListener.onResult(11, portraitbundle);
                    callback.onLoginSuccess(bundle);
                }
            }

            @Override
            public void onBdussExpired(GetUserInfoResult response) {
                callback.onBdussExpired();
            }

            @Override
            public void onFailure(GetUserInfoResult response) {
                callback.onFailure();
            }
        }, userName);
    }

    public void setDebugMode(boolean isDebug) {
        sapiClient.setDebugMode(isDebug);
    }

    public SapiAccount getSapiAccount() {
        // Returns the client's current SapiAccount once the guard has run.
        if(!sapiClient.isPasswordSet()){
            refreshSession(true);
        }
        return sapiClient.getAccount();
    }

    public String getSessionToken() {
        // Returns the client's session value with no guard.
        return sapiClient.getSession();
    }
}
