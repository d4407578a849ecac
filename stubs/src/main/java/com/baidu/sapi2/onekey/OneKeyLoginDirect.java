// Stand-in for the account SDK's in-process one-key sign-in; without the carrier service it does not sign in.
package com.baidu.sapi2.onekey;

public class OneKeyLoginDirect {
    private final long callbackId;
    private final String loginId;

    public OneKeyLoginDirect(long callbackId, String loginId) {
        this.callbackId = callbackId;
        this.loginId = loginId;
    }

    public void oneKeyLogin() {
    }
}
