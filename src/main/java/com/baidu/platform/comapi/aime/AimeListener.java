/*
 * The handle is the identity hash widened to long, so it stays within int range and may be
 * negative.
 */
package com.baidu.platform.comapi.aime;

/**
 * 引擎数据更新回调；getNativeListenerPtr 是该监听在引擎侧的句柄，每个监听对象一个固定值
 */
public abstract class AimeListener {
    public abstract void onUpdate(String dataStr);

    public long getNativeListenerPtr() {
        return System.identityHashCode(this);
    }
}
