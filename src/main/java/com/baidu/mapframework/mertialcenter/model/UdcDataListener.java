/*
 * Abstract callback for subscribed package data: each update string is parsed as a UserProfile and
 * passed to onPackageReady. The stored native pointer lets MaterialManager tell whether this
 * listener is already subscribed and which observer to detach.
 */
package com.baidu.mapframework.mertialcenter.model;

import com.baidu.platform.comapi.aime.AimeListener;

/**
 * 订阅资源包回调
 */
public abstract class UdcDataListener extends AimeListener {
    /**
     * The engine observer this listener is attached to; 0 while not subscribed.
     */
    private long nativeListenerPtr;

    @Override
    public long getNativeListenerPtr() {
        return nativeListenerPtr;
    }

    public void setNativeListenerPtr(long ptr) {
        nativeListenerPtr = ptr;
    }

    @Override
    public void onUpdate(String dataStr) {
        UserProfile profile = UserProfile.fromJson(dataStr);
        onPackageReady(profile);
    }

    public abstract void onPackageReady(UserProfile profile);
}
