// Stand-in for the walk/bike navigation engine manager: binds to the given map handle and reports init at once.
package com.baidu.walknavi.enginemgr;

import android.content.Context;

public class WNaviEngineManager {
    private long mapHandle;
    private boolean arInited;

    public void init(Context context, long mapHandle, IWEngineInitListener listener) {
        this.mapHandle = mapHandle;
        if (listener != null) {
            listener.engineInitSuccess();
        }
    }

    public long getMapHandle() {
        return mapHandle;
    }

    public boolean initAr(long tk) {
        arInited = true;
        return true;
    }

    public void unInitAr() {
        arInited = false;
    }

    public void release() {
        unInitAr();
        mapHandle = 0;
    }
}
