/*
 * Gets the result of an OAID request: either a result string through onResult, or a call to
 * onError.
 */
package com.baidu.platform.comapi.util;

/**
 * 取 OAID 的结果回调
 */
public interface OnGetOaidResultCallback {
    void onResult(String result);

    void onError();
}
