package app.navi.ui;

import com.baidu.navisdk.comapi.routeplan.v2.RoutePlanSession;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public interface RoutePlanProvider extends PageCallback {
   boolean isValid();

   RoutePlanNode getEndNode();

   RoutePlanNode getStartNode();

   String getName();

   /**
    * This RoutePlanSession comes from the route-plan v2 package.
    */
   RoutePlanSession getPlanner();
}
