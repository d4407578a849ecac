/*
 * Places the detail page's POI marker on the shared map and moves the camera to it. In
 * animateToPoi, moveMap first adds or refreshes the overlay from the data presenter's state.
 * computeMapStatus then picks a center and zoom level, moveMap applies it according to its flags,
 * and animateToPoi animates the cached map view to the result. refreshOverlay redraws the marker
 * without moving the camera, and onDestroyView hides it. All data comes from
 * component.dataPresenter.state, so the view model must be bound before any of these runs.
 */
package com.baidu.baidumaps.poi.detail.presenter;

import com.baidu.baidumaps.poi.common.PoiDetailHelper;
import com.baidu.baidumaps.poi.common.PoiState;
import com.baidu.baidumaps.poi.detail.PoiDetailOverlay;
import com.baidu.baidumaps.poi.detail.PoiDetailViewModel;
import com.baidu.baidumaps.poi.utils.PoiDimens;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.PoiResult.Contents;
import com.baidu.mapframework.common.beans.map.MapAnimationFinishEvent;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.search.SearchUtil;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.util.BMEventBus;

import app.event.MapStatusEvent;

public class PoiDetailMapPresenter extends MvvmPresenter<PoiDetailViewModel> {
    public static final int STATE_COMPUTE = 1;
    public static final int STATE_PADDING = 2;
    public static final int STATE_FIT = 3;
    public static final int STATE_ANIMATE = 4;
    public static final int STATE_OVERLAY = 5;
    public static final int STATE_MOVE = 6;
    public static final int STATE_REFRESH = 7;
    public static final int STATE_CLOSE = 8;
    public static final int STATE_LEVEL = 9;
    public static final int STATE_MAX_LEVEL = 15;
    public static final int STATE_MIN_LEVEL = 16;
    public static final int STATE_DEFAULT = 19;

    public PoiDetailOverlay poiOverlay;

    /**
     * 120 dp in pixels, kept free below the content when results are fitted to the screen.
     */
    private int getBottomPadding() {
        return ScreenUtils.dip2px(120);
    }

    /**
     * The first call creates the overlay and adds it to the cached map view. Later calls reuse
     * it.
     */
    private void addPoiOverlay() {
        if (poiOverlay == null) {
            poiOverlay = new PoiDetailOverlay();

            MapViewFactory.getInstance().getCachedMapView().addOverlay(poiOverlay);
        }

        // A matching search-result entry is preferred. Otherwise detailInfo supplies the name and
        // point, so detailInfo must be non-null in that case.
        Contents contents = PoiDetailHelper.findContentsByUid(component.dataPresenter.state);

        if (contents != null) {
            poiOverlay.setDataFromContents(contents);
        } else {
            PoiDetailInfo detailInfo = component.dataPresenter.state.detailInfo;

            poiOverlay.setDataFromPoint(detailInfo.name,detailInfo.geo,detailInfo.uid);
        }

        poiOverlay.SetOverlayShow(true);
        poiOverlay.setClickAble(true);
        poiOverlay.UpdateOverlay();
    }

    /**
     * Returns null when the detail info or its point is missing. Otherwise it changes and returns
     * the map's current MapStatus, and the level stays the same unless a case below sets it.
     */
    public MapStatus computeMapStatus() {
        SearchUtil.BoundResult z = null;
        PoiState info = component.dataPresenter.state;
        PoiDetailInfo poiResultDetail = info.detailInfo;

        if (poiResultDetail == null || poiResultDetail.geo == null) {
            return null;
        }

        MapViewConfig.getInstance()
                .setPositionStatus(MapViewConfig.PositionStatus.NORMAL);

        // GeoPoint takes latitude first, so the point's y becomes latitude and its x becomes
        // longitude. These are written back below as centerPtY and centerPtX.
        GeoPoint mapCenter = new GeoPoint(
                info.detailInfo.geo.getIntY(),
                info.detailInfo.geo.getIntX());
        MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
        float level = mapStatus.level;

        // Results are fitted only for an editable POI that came back from the map or is a
        // favorite. It must also not be nearby, must have a current result, and must be neither
        // dirty nor loading.
        if ((info.isBackFromMap || info.isFavorite) && info.isEditable && !info.isNearby
                && getCurrentPoiResult() != null && !info.isDirty && !info.isLoading) {
            // The fit area is the screen width less 100 dp by the content height less the bottom
            // padding. For example, a 1080 px screen at 3x density gives 1080 - 300 = 780 px of
            // width.
            int w = PoiDimens.getScreenWidth(component.getContext())
                    - ScreenUtils.dip2px(100);
            int h = PoiDimens.getContentHeight(component.getContext()) -
                    getBottomPadding();

            z = SearchUtil.getServerBoundLevel(
                    getCurrentPoiResult(),
                    info.isMultiResult, w, h);

            // A positive server level wins, capped at 19. The center comes from the server bound
            // and the vertical offset is reset.
            if (z.level > 0) {
                level = z.level;

                if (getCurrentPoiResult() == null) {
                    level = 19;
                } else if (level > 19) {
                    level = 19;
                }

                mapStatus.centerPtX = z.centerX;
                mapStatus.centerPtY = z.centerY;
                mapStatus.yOffset = 0;
            } else {
                // Otherwise the bound is computed locally. A zero-size bound, which is a single
                // point, uses level 15, and any other bound uses the map's zoom-to-bound level,
                // capped at 19. The center stays on the POI.
                MapBound mapBound = SearchUtil.getPoiResultBound(getCurrentPoiResult(), info.isMultiResult);

                if (mapBound != null) {
                    if (mapBound.leftBottomPt.getIntX() == mapBound.rightTopPt.getIntX()
                            && mapBound.leftBottomPt.getIntY() == mapBound.rightTopPt.getIntY()) {
                        level = 15;
                    } else {
                        level = MapInfoProvider.getMapInfo().getZoomToBound(mapBound);
                    }

                    if (level > 19) {
                        level = 19;
                    }
                }

                mapStatus.centerPtX = mapCenter.getLongitude();
                mapStatus.centerPtY = mapCenter.getLatitude();
            }
        } else if (info.searchType > 0) {
            level = info.searchType;
            mapStatus.centerPtX = mapCenter.getLongitude();
            mapStatus.centerPtY = mapCenter.getLatitude();
        } else {
            // Paged results or address POIs zoom all the way to 19.
            if (info.hasMore || info.isAddressPoi) {
                level = 19;
            }

            mapStatus.centerPtX = mapCenter.getLongitude();
            mapStatus.centerPtY = mapCenter.getLatitude();
            level = info.isShowSug && info.searchType > 0 ? info.searchType : level;
        }

        mapStatus.level = level;

        // While loading, the level is raised to at least 16. For example, a computed 12 becomes
        // 16, while 18 stays.
        if (info.isLoading && level < 16) {
            mapStatus.level = 16;
        }

        return mapStatus;
    }

    public PoiResult getCurrentPoiResult() {
        PoiResult q;
        if (component.dataPresenter.state.poiResultList != null) {
            // Same choice as the data presenter's getCurrentPoiResult: the indexed child if it is
            // in range, otherwise the single result.
            if (component.dataPresenter.state.currentChildIndex < component.dataPresenter.state.poiResultList.size()) {
                q = component.dataPresenter.state.poiResultList.get(component.dataPresenter.state.currentChildIndex);
            } else {
                q = component.dataPresenter.state.poiResult;
            }
        } else {
            q = component.dataPresenter.state.poiResult;
        }

        return q;
    }

    public void animateToPoi() {
        // moveMap gets animate false, so it neither posts an event nor sets the status. The 200 ms
        // animateTo below does the actual move.
        MapStatus mapStatus = moveMap(false, true, false, false, true);

        MapViewFactory.getInstance().getCachedMapView().animateTo(mapStatus, 200);
    }

    /**
     * Adds or refreshes the overlay before the status is computed, so the marker is present when
     * the camera arrives. When zoom is false and the POI is not nearby, animate with scroll posts
     * a 300 ms MapStatusEvent. animate alone sets the status on the surface view at once. With
     * animate false nothing is applied here.
     */
    public MapStatus moveMap(boolean animate, boolean smooth, boolean scroll, boolean zoom, boolean fitLevel) {
        addPoiOverlay();

        MapStatus mapStatus = computeMapStatus();

        if (!zoom && !component.dataPresenter.state.isNearby) {
            if (animate && scroll) {
                MapStatusEvent perfromEvent = new MapStatusEvent(mapStatus, 300L);

                BMEventBus.getInstance().post(perfromEvent);
            } else {
                if (animate) {
                    MapSurfaceView mapView = MapViewFactory.getInstance().getMapView();

                    if (mapView != null) {
                        mapView.setMapStatus(mapStatus);
                    }
                }
            }
        }

        // A non-zero overlook angle starts the indoor animation, and a null status skips it.
        if (mapStatus != null && mapStatus.overlooking != 0) {
            MapViewFactory.getInstance().getMapView().getController().startIndoorAnimation();
        }

        // A finish event is posted after 200 ms in every case, the same delay as the animateTo in
        // animateToPoi.
        BMEventBus.getInstance().postDelay(new MapAnimationFinishEvent(), 200);

        return mapStatus;
    }

    public void refreshOverlay(){
        // Does nothing until addPoiOverlay has created the overlay.
        if(poiOverlay == null){
            return;
        }

        Contents contents = PoiDetailHelper.findContentsByUid(component.dataPresenter.state);

        if (contents != null) {
            poiOverlay.setDataFromContents(contents);
        } else {
            PoiDetailInfo detailInfo = component.dataPresenter.state.detailInfo;

            poiOverlay.setDataFromPoint(detailInfo.name,detailInfo.geo,detailInfo.uid);
        }

        poiOverlay.SetOverlayShow(true);
        poiOverlay.setClickAble(true);
        poiOverlay.UpdateOverlay();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only hides the marker. The overlay object is kept, so a later addPoiOverlay on this
        // presenter reuses it instead of adding another.
        poiOverlay.SetOverlayShow(false);
        poiOverlay.UpdateOverlay();
    }
}
