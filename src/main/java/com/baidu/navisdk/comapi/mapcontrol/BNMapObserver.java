/*
 * Callback that receives map events with their source observable, type, message and payload.
 */
package com.baidu.navisdk.comapi.mapcontrol;

import com.baidu.navisdk.comapi.base.BNObservable;

public interface BNMapObserver {
    void update(BNObservable observable, int type, int msg, Object obj);
}
