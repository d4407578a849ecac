/*
 * Controls the home map: it sets up the map layout and keeps the map's vertical offset and bottom
 * margin in step with the full-map state and the bottom panel. While location following is on, it
 * shows a bubble marker with the current location's address. Zoom level turns following on;
 * clearing, low zoom or navigation turn it off. Bus location events, registered between onResume
 * and onPause, trigger reverse-geocode lookups throttled to one per 3000 ms. A shared callback
 * draws the marker only for the newest request. initMapLayoutAndOffset must run before any method
 * that uses the map layout.
 */
package com.baidu.baidumaps.home.presenter;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.baidu.baidumaps.base.HomeMapLayout;
import com.baidu.baidumaps.home.HomeEvent;
import com.baidu.baidumaps.home.HomePageViewModel;
import com.baidu.baidumaps.home.widget.HomeLocationBubble;
import com.baidu.baidunavis.NavigationManager;
import com.baidu.mapframework.common.beans.FirstLocatedEvent;
import com.baidu.mapframework.common.beans.LocatedEvent;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.mapview.action.ShowMapAction;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.location.LocationManager.LocData;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.provider.search.controller.ReverseGeocodeSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.maps.caring.R;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.CompassOverlay;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.Overlay;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.util.BMEventBus;

import org.jetbrains.annotations.NotNull;

import app.event.MapBoundEvent;
import app.event.MapStatusEvent;

public class HomeMapPresenter extends MvvmPresenter<HomePageViewModel> implements ShowMapAction.ShowFullMapListener, BMEventBus.OnEvent {
    /**
     * Minimum gap between reverse-geocode requests, checked in requestReverseGeocode.
     */
    private static final int LOCATE_INTERVAL_MS = 3000;
    /**
     * Delay before page-argument map moves are posted.
     */
    private static final int ARGUMENTS_DELAY_MS = 300;
    private long lastSearchTime;
    private HomeMapLayout mapLayout;
    private OverlayItem locationItem;
    /**
     * Address and location of the marker last shown. Both are set only when a lookup result is
     * accepted, and are read to skip small moves.
     */
    private String lastAddress;
    private LocData lastLocation;
    private ReverseGeocodeCallback searchCallback = new ReverseGeocodeCallback();
    /**
     * Gate for lookups and results: while false, no request starts and arriving results are
     * dropped.
     */
    private boolean locationFollowing = false;

    public void setMapFullStatus(boolean isFull) {
        mapLayout.setMapFullStatus(isFull);
    }

    public void registerEvents() {
        BMEventBus.getInstance().registSticky(this, Module.MAP_FRAME_MODULE, FirstLocatedEvent.class,
                LocatedEvent.class, HomeEvent.class);
    }

    public void unregisterEvents() {
        BMEventBus.getInstance().unregist(this);
    }

    public void detachMapListener() {
        viewModel.mapListenerPresenter.detachMapListener();
    }

    public void attachMapListener() {
        viewModel.mapListenerPresenter.attachMapListener();
    }

    /**
     * 根据地图层级更新定位跟随状态
     */
    public void updateLocationFollowingByZoom() {
        BaiduMapSurfaceView mapView = MapViewFactory.getInstance().getCachedMapView();
        float zoomLevel = mapView.getController().getZoomLevel();
        // 地图小于12级时，切换跟随状态
        locationFollowing = zoomLevel >= 12.0f;
        if (locationFollowing ) {
            refreshLocationAddress();
        } else {
            clearLocationMarker();
        }
    }

    public void refreshLocationAddress() {
        // Checking following here means callers such as onFirstLocated need no check of their own;
        // without a valid location nothing is requested.
        if (!locationFollowing) return;
        LocationManager locationManager = LocationManager.getInstance();
        if (locationManager.isLocationValid()) {
            LocData locData = locationManager.getCurLocation(null);
            requestReverseGeocode(locData);
        }
    }

    /**
     * The map layout's bottom margin keeps the map above the bottom panel; the panel animations
     * and the panel's first layout both set it here.
     */
    public void setBottomMargin(int margin) {
        ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) mapLayout.getLayoutParams();
        mp.bottomMargin = margin;
        mapLayout.setLayoutParams(mp);
    }

    /**
     * The bubble view is measured unconstrained, laid out at its natural size and drawn into a
     * transparent ARGB bitmap of that size, which becomes the marker image.
     */
    public Drawable createBubbleDrawable(String location) {
        View bubbleView = createBubbleView(location);
        Canvas canvas = new Canvas();
        Bitmap bitmap = Bitmap.createBitmap(bubbleView.getWidth(), bubbleView.getHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        bubbleView.draw(canvas);
        return new BitmapDrawable(viewModel.getContext().getResources(), bitmap);
    }

    /**
     * Full map uses no y offset; otherwise the offset is a quarter of the screen height. Animated
     * moves take 150 ms, matching the panel slide.
     */
    public void moveMapOffset(boolean full, boolean animated) {
        MapSurfaceView mapView = MapViewFactory.getInstance().getCachedMapView();
        MapStatus status = mapView.getMapStatus();
        status.yOffset = full ? 0 : getBubbleOffset();
        if (animated) {
            mapView.animateTo(status, 150);
        } else {
            mapView.setMapStatus(status);
        }
    }

    public boolean isMapFullStatus() {
        return mapLayout.getMapFullStatus();
    }

    private void showLocationMarker(LocData data, String location) {
        BaiduMapItemizedOverlay overlay = BaiduMapItemizedOverlay.getInstance();
        // Removing the previous item first keeps a single location marker on the overlay.
        if (locationItem != null) overlay.removeItem(locationItem);
        locationItem = new OverlayItem(new GeoPoint(data.latitude, data.longitude), "", "");
        locationItem.setMarker(createBubbleDrawable(location));
        locationItem.setAnchor(0.5f, -0.1f);
        overlay.addItem(locationItem);
        overlay.show();
        MapViewFactory.getInstance().getMapView().refresh(BaiduMapItemizedOverlay.getInstance());
    }

    private void onFirstLocated(FirstLocatedEvent event) {
        refreshLocationAddress();
    }

    private void onLocated(LocatedEvent event) {
        // Skips when not following, when the move since the last shown location is under 5, or
        // when no address is known yet. Otherwise a new lookup is made, and the marker moves
        // when its address arrives.
        if (!locationFollowing || isNearLastLocation(event.getLocData()) || TextUtils.isEmpty(lastAddress))
            return;
        requestReverseGeocode(event.getLocData());
    }

    @NotNull
    private View createBubbleView(String location) {
        HomeLocationBubble bubbleView = new HomeLocationBubble(viewModel.getContext());
        bubbleView.setTitle(location);
        bubbleView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bubbleView.layout(0, 0, bubbleView.getMeasuredWidth(), bubbleView.getMeasuredHeight());
        return bubbleView;
    }

    private float getBubbleOffset() {
        // Example: a 2000 px screen gives 2000 × 0.5 / 2 = 500 px.
        return (float) (ScreenUtils.getScreenHeight() * 0.5) / 2;
    }

    private void hideCompassOverlay(BaiduMapSurfaceView mapView) {
        Overlay o = mapView.getOverlay(CompassOverlay.class);
        if (o != null) ((CompassOverlay) o).SetOverlayShow(false);
    }

    @Override
    public void showMapAction(boolean isFull) {
        // Called by the map layout through the listener set in initMapLayout; the panel and the
        // map offset move together.
        viewModel.bottomPanelPresenter.animateBottomPanel(isFull);
        moveMapOffset(isFull, true);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initMapLayout() {
        mapLayout = viewModel.getRootView().findViewById(R.id.mainMapLayout);
        mapLayout.setShowFullMapListener(this);
        mapLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The first touch of a non-full map switches it to full map; returning false
                // leaves the touch for the map to handle.
                if (!mapLayout.getMapFullStatus())
                    mapLayout.setMapFullStatus(true);
                return false;
            }
        });

        mapLayout.setPageTag("BaseMapPG");
        addBottomPanelLayoutListener();
        BaiduMapSurfaceView surfaceView = MapViewFactory.getInstance().getCachedMapView();
        hideCompassOverlay(surfaceView);
        float zoomLevel = surfaceView.getController().getZoomLevel();
        // Following starts here only above level 15, a stricter threshold than the 12 used by
        // updateLocationFollowingByZoom. For example, at level 14 the page opens without a marker
        // until a HomeEvent or refreshMapState re-decides.
        if (zoomLevel <= 15) {
            return;
        }
        locationFollowing = true;
        refreshLocationAddress();
    }

    private void addBottomPanelLayoutListener() {
        viewModel.binding.bottomPanel.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first makes this run once, on the first layout
                        // pass that gives the panel its height.
                        viewModel.binding.bottomPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int height = viewModel.binding.bottomPanel.getHeight();
                        setBottomMargin(height);
                    }
                });
    }

    private boolean isNearLastLocation(LocData data) {
        // With no accepted result yet, no location counts as near, so the first located event is
        // not skipped on distance.
        if (lastLocation == null) return false;
        Point lastLocation1 = new Point(lastLocation.longitude, lastLocation.latitude);
        Point curLocation = new Point(data.longitude, data.latitude);
        // 距离上次定位不足5米时视为同一位置
        return CoordinateUtilEx.getDistanceByMc(lastLocation1, curLocation) < 5;
    }

    private void requestReverseGeocode(LocData data) {
        long timeNow = System.currentTimeMillis();
        //避免反复请求反向地理编码
        if (timeNow - lastSearchTime < LOCATE_INTERVAL_MS) return;

        Point curLocation = new Point(data.longitude, data.latitude);
        // One callback object is shared, so this overwrites the location of any request still
        // pending; only the latest request can match its result.
        searchCallback.setLocation(data);
        Bundle extra = new Bundle();
        extra.putInt("bt", 3);
        ReverseGeocodeSearchWrapper control = new ReverseGeocodeSearchWrapper(curLocation, data.floorId, extra);
        SearchControl.searchRequest(control, searchCallback);
        // The time is stored only when a request is sent, so dropped calls don't extend the wait.
        lastSearchTime = System.currentTimeMillis();
    }

    private class ReverseGeocodeCallback implements SearchResponse {
        private LocData location;

        public void setLocation(LocData locData) {
            location = locData;
        }

        @Override
        public void onSearchComplete(SearchResponseResult searchResponseResult) {
            SearchResolver resolver = SearchResolver.getInstance();
            // The result is read back from the shared search resolver rather than from the
            // callback argument.
            AddrResult result = (AddrResult) resolver.querySearchResult(11, 1);
            if (result != null) {
                // 已停止跟随定位时忽略结果
                if (!locationFollowing) return;
                Point p = result.getPoint();
                // Coordinates are compared after truncation to int. A result whose point differs
                // from the latest request's location is ignored, so a stale answer never moves the
                // marker.
                if (p != null && (int) location.longitude == p.getIntX() && (int) location.latitude == p.getIntY()) {
                    lastAddress = result.nearby;
                    lastLocation = location.clone();
                    showLocationMarker(location, result.nearby);
                }
            }
        }

        @Override
        public void onSearchError(SearchError searchError) {

        }
    }

    @Override
    public void onEvent(Object event) {
        if (event instanceof FirstLocatedEvent) {
            onFirstLocated((FirstLocatedEvent) event);
        } else if (event instanceof LocatedEvent) {
            // 在导航过程中，直接设置为不跟随定位
            if (NavigationManager.getInstance().isNavigating()) {
                locationFollowing = false;
                return;
            }
            onLocated((LocatedEvent) event);
        } else if (event instanceof HomeEvent) {
            updateLocationFollowingByZoom();
        }
    }

    @Override
    public void onPause() {
        unregisterEvents();
    }

    @Override
    public void onResume() {
        registerEvents();
    }

    public HomeMapLayout getMapLayout() {
        return mapLayout;
    }

    public void clearLocationMarker() {
        // Resetting lastSearchTime lets the next lookup run at once instead of waiting out the
        // 3000 ms gap.
        locationFollowing = false;
        lastSearchTime = 0;
        BaiduMapItemizedOverlay.getInstance().getAllItem().remove(locationItem);
        BaiduMapItemizedOverlay.getInstance().hide();
    }


    /**
     * The map range ("bound") or centre and level ("ptx", "pty", "level") that the page was opened
     * with, as by an open-API show link, go to the map container once the map layout has made its
     * own first move to the location.
     */
    private void showArgumentsOnMap() {
        Bundle args = viewModel.navigator.getPageArguments();
        Object event = null;
        // "bound" wins over a centre point; a centre needs both "ptx" and "pty".
        if (args != null && args.containsKey("bound")) {
            event = new MapBoundEvent((MapBound) args.getSerializable("bound"));
        } else if (args != null && args.containsKey("ptx") && args.containsKey("pty")) {
            MapStatus status = MapInfoProvider.getMapInfo().getMapStatus();
            status.centerPtX = args.getInt("ptx");
            status.centerPtY = args.getInt("pty");
            // Without "level" the current level is kept, truncated to int: 13.7 becomes 13.
            status.level = args.getInt("level", (int) status.level);
            event = new MapStatusEvent(status);
        }
        if (event != null) {
            BMEventBus.getInstance().postDelay(event, ARGUMENTS_DELAY_MS);
        }
    }

    public void initMapLayoutAndOffset() {
        // Order matters. Arguments are read and posted with a delay first, then initMapLayout sets
        // mapLayout and following. attachMapListener runs last because it reads the layout through
        // getMapLayout.
        showArgumentsOnMap();
        initMapLayout();
        moveMapOffset(false, true);
        attachMapListener();
    }
}
