package app.navi.ui;

import com.baidu.navisdk.comapi.routeplan.v2.d_2;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;

public interface RoutePlanProvider extends PageCallback {
   boolean isValid();

   RoutePlanNode getEndNode();

   RoutePlanNode getStartNode();

   String getName();

   /**
    * This d_2 comes from the route-plan package, unrelated to VoiceRecognizer's d_2.
    */
   d_2 getPlanner();
}
