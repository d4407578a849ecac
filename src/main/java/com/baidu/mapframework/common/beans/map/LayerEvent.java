/*
 * Both flags are public and mutable; the no-argument constructor leaves both false.
 */
package com.baidu.mapframework.common.beans.map;

import com.baidu.mapframework.common.beans.BaseEvent;

/**
 * A map layer is to be cleared and/or reloaded.
 */
public class LayerEvent extends BaseEvent {

    public boolean clear;
    public boolean reload;

    public LayerEvent() {
    }

    public LayerEvent(boolean clear, boolean reload) {
        this.clear = clear;
        this.reload = reload;
    }
}
