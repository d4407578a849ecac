// Stand-in for the account SDK's legacy request callback.
package com.baidu.sapi2.shell.callback;

public interface SapiCallBack<R> {
    void onSuccess(R response);

    void onNetworkFailed();

    void onSystemError(int errorCode);
}
