/*
 * LayerEvent subtype adding nothing; its constructors pass the clear and reload flags straight
 * through.
 */
package com.baidu.mapframework.common.beans.map;

/**
 * HOT
 * 
 */
public class HotLayerEvent extends LayerEvent {

    public HotLayerEvent() {
        super();
    }

    public HotLayerEvent(boolean clear, boolean reload) {
        super(clear, reload);
    }
}
