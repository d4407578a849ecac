// Stand-in for the secure SDK's authentication result callback.
package com.baidu.platform.comapi.userinfosecure;

public interface AuthResultListener {
    void onAuthResult(int status, int result);
}
