/*
 * LayerEvent subtype adding no state; both constructors only forward to the matching LayerEvent
 * constructor.
 */
package com.baidu.mapframework.common.beans.map;

/**
 * 实时路况
 * 
 */
public class RaodConditionEvent extends LayerEvent {

    public RaodConditionEvent() {
        super();
    }

    public RaodConditionEvent(boolean clear, boolean reload) {
        super(clear, reload);
    }
}
