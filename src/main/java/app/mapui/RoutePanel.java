package app.mapui;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Date;

import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteDataHolder;
import app.routeresult.RouteEventListener;
import app.analytics.BottomPanel;

/**
 * 路线面板接口
 * 管理路线UI和交互
 * @param <M> 路线结果状态类型
 */
public interface RoutePanel<M extends com.baidu.navisdk.module.routeresultbase.logic.RouteResultState> {
    
    /** 获取长距离逻辑 */
    com.baidu.navisdk.module.routeresultbase.logic.longdistance.LongDistanceData getLongDistanceLogic();
    
    /** 设置面板展开状态 */
    void setPanelExpanded(boolean expanded);
    
    /** 获取路线摘要视图 */
    app.routeresult.RouteResultPage getPresenter();
    
    /** 设置路线变化监听器 */
    void setBottomPanel(BottomPanel model);
    
    /** 设置选中索引 */
    void setSelectedIndex(int index);
    
    /** 获取面板操作接口 */
    MapPanelActions getPanelActions();
    
    /** 显示位置 */
    void showLocation(GeoPoint point, String title, String address);
    
    /** 设置时间 */
    void updatePlanDate(Date date, int flag);
    
    /** 设置标签可见性 */
    void switchRoute(int index, boolean animate);
    
    /** 清除路线 */
    void refreshRoutes();
    
    /** 获取提示视图 */
    RouteDataHolder getRouteDataHolder();
    
    /** 关闭提示 */
    void refresh();
    
    /** 获取进度条 */
    ProgressPanel getRouteDataSource();
    
    /** 设置可见性 */
    void setListVisible(boolean visible);

    /** 获取标签是否选中 */
    boolean canSelect(int index);
    
    /** 获取地图控制器 */
    MapObserverHolder getMapObserverHolder();
    
    /** 更新面板数据 */
    void onDataChanged(int code, int type, int status, Object msg);

    /** 设置状态 */
    void setFocusRouteIndex(int index);

    /** 判断状态 */
    boolean isTagged(int tag);
    
    /** 获取路线数量 */
    int getFocusRouteIndex();
    
    /** 获取图层管理器 */
    MapLayerManager getLayerManager();
    
    /** 设置路线事件监听器 */
    void setRouteListener(RouteEventListener listener);

    /** 获取视图控制器 */
    MapViewController getMapController();

    /** 判断面板是否可见 */
    boolean isRunning();
    
    /** 获取路线结果状态 */
    M getRouteResult();
}
