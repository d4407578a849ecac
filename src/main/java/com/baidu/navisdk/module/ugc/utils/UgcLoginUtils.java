/*
 * Gates UGC actions on login. needLogin decides whether a login prompt is needed, and
 * onLoginResult turns the activity result for request code 4640 into a success or failure call on
 * a LoginCallback.
 */
package com.baidu.navisdk.module.ugc.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.navisdk.framework.NavFrameworkUtils;
import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcDataSource;

import login.LoginCallback;

public class UgcLoginUtils {
    public static final int REQUEST_CODE_LOGIN = 4640;

    /**
     * True only when the data source's login check is on, the caller supports it and the user
     * token is empty.
     */
    public static boolean needLogin(boolean supported) {
        return UgcDataSource.loginCheckEnabled && supported && TextUtils.isEmpty(NavFrameworkUtils.getUserToken());
    }

    public static void onLoginResult(int requestCode, int resultCode, Intent data, LoginCallback callback) {
        // Results for other request codes, or calls without a callback, are ignored silently.
        if (requestCode != REQUEST_CODE_LOGIN || callback == null) {
            return;
        }
        // Even with RESULT_OK, success needs a non-empty token.
        if (resultCode == Activity.RESULT_OK) {
            if (!TextUtils.isEmpty(NavFrameworkUtils.getUserToken())) {
                callback.onLoginSuccess();
                return;
            } else {
                callback.onLoginFailed("登录失败");
                return;
            }
        }
        // Any result code other than RESULT_OK counts as a cancelled login.
        callback.onLoginFailed("用户取消登录");
    }

    public static boolean isLoginRequest(int requestCode) {
        return requestCode == REQUEST_CODE_LOGIN;
    }
}
