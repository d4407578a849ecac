/*
 * Opens the route home page for an open-API route request. launchWithFlag sets the origin flag in
 * a bundle on the calling thread. A looper task then maps the vehicle flag to a route tab through
 * toRouteType, stores the tab in the shared RouteTypeSelector, and decides whether the page
 * searches at once. With to_main_map_page set, the main map page is opened before the route page.
 */
package com.baidu.baidumaps.entry.redirect;

import android.os.Bundle;

import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.baidumaps.entry.EntryConstants.EntryMode;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.baidumaps.entry.parse.newopenapi.command.DirectionApiCommand;
import com.baidu.baidumaps.route.page.RouteHomePage;
import com.baidu.baidumaps.route.presenter.RouteTypeSelector;
import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.mapframework.app.fpstack.TaskManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;

/**
 * @ClassName LooperRedirect
 * @PackageName com.baidu.baidumaps.entry.redirect
 */
public class LooperRedirect extends BaseRedirect{
    public LooperRedirect(OpenApiHost request, EntryMode mode) {
        super(request, mode);
    }

    public void launchWithFlag(final int flag, Bundle data, boolean to_main_map_page) {
        // A null bundle is replaced so that the flags below always have a bundle to go into.
        if (data == null) {
            data = new Bundle();
        }
        if (request != null && request.getMode() == EntryMode.BAIDU_MODE) {
            data.putBoolean("is_from_baidu", true);
        } else {
            data.putBoolean("is_from_baidu", false);
        }
        // The parameter is reassigned above, so the anonymous task needs this final copy.
        final Bundle args = data;
        LooperManager.executeTask(Module.OPENPI_MODULE,
                new LooperTask() {
                    @Override
                    public void run() {
                        // The vehicle type picks the route home tab; a direction link's route is
                        // searched at once. With to_main_map_page the map stays under the route page.
                        int routeType = toRouteType(flag);
                        if (routeType >= 0) {
                            // An unmapped flag, such as 3, leaves the previously selected tab in
                            // place.
                            RouteTypeSelector.selectedRouteType = routeType;
                        }
                        // Both conditions must hold: flag 1 with the route key true gives true,
                        // while flag 5 with the key true gives false because toRouteType returns
                        // -1.
                        args.putBoolean(RouteHomePage.DO_ROUTE_SEARCH,
                                routeType >= 0 && args.getBoolean(DirectionApiCommand.OPEN_API_ROUTE_KEY));
                        TaskManager taskManager = TaskManagerFactory.getTaskManager();
                        if (to_main_map_page) {
                            taskManager.navigateTo(request.getActivity(), MainMapPage.class.getName());
                        }
                        taskManager.navigateTo(request.getActivity(), RouteHomePage.class.getName(), args);
                    }
                }, ScheduleConfig.forData());
    }

    /**
     * The route home tab for an open-API vehicle type (0 driving, 1 transit, 2 walking); -1 for
     * the types it has no tab for.
     */
    private static int toRouteType(int vehicleType) {
        // Any flag other than 0, 1 or 2, including negative ones, goes to the default case.
        switch (vehicleType) {
            case 0:
                return RouteConfig.ROUTE_TYPE_CAR;
            case 1:
                return RouteConfig.ROUTE_TYPE_BUS;
            case 2:
                return RouteConfig.ROUTE_TYPE_FOOT;
            default:
                return -1;
        }
    }

    public LooperRedirect(OpenApiHost request) {
        super(request);
    }
}
