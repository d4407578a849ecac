// Stand-in for the account SDK's sign-in outcome listener.
package com.baidu.sapi2.ui.util;

public interface LoginCallListener {
    void loginSuc();

    void loginFail();
}
