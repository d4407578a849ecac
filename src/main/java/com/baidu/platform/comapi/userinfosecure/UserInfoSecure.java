/*
 * Reads and writes one auth string in a private SharedPreferences file, which is opened through
 * the application context on every call.
 */
package com.baidu.platform.comapi.userinfosecure;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.platform.comapi.AppContextProvider;

/**
 * 服务端下发的鉴权串，存于 SharedPreferences "user_info_secure"
 */
public class UserInfoSecure {
    private static final UserInfoSecure INSTANCE = new UserInfoSecure();

    public static UserInfoSecure getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences("user_info_secure", Context.MODE_PRIVATE);
    }

    public String getAuth() {
        // Returns an empty string until setAuth stores a value, and again after clearUserInfo.
        return prefs().getString("auth", "");
    }

    public void setAuth(String auth) {
        // apply writes to disk asynchronously, but a following getAuth already sees the new value.
        prefs().edit().putString("auth", auth).apply();
    }

    public static void clearUserInfo() {
        // Removes every key in the file, not only auth.
        prefs().edit().clear().apply();
    }
}
