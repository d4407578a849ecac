/*
 * Route calculation callback that checks a RouteInfo for a calculation type and route type,
 * receives route events, and reports its route type and calculation state.
 */
package app.routeresult;

import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteState;

/**
 * 路线引擎回调
 */
public interface RouteCalcListener {

    boolean checkNode(RouteInfo routeInfo, int calcType, int routeType);

    void onRouteEvent(int type, int event, int msg, Object data);

    int getRouteType();

    CalcRouteState getCalcModel();
}
