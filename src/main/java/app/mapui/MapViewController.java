package app.mapui;

/**
 * 地图视图控制器接口
 * 提供地图视图控制的核心操作
 * 
 */
public interface MapViewController {
    
    /** 设置夜间模式 */
    void setNightMode(boolean isNight);
    
    /** 设置地图模式 */
    void setMapMode(int mode);
    
    /** 设置是否显示卫星地图 */
    void setSatellite(boolean isSatellite);
    
    /** 设置指南针可见性 */
    void setCompassEnabled(boolean enabled);
    
    /** 获取地图缩放比例 */
    double getScale();
    
    /** 获取当前地图类型 */
    int getMaxZoomLevel();
    
    /** 设置建筑物可见性 */
    void setBuildingVisible(boolean visible);
    
    /** 获取当前缩放级别 */
    float getCurrentZoomLevel();
    
    /** 获取屏幕宽度 */
    int getScreenWidth();
    
    /** 获取指定层高度 */
    int getLayerHeight(int layerId);
    
    /** 设置层启用状态 */
    void setLayerEnabled(int layerId, boolean enabled);
    
    /** 设置路线可见性 */
    void setRouteVisible(boolean visible);
    
    /** 获取POI搜索控制器 */
    com.baidu.navisdk.poisearch.view.controller.PoiSearchController getPoiController();
    
    /** 设置边距 */
    void setMargins(int left, int top, int right, int bottom);
    
    /** 设置背景可见性 */
    void setBackgroundVisible(boolean visible);
    
    /** 设置交通可见性 */
    void setTrafficVisible(boolean visible);
    
    /** 设置工具栏可见性 */
    void setToolbarVisible(boolean top, boolean bottom, boolean left, boolean right);
    
    /** 设置缩放条可见性 */
    void setTouchable(boolean touchable);
    
    /** 设置定位可见性 */
    void setLocateVisible(boolean visible);
    
    /** 设置全览可见性 */
    void setOverviewVisible(boolean visible);
    
    /** 设置交通栏可见性 */
    void setTrafficBarVisible(boolean visible);
}
