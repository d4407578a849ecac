/*
 * Shows a road-condition view on the shared map, driven by the page's argument bundle, which gives
 * a bound, a title, an address, spoken tips and the overlay JSON. onViewCreated reads the screen
 * size and the arguments. openRoadCondition then does the visible work: it saves the map status,
 * speaks and shows the texts, places a center marker, switches the map scene, fits the map to the
 * bound and replaces the road-condition overlay. It is also the only place mapView is fetched, so
 * applyMapStatus and showRoadCondition must run after it. Going back clears the marker and
 * restores the saved status; destroying the view removes the overlay and marker and resets the
 * scene to 0.
 */
package com.baidu.baidumaps.voice2.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.baidumaps.voice2.utils.MapStateHelper;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.map.RoadConditionOverlay;

public class RoadConditionPage extends BasePage implements View.OnClickListener {
    private View rootView;
    private View contentView;
    private View bottomView;

    private TextView addressView;
    private TextView titleTextView;

    private RelativeLayout overlayContainer;
    private FrameLayout mapContainer;
    private LinearLayout infoLayout;
    private ImageView zoomInView;
    private ImageView zoomOutView;

    private boolean hasInitialized = false;
    /**
     * Both sizes are read at construction and again in onViewCreated, and applyMapStatus subtracts
     * padding from them to size the zoom.
     */
    private int screenWidth = ScreenUtils.getScreenWidth(getContext());
    private int screenHeight = ScreenUtils.getScreenHeight(getContext());
    private int sceneFlag;
    /**
     * playMode and resetVoiceMode start at 1, and readArguments sets them back to 1 when the
     * bundle lacks their key; refreshTexts speaks only in play mode 1.
     */
    private int playMode = 1;
    private int resetVoiceMode = 1;
    private RoadConditionOverlay roadConditionOverlay;
    private String overlayJson;
    private String ttsTips;
    private String roadTitle;
    private String roadAddress;
    private String roadAddressType;
    private String leftBottomX;
    private String leftBottomY;
    private String rightBottomX;
    private String rightBottomY;

    /**
     * The one marker this page placed on the shared itemized overlay, which clearMarker removes
     * again.
     */
    private OverlayItem overlayItem;
    private GeoPoint centerPoint;
    /**
     * Stays null until openRoadCondition fetches it from MapViewFactory, so onDestroyView and
     * removeRoadOverlay check it before use.
     */
    BaiduMapSurfaceView mapView;

    @Override
    public void onClick(final View v) {
        v.getId();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return rootView;
    }

    @Override
    public String infoToUpload() {
        return super.infoToUpload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The overlay is removed only while it is still attached, since openRoadCondition may
        // never have run.
        if (mapView != null && mapView.getOverlays().contains(roadConditionOverlay)) {
            mapView.removeOverlay(roadConditionOverlay);
        }

        clearMarker();

        if(mapView != null) {
            // Puts the map back in scene 0 after openRoadCondition set scene 2.
            mapView.getController().setMapScene(0);
        }
        // Clearing the tips keeps a later refreshTexts from speaking them again unless new
        // arguments supply them.
        ttsTips = "";
    }

    @Override
    public void onGoBack() {
        clearMarker();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Refreshed here, so applyMapStatus uses the size current when the view was created.
        screenHeight = ScreenUtils.getScreenHeight(getContext());
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        // onInitLayout runs first, before bindClickListeners needs zoomInView and zoomOutView to
        // be set.
        setupPage();
        bindClickListeners();
        readArguments(getArguments());
    }

    /**
     * An empty hook called from setupPage; onSceneReady below is likewise empty and is called from
     * openRoadCondition.
     */
    public void onInitLayout() {
    }

    public void onSceneReady(int sceneFlag) {
    }

    private void setupPage() {
        onInitLayout();
    }

    private void showRoadCondition(String overlayJson) {
        // Each call creates a new overlay, and openRoadCondition removes the previous one first so
        // they do not stack.
        roadConditionOverlay = new RoadConditionOverlay();
        mapView.addOverlay(roadConditionOverlay);
        roadConditionOverlay.setData(overlayJson);
        showOverlay();
    }

    private void refreshTexts() {
        // Speaks the tips through VoiceController only in play mode 1, with non-empty tips, and
        // when BasePage's mIsBack is false.
        if (playMode == 1 && !TextUtils.isEmpty(ttsTips) && !(mIsBack)) {
            VoiceIntentResponse voiceIntentResponse = new VoiceIntentResponse.Builder().setSuccess(true).setTtsString(ttsTips).build();
            VoiceController.getInstance().onIntentResponse(voiceIntentResponse);
        }

        if (titleTextView != null && !TextUtils.isEmpty(roadTitle)) {
            // Appends a fixed suffix to the title; a null or empty title leaves the view's text
            // unchanged.
            titleTextView.setText(roadTitle + "的路况");
        }

        if (addressView != null && !TextUtils.isEmpty(roadAddress)) {
            addressView.setText(roadAddress);
        }
    }

    private void readArguments(Bundle args) {
        // A null bundle leaves every field as it was, and a missing key leaves only that field,
        // except that playMode and resetVoiceMode fall back to 1.
        if (args != null) {
            if (args.containsKey("overlayJson")) {
                overlayJson = args.getString("overlayJson");
            }
            if (args.containsKey("ttstips")) {
                ttsTips = args.getString("ttstips");
            }
            if (args.containsKey("road_condition_title")) {
                roadTitle = args.getString("road_condition_title");
            }
            if (args.containsKey("road_condition_address")) {
                roadAddress = args.getString("road_condition_address");
            }
            if (args.containsKey("road_condition_address_type")) {
                roadAddressType = args.getString("road_condition_address_type");
            }
            if (args.containsKey("road_condition_left_bottom_x")) {
                leftBottomX = args.getString("road_condition_left_bottom_x");
            }
            if (args.containsKey("road_condition_left_bottom_y")) {
                leftBottomY = args.getString("road_condition_left_bottom_y");
            }
            if (args.containsKey("road_condition_right_bottom_x")) {
                rightBottomX = args.getString("road_condition_right_bottom_x");
            }
            if (args.containsKey("road_condition_right_bottom_y")) {
                rightBottomY = args.getString("road_condition_right_bottom_y");
            }
            // The center marker goes at the bound's center, where applyMapStatus centers the map.
            MapBound mapBound = buildBound();
            // Y is passed as latitude and X as longitude, the same order showCenterMarker uses for
            // its GeoPoint; centerPoint is null when all four bound strings are empty.
            centerPoint = mapBound == null ? null : new GeoPoint(mapBound.getCenterPt().getDoubleY(), mapBound.getCenterPt().getDoubleX());

            if (args.containsKey("playMode")) {
                playMode = args.getInt("playMode");
            } else {
                playMode = 1;
            }
            if (args.containsKey("resetVoiceMode")) {
                resetVoiceMode = args.getInt("resetVoiceMode");
            } else {
                resetVoiceMode = 1;
            }
        }
    }

    private void showCenterMarker() {
        // Removing this page's earlier marker first means repeated opens do not pile up markers
        // from this page.
        clearMarker();
        if (centerPoint != null) {
            GeoPoint pt = new GeoPoint(centerPoint.getLatitude(), centerPoint.getLongitude());
            overlayItem = new OverlayItem(pt, "", "");
            BaiduMapItemizedOverlay.getInstance().addItem(overlayItem);
            // The itemized overlay is a shared singleton: after the item is added, its tap
            // listener is set to null and the overlay is shown.
            BaiduMapItemizedOverlay.getInstance().setOnTapListener(null);
            BaiduMapItemizedOverlay.getInstance().show();
        }
    }

    public void clearMarker() {
        if (overlayItem != null) {
            BaiduMapItemizedOverlay.getInstance().removeItem(overlayItem);
        }
    }

    public MapBound buildBound() {
        // Returns null only when all four corner strings are empty. If just some are empty or one
        // is not an integer, parseInt throws before any setter runs, the exception is swallowed,
        // and the MapBound comes back as constructed.
        if(TextUtils.isEmpty(leftBottomX) && TextUtils.isEmpty(rightBottomX) && TextUtils.isEmpty(rightBottomY) && TextUtils.isEmpty(leftBottomY)) {
            return null;
        }

        MapBound mapBound = new MapBound();

        try {
            int leftX = Integer.parseInt(leftBottomX);
            int leftY = Integer.parseInt(leftBottomY);
            int rightX = Integer.parseInt(rightBottomX);
            int rightY = Integer.parseInt(rightBottomY);

            // The right-bottom strings fill the bound's right-top corner.
            mapBound.leftBottomPt.setIntX(leftX);
            mapBound.leftBottomPt.setIntY(leftY);
            mapBound.rightTopPt.setIntX(rightX);
            mapBound.rightTopPt.setIntY(rightY);
        } catch (Exception e) {
        }

        return mapBound;
    }

    public void removeRoadOverlay() {
        if(mapView != null && mapView.getOverlays().contains(roadConditionOverlay)) {
            mapView.removeOverlay(roadConditionOverlay);
            mapView.refresh(roadConditionOverlay);
        }
    }

    public MapStatus applyMapStatus() {
        MapBound mapBound = buildBound();
        // Starts from the current map status, so every field except center, level and yOffset
        // keeps its value; with no bound, the status is returned without being applied.
        MapStatus mapStatus = MapInfoProvider.getMapInfo().getMapStatus();
        if (mapBound != null && mapBound.getCenterPt() != null) {
            mapStatus.centerPtY = mapBound.getCenterPt().getDoubleY();
            mapStatus.centerPtX = mapBound.getCenterPt().getDoubleX();
            int textLeftPadding = ScreenUtils.dip2px(100);
            int centerTextHeight = ScreenUtils.dip2px(100);
            // The zoom fits the bound into the screen minus 100 dp each way; for example, if
            // dip2px(100) gives 300 on a 1080 by 1920 screen, the bound must fit in 780 by 1620
            // pixels.
            mapStatus.level = MapInfoProvider.getMapInfo().getZoomToBound(mapBound, screenWidth - textLeftPadding, screenHeight - centerTextHeight);
            // The y offset is set to the full-screen status-bar height.
            mapStatus.yOffset = ScreenUtils.getStatusBarHeightFullScreen(getContext());
            mapView.setMapStatus(mapStatus);
        }
        return mapStatus;
    }

    public void showOverlay() {
        // Does nothing when no overlay has been created yet.
        if (roadConditionOverlay == null) {
            return;
        }

        roadConditionOverlay.SetOverlayShow(true);
        // Refreshes through MapViewFactory's map view, the same one openRoadCondition stores in
        // mapView.
        MapViewFactory.getInstance().getMapView().refresh(roadConditionOverlay);
    }

    public void bindClickListeners() {
        zoomInView.setOnClickListener(this);
        zoomOutView.setOnClickListener(this);
    }

    public void openRoadCondition(int sceneFlag) {
        // The status is saved first so onBackPressed can restore it after this method changes the
        // scene, center and level.
        MapStateHelper.saveMapStatus();
        refreshTexts();
        showCenterMarker();
        onSceneReady(sceneFlag);
        // mapView is assigned only here, and every later step in this method uses it.
        mapView = MapViewFactory.getInstance().getMapView();
        mapView.getController().setMapScene(2);
        applyMapStatus();
        // Removing the previous overlay before showRoadCondition adds a new one keeps repeated
        // calls from stacking overlays.
        removeRoadOverlay();
        showRoadCondition(overlayJson);
    }

    @Override
    public boolean onBackPressed() {
        clearMarker();
        // Restores the status that openRoadCondition saved.
        MapStateHelper.restoreMapStatus();
        return super.onBackPressed();
    }
}
