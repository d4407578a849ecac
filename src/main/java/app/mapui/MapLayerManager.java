/*
 * Contract for adding map overlays, map observers and map click listeners, plus pause, resume,
 * start and stop calls that implementations apply to the layers they hold.
 */
package app.mapui;

import com.baidu.navisdk.comapi.mapcontrol.BNMapObserver;

/**
 * 地图图层管理器接口
 * 管理地图图层和观察者
 */
public interface MapLayerManager {
    
    /** 暂停图层 */
    void pause();
    
    /** 恢复图层 */
    void resume();
    
    /** 添加图层 */
    void addLayer(com.baidu.baidunavis.maplayer.BaseOverlay layer);
    
    /** 添加观察者 */
    void addObserver(BNMapObserver observer);
    
    /** 启动图层 */
    void onStart();
    
    /** 停止图层 */
    void onStop();

    void addMapClickListener(com.baidu.baidunavis.maplayer.MapClickListener listener);
}
