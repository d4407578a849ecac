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

    /** 页面持有的 ViewModel */
    public static class ViewModels {
        private final EtaViewModel etaViewModel = new EtaViewModel();

        public EtaViewModel getEtaViewModel() {
            return etaViewModel;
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
}
