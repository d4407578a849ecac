// Stand-in for the account SDK's app-wide account events.
package com.baidu.sapi2.callback;

public abstract class GlobalCallback {
    public void onLoginStatusChange() {
    }

    public void onNeedInitPassSdk() {
    }
}
