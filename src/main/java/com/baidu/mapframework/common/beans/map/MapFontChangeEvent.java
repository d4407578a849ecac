package com.baidu.mapframework.common.beans.map;

/**
 * Font change
 */
public class MapFontChangeEvent extends LayerEvent {

}
