/*
 * Process-wide singleton through which the car navigation pages reach shared components.
 * getFragment creates one CarRouteGuidePresenter on first use and returns it for both the fragment
 * role and the activity-delegate role. createRouteView replaces the route view on every call.
 * openNaviPage wraps a controller in an adapter, stores it in one of two slots, then navigates.
 */
package app.navi.ui;

import app.base.BaseActivityDelegate;
import app.base.BaseFragment;
import app.base.RouteCallback;
import app.base.RouteListener;
import app.norromex.CarRouteGuidePresenter;
import com.baidu.baidunavis.control.NavPageNavigator;
import com.baidu.baidunavis.ui.NavFullPage;
import com.baidu.baidunavis.ui.NavPage;
import controller.NaviViewController;
import app.page.PageView;
import groupnav.GroupNavInfo;
import nav.carresult.CarResultBridge;
import navi.RoutePageInfo;

/**
 * 车导各页面组件的取用入口（单例）：路线页视图与车导页在首次取用时建立，其余组件未提供时为 null，调用方需判空。
 */
public class CarRouteViewFactory {
    private static final CarRouteViewFactory INSTANCE = new CarRouteViewFactory();

    private NaviPanelView routeGuideView;
    private RouteDetailView routeDetailView;
    private PageView currentPage;
    private PageView pageView;
    private GroupNavInfo groupInfo;
    private RoutePlanProvider routePlanProvider;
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

    /**
     * Each call builds a new CarResultBridge and overwrites the stored one, so getRouteDetailView
     * returns only the most recent.
     */
    public RouteDetailView createRouteView() {
        routeDetailView = new CarResultBridge();
        return routeDetailView;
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

    /** 车导页，触摸与页面状态由它处理 */
    public BaseActivityDelegate getActivityDelegate() {
        return getFragment();
    }

    /** 车导页 */
    public BaseFragment getFragment() {
        // Created on the first call and reused afterwards, so getFragment and getActivityDelegate
        // return the same object.
        if (fragment == null) {
            fragment = new CarRouteGuidePresenter();
        }
        return fragment;
    }

    /** 在车导页里打开导航中的页面：全屏的由 NavFullPage 承载，其余由 NavPage */
    public void openNaviPage(NaviViewController controller) {
        // The adapter is stored before navigateToPage is called, so getRouteCallback (full screen)
        // or getRouteListener (otherwise) returns it before navigation begins. The other slot
        // keeps whatever it held before.
        NaviPageAdapter adapter = new NaviPageAdapter(controller);
        if (controller.isFullScreen()) {
            routeCallback = adapter;
            NavPageNavigator.getInstance().navigateToPage(NavFullPage.class, null);
        } else {
            routeListener = adapter;
            NavPageNavigator.getInstance().navigateToPage(NavPage.class, null);
        }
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
