package com.baidu.navisdk.carresult.core.mapevent;

/**
 * 地图事件监听
 *
 */
public interface MapEventListener {

    // 监听对象名称
    String getName();

    // 地图事件回调
    void onMapEvent(int eventType);

    // 地图点击路线事件回调
    void onRouteClicked(int itemId);

    // 地图动画结束回调
    void onMapAnimationFinish();

}
