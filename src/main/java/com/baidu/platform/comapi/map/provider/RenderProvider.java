/*
 * Single-method contract: an implementation returns the full engine JSON text on each call.
 */
package com.baidu.platform.comapi.map.provider;

/**
 * 为引擎图层提供渲染数据（JSON 文本）
 */
public interface RenderProvider {
    String getRenderData();
}
