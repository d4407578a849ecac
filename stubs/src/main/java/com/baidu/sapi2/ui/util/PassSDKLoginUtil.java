// Stand-in for the account SDK's sign-in launcher: the sign-in service is not here, so every sign-in fails.
package com.baidu.sapi2.ui.util;

import android.content.Context;
import android.os.Bundle;

public class PassSDKLoginUtil {
    private final Bundle extras;

    public PassSDKLoginUtil() {
        this(new Bundle());
    }

    public PassSDKLoginUtil(Bundle extras) {
        this.extras = extras;
    }

    public void startLogin(Context context, String loginType, LoginCallListener listener) {
        listener.loginFail();
    }

    /** Without a listener: the result only comes as an event. */
    public void startLogin(Context context, String loginType) {
    }

    /** As above, with the phone number to prefill. */
    public void startLogin(Context context, String loginType, LoginCallListener listener, String phone) {
        startLogin(context, loginType, listener);
    }
}
