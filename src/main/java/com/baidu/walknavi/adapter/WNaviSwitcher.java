package com.baidu.walknavi.adapter;

/**
 * Saves the host map's state when walk navigation takes the map, and restores it after.
 */
public abstract class WNaviSwitcher {
    public abstract void save();

    public abstract void restore();

    public abstract void restoreCompatibleOverLays();

    public abstract void release();
}
