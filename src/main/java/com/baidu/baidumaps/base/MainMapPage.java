/*
 * Hosts the home map page in the page stack. A UIComponentManager created in onCreate receives
 * each lifecycle event, and a HomePageViewModel made in onCreateView supplies the view. The view
 * model calls back through the inner NavigationController, which registers back-press listeners
 * that are consulted before the default back handling. Pause and resume events are forwarded only
 * when this page is the latest history record or is hidden. The update controller's force-show
 * flag is set on resume and cleared on destroy.
 */
package com.baidu.baidumaps.base;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidumaps.common.upgrade.UpdateController;
import com.baidu.baidumaps.home.HomePageViewModel;
import com.baidu.baidumaps.home.NavigationController;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import app.ui2.OnBackPressListener;
import com.baidu.mapframework.statistics.PerformanceMonitorForMultiSteps;
import com.baidu.mapframework.uicomponent.LifecycleEvent;
import com.baidu.mapframework.uicomponent.manage.UIComponentManager;

import java.util.HashSet;

import org.json.JSONObject;

/**
 * 地图框架的Page的具体实现类
 */
public class MainMapPage extends BasePage {

    private HomePageViewModel homeView;
    private UIComponentManager componentManager;
    /**
     * Set to true by onHiddenChanged(true) and reset in onPause. isCurrentPageLatest reads it.
     */
    private boolean hidden = false;
    private HomeCallbackImpl homeCallback = new HomeCallbackImpl();
    /**
     * Created in onCreate. Because it is a HashSet, a listener added twice is held once and the
     * order of the listeners is undefined.
     */
    private HashSet<OnBackPressListener> backPressListeners;

    /**
     * 是否是主页或者即将显示主页
     */
    private boolean isCurrentPageLatest() {
        // Returns false only when the latest record names a different page class while this page
        // is not hidden. A null record or page name counts as latest. Example: if another page's
        // record is on top and hidden is false, the method returns false, and onPause and onResume
        // skip their dispatch.
        HistoryRecord rd = getTask().getTaskManager().getLatestRecord();
        if (rd != null && rd.pageName != null && !rd.pageName.equals(this.getClass().getName())) {
            if (!hidden) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String infoToUpload() {
        // 上传统计数据
        try {
            // If building the JSON throws, the base class's info is uploaded instead.
            JSONObject json = new JSONObject();
            json.put("pgname", "MapMainPage");
            json.put("pgid", MainMapPage.class.getName());
            return json.toString();
        } catch (Exception e) {
            return super.infoToUpload();
        }
    }

    @Override
    public boolean onBackPressed() {
        if (backPressListeners != null) {
            // The first listener that returns true consumes the press, and the remaining listeners
            // are not asked.
            for (OnBackPressListener listener : backPressListeners) {
                if (listener.onBackPressed()) {
                    return true;
                }
            }
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager must exist before onCreateView, which adds the view model to it.
        componentManager = new UIComponentManager(getContext());
        componentManager.dispatchLifecycleEvent(LifecycleEvent.ON_CREATE);
        backPressListeners = new HashSet<>();

        //Performance 启动Start
        PerformanceMonitorForMultiSteps.getInstance().addPassingPoint(
                "Perf_MS_LaunchTime",
                "MapsFramePageOnCreateStart",
                SystemClock.elapsedRealtime());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view model is made each time the view is created, and onDestroyView removes it
        // from the manager again.
        homeView = new HomePageViewModel(homeCallback);
        componentManager.addComponent(homeView);
        componentManager.dispatchLifecycleEvent(LifecycleEvent.ON_CREATE_VIEW);
        return homeView.getView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        componentManager.dispatchLifecycleEvent(LifecycleEvent.ON_DESTROY);
        UpdateController.getInstance().setForceShow(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        componentManager.dispatchLifecycleEvent(LifecycleEvent.ON_DESTROY_VIEW);
        if (homeView != null) {
            componentManager.removeComponent(homeView);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops location updates and detaches map listeners. Showing collapses a full map,
        // refreshes the map state, reattaches listeners and posts a traffic refresh. In both cases
        // the map offset then follows the hidden state.
        if (hidden) {
            //页面显示变化：显示状态->隐藏状态
            this.hidden = true;
            homeView.stopLocationUpdates();
            homeView.detachMapListeners();
        } else {
            homeView.collapseMapIfFull();
            homeView.refreshMapState();
            homeView.attachMapListeners();
            homeView.postTrafficRefresh();
        }

        homeView.setMapOffset(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isCurrentPageLatest()) {
            return;
        }

        // Backward arguments are cleared and the hidden flag is reset before ON_PAUSE is
        // dispatched, so the next isCurrentPageLatest check no longer counts this page as hidden.
        setBackwardArguments(null);
        if (hidden) {
            hidden = false;
        }
        componentManager.dispatchLifecycleEvent(LifecycleEvent.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isCurrentPageLatest()) {
            return;
        }

        componentManager.dispatchLifecycleEvent(LifecycleEvent.ON_RESUME);
        // The force-show flag is set only when this page is current. onDestroy clears it.
        UpdateController.getInstance().setForceShow(true);
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        // Map layout setup waits until the view exists, after the view model has produced it in
        // onCreateView.
        homeView.initMapLayout();
    }

    /**
     * Shares backPressListeners with the outer page, so listeners registered here are the ones
     * onBackPressed walks. isNavigateBack delegates to the outer page.
     */
    private class HomeCallbackImpl implements NavigationController {

        @Override
        public void addBackListener(OnBackPressListener listener) {
            backPressListeners.add(listener);
        }

        @Override
        public void removeBackListener(OnBackPressListener listener) {
            backPressListeners.remove(listener);
        }

        @Override
        public void goBack(Bundle bundle) {

        }

        @Override
        public Bundle getPageArguments() {
            return getArguments();
        }

        @Override
        public boolean isNavigateBack() {
            return MainMapPage.this.isNavigateBack();
        }
    }

}
