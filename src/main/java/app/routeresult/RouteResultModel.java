/*
 * Read access to route result state: flags for refreshing, validity, emptiness, navigation and
 * disabled ETA, the current RouteInfo with its setter, and the card host, long-distance data,
 * calculation data and page logic objects.
 */
package app.routeresult;

import app.card.CardHost;

import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.module.routeresultbase.logic.RouteResultPageLogic;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteData;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.LongDistanceData;

public interface RouteResultModel {

    boolean isRefreshing();

    boolean isRouteValid();

    boolean isRouteEmpty();

    boolean isNavigating();

    boolean isEtaDisabled();

    RouteInfo getCurrentNode();

    void setCurrentNode(RouteInfo routeInfo);

    CardHost getRouteDataSource();

    LongDistanceData getLongDistanceLogic();

    CalcRouteData getCalcRouteModel();

    RouteResultPageLogic getRouteAssistant();
}
