/*
 * LayerEvent subtype adding no state; both constructors only forward to the matching LayerEvent
 * constructor.
 */
package com.baidu.mapframework.common.beans.map;

/**
 * 上报图层
 * 
 */
public class TrafficUgcLayerEvent extends LayerEvent {

    public TrafficUgcLayerEvent() {
        super();
    }

    public TrafficUgcLayerEvent(boolean clear, boolean reload) {
        super(clear, reload);
    }
}
