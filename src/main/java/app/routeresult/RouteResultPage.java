/*
 * Extends RouteCalcListener with what a route result screen exposes: tab, route state, steps, plan
 * type, long-distance and tips models, readiness, loading and calculating flags, and handlers for
 * tab actions, node selection and key actions. Implementers therefore also receive route events
 * and node checks through the inherited methods.
 */
package app.routeresult;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.RouteInfo;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.StepsPageData;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTypeInfo;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.RouteTabData;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerAdapter;

import java.util.ArrayList;

/**
 * 提供tab页、路线、detail信息等model
 */
public interface RouteResultPage extends RouteCalcListener {

    com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.LongDistanceModule getLongDistanceModel();

    RouteTabData getRouteModel();

    boolean isOverlayVisible(final int position, final int direction);

    com.baidu.navisdk.module.yellowtips.model.YellowTipsManager getYellowTipsModel();

    RouteTabData getRouteStateModel();

    boolean isLoading();

    StepsPageData getRouteLogic();

    RouteTypeInfo getPlanModel();

    boolean isRouteReady();

    boolean onTabAction(int flag, int type, int pos, String batchCode, String bid);

    boolean isTabSelected(int type);

    boolean onNodeSelected(RoutePlanNode node, int backIndex, Bundle bundle);

    /**
     * Annotated non-null, so implementers return an empty list rather than null when there are no
     * adapters.
     */
    @NonNull
    ArrayList<RecyclerAdapter> getRecyclerItems();

    boolean isCalculating();

    boolean handleKeyAction(int keyCode, Bundle bundle);

    boolean isNodeValid(RouteInfo routeInfo);
}
