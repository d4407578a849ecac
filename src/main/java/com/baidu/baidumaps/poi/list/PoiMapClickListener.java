/*
 * Turns a tap on map objects into navigation to a POI detail page. The position of the first
 * tapped object is compared with every entry of the view model's current search result. Each entry
 * within a small tolerance then opens its detail page through the detail navigation presenter.
 */
package com.baidu.baidumaps.poi.list;

import com.baidu.baidumaps.common.mapview.MapClickListener;
import com.baidu.entity.pb.PoiResult;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.MapObj;

import java.util.List;

public class PoiMapClickListener extends MapClickListener {

    private PoiListViewModel viewModel;

    public PoiMapClickListener(PoiListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onClickedPoiObj(List<MapObj> objs) {
        if (objs == null || objs.isEmpty()) {
            return;
        }
        MapObj firstObj = objs.get(0);

        PoiResult poiResult = viewModel.dataPresenter.currentResult();
        // The loop does not stop at the first match, so every result within tolerance triggers
        // navigateToPoiDetail with its own index.
        for (int i = 0; i < poiResult.getContentsCount(); i ++) {
            Point point = CoordinateUtil.geoStringToPoint(poiResult.getContents(i).getGeo());
            if (isSamePoint(point, firstObj.geoPt)) {
                viewModel.detailNavPresenter.navigateToPoiDetail(i, i, 0, false, "detail");
            }
        }
    }

    /**
     * Points match when both axis differences are under 1 unit. For example, (100.2, 50) and
     * (100.9, 50.5) match, but (100, 50) and (101, 50) do not, since dx equals 1.
     */
    private boolean isSamePoint(Point pt1, Point pt2) {
        if (pt1 == null || pt2 == null) {
            return false;
        }
        double dx = Math.abs(pt1.getDoubleX() - pt2.getDoubleX());
        double dy = Math.abs(pt1.getDoubleY() - pt2.getDoubleY());
        if (dx < 1 && dy < 1) {
            return true;
        }
        return false;
    }

    @Override
    protected void onPoiMarkerClick(MapObj mapObj) {

    }
}
