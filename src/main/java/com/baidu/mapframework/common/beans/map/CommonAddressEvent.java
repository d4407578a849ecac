/*
 * LayerEvent subtype adding no state; both constructors only forward to the matching LayerEvent
 * constructor.
 */
package com.baidu.mapframework.common.beans.map;

/**
 * 常用地址
 * 
 */
public class CommonAddressEvent extends LayerEvent {

    public CommonAddressEvent () {
        super();
    }
    
    public CommonAddressEvent (boolean clear, boolean reload) {
        super(clear, reload);
    }

}
