package com.baidu.baidumaps.entry.redirect;

import android.os.Bundle;

import com.baidu.baidumaps.entry.EntryConstants.EntryMode;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiUtils;
import com.baidu.baidumaps.route.page.RouteHomePage;
import com.baidu.baidumaps.route.presenter.RouteTypeSelector;
import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.platform.comapi.basestruct.Point;

import mapcontrol.RouteSearchManager;

/**
 * @ClassName PointRedirect
 * @PackageName com.baidu.baidumaps.entry.redirect
 */
public class PointRedirect extends BaseRedirect{
    /**
     * Stores the entry mode on the request and registers this redirect with it.
     */
    public PointRedirect(OpenApiHost request, EntryMode mode) {
        super(request, mode);
    }

    /**
     * Puts the two points in the route search and opens the route home page on the car tab,
     * which searches at once with index as the request type.
     */
    private void handleRoutePoints(final Point start_pt, final Point end_pt,
                                   final String start_name, final String end_name, final int index) {
        CommonSearchParam param = new CommonSearchParam();
        fillNode(param.mStartNode, start_pt, start_name);
        fillNode(param.mEndNode, end_pt, end_name);
        RouteSearchManager.getInstance().replaceParamQuiet(param);
        RouteTypeSelector.selectedRouteType = RouteConfig.ROUTE_TYPE_CAR;
        Bundle args = new Bundle();
        args.putBoolean(RouteHomePage.DO_ROUTE_SEARCH, true);
        args.putInt(RouteHomePage.FROM_TYPE, index);
        TaskManagerFactory.getTaskManager().navigateTo(request.getActivity(), RouteHomePage.class.getName(), args);
    }

    /**
     * A valid point makes a point node (type 1), else the name alone a keyword node (type 2).
     */
    private static void fillNode(CommonSearchNode node, Point pt, String name) {
        node.keyword = name;
        if (OpenApiUtils.isPointValid(pt)) {
            node.pt = pt;
            node.type = 1;
        } else {
            node.type = 2;
        }
    }

    public void onRouteSelected(Point start_pt, Point end_pt, String text, int index) {
    }
    public void submitRoute(final Point start_pt,
                             final Point end_pt, final String start_name, final String end_name,
                             final boolean startRightAway, final int index) {
        // Callers pass startRightAway false: the route is shown, not navigated at once.
        LooperManager.executeTask(Module.OPENPI_MODULE,
                new LooperTask() {
                    @Override
                    public void run() {
                        handleRoutePoints(start_pt, end_pt, start_name, end_name, index);
                    }
                }, ScheduleConfig.forData());
    }
}
