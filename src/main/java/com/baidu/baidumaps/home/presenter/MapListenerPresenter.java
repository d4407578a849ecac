/*
 * Holds one map-view listener and attaches it to or detaches it from the home map layout.
 * Favourite, location-point and compass clicks do nothing, while POI marker clicks keep the base
 * handling. Both methods read the layout from the map presenter, so initMapLayout must have run
 * first.
 */
package com.baidu.baidumaps.home.presenter;

import com.baidu.baidumaps.common.mapview.MapViewClickListener;
import com.baidu.baidumaps.home.HomePageViewModel;
import com.baidu.mapframework.common.mapview.BaseMapViewListener;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.platform.comapi.map.MapObj;

public class MapListenerPresenter extends MvvmPresenter<HomePageViewModel> {
    /**
     * The same instance is used for attach and detach, so removal finds the listener that was set.
     */
    private BaseMapViewListener mapViewListener = new MapViewClickListener() {
        @Override
        protected void onPoiMarkerClick(MapObj mapObj) {
            super.onPoiMarkerClick(mapObj);
        }

        @Override
        protected void onFavouritePoiClick(MapObj mapObj) {
            // 忽略收藏点点击
        }

        @Override
        protected void onLocationPointClick(MapObj mapObj) {
            // 忽略当前定位点点击
        }

        @Override
        protected void onCompassClick(MapObj mapObj) {
            // 忽略指南针点击
        }

    };

    public void attachMapListener() {
        viewModel.mapPresenter.getMapLayout().setMapViewListener(mapViewListener);
    }

    public void detachMapListener() {
        viewModel.mapPresenter.getMapLayout().removeMapViewListener(mapViewListener);
    }
}
