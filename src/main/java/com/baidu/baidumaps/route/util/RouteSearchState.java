package com.baidu.baidumaps.route.util;

import com.baidu.mapframework.common.search.CommonSearchParam;

/**
 * Mutable state of one route search: the target end-marker index (-1 by default), a pending flag
 * and the search parameters.
 */
public class RouteSearchState {
  public int index = -1;// 搜索的终点布标index
  public boolean pending = false;// 搜索中
  public CommonSearchParam searchParam;// 线路规划搜索的入参
}
