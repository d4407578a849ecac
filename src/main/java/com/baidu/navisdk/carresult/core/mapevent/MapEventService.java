package com.baidu.navisdk.carresult.core.mapevent;

/**
 * 广播地图点击事件
 *
 */
public interface MapEventService {
    // 添加监听
    void addMapEventListener(MapEventListener listener);

    // 移除监听
    void removeMapEventListener(MapEventListener listener);

    // 清除当前Poi图层
    void clearPoi();

    // 进入页面预设地图展示范围
    void presetMapShowScreenRect();

    // 全览
    void fullView();
}
