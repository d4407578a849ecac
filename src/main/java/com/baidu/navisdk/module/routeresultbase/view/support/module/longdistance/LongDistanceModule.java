/*
 * Holds one MeteorDataChangeListener and pushes data to it on load(). release() drops the
 * listener, so any later load() does nothing.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance;

/**
 * 长途流星数据模块：加载后把数据交给监听者
 */
public class LongDistanceModule {

    private MeteorDataChangeListener listener;

    public void setListener(MeteorDataChangeListener listener) {
        this.listener = listener;
    }

    /**
     * The tree holds no meteor source, so the listener is told there is no data (it clears its lists).
     */
    public void load() {
        // shouldNotify() is not consulted before the listener is called.
        if (listener != null) {
            listener.onDataChanged(null);
        }
    }

    public void release() {
        listener = null;
    }
}
