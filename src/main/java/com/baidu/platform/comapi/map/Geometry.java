/*
 * Subclasses supply their own serialization, and nothing here checks the text getData returns.
 */
package com.baidu.platform.comapi.map;

/**
 * 可加入 WBNaviResultOverlay 的几何图形，getData 给出它在图层数据中的 JSON 对象
 */
public abstract class Geometry {
    public abstract String getData();
}
