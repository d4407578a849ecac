/*
 * A parameterless callback for the map's first drawn frame; it carries no frame data.
 */
package com.baidu.platform.comapi.map;

/**
 * 地图绘出第一帧时的回调
 */
public interface FirstFrameDrawListener {
    void onDrawFirstFrame();
}
