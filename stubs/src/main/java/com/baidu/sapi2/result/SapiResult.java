// Stand-in for the account SDK's result base: a code and message.
package com.baidu.sapi2.result;

public class SapiResult {
    /** The request needs a signed-in account and there is none. */
    public static final int ERROR_CODE_NOT_LOGIN = -101;
    public static final String ERROR_MSG_NOT_LOGIN = "not logged in";

    private int resultCode;
    private String resultMsg;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

    /** Marks this result "not logged in" and returns it. */
    public <R extends SapiResult> R notLoggedIn() {
        resultCode = ERROR_CODE_NOT_LOGIN;
        resultMsg = ERROR_MSG_NOT_LOGIN;
        @SuppressWarnings("unchecked") R self = (R) this;
        return self;
    }
}
