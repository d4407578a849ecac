/*
 * Subclasses gather settings and turn them into a concrete SDKOverlay.
 */
package com.baidu.platform.comapi.sdk.map;

/**
 * 覆盖物选项，build() 按当前设置创建覆盖物
 */
public abstract class OverlayOptions {
    public abstract SDKOverlay build();
}
