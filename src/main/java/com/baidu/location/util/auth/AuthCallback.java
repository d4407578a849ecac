/*
 * Reports an authorization outcome; AuthManager.requestAuth calls onFailure with -1, -2 or -3.
 */
package com.baidu.location.util.auth;

/**
 * Result of an authorization request.
 */
public interface AuthCallback {
    void onSuccess();

    void onFailure(int errorCode);
}
