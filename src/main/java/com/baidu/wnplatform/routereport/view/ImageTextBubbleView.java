/*
 * Keeps a center pin over the map for choosing a point to report, and turns each finished drag or
 * zoom into a reverse-geocoded address shown in the bubble and passed to the listener. A scroll
 * past a small threshold lifts the pin and marks a drag. A touch-up or the end of a map animation
 * drops the pin and calls requestAddress, whose callback writes the address text and the city
 * fields. The shared flags isScrolling, pendingLocate, isDoubleTapZoom and needsShowPin link the
 * touch listener, the gesture listener and the animation-finish handler. Most finish paths post a
 * MapAnimationFinishEvent that comes back through onEvent into checkProjection, which asks the
 * listener to project the center and animates the map to the result.
 */
package com.baidu.wnplatform.routereport.view;

import com.baidu.walknavi.R;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.beans.map.MapAnimationFinishEvent;
import com.baidu.mapframework.common.mapview.BaiduMapItemizedOverlay;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.OverlayItem;
import com.baidu.platform.comapi.map.config.Preferences;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrResult;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.NetworkUtil;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.routereport.controller.RouteReportController;
import com.baidu.wnplatform.util.ScreenUtil;
import com.baidu.wnplatform.walkmap.MapAnimationListener;
import util.log.FileLogger;
import geocode.SearchCallback;

/**
 * 中心点覆盖物
 */
public class ImageTextBubbleView implements BMEventBus.OnEvent {
    /**
     * Tag passed to every FileLogger call in this class.
     */
    private static final String TAG = "e";

    /**
     * Delay given to the LooperTask constructor in hidePanel before the panel-hide animation is
     * loaded.
     */
    private final static int INITIAL_DELAY = 100;
    /**
     * Shown and reported when there is no network, when the geocode fails, or when it returns an
     * empty address.
     */
    private static final String PLACEHOLDER_TEXT = "地图上的点";
    private static final String LOADING_TEXT = "定位中...";
    /**
     * onScroll deltas are the distance since the previous scroll event, so a drag starts only when
     * one event moves more than 3 pixels on either axis.
     */
    private static final int MOVE_THRESHOLD = 3;
    /**
     * Lifts the pin 40 pixels up while dragging, and slideDownAnimation starts from this offset to
     * bring it back.
     */
    private static final float TRANSLATE_OFFSET_Y = -40f;
    /**
     * Duration in milliseconds for both pin animations and for the map animations started by
     * checkProjection, showAndCenter and hideAndCenter.
     */
    private static final int ANIM_DURATION = 300;
    /**
     * Wait in milliseconds before touchUpTask drops the pin after a touch-up that ends a scroll
     * drag.
     */
    private static final int RECOVER_DELAY = 500;

    BaiduMapSurfaceView mapView = null;
    MapController mapController = null;
    LooperTask touchUpTask;
    LooperTask clickTask;
    LinearLayout panelLayout = null;
    private View rootView;
    private View bubbleView;
    protected View overlayView;
    private ImageView pinImage;
    private View stateOneView;
    private View stateTwoView;
    private View stateThreeView;
    private Activity activity;
    private CenterPinListener listener;
    private TextView addressText;
    private View locateButton;
    private String currentAddress;
    private int cityId;
    private String province;
    private String cityName;
    private String district;
    /**
     * True from the first qualifying scroll until the pin drops; while it is true, geocode results
     * are thrown away.
     */
    private boolean isScrolling = false;
    /**
     * Set false when a drag starts and true again by the animation-finish handler; on touch-up it
     * chooses between dropping the pin at once or after RECOVER_DELAY.
     */
    private boolean pendingLocate = true;
    private boolean needsRelocate = false;
    /**
     * Set by a double tap so that the finish handler waits for two animation finishes before
     * requesting an address.
     */
    private boolean isDoubleTapZoom = false;
    private int zoomCount = 0;
    /**
     * Raised just before checkProjection animates to the projected point, so the next animation
     * finish shows the bubble and requests the address.
     */
    private boolean needsShowPin = false;
    /**
     * Last level read by getZoomLevel; onDestroy animates back to it when it is positive.
     */
    private float currentLevel = 0;
    /**
     * Level recorded by hideAndCenter and restored by showAndCenter.
     */
    private float savedLevel = 0;
    private OverlayItem pinItem = null;
    private boolean projectionEnabled = false;
    /**
     * Start at Integer.MIN_VALUE so the first checkProjection call does not match a real center
     * and goes on to project.
     */
    private double lastCenterX = Integer.MIN_VALUE;
    private double lastCenterY = Integer.MIN_VALUE;
    private Animation slideUpAnimation;
    private Animation slideDownAnimation;

    /**
     * Receives the reverse-geocode result started in requestAddress.
     */
    private SearchCallback addressCallback = new SearchCallback() {
        @Override
        public void onAddrResult(AddrResult addrResult) {
            // A result that arrives after a new drag has begun is dropped, so the address of an
            // old center never overwrites the moving pin.
            if (isScrolling) return;

            if (addrResult != null) {
                // An empty address falls back to the placeholder with an empty detail; otherwise
                // nearby is passed as the detail only when it is non-empty.
                if (TextUtils.isEmpty(addrResult.address)) {
                    addressText.setText(PLACEHOLDER_TEXT);
                    currentAddress = PLACEHOLDER_TEXT;
                    notifyAddress(PLACEHOLDER_TEXT, "");
                } else {
                    addressText.setText(addrResult.address);
                    currentAddress = addrResult.address;
                    if (TextUtils.isEmpty(addrResult.nearby)) {
                        notifyAddress(addrResult.address, "");
                    } else {
                        notifyAddress(addrResult.address, addrResult.nearby);
                    }
                }
                // The city fields are taken from addressDetail in both branches; buildReportBundle
                // sends province, district and cityName but replaces cityId with the map's own
                // city code.
                cityId = addrResult.addressDetail.cityCode;
                province = addrResult.addressDetail.province;
                cityName = addrResult.addressDetail.cityName;
                district = addrResult.addressDetail.district;
            } else {
                // A null result only shows a toast, and the address text keeps its previous value,
                // such as the loading text.
                MToast.show(TaskManagerFactory.getTaskManager().getContext(), "选点失败");
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            // The progress dialog is dismissed before the isScrolling check, so it closes even
            // when the error is otherwise ignored.
            MProgressDialog.dismiss();
            if (isScrolling) return;

            addressText.setText(PLACEHOLDER_TEXT);
            currentAddress = PLACEHOLDER_TEXT;
            notifyAddress(PLACEHOLDER_TEXT, "");
        }
    };

    private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The double tap only raises the flag and tells the listener the pin is not moving;
            // returning false leaves the zoom to the map.
            isDoubleTapZoom = true;
            if (listener != null) {
                listener.setPinMoving(false);
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
            // Only the first qualifying scroll of a drag acts, because isScrolling blocks repeats;
            // for example dx=2, dy=5 starts a drag because 5 > 3.
            if (!isScrolling && (Math.abs(dx) > MOVE_THRESHOLD || Math.abs(dy) > MOVE_THRESHOLD)) {
                setBubbleVisible(false);
                pendingLocate = false;
                pinImage.startAnimation(slideUpAnimation);
                isScrolling = true;
            }
            return true;
        }
    };

    private MapAnimationFinishHandler mapAnimationListener = new MapAnimationFinishHandler();

    /**
     * With attachToRoot true, inflate returns the container itself, so rootView is the container.
     * If act is null, the method returns before any view is found or the bus is registered, so the
     * view fields stay null.
     */
    public ImageTextBubbleView(ViewGroup container, Activity act) {
        activity = act;
        if (act == null) return;

        rootView = LayoutInflater.from(activity).inflate(R.layout.layout_main_center_image, container, true);
        initViews();

        // Finish events reach checkProjection through onEvent until onDestroy unregisters.
        BMEventBus.getInstance().regist(this, MapAnimationFinishEvent.class);
    }

    /**
     * Sends the current map center to listener.projectPoint and animates the map to the outX/outY
     * it returns. It runs only when projection is enabled and a listener and map status exist. It
     * returns early when the center equals the last projected one, so a finish event at the same
     * center does not start another projection.
     */
    private void checkProjection() {
        if (projectionEnabled && listener != null && mapController != null && mapController.getMapStatus() != null) {
            if (lastCenterX == mapController.getMapStatus().centerPtX &&
                lastCenterY == mapController.getMapStatus().centerPtY) {
                FileLogger.logError(TAG, "checkProjection: --> Point not changed!!");
                return;
            }
            lastCenterX = mapController.getMapStatus().centerPtX;
            lastCenterY = mapController.getMapStatus().centerPtY;
            FileLogger.logError(TAG, "checkProjection: input --> x: " + lastCenterX + ", y: " + lastCenterY);
            listener.projectPoint(lastCenterX, lastCenterY, new ProjectionCallback() {
                @Override
                public void onProjected(Bundle result) {
                    FileLogger.logError(TAG, "onProjectionPtGet: projection --> " + (result == null ? "null" : result.toString()));
                    // A null bundle or a map status that has gone away leaves the map unchanged.
                    if (result == null) return;
                    if (mapController == null || mapController.getMapStatus() == null) return;

                    try {
                        double x = result.getDouble("outX");
                        double y = result.getDouble("outY");
                        MapStatus mapStatus = mapController.getMapStatus();
                        mapStatus.centerPtX = x;
                        mapStatus.centerPtY = y;
                        // Offsets are reset to zero unless the panel is at SECOND_LEVEL, where the
                        // current offsets are kept.
                        if (RouteReportController.getInstance().getRouteData() != RouteReportPanelView.PanelState.SECOND_LEVEL) {
                            mapStatus.xOffset = 0.0f;
                            mapStatus.yOffset = 0.0f;
                        }
                        // Raised before the animation starts so the handler sees it when this
                        // animation finishes.
                        needsShowPin = true;
                        mapController.setMapStatusWithAnimation(mapStatus, ANIM_DURATION);
                    } catch (Exception e) {
                        FileLogger.logError(TAG, "onProjectionPtGet: Exception --> ");
                    }
                }
            });
        }
    }

    /**
     * Without a network it publishes the placeholder and stops. Otherwise it publishes the loading
     * text first, so buildReportBundle leaves out the address while the request is pending. It
     * then reverse-geocodes the map center with option "bt"=2, and the answer arrives in
     * addressCallback.
     */
    private void requestAddress() {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            if (addressText != null) {
                addressText.setText(PLACEHOLDER_TEXT);
            }
            currentAddress = PLACEHOLDER_TEXT;
            notifyAddress(PLACEHOLDER_TEXT, "");
            return;
        }
        if (addressText != null) {
            addressText.setText(LOADING_TEXT);
        }
        currentAddress = LOADING_TEXT;
        notifyAddress(LOADING_TEXT, "");
        Bundle option = new Bundle();
        option.putInt("bt", 2);
        // Uses the map-status center coordinates as they are, not a GeoPoint.
        Point point = new Point(mapController.getMapStatus().centerPtX, mapController.getMapStatus().centerPtY);
        WNavigator.getInstance().getmReverseGeocodeSearch().reverseGeocode(point, option, addressCallback);
    }

    private void notifyAddress(String address, String detail) {
        if (listener != null) {
            listener.showAddress(address, detail);
        }
    }

    /**
     * The animations are built before the touch, gesture and click listeners are attached, because
     * those listeners start them.
     */
    private void initViews() {
        overlayView = rootView.findViewById(R.id.layout_position);
        pinImage = rootView.findViewById(R.id.center_imageview);
        bubbleView = rootView.findViewById(R.id.popup_pos_anquan_layout5);
        stateOneView = rootView.findViewById(R.id.popup_pos_anquan_layout5_off);
        stateTwoView = rootView.findViewById(R.id.popup_pos_anquan_layout2);
        stateThreeView = rootView.findViewById(R.id.popup_pos_anquan_layout_on);
        addressText = rootView.findViewById(R.id.popup_pos_anquan_text_off);
        locateButton = rootView.findViewById(R.id.popup_pos_anquan_layout_on_btn);
        panelLayout = rootView.findViewById(R.id.pSlidingLayout);

        // fillAfter keeps the pin raised after the lift ends, until slideDownAnimation brings it
        // back.
        slideUpAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, TRANSLATE_OFFSET_Y);
        slideUpAnimation.setDuration(ANIM_DURATION);
        slideUpAnimation.setFillAfter(true);
        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    // The listener hears that the pin is moving when the lift starts and that it
                    // has stopped when the drop ends.
                    listener.setPinMoving(true);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        slideDownAnimation = new TranslateAnimation(0.0f, 0.0f, TRANSLATE_OFFSET_Y, 0.0f);
        slideDownAnimation.setFillAfter(true);
        slideDownAnimation.setDuration(ANIM_DURATION);
        slideDownAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.setPinMoving(false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        if (mapView == null) {
            mapView = MapViewFactory.getInstance().getMapView();
        }
        mapController = mapView.getController();
        // A null controller is retried once after initDelayed, and only on API 23 and above.
        if (mapController == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            MapViewFactory.getInstance().initDelayed();
            mapController = mapView.getController();
        }
        // Gives the navigation map the finish handler that drives the drop and address flow;
        // onDestroy clears it.
        WNavigator.getInstance().getNaviMap().setAnimationListener(mapAnimationListener);

        // The 3D gesture follows the stored "rotate_gesture" preference, which is false when it is
        // not set.
        boolean rotateGesture = Preferences.build(TaskManagerFactory.getTaskManager().getContext(), "global_app").getBoolean("rotate_gesture", false);
        mapController.set3DGestureEnable(rotateGesture);
        mapController.setMapClickEnable(true);
        mapController.setDoubleClickZoom(true);
        mapView.setLongClickable(false);

        // Returns false so the map still handles every touch; only ACTION_UP is acted on here.
        mapView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Cancels any earlier delayed drop so only the latest touch-up can schedule
                    // one.
                    if (touchUpTask != null) {
                        touchUpTask.cancel();
                    }
                    // The immediate drop clears isScrolling, so the delayed branch below cannot
                    // also run for the same touch-up.
                    if (isScrolling && pendingLocate) {
                        pinImage.startAnimation(slideDownAnimation);
                        isScrolling = false;
                        requestAddress();
                    }
                    if (isScrolling && !pendingLocate) {
                        touchUpTask = new LooperTask() {
                            @Override
                            public void run() {
                                // Checks isScrolling again because the animation-finish handler
                                // may already have dropped the pin and requested the address
                                // during the delay.
                                if (isScrolling) {
                                    pinImage.startAnimation(slideDownAnimation);
                                    isScrolling = false;
                                    requestAddress();
                                }
                            }
                        };
                        touchUpTask.setDelay(RECOVER_DELAY);
                        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, touchUpTask, ScheduleConfig.forData());
                    }
                }
                return false;
            }
        });

        mapView.addSimpleOnGestureListener(gestureListener);
        pinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap cancels the earlier hide task, so repeated taps restart the 3000 ms
                // timer before the bubble hides.
                if (clickTask != null) {
                    clickTask.cancel();
                }
                setBubbleVisible(true);
                clickTask = new LooperTask() {
                    @Override
                    public void run() {
                        setBubbleVisible(false);
                    }
                };
                clickTask.setDelay(3000L);
                LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, clickTask, ScheduleConfig.forData());
            }
        });

        locateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The report button hands the listener the bundle built from the current
                    // center.
                    listener.onReport(buildReportBundle());
                }
            }
        });
    }

    /**
     * Runs checkProjection for each MapAnimationFinishEvent passed on by onEvent.
     */
    private void onEventMainThread(MapAnimationFinishEvent event) {
        checkProjection();
    }

    /**
     * Puts a static marker for geoPoint on the shared itemized overlay, using the default icon
     * when drawable is null, then shows and refreshes the overlay. A null point does nothing.
     * pinItem is replaced without removing the earlier item, which is why hideAndCenter calls
     * removeMapItem first.
     */
    public void addMapItem(GeoPoint geoPoint, Drawable drawable) {
        FileLogger.logError(TAG, "addMapItem: --> " + geoPoint);
        if (geoPoint == null) return;

        pinItem = new OverlayItem(geoPoint, "mapItem", "");
        if (drawable == null) {
            drawable = TaskManagerFactory.getTaskManager().getContext().getResources().getDrawable(R.mipmap.icon_gcoding);
        }
        pinItem.setMarker(drawable);
        BaiduMapItemizedOverlay.getInstance().addItem(pinItem);
        BaiduMapItemizedOverlay.getInstance().show();
        MapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        mapView.refresh(BaiduMapItemizedOverlay.getInstance());
    }

    /**
     * Moves the overlay into container at full size and takes the sliding panel out of its parent.
     * Both views must still have a parent when this runs.
     */
    public void attachTo(ViewGroup container) {
        if (container == null || overlayView == null || panelLayout == null) return;

        ViewGroup parent = (ViewGroup) overlayView.getParent();
        parent.removeView(overlayView);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(overlayView, params);
        ViewGroup panelParent = (ViewGroup) panelLayout.getParent();
        panelParent.removeView(panelLayout);
    }

    /**
     * When the panel state is NONE it only removes the static marker. Otherwise it shows the
     * center overlay, removes the marker and animates to geoPoint, taking longitude as x and
     * latitude as y, or keeps the current center when geoPoint is null. It restores savedLevel and
     * clears the vertical offset.
     */
    public void showAndCenter(GeoPoint geoPoint) {
        if (RouteReportController.getInstance().getRouteData() == RouteReportPanelView.PanelState.NONE) {
            removeMapItem();
            return;
        }
        if (overlayView != null) {
            overlayView.setVisibility(View.VISIBLE);
        }
        removeMapItem();

        MapStatus status = mapView.getMapStatus();
        if (geoPoint != null) {
            status.centerPtX = geoPoint.getLongitude();
            status.centerPtY = geoPoint.getLatitude();
        }
        status.level = savedLevel;
        status.yOffset = 0.0f;
        mapView.animateTo(status, ANIM_DURATION);
    }

    /**
     * Hides the center overlay and leaves a static marker at geoPoint, or at the current center
     * built latitude-first when geoPoint is null. It then animates the map with a vertical offset
     * that depends on the controller's mode.
     */
    public void hideAndCenter(GeoPoint geoPoint, int paddingLeft, int paddingTop) {
        if (overlayView != null) {
            overlayView.setVisibility(View.GONE);
        }
        MapStatus status = mapView.getMapStatus();
        if (geoPoint == null) {
            geoPoint = new GeoPoint(status.centerPtY, status.centerPtX);
        } else {
            status.centerPtX = geoPoint.getLongitude();
            status.centerPtY = geoPoint.getLatitude();
        }
        removeMapItem();
        addMapItem(geoPoint, TaskManagerFactory.getTaskManager().getContext().getResources().getDrawable(R.mipmap.icon_gcoding));
        // Mode 0 shifts the center down by 107 dp. Any other mode shifts it by half of 149 dp. The
        // level is saved so that showAndCenter can restore it.
        if (RouteReportController.getInstance().getMode() == 0) {
            status.yOffset = ScreenUtil.dpToPx(activity, 107);
        } else {
            status.yOffset = ScreenUtil.dpToPx(activity, 149) / 2;
        }
        savedLevel = status.level;
        mapView.animateTo(status, ANIM_DURATION);
    }

    /**
     * Reads the level from the map status and caches it in currentLevel, which onDestroy later
     * restores; on failure the previous cached value is returned.
     */
    public float getZoomLevel() {
        MapStatus status = mapView.getMapStatus();
        try {
            currentLevel = status.level;
        } catch (Exception e) {
            SwitchableLog.log(e.toString());
        }
        return currentLevel;
    }

    public View getRootView() {
        return rootView;
    }

    public void removeMapItem() {
        if (pinItem == null) return;

        BaiduMapItemizedOverlay.getInstance().removeItem(pinItem);
        MapSurfaceView mapView = MapViewFactory.getInstance().getMapView();
        mapView.refresh(BaiduMapItemizedOverlay.getInstance());
    }

    public void refreshAddress() {
        requestAddress();
    }

    /**
     * Builds the report payload from the live map center: ptx and pty come from the center,
     * city_id from the map's city code, and the map level comes along too. The remaining city
     * fields come from the last geocode result. The address is left out when empty or still
     * loading, but the placeholder text is included.
     */
    public Bundle buildReportBundle() {
        Bundle data = new Bundle();
        GeoPoint geoPoint = new GeoPoint(mapController.getMapStatus().centerPtY, mapController.getMapStatus().centerPtX);
        data.putDouble("ptx", geoPoint.getLongitude());
        data.putDouble("pty", geoPoint.getLatitude());
        cityId = mapController.getVMPMapCityCode();
        data.putInt("city_id", cityId);
        data.putString("province", province);
        data.putString("district", district);
        data.putString("cityName", cityName);
        data.putFloat("map_level", mapController.getZoomLevel());
        if (!TextUtils.isEmpty(currentAddress) && !LOADING_TEXT.equals(currentAddress)) {
            data.putString("address", currentAddress);
        }
        return data;
    }

    /**
     * Restores the last cached level, detaches the touch and gesture listeners, releases the
     * navigation map, clears its finish listener and leaves the event bus.
     */
    public void onDestroy() {
        if (currentLevel > 0) {
            setZoomLevel(currentLevel);
        }
        if (mapView != null) {
            mapView.removeSimpleOnGestureListener(gestureListener);
            mapView.setOnTouchListener(null);
        }
        WNavigator.getInstance().getNaviMap().release();
        WNavigator.getInstance().getNaviMap().setAnimationListener(null);

        BMEventBus.getInstance().unregist(this);
    }

    /**
     * Schedules a task that plays the panel-hide animation and marks the panel GONE when it ends;
     * it does nothing when there is no map view.
     */
    public void hidePanel() {
        if (mapView == null) return;

        LooperTask task = new LooperTask(INITIAL_DELAY) {
            @Override
            public void run() {
                Animation anim = AnimationUtils.loadAnimation(activity, R.anim.daohangbottompanelhide);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (panelLayout != null) {
                            panelLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                if (panelLayout != null) {
                    panelLayout.startAnimation(anim);
                }
            }
        };
        LooperManager.executeTask(Module.ROUTE_BIKE_WALK_MODULE, task, ScheduleConfig.forData());
    }

    public void setListener(CenterPinListener listener) {
        this.listener = listener;
    }

    /**
     * Levels of zero or below are ignored, and the change animates over 100 ms.
     */
    public void setZoomLevel(float level) {
        if (level > 0 && mapView != null) {
            MapStatus status = mapView.getMapStatus();
            try {
                status.level = level;
                mapView.animateTo(status, 100);
            } catch (Exception e) {
                SwitchableLog.log(e.toString());
            }
        }
    }

    /**
     * Gate read by checkProjection; while false, finish events never trigger projection.
     */
    public void setProjectionEnabled(boolean enabled) {
        projectionEnabled = enabled;
    }

    /**
     * Values 0, 1 and 2 each show exactly one of the three state views and hide the other two; any
     * other value changes nothing, and a missing view makes the call a no-op.
     */
    public void setState(int type) {
        if (stateOneView == null || stateTwoView == null || stateThreeView == null) return;

        switch (type) {
            case 0:
                stateOneView.setVisibility(View.VISIBLE);
                stateTwoView.setVisibility(View.GONE);
                stateThreeView.setVisibility(View.GONE);
                break;
            case 1:
                stateOneView.setVisibility(View.GONE);
                stateTwoView.setVisibility(View.VISIBLE);
                stateThreeView.setVisibility(View.GONE);
                break;
            case 2:
                stateOneView.setVisibility(View.GONE);
                stateTwoView.setVisibility(View.GONE);
                stateThreeView.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void setBubbleVisible(boolean visible) {
        if (bubbleView != null) {
            if (visible) {
                bubbleView.setVisibility(View.VISIBLE);
            } else {
                bubbleView.setVisibility(View.GONE);
            }
        }
    }

    protected void setOverlayVisible(boolean visible) {
        if (overlayView != null) {
            if (visible) {
                overlayView.setVisibility(View.VISIBLE);
            } else {
                overlayView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only MapAnimationFinishEvent is handled; any other event object is ignored.
     */
    @Override
    public void onEvent(Object event) {
        if (event instanceof MapAnimationFinishEvent) {
            onEventMainThread((MapAnimationFinishEvent) event);
        }
    }

    /**
     * Branches are checked in priority order: drag, relocate, double-tap zoom, pending pin
     * display, then the default. Every branch except the pending-pin one reposts a finish event,
     * so checkProjection runs again. The pending-pin branch does not repost, which keeps the
     * projection animation from starting another projection round.
     */
    private class MapAnimationFinishHandler implements MapAnimationListener {
        @Override
        public void onMapViewAnimationFinish() {
            if (isScrolling) {
                setBubbleVisible(false);
                pinImage.startAnimation(slideDownAnimation);
                isScrolling = false;
                // Restores pendingLocate for the next touch-up.
                pendingLocate = true;
                requestAddress();
                BMEventBus.getInstance().post(new MapAnimationFinishEvent());
            } else if (needsRelocate) {
                needsRelocate = false;
                requestAddress();
                BMEventBus.getInstance().post(new MapAnimationFinishEvent());
            } else if (isDoubleTapZoom) {
                // A double-tap zoom counts finishes and acts only on the second: zoomCount goes 0
                // to 1 with no effect, then 1 to 2, where it resets to 0 and requests the address.
                zoomCount++;
                if (zoomCount == 2) {
                    zoomCount = 0;
                    isDoubleTapZoom = false;
                    requestAddress();
                    BMEventBus.getInstance().post(new MapAnimationFinishEvent());
                }
            } else if (needsShowPin) {
                needsShowPin = false;
                setBubbleVisible(true);
                requestAddress();
            } else {
                BMEventBus.getInstance().post(new MapAnimationFinishEvent());
            }
        }
    }

    /**
     * Handler whose handleMessage ignores every message.
     */
    static class EmptyMessageHandler extends Handler {
        public EmptyMessageHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    /**
     * Callbacks to the screen that hosts the pin. checkProjection ignores the Bundle that
     * projectPoint returns and uses only the one passed to the ProjectionCallback.
     */
    public interface CenterPinListener {
        void showAddress(String address, String detail);
        void setPinMoving(boolean moving);
        void onReport(Bundle data);
        Bundle projectPoint(double x, double y, ProjectionCallback callback);
    }

    /**
     * checkProjection reads the doubles "outX" and "outY" from the result as the new map center.
     */
    public interface ProjectionCallback {
        void onProjected(Bundle result);
    }
}
