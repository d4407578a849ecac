/*
 * Reports, through a single query, whether a route tab can expand.
 */
package com.baidu.navisdk.module.routeresultbase.view.support.module.routetab;

public interface RouteTabExpandable {

    boolean isExpandable();
}
