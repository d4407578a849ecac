/*
 * Two-level list of service area data: each group is a TypedList of CarPassServiceInfo.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

import com.baidu.navisdk.module.routeresultbase.logic.longdistance.service.CarPassServiceInfo;

/**
 * 服务区数据
 */
public class ServiceList extends TypedList<ServiceList.ServiceItem> {
    public static class ServiceItem extends TypedList<CarPassServiceInfo> {

    }
}
