/*
 * Draws a bus line from a BusDetailEvent onto the view's BusLineOverlay. It does nothing when the
 * latest page record is the main map page or when the view has no such overlay.
 */
package com.baidu.baidumaps.common.mapview;

import android.text.TextUtils;

import com.baidu.baidumaps.base.MainMapPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.BusLineOverlay;
import com.baidu.platform.comapi.search.BusDetailResult;
import app.busline.BusLineRenderProvider;
import app.event.BusDetailEvent;
import app.event.TextEvent;

class BusLineOverlayHandler implements MapSurfaceCallback {

    @Override
    public void onSurfaceReady(BaiduMapSurfaceView mapView, TextEvent event) {
        // Skips drawing when the top page record belongs to MainMapPage. A null record does not
        // skip.
        if (TaskManagerFactory.getTaskManager().getLatestRecord() != null
                && TextUtils.equals(TaskManagerFactory.getTaskManager().getLatestRecord().pageName,
                MainMapPage.class.getName())) {
            return;
        }

        BusLineOverlay busLineOverlay = (BusLineOverlay) mapView.getOverlay(BusLineOverlay.class);
        if (busLineOverlay == null) {
            return;
        }

        // 把渲染数据设置进去
        BusDetailEvent busDetailEvent = (BusDetailEvent) event;
        String name = busDetailEvent.text;
        BusDetailResult.OneLineInfo lineInfo = busDetailEvent.lineInfo;
        BusLineRenderProvider provider = new BusLineRenderProvider(lineInfo);
        String renderData = provider.getRenderData();

        // 展示地图的时候，必须要做清所有数据的动作
        busLineOverlay.clear();
        // Data and extras are set before the overlay is shown and updated, so the update draws the
        // new line.
        busLineOverlay.setData(renderData);
        busLineOverlay.setPoiDetailBusLineBundle(busDetailEvent.extras);
        busLineOverlay.SetOverlayShow(true);
        busLineOverlay.UpdateOverlay();
    }
}
