/*
 * Single shared controller for the in-car guidance page. The host forwards page lifecycle calls to
 * it, and it builds the guidance view with its ETA bar and action buttons. It answers
 * navigation-state queries by combining the engine's state with its own started and resumed flags.
 * bindViewModel must run before onCreateView, because the ETA bar is built with the store and
 * owner it saves; NaviGuideModule reads the ViewModels made there to push ETA updates and calls
 * showNaviResult on arrival. onDestroy stops that module, tears down every panel and view it made
 * and drops the activity, after which getContext falls back to the onCreate context.
 */
package app.norromex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.baidu.baidunavis.NavigationManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.framework.interfaces.impl.InNaviReportInterfaceImpl;
import com.baidu.navisdk.module.ugc.UgcHelper;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.navisdk.framework.interfaces.impl.NaviFeedbackProviderImpl;
import com.baidu.navisdk.model.datastruct.ViewContainerParams;
import com.baidu.navisdk.module.newguide.subviews.RGBottomEtaBarView;
import com.baidu.navisdk.module.newguide.viewmodels.EtaViewModel;
import com.baidu.navisdk.module.routepreference.RoutePreferenceSettingController;
import com.baidu.navisdk.module.vehiclemanager.VehicleManager;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.ui.routeguide.module.nearbysearch.NearbySearchHandler;

import app.navi.ui.CarRouteViewFactory;
import app.nearby2.NearbySearchController;
import nearbysearch.NearbySearchData;
import nearbysearch.NearbySearchPanelParams;

import app.base.NavController;
import app.base.NavProvider;
import app.base.PanelController;

/**
 * 车导页面控制：页面生命周期、导航状态和页面级数据（单例）。
 */
public class NaviDataManager {
    /**
     * Built eagerly at class load; getInstance and getNaviData both return this same object.
     */
    private static final NaviDataManager INSTANCE = new NaviDataManager();

    /**
     * Static, so it belongs to the class rather than to an instance; true from initData until
     * onDestroy.
     */
    private static boolean fullScreen;

    private Context context;
    private Activity activity;
    /**
     * Recomputed from the configuration when the view is created and on every configuration or
     * multi-window change.
     */
    private boolean landscape;
    /**
     * True between onStart and onStop; isNaviActive needs it.
     */
    private boolean started;
    /**
     * True between onResume and onPause; isBackgroundNavi treats a navigating engine with this
     * false as background guidance.
     */
    private boolean resumed;
    private boolean touchEnabled = true;
    /**
     * Created once with the manager and reused for every page; onDestroy stops it but never
     * replaces it.
     */
    private final NaviGuideModule navigator = new NaviGuideModule();
    /**
     * Its handler draws the result into the result container on arrival and is destroyed in
     * onDestroy.
     */
    private final NaviFeedbackProviderImpl feedback = new NaviFeedbackProviderImpl();
    private ViewModelStore viewModelStore;
    private LifecycleOwner lifecycleOwner;
    private ViewGroup guideView;
    private RGBottomEtaBarView etaBar;
    private InNaviReportInterfaceImpl report;
    private NavProvider mapController;
    private PanelController panelManager;
    /**
     * Exists only from bindViewModel to onDestroy, so every reader null-checks it.
     */
    private ViewModels viewModels;
    private final GuideInfo guideInfo = new GuideInfo();
    private final GuideController guideController = new GuideController();
    /**
     * Same instance for the manager's lifetime; getCurrentRoute hands it out only while the
     * planner holds a result.
     */
    private final Route currentRoute = new Route();

    /** 页面持有的 ViewModel */
    public static class ViewModels {
        private final EtaViewModel etaViewModel = new EtaViewModel();

        public EtaViewModel getEtaViewModel() {
            return etaViewModel;
        }
    }

    /** 当前导航场景，持有面板控制 */
    public static class Scene {
        private final PanelController controller;

        Scene(PanelController controller) {
            this.controller = controller;
        }

        public PanelController getController() {
            return controller;
        }
    }

    /** 诱导信息 */
    public static class GuideInfo {
        private HighwayInfo highwayInfo;

        public HighwayInfo getHighwayInfo() {
            return highwayInfo;
        }
    }

    /** 高速信息 */
    public static class HighwayInfo {
        private boolean visible;

        public boolean isHighwayVisible() {
            return visible;
        }
    }

    /** 诱导控制：切换到另一种诱导时先结束车导 */
    public class GuideController {
        private int guideType;
        private boolean simulate;

        /**
         * Records the requested type and simulate flag, then always ends the current guidance
         * through finishNavi, which releases the engine and leaves the page.
         */
        public void startGuide(int type, boolean simulate) {
            guideType = type;
            this.simulate = simulate;
            finishNavi();
        }
    }

    /** 当前路线 */
    public class Route {
        private final RouteInfo routeInfo = new RouteInfo();
        private final RouteSummary routeSummary = new RouteSummary();

        public RouteInfo getRouteInfo() {
            return routeInfo;
        }

        public RouteSummary getRouteSummary() {
            return routeSummary;
        }
    }

    /** 路线信息 */
    public static class RouteInfo {
        private int carLogoId;

        public int getCarLogoId() {
            return carLogoId;
        }
    }

    /** 路线概要（ETA） */
    public class RouteSummary {
        /**
         * Does nothing before bindViewModel or after onDestroy, when viewModels is null.
         */
        public void refresh() {
            if (viewModels != null) {
                viewModels.getEtaViewModel().refreshEta();
            }
        }
    }

    public static NaviDataManager getInstance() {
        return INSTANCE;
    }

    public static NaviDataManager getNaviData() {
        return INSTANCE;
    }

    /**
     * Asks the navigation engine directly, so it can be true even when no guidance page exists.
     */
    public static boolean isNaviBegin() {
        return NavigationManager.getInstance().isNavigating();
    }

    public static boolean isFullScreen() {
        return fullScreen;
    }

    public void onCreate(Context context) {
        this.context = context;
    }

    public void onPrepare() {
        touchEnabled = true;
    }

    /** 导航页视图：底部 ETA 条与退出按钮，到达后换成导航结果 */
    public View onCreateView(Activity activity, Bundle savedInstanceState, View view) {
        this.activity = activity;
        // Orientation is read from the activity only here; later changes arrive through
        // onConfigurationChanged.
        landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The guide control inflates the layout for the current vehicle mode, and every button and
        // container id used below is looked up inside this view.
        guideView = (ViewGroup) RouteGuideControl.getInstance().createContentView(activity,
                VehicleManager.getInstance().getMode(), R.layout.nsdk_layout_rg_main);
        // lifecycleOwner and viewModelStore come from bindViewModel; if it has not run yet, both
        // are still null when passed here.
        etaBar = new RGBottomEtaBarView(activity, guideView, null, lifecycleOwner, viewModelStore, guideView);
        guideView.findViewById(R.id.bnav_rg_btn_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishNavi();
            }
        });
        guideView.findViewById(R.id.bnav_rg_btn_nearby).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openNearbySearch();
            }
        });
        guideView.findViewById(R.id.bnav_rg_btn_prefer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the route preference settings as a separate navigation page rather than
                // inside the panel container.
                CarRouteViewFactory.getInstance().openNaviPage(new RoutePreferenceSettingController());
            }
        });
        guideView.findViewById(R.id.bnav_rg_btn_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReport();
            }
        });
        return guideView;
    }

    /** 导航中上报路况：向上报服务取上报类型，可上报时在面板区打开上报的一级列表 */
    private void openReport() {
        // Final so the visibility callback below toggles the same container the report interface
        // was given.
        final ViewGroup container = guideView.findViewById(R.id.bnav_rg_panel_container);
        // Built once per page and reused on later taps; onDestroy destroys and clears it, so the
        // next page builds a new one.
        if (report == null) {
            report = new InNaviReportInterfaceImpl(activity, new InNaviReportInterfaceImpl.InNaviReportCallback() {
                @Override
                public void onVisibilityChanged(boolean visibility) {
                    container.setVisibility(visibility ? View.VISIBLE : View.GONE);
                }
            }, activity.getResources().getConfiguration().orientation, 1, container, null, true);
        }
        // Each tap requests the report configuration again; when permission is granted the cached
        // report interface's hide is called, otherwise a toast says reporting is not possible now.
        new UgcHelper(new UgcHelper.UgcHelperListener() {
            @Override
            public void onConfigCallback(boolean hasUgcPower) {
                if (hasUgcPower) {
                    report.hide();
                } else {
                    ToastUtils.showToast(activity, "暂时无法上报，请稍后重试");
                }
            }
        }).requestConfig(2);
    }

    /** 附近搜：选一个类别，搜车附近的地点（来源 1：导航中的类别面板），结果交给引导的附近搜索处理 */
    private void openNearbySearch() {
        NearbySearchPanelParams panel = new NearbySearchPanelParams();
        panel.setSource(1);
        // 面板区每次只放一个面板（上报面板同样先清空）
        ViewGroup container = guideView.findViewById(R.id.bnav_rg_panel_container);
        // Clearing first keeps an earlier panel from staying in the container next to the new one.
        container.removeAllViews();
        panel.setContainerView(container);
        panel.setVerticalLayoutId(R.layout.nsdk_layout_rg_nearby_search_panel);
        panel.setVerticalRecyclerItemLayoutId(R.layout.nsdk_layout_rg_nearby_search_item);
        NearbySearchData data = new NearbySearchData();
        data.setPanelParams(panel);
        data.setSceneListener(new NearbySearchHandler());
        // Releasing before init drops the previous search session, so each tap runs only with the
        // new data and panel.
        NearbySearchController.INSTANCE.release();
        NearbySearchController.INSTANCE.init(activity, data);
        NearbySearchController.INSTANCE.showResult();
    }

    public void bindViewModel(ViewModelStore viewModelStore, LifecycleOwner lifeCycle) {
        this.viewModelStore = viewModelStore;
        lifecycleOwner = lifeCycle;
        // A fresh ViewModels, and with it a fresh EtaViewModel, is made on every bind, so values
        // held by an earlier one are not carried over.
        viewModels = new ViewModels();
    }

    /** 到达终点：ETA 条换成导航结果（反馈入口） */
    public void showNaviResult() {
        // Needs onCreateView to have run and onDestroy not yet, since guideView is null otherwise;
        // hiding the portrait ETA bar lets the result take its place.
        guideView.findViewById(R.id.rg_bottom_eta_bar_container_port).setVisibility(View.GONE);
        ViewContainerParams params = new ViewContainerParams();
        params.context = activity;
        params.containerView = guideView.findViewById(R.id.bnav_rg_result_container);
        params.containerView.setVisibility(View.VISIBLE);
        // The feedback handler draws the navigation result into the container passed in params.
        feedback.getHandler().handle(params);
    }

    public ViewModels getViewModels() {
        return viewModels;
    }

    /** 页面状态都随导航引擎恢复，这里无需读取 */
    public void restoreState(Bundle bundle) {
    }

    public void initData() {
        fullScreen = true;
    }

    public void onReset() {
        touchEnabled = true;
    }

    public void onStart() {
        started = true;
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onStop() {
        started = false;
    }

    public void onDestroy() {
        // Stopping the guide module first unregisters its message handler, so no later position or
        // arrival message reaches the views released below.
        navigator.stop();
        if (report != null) {
            report.onDestroy();
            report = null;
        }
        NearbySearchController.INSTANCE.release();
        feedback.getHandler().destroy();
        if (etaBar != null) {
            etaBar.dispose();
            etaBar = null;
        }
        guideView = null;
        fullScreen = false;
        // With viewModels null, NaviGuideModule's ETA updates and RouteSummary.refresh do nothing
        // until the next bindViewModel.
        viewModels = null;
        // With activity null, getContext returns the onCreate context, and
        // NaviGuideModule.getActivity returns null unless that context is itself an Activity.
        activity = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void onMultiWindowChanged(boolean inMultiWindowMode, Configuration newConfig) {
        // Only the orientation is taken from the new configuration; the multi-window flag is not
        // kept.
        onConfigurationChanged(newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** 导航中的返回即结束导航 */
    public void onBack() {
        finishNavi();
    }

    public void onBackPressed() {
        onBack();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, returning true after guidance ends; every other key returns false so
        // the caller handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return false;
    }

    /** 结束导航并退出导航页 */
    public void finishNavi() {
        // The engine is released before the task stack goes back, so leaving the page this way
        // always ends guidance as well.
        NavigationManager.getInstance().release();
        TaskManagerFactory.getTaskManager().onGoBack();
    }

    public NavController getNavigator() {
        return navigator;
    }

    public NavProvider getMapController() {
        return mapController;
    }

    public PanelController getPanelManager() {
        return panelManager;
    }

    public boolean isTouchEnabled() {
        return touchEnabled;
    }

    public boolean isLandscape() {
        return landscape;
    }

    public Context getContext() {
        // The activity while the view exists, otherwise the context from onCreate; null if neither
        // has been set.
        return activity != null ? activity : context;
    }

    public Context getAppContext() {
        // Null before onCreate.
        return context == null ? null : context.getApplicationContext();
    }

    public boolean isRouteCalculated() {
        return BNRoutePlaner.getInstance().hasRoutePlanResult();
    }

    public boolean hasCalcRouteOk() {
        return isRouteCalculated();
    }

    public boolean isNaviActive() {
        // True only when the engine is navigating and the page is between onStart and onStop.
        return isNaviBegin() && started;
    }

    /** 导航页不在前台时为后台导航 */
    public boolean isBackgroundNavi() {
        return isNaviBegin() && !resumed;
    }

    /** 非专业导航即模拟导航 */
    public boolean isSimulateNav() {
        // While navigating, any engine mode other than MODE_PRO_NAVI counts as simulated; when not
        // navigating the answer is false whatever the mode.
        return isNaviBegin() && NavigationManager.getInstance().getMode() != NavigationManager.MODE_PRO_NAVI;
    }

    public Scene getCurrent() {
        // Each call wraps panelManager in a new Scene, so two calls never return the same object;
        // null when there is no panel manager.
        return panelManager == null ? null : new Scene(panelManager);
    }

    public GuideInfo getGuideInfo() {
        return guideInfo;
    }

    public GuideController getGuideController() {
        return guideController;
    }

    /** 算路成功后才有当前路线 */
    public Route getCurrentRoute() {
        // Null while the route planner has no result.
        return isRouteCalculated() ? currentRoute : null;
    }
}
