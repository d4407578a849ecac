/*
 * A WModule with three more abstract steps, save, restore and restoreCompatibleOverLays, all left
 * to subclasses.
 */
package com.baidu.walknavi.adapter;

import com.baidu.walknavi.WModule;

/**
 * Saves the host map's state when walk navigation takes the map, and restores it after.
 */
public abstract class WNaviSwitcher extends WModule {
    public abstract void save();

    public abstract void restore();

    public abstract void restoreCompatibleOverLays();
}
