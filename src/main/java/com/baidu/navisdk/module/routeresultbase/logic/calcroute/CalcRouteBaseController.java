/*
 * Base controller for the route result page; its one shared hook logs the entry type when
 * route-plan logging is on and always answers false.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute;

import com.baidu.navisdk.util.common.NavLogger;

import app.routeresult.RouteResultPage;

public abstract class CalcRouteBaseController implements RouteResultPage {

	private static final String TAG = "CalcRouteBaseController";

	protected boolean isNeedAddTrajectoryRestoreData(int entryType) {
		if (NavLogger.ROUTE_PLAN.isEnabled()) {
			NavLogger.ROUTE_PLAN.log(TAG, "isNeedAddTrajectoryRestoreData: " + entryType);
		}

		return false;
	}
}
