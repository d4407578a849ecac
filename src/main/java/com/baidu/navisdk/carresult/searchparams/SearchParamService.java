/*
 * Operations for reading and editing route search params and their via nodes; getSearchParams may
 * return null.
 */
package com.baidu.navisdk.carresult.searchparams;

import androidx.annotation.Nullable;

import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public interface SearchParamService {
    /**
     * 移除节点
     */
    boolean removeNode(RoutePlanNode node);

    /**
     * 设置算路参数
     */
    void setSearchParams(RouteInfo routeSearchParam);

    /**
     * 获取最新算路参数
     */
    @Nullable
    RouteInfo getSearchParams();

    /**
     * 添加途经点
     */
    boolean addNode(RoutePlanNode node);

}
