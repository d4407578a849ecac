package com.baidu.platform.comapi.map;

import com.baidu.platform.comjni.map.basemap.AppBaseMap;

/**
 * 承载 SDK 覆盖物（SDKOverlay）的图层，由 BaiduMapSurfaceView 添加到引擎
 */
public class SDKLayer extends Overlay {
    public int updateType;
    public SDKLayer(AppBaseMap baseMap) {
    }
}
