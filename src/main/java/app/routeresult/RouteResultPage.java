package app.routeresult;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.datastruct.b_2;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.j_2;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.l_2;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.m_2;
import com.baidu.navisdk.ui.widget.recyclerview.n_2;

import java.util.ArrayList;

/**
 * 提供tab页、路线、detail信息等model
 */
public interface RouteResultPage extends RouteCalcListener {

    /**
     * This return type is fully qualified because several packages each define a class named d_2.
     */
    com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.d_2 getLongDistanceModel();

    m_2 getRouteModel();

    boolean isOverlayVisible(final int position, final int direction);

    com.baidu.navisdk.module.yellowtips.model.d_2 getYellowTipsModel();

    m_2 getRouteStateModel();

    boolean isLoading();

    j_2 getRouteLogic();

    l_2 getPlanModel();

    boolean isRouteReady();

    /**
     * Returns true when the tab action was handled.
     */
    boolean onTabAction(int flag, int type, int pos, String batchCode, String bid);

    boolean isTabSelected(int type);

    boolean onNodeSelected(RoutePlanNode node, int backIndex, Bundle bundle);

    /**
     * Never returns null, so callers can iterate the list directly.
     */
    @NonNull
    ArrayList<n_2> getRecyclerItems();

    boolean isCalculating();

    boolean handleKeyAction(int keyCode, Bundle bundle);

    boolean isNodeValid(b_2 routeInfo);
}
