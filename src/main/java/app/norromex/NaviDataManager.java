package app.norromex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.baidu.baidunavis.NavigationManager;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.module.newguide.viewmodels.EtaViewModel;

import app.base.NavController;
import app.base.NavProvider;
import app.base.PanelController;

/**
 * 车导页面控制：页面生命周期、导航状态和页面级数据（单例）。
 */
public class NaviDataManager {
    private static final NaviDataManager INSTANCE = new NaviDataManager();

    private static boolean fullScreen;

    private Context context;
    private Activity activity;
    private boolean landscape;
    private boolean started;
    private boolean resumed;
    private boolean touchEnabled = true;
    private NavController navigator;
    private NavProvider mapController;
    private PanelController panelManager;
    private ViewModels viewModels;
    private final GuideInfo guideInfo = new GuideInfo();
    private final GuideController guideController = new GuideController();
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

    public View onCreateView(Activity activity, Bundle savedInstanceState, View view) {
        this.activity = activity;
        landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        return view;
    }

    public void bindViewModel(ViewModelStore viewModelStore, LifecycleOwner lifeCycle) {
        viewModels = new ViewModels();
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
        fullScreen = false;
        viewModels = null;
        activity = null;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void onMultiWindowChanged(boolean inMultiWindowMode, Configuration newConfig) {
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
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
            return true;
        }
        return false;
    }

    /** 结束导航并退出导航页 */
    public void finishNavi() {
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
        return activity != null ? activity : context;
    }

    public Context getAppContext() {
        return context == null ? null : context.getApplicationContext();
    }

    public boolean isRouteCalculated() {
        return BNRoutePlaner.getInstance().hasRoutePlanResult();
    }

    public boolean hasCalcRouteOk() {
        return isRouteCalculated();
    }

    public boolean isNaviActive() {
        return isNaviBegin() && started;
    }

    /** 导航页不在前台时为后台导航 */
    public boolean isBackgroundNavi() {
        return isNaviBegin() && !resumed;
    }

    /** 非专业导航即模拟导航 */
    public boolean isSimulateNav() {
        return isNaviBegin() && NavigationManager.getInstance().getMode() != NavigationManager.MODE_PRO_NAVI;
    }

    public Scene getCurrent() {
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
        return isRouteCalculated() ? currentRoute : null;
    }
}
