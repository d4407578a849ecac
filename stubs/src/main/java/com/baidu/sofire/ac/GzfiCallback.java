// Stand-in for the security SDK's token callback.
package com.baidu.sofire.ac;

public interface GzfiCallback {
    void onComplete(int resultCode, String token, String errorMessage);
}
