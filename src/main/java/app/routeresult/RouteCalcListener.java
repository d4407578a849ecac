package app.routeresult;

import com.baidu.navisdk.model.datastruct.b_2;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.d_2;

/**
 * 路线引擎回调
 */
public interface RouteCalcListener {

    /**
     * Decides whether a route node is accepted for the given calculation type and route type.
     */
    boolean checkNode(b_2 routeInfo, int calcType, int routeType);

    void onRouteEvent(int type, int event, int msg, Object data);

    int getRouteType();

    d_2 getCalcModel();
}
