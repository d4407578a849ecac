package app.navi.ui;

import app.base.BaseActivityDelegate;
import app.base.BaseFragment;
import app.base.RouteCallback;
import app.base.RouteListener;
import app.page.PageView;
import groupnav.GroupNavInfo;
import nav.carresult.CarResultBridge;
import navi.RoutePageInfo;

/**
 * 车导各页面组件的取用入口（单例）。组件由导航 SDK 提供，未提供时为 null，调用方需判空。
 */
public class CarRouteViewFactory {
    private static final CarRouteViewFactory INSTANCE = new CarRouteViewFactory();

    private NaviPanelView routeGuideView;
    private RouteDetailView routeDetailView;
    private PageView currentPage;
    private PageView pageView;
    private GroupNavInfo groupInfo;
    private RoutePlanProvider routePlanProvider;
    private BaseActivityDelegate activityDelegate;
    private BaseFragment fragment;
    private RouteCallback routeCallback;
    private RouteListener routeListener;
    private RoutePageInfo pageInfo;
    private VoiceRecognizer voiceRecognizer;
    private NaviPanel voicePackageService;

    public static CarRouteViewFactory getInstance() {
        return INSTANCE;
    }

    public NaviPanelView getRouteGuideView() {
        return routeGuideView;
    }

    public RouteDetailView createRouteView() {
        return new CarResultBridge();
    }

    public RouteDetailView getRouteDetailView() {
        return routeDetailView;
    }

    public PageView getCurrentPage() {
        return currentPage;
    }

    public PageView getPageView() {
        return pageView;
    }

    public GroupNavInfo getGroupInfo() {
        return groupInfo;
    }

    public RoutePlanProvider getRoutePlanProvider() {
        return routePlanProvider;
    }

    public BaseActivityDelegate getActivityDelegate() {
        return activityDelegate;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public RouteCallback getRouteCallback() {
        return routeCallback;
    }

    public RouteListener getRouteListener() {
        return routeListener;
    }

    public RoutePageInfo getPageInfo() {
        return pageInfo;
    }

    public VoiceRecognizer getVoiceRecognizer() {
        return voiceRecognizer;
    }

    public NaviPanel getVoicePackageService() {
        return voicePackageService;
    }
}
