/*
 * Route-planning handle that takes routes as NaviDataListener values and a long time, returns a
 * RouteInfo result, and can be cancelled or destroyed.
 */
package app.navi.ui;

import com.baidu.navisdk.model.datastruct.RouteInfo;

import navi.callback.NaviDataListener;

public interface RoutePlanCallback {
   void destroy();

   void setTime(long time);

   /**
    * addRoute and setRoute take the same NaviDataListener type, so only the method name separates
    * them and a swap compiles.
    */
   void addRoute(NaviDataListener listener);

   void setRoute(NaviDataListener listener);

   void cancel();

   RouteInfo getResult();
}
