/*
 * Single callback taking a route prefer type together with its new route-result state.
 */
package app.page.contract;

import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;

public interface RouteStateListener {
    void onStateChanged(RoutePreferType type, RouteResultState state);
}
