package app.routeresult;

import app.card.CardHost;

import com.baidu.navisdk.model.datastruct.b_2;
import com.baidu.navisdk.module.routeresultbase.logic.a_2;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.c_2;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.d_2;

/**
 * Exposes route state flags and the helpers used to compute routes.
 */
public interface RouteResultModel {

    boolean isRefreshing();

    boolean isRouteValid();

    boolean isRouteEmpty();

    boolean isNavigating();

    b_2 getCurrentNode();

    /**
     * Paired with getCurrentNode: the node set here is the one that getter returns.
     */
    void setCurrentNode(b_2 routeInfo);

    CardHost getRouteDataSource();

    d_2 getLongDistanceLogic();

    c_2 getCalcRouteModel();

    a_2 getRouteAssistant();
}
