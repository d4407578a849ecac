/*
 * Maps each NavModule value to a new module for a RouteResultPageImpl page through a single
 * switch, handing each constructor the page and the same enum value it was asked for. Every call
 * builds a fresh object and nothing is cached between calls, so two calls with the same type give
 * two separate modules. Types without a case yield null, so callers get either a module or null
 * and must handle the null.
 */
package com.baidu.navisdk.module.routeresult.view.support.module;

import app.layout.NavModule;
import viewmodule.ViewModule;
import com.baidu.navisdk.module.plate.controller.PlateLimitSettingController;
import com.baidu.navisdk.module.plate.controller.TruckAxleSettingController;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.module.bubble.BubbleController;
import com.baidu.navisdk.module.routeresult.view.support.module.debug.DebugModule;
import com.baidu.navisdk.module.routeresult.view.support.module.eta.EtaModule;
import com.baidu.navisdk.module.routeresult.view.support.module.guide.RouteResultGuideController;
import com.baidu.navisdk.module.routeresult.view.support.module.licence.CommuteLicenceController;
import com.baidu.navisdk.module.routeresult.view.support.module.limit.inputplate.PlateInputModule;
import com.baidu.navisdk.module.routeresult.view.support.module.longdistance.RouteResultLongDistanceController;
import com.baidu.navisdk.module.routeresult.view.support.module.navbar.NavBarController;
import com.baidu.navisdk.module.routeresult.view.support.module.nearbysearch.NearbySearchModule;
import com.baidu.navisdk.module.routeresult.view.support.module.notify.SafeguardBannerModule;
import com.baidu.navisdk.module.routeresult.view.support.module.operate.MidOperateButtonModule;
import com.baidu.navisdk.module.routeresult.view.support.module.operate.OperateButtonModule;
import com.baidu.navisdk.module.routeresult.view.support.module.rcfullview.RouteExplainController;
import com.baidu.navisdk.module.routeresult.view.support.module.routedetail.RouteDetailModule;
import com.baidu.navisdk.module.routeresult.view.support.module.routeprefer.RoutePreferController;
import com.baidu.navisdk.module.routeresult.view.support.module.routetab.CarRouteTabController;
import com.baidu.navisdk.module.routeresult.view.support.module.slidebar.SlideBarController;
import com.baidu.navisdk.module.routeresult.view.support.module.toolbox.ToolboxModule;
import com.baidu.navisdk.module.routeresult.view.support.module.ugc.UgcModule;
import com.baidu.navisdk.module.routeresult.view.support.module.yellowbanner.YellowBannerController;
import com.baidu.navisdk.module.routeresultbase.view.support.module.BaseModule;
import com.baidu.navisdk.module.routeresultbase.view.support.module.ModuleFactory;

import level.LevelModule;
import setting.SettingModule;

/**
 * Builds the module for each NavModule type on the route result page. Every module receives the
 * page and its own type. A module created here must be a BaseModule<RouteResultPageImpl>, so adding a
 * case also needs that type.
 */
public class DefaultModuleFactory implements ModuleFactory<RouteResultPageImpl> {
    /**
     * Returns the new module as the ViewModule interface; the page argument is passed through
     * unchanged, so a null page reaches the module constructor as null.
     */
    @Override
    public ViewModule create(NavModule moduleType, RouteResultPageImpl page) {
        // Starts at null so any type without a case falls through to the return below as null.
        BaseModule<RouteResultPageImpl> result = null;
        // Switching on an enum throws NullPointerException when moduleType is null, so callers
        // must pass a real type. Each case passes moduleType back into its constructor rather than
        // a fixed constant, so the module holds the exact type it was built for.
        switch (moduleType) {
            case ETA:
                result = new EtaModule(page, moduleType);
                break;
            case UGC:
                result = new UgcModule(page, moduleType);
                break;
            case SETTING:
                // SettingModule and LevelModule come from other packages, yet they are assigned to
                // the same BaseModule<RouteResultPageImpl> variable, so they must share that base
                // type.
                result = new SettingModule(page, moduleType);
                break;
            case ROUTE_TAB:
                result = new CarRouteTabController(page, moduleType);
                break;
            case ROUTE_DETAIL:
                result = new RouteDetailModule(page, moduleType);
                break;
            case ROUTE_PREFER:
                result = new RoutePreferController(page, moduleType);
                break;
            case LONG_DISTANCE:
                result = new RouteResultLongDistanceController(page, moduleType);
                break;
            case NEARBY_SEARCH:
                result = new NearbySearchModule(page, moduleType);
                break;
            case YELLOW_BANNER:
                result = new YellowBannerController(page, moduleType);
                break;
            case GUIDE:
                result = new RouteResultGuideController(page, moduleType);
                break;
            case LEVEL:
                result = new LevelModule(page, moduleType);
                break;
            case BUBBLE:
                result = new BubbleController(page, moduleType);
                break;
            case NAV_BAR:
                result = new NavBarController(page, moduleType);
                break;
            case SLIDE_BAR:
                result = new SlideBarController(page, moduleType);
                break;
            case TOOLBOX:
                result = new ToolboxModule(page, moduleType);
                break;
            case NOTIFY_BANNER:
                result = new SafeguardBannerModule(page, moduleType);
                break;
            case COMMUTE_LICENCE:
                result = new CommuteLicenceController(page, moduleType);
                break;
            case DEBUG:
                result = new DebugModule(page, moduleType);
                break;
            case PLATE_INPUT:
                result = new PlateInputModule(page, moduleType);
                break;
            case PLATE_LIMIT_SETTING:
                // The plate limit and truck axle controllers live in the plate package but are
                // built here with the same page and type pair as the rest.
                result = new PlateLimitSettingController(page, moduleType);
                break;
            case TRUCK_AXLE_SETTING:
                result = new TruckAxleSettingController(page, moduleType);
                break;
            // RC_FULL_VIEW is served by RouteExplainController; the enum name and the class name
            // differ, so trace this type by its enum value.
            case RC_FULL_VIEW:
                result = new RouteExplainController(page, moduleType);
                break;
            case MID_OPERATE_BTN:
                result = new MidOperateButtonModule(page, moduleType);
                break;
            case OPERATE_BTN:
                result = new OperateButtonModule(page, moduleType);
                break;
            // Any NavModule value not named above reaches this branch, including values added to
            // the enum without a matching case here.
            default:
                // 如果都不是则返回null
                break;
        }
        // Single exit point: whichever case ran, the freshly built module or null is returned here
        // with no further setup.
        return result;
    }
}
