/*
 * Declares what a route result panel offers to the code around it: the views that build its
 * content area, the RouteInfo nodes it holds and the selected index, item add and clear calls,
 * listeners for route results and for selection, a call that starts a new route calculation, and
 * hooks for data and configuration changes. It holds no state and fixes no call order; both belong
 * to whatever class implements it.
 */
package com.baidu.navisdk.module.routeresultbase;

import android.content.res.Configuration;
import android.view.View;

import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.module.routeresultbase.view.support.module.toolbox.model.ItemInfo;

import app.analytics.SlideController;

import app.mapui.RoutePanelHost;

import route.RouteListener;

public interface RouteResultCallbacks {
    /**
     * 获取主要内容布局
     */
    View getMainView();
    
    /**
     * 获取内容区域顶部view
     */
    View getTopView();

    /**
     * 获取内容区域底部view
     */
    View getBottomView();

    /**
     * Returns a RouteInfo, the same type that hasNode, addNode, removeNode and setDestination
     * take.
     */
    RouteInfo getNode();
    
    void removeNode(RouteInfo endNodeInfo);
    
    View getContentView();
    
    boolean isExpanded();
    
    void setScrollEnabled(boolean enabled);
    
    boolean hasNode(RouteInfo info);
    
    void addNode(RouteInfo info);
    
    int getSelectedIndex();
    
    void reloadRoutes();
    
    /**
     * 添加一个内容区域
     */
    void addItem(ItemInfo item);

    /**
     * 清空所有内容区域
     */
    void clearItems();
    
    void setSlideController(SlideController controller);
    
    void setDestination(RouteInfo destination);
    
    /**
     * 主动触发一次算路
     */
    void recalculate();
    
    /**
     * 设置算路结果监听器
     */
    void setResultListener(RouteListener listener);
    
    /**
     * 设置路线选择监听器
     */
    void setSelectListener(RouteListener listener);
    
    boolean canSelectNode(RoutePlanNode node);
    
    void onDataChanged(int code, int type, int status, Object msg);

    /**
     * 当配置信息改变时回调
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * 算路器
     */
    RoutePanelHost getRoutePlanner();
    
    boolean isEnabled();
    
    boolean isLoading();
    
    boolean isRouteEmpty();
}
