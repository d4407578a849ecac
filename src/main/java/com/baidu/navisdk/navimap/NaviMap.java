/*
 * Keeps the Java-side state of one engine map: a MapStatus that size changes and full-view
 * switches write into, plus animation and scene settings. setMapStatus replaces that object and
 * leaves full view, and destroy resets it to a new default MapStatus.
 */
package com.baidu.navisdk.navimap;

import com.baidu.platform.comapi.map.MapStatus;

/**
 * 导航小地图：对应引擎中的一张地图（mapId），保存它的状态、尺寸和场景；绘制由引擎完成
 */
public class NaviMap {
    private final long mapId;
    private MapStatus mapStatus = new MapStatus();
    private boolean animationEnabled = true;
    private boolean fullView;
    private int mapScene;

    private NaviMap(long mapId) {
        this.mapId = mapId;
    }

    public static NaviMap create(long mapId) {
        return new NaviMap(mapId);
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    public void setMapStatus(MapStatus status) {
        mapStatus = status;
        fullView = false;
    }

    /** 切到全览；animate 为 false 时（或关了动画时）直接切换 */
    public void updateFullView(boolean animate) {
        fullView = true;
        // The animation flag is 1 only when both the caller and animationEnabled allow it; for
        // example, animate true with animation disabled gives 0.
        mapStatus.hasAnimation = animate && animationEnabled ? 1 : 0;
    }

    public void onSizeChanged(int width, int height) {
        mapStatus.winRound.left = 0;
        mapStatus.winRound.top = 0;
        mapStatus.winRound.right = width;
        mapStatus.winRound.bottom = height;
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void setMapScene(int scene) {
        mapScene = scene;
    }

    /** 每帧由引擎绘制，这里没有 Java 侧的绘制 */
    public void draw() {
    }

    public void destroy() {
        mapStatus = new MapStatus();
    }
}
