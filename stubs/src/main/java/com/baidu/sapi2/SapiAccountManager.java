// Stand-in for the account SDK's manager: a sign-in service where nobody is signed in.
package com.baidu.sapi2;

import com.baidu.sapi2.callback.GlobalCallback;
import com.baidu.sapi2.callback.OneKeyLoginCallback;
import com.baidu.sapi2.result.OneKeyLoginResult;
import com.baidu.sapi2.share.ShareStorage;

import java.util.ArrayList;
import java.util.List;

public class SapiAccountManager {
    private static final SapiAccountManager INSTANCE = new SapiAccountManager();
    private static GlobalCallback globalCallback;
    private final SapiAccountService accountService = new SapiAccountService();
    private SapiConfiguration configuration;

    public static SapiAccountManager getInstance() {
        return INSTANCE;
    }

    public static void setGlobalCallback(GlobalCallback callback) {
        globalCallback = callback;
    }

    public void init(SapiConfiguration configuration) {
        this.configuration = configuration;
    }

    public SapiConfiguration getSapiConfiguration() {
        return configuration;
    }

    public SapiConfiguration getConfignation() {
        return configuration;
    }

    public boolean isLogin() {
        return getSession() != null;
    }

    /** The signed-in account: none. */
    public SapiAccount getSession() {
        return null;
    }

    /** A field of the signed-in account; with none, always defValue. */
    public String getSession(String key, String defValue) {
        return defValue;
    }

    /** Whether the account is the signed-in one: there is none. */
    public boolean validate(SapiAccount account) {
        return false;
    }

    public void logout() {
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    /** Accounts other apps share for sign-in: none. */
    public List<ShareStorage.StorageModel> getV2ShareModelList() {
        return new ArrayList<ShareStorage.StorageModel>();
    }

    /** One-key login needs the carrier's service, which is not here. */
    public void getOneKeyLoginIsAvailable(OneKeyLoginCallback callback) {
        OneKeyLoginResult result = new OneKeyLoginResult().notLoggedIn();
        result.enable = false;
        callback.unAvailable(result);
    }
}
