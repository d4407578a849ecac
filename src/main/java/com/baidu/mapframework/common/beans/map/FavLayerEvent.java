/*
 * LayerEvent subtype adding nothing; its constructors pass the clear and reload flags straight
 * through.
 */
package com.baidu.mapframework.common.beans.map;

/**
 * FAV
 * 
 */
public class FavLayerEvent extends LayerEvent {

    public FavLayerEvent() {
        super();
    }
    
    public FavLayerEvent(boolean clear, boolean reload) {
        super(clear, reload);
    }
}
