// Stand-in for the secure SDK's user-info reporter: no secure service is present, so each request reports failure.
package com.baidu.platform.comapi.userinfosecure;

public class UserInfoSecureManager {
    private static final int STATUS_UNAVAILABLE = -1;
    private static final UserInfoSecureManager INSTANCE = new UserInfoSecureManager();

    private AuthResultListener listener;
    private String params;

    public static UserInfoSecureManager getInstance() {
        return INSTANCE;
    }

    public void setAuthResultListener(AuthResultListener listener) {
        this.listener = listener;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void request() {
        if (listener != null) {
            listener.onAuthResult(STATUS_UNAVAILABLE, STATUS_UNAVAILABLE);
        }
    }
}
