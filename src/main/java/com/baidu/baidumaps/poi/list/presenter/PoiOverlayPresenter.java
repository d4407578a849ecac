/*
 * Draws the current result's POIs on the cached map view through a PoiDynamicOverlay. showOverlay
 * clears every POI overlay, then creates, attaches and shows a fresh one, and hideOverlay hides
 * whichever overlay was created last. hideOverlay, which also runs when the view is destroyed,
 * uses that overlay, so showOverlay has to have run before it.
 */
package com.baidu.baidumaps.poi.list.presenter;

import com.baidu.baidumaps.poi.list.PoiListViewModel;
import com.baidu.baidumaps.poi.list.PoiDynamicOverlay;
import com.baidu.baidumaps.poi.utils.PoiOverlayHelper;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;

public class PoiOverlayPresenter extends MvvmPresenter<PoiListViewModel> {
    private PoiDynamicOverlay overlay;

    public void hideOverlay() {
        overlay.SetOverlayShow(false);
        overlay.UpdateOverlay();
    }

    public void showOverlay() {
        PoiOverlayHelper.clearAllOverlays();
        PoiResult result = viewModel.dataPresenter.currentResult();

        overlay = new PoiDynamicOverlay();
        // The overlay is attached to the map view before it receives the result and is made
        // visible and clickable.
        MapViewFactory.getInstance().getCachedMapView().addOverlay(overlay);
        overlay.setPoiResult(result);
        overlay.SetOverlayShow(true);
        overlay.setClickAble(true);
        overlay.UpdateOverlay();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideOverlay();
    }
}
