/*
 * Callback contract that exposes one release method for implementers to provide.
 */
package com.baidu.navisdk.module.pronavi.abs;

public interface ProNaviListener {
    void release();
}
