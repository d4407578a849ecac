/*
 * LayerEvent subtype adding no state; both constructors only forward to the matching LayerEvent
 * constructor.
 */
package com.baidu.mapframework.common.beans.map;

/**
 * 出行图层
 * 
 */
public class TravelLayerEvent extends LayerEvent {

    public TravelLayerEvent() {
        super();
    }

    public TravelLayerEvent(boolean clear, boolean reload) {
        super(clear, reload);
    }
}
