/*
 * Registers the route calculation receiver for four message ids. The constructor hands the
 * CalcRouteData to the base receiver, and careAbout passes each id to the inherited observe.
 */
package com.baidu.navisdk.module.routeresult.logic.calcroute;

import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.CalcRouteData;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver.BaseCalcRouteMsgReceiver;

public final class CalcRouteMsgReceiver extends BaseCalcRouteMsgReceiver {

    public CalcRouteMsgReceiver(CalcRouteData data) {
        super(data);
    }

    @Override
    public void careAbout() {
        observe(4401);
        observe(4098);
        observe(4415);
        observe(4447);
    }

}
