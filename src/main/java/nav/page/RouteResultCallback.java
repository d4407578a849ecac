/*
 * Contract for a page holding route data. It stores a current RouteInfo that may be absent,
 * accepts route plan results, starts route searches, reports whether it is active, and says
 * whether it handled a key event.
 */
package nav.page;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.carresult.core.routeplan.RoutePlanCallback;
import com.baidu.navisdk.context.page.PageStateCopier;
import com.baidu.navisdk.model.datastruct.RouteInfo;

public interface RouteResultCallback {

    void setResultPlan(RoutePlanCallback resultFromSelectRoute);

    void setResultPlanNonNull(@NonNull RoutePlanCallback resultFromSelectRoute);

    void searchRoute(RouteInfo routeData);

    PageStateCopier getPage();

    @Nullable
    RouteInfo getCurrentData();

    void setCurrentData(@NonNull RouteInfo routeData);

    boolean onKeyEvent(int keyCode, boolean flag);

    boolean isActive();

}
