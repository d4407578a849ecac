/*
 * Contract for driving route calculation. It covers applying search params, inserting or removing
 * nodes and via points, starting a calculation, clearing routes, and querying selection and
 * calculating status. Status changes are reported through the RoutePlanCallback registered with
 * setCallback, whose notifyResult receives the event, state, type and a handle. Most operations
 * return a boolean for whether the request was accepted.
 */
package com.baidu.navisdk.carresult.core.routeplan;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public interface RoutePlanController {
    /**
     * 按算路参数算路
     *
     * @param routeInfo 算路参数
     */
    boolean applySearchParams(@NonNull RouteInfo routeInfo);

    /**
     * 移除节点
     */
    boolean removeNode(RoutePlanNode node);


    /**
     * 当前线路是否被选中
     */
    boolean isRouteSelected(int routeIndex);

    /**
     * 指定位置插入node
     *
     * @param node 待插入点
     * @param index 插入位置
     */
    boolean insertNode(RoutePlanNode node, int index, Bundle bundle);

    /**
     * 清除已经算路的结果
     */
    void clearRoutes();

    /**
     * 开始算路
     */
    boolean startCalcRoute(int engineType, int currentPageType, String threadName, String from, int mEngineSubType);

    /**
     * 请求添加途径点
     */
    boolean addViaPoint(GeoPoint naviPoint);

    /**
     * 当前是否正在算路中
     */
    boolean isCalculating();

    /**
     * 设置算路回调
     * @param callback 算路回调
     */
    void setCallback(@NonNull RoutePlanCallback callback);
}
