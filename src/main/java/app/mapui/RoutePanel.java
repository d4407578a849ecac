package app.mapui;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Date;

import routedata.RouteDataHolder;
import app.routeresult.RouteEventListener;
import app.analytics.BottomPanel;
import routepage.RoutePage;

/**
 * 路线面板接口
 * 管理路线UI和交互
 * @param <M> 路线结果状态类型
 */
public interface RoutePanel<M extends com.baidu.navisdk.module.routeresultbase.logic.c_2> {
    
    /** 获取长距离逻辑 */
    com.baidu.navisdk.module.routeresultbase.logic.longdistance.d_2 getLongDistanceLogic();
    
    /** 设置面板展开状态 */
    void setPanelExpanded(boolean expanded);
    
    /** 获取路线摘要视图 */
    RoutePage getRouteSummaryView();
    
    /** 设置路线变化监听器 */
    void setRouteChangeListener(BottomPanel model);
    
    /** 设置选中索引 */
    void setSelectedIndex(int index);
    
    /** 获取面板操作接口 */
    MapPanelActions getPanelActions();
    
    /** 显示位置 */
    void showLocation(GeoPoint point, String title, String address);
    
    /** 设置时间 */
    void setTime(Date date, int flag);
    
    /** 设置标签可见性 */
    void setTabVisible(int index, boolean visible);
    
    /** 清除路线 */
    void clearRoute();
    
    /** 获取提示视图 */
    RouteDataHolder getTipView();
    
    /** 关闭提示 */
    void dismissTip();
    
    /** 获取进度条 */
    ProgressPanel getBottomPanel();
    
    /** 设置可见性 */
    void setVisible(boolean visible);

    /** 获取标签是否选中 */
    boolean isTabSelected(int index);
    
    /** 获取地图控制器 */
    MapObserverHolder getMapController();
    
    /** 更新面板数据 */
    void update(int start, int end, int total, Object data);

    /** 设置状态 */
    void setState(int state);

    /** 判断状态 */
    boolean isState(int state);
    
    /** 获取路线数量 */
    int getRouteCount();
    
    /** 获取图层管理器 */
    MapLayerManager getLayerManager();
    
    /** 设置路线事件监听器 */
    void setRouteListener(RouteEventListener listener);

    /** 获取视图控制器 */
    MapViewController getViewController();

    /** 判断面板是否可见 */
    boolean isVisible();
    
    /** 获取路线结果状态 */
    M getRouteResult();
}
