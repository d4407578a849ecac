/*
 * Reads how many via nodes the route planner's current request holds, through one shared instance.
 * Nothing is cached, so each call reflects the request as it stands at that moment.
 */
package trough;

import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanRequest;

/**
 * 途经点：当前算路请求里已有的途经点
 */
public class TroughManager {
    public static final TroughManager INSTANCE = new TroughManager();

    /** 当前途经点个数，即下一个途经点的序号（从 0 起） */
    public int getTroughIndex() {
        RoutePlanRequest request = BNRoutePlaner.getInstance().getRoutePlanRequest();
        // A missing request or via list counts as 0. Otherwise the list size is returned, so two
        // via nodes give 2.
        return request == null || request.getViaNodes() == null ? 0 : request.getViaNodes().size();
    }
}
