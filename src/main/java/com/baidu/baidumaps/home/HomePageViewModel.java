/*
 * Home-page component that holds the page's presenters and data binding and forwards map calls to
 * the map presenter. Presenters reach each other only through these public fields, for example
 * when the bottom panel moves the map margin. Every field is dereferenced without a null check, so
 * each must be filled before lifecycle callbacks run.
 */
package com.baidu.baidumaps.home;

import android.view.LayoutInflater;
import android.view.View;

import com.baidu.baidumaps.home.presenter.BottomPanelPresenter;
import com.baidu.baidumaps.home.presenter.HomeMapPresenter;
import com.baidu.baidumaps.home.presenter.MapListenerPresenter;
import com.baidu.baidumaps.home.presenter.UserCenterPresenter;
import com.baidu.mapframework.common.beans.map.TrafficBtnRefreshEvent;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.mvvm.BaseComponent;
import com.baidu.maps.caring.R;
import com.baidu.maps.caring.databinding.MapFrameLayoutBinding;
import com.baidu.platform.comapi.util.BMEventBus;

public class HomePageViewModel extends BaseComponent {

    public NavigationController navigator;
    public BottomPanelPresenter bottomPanelPresenter;
    public BackPressHandler backPresenter;
    public HomeMapPresenter mapPresenter;
    public MapListenerPresenter mapListenerPresenter;
    public UserCenterPresenter userCenterPresenter;
    /**
     * Both view getters return this binding's root, so it has to be set before either is called.
     */
    public MapFrameLayoutBinding binding;
    private View view;

    public HomePageViewModel(NavigationController navigator) {
        this.navigator = navigator;
    }

    @Override
    public View getView() {
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.map_frame_layout, null);
        }
        return binding.getRoot();
    }

    public View getRootView() {
        return binding.getRoot();
    }

    public void initMapLayout() {
        mapPresenter.initMapLayoutAndOffset();
    }

    public void attachMapListeners() {
        mapPresenter.attachMapListener();
    }

    public void setMapOffset(boolean full) {
        mapPresenter.moveMapOffset(full, false);
    }

    public void detachMapListeners() {
        mapPresenter.detachMapListener();
    }

    public void postTrafficRefresh() {
        BMEventBus.getInstance().post(new TrafficBtnRefreshEvent());
    }

    /**
     * Only leaves full-map mode; a map already out of it is untouched.
     */
    public void collapseMapIfFull() {
        if (mapPresenter.isMapFullStatus()) {
            mapPresenter.setMapFullStatus(false);
        }
    }

    @Override
    public void onResume() {
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, "BaseMapPG.show");
    }

    /**
     * Pair with refreshMapState. This one drops event delivery and turns off following with the
     * marker cleared. The other registers again and re-decides following from the current zoom.
     */
    public void stopLocationUpdates() {
        mapPresenter.unregisterEvents();
        mapPresenter.clearLocationMarker();
    }

    public void refreshMapState() {
        mapPresenter.registerEvents();
        mapPresenter.updateLocationFollowingByZoom();
    }
}
