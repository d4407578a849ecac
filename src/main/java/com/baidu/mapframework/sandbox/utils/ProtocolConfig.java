/*
 * Keeps the user's privacy protocol agreement in a private preferences file and, on agreement,
 * also passes it to the SAPI account configuration and to FH.setAgreePolicy. The singleton opens
 * the preferences in its constructor, so the application context must be available at the first
 * getInstance call.
 */
package com.baidu.mapframework.sandbox.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sofire.ac.FH;

public class ProtocolConfig {

    private SharedPreferences preferences;

    private static final String PREFS_NAME = "sandbox_config";

    private static final String KEY_AGREE_PROTOCOL = "sandbox_agree_user_protocol";

    private ProtocolConfig() {

        preferences = AppContextProvider.getContext().getSharedPreferences(PREFS_NAME, Context
                        .MODE_PRIVATE);

    }

    private static class InstanceHolder {
        static final ProtocolConfig INSTANCE = new ProtocolConfig();
    }

    public static ProtocolConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 读取配置看是否已经同意了隐私协议
     * @return 是否同意
     */
    public boolean isAgreeUserProtocol() {
        return preferences.getBoolean(KEY_AGREE_PROTOCOL, false);
    }

    /**
     * 设置是否同意隐私协议，如果设置同意，将双端设置为同意
     * @param agree 是否同意
     */
    public void setAgreeUserProtocol(boolean agree) {
        // Only agreement is recorded; false returns at once, so a stored true is never cleared
        // through this method.
        if (!agree) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_AGREE_PROTOCOL, agree);
        // commit writes synchronously, so isAgreeUserProtocol sees true as soon as this returns.
        editor.commit();

        if (!SapiAccountManager.getInstance().getConfignation().isAgreeDangerousProtocol()) {
            SapiAccountManager.getInstance().getConfignation().setAgreeDangerousProtocol(agree);
        }
        FH.setAgreePolicy(AppContextProvider.getContext(), agree);
    }
}
