/*
 * Base for all overlays: stores the engine layer id and type that subclasses and the map views
 * read.
 */
package com.baidu.platform.comapi.map;

/**
 * 地图图层的基类：mLayerID 为引擎中图层的 id（0 表示未添加），mType 为图层类型
 */
public abstract class Overlay {
    public long mLayerID;
    public int mType;
}
