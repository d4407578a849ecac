/*
 * Keeps the map view and its location overlay in step with location fixes, compass readings and
 * route headings. onStateCreate takes the shared map view and config, registers sticky bus events
 * and a sensor listener, and onEvent dispatches those events. Fixes go through scheduleCenterMap,
 * which works out a zoom on a background task and hands it to moveMapToLocation. moveMapToLocation
 * applies the map status on the main thread or through a looper task. Sensor angles go through
 * updateRotation. Both paths end in updateLocationOverlay, which skips redraws when the fix barely
 * changed. The static firstLocated flag decides whether an ordinary fix still recenters the map.
 */
package com.baidu.mapframework.common.mapview.action;

import android.text.TextUtils;

import com.baidu.baidumaps.base.HomeMapLayout;
import com.baidu.mapframework.common.beans.FirstLocatedEvent;
import com.baidu.mapframework.common.beans.LocatedEvent;
import com.baidu.mapframework.common.beans.OfflineLocatedEvent;
import com.baidu.mapframework.common.beans.RouteAngleEvent;
import com.baidu.mapframework.common.beans.map.MapAnimationFinishEvent;
import com.baidu.mapframework.common.mapview.MapViewConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.mapview.ShowLocationCenterEvent;
import com.baidu.mapframework.common.mapview.StatefulTaskQueueManager;
import com.baidu.mapframework.common.sensor.BMSensorManager;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.util.acd.Stateful;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.LocationOverlay;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.util.ThreadUtils;

import org.json.JSONObject;

/**
 * 地图定位展示类，负责定位成功后更新定位图标，传感器改变后更新图标角度等
 */
public class LocationMapAction implements Stateful, BMSensorManager.BMSensorListener, BMEventBus.OnEvent {

    private static final String TAG = LocationMapAction.class.getSimpleName();

    private static final int MODE_NORMAL = 1;

    private static final int MODE_FOLLOW = 1;

    private MapViewConfig mapViewConfig;

    /**
     * 最小比例尺级别
     */
    private static final int MIN_SCALE_LEVEL = 3;

    /**
     * 最大比例尺级别
     */
    private static final int MAX_SCALE_LEVEL = 12;

    /**
     * 首次定位默认比例尺
     */
    private static final int DEFAULT_ZOOM_LEVEL = 17;
    /**
     * Distance in metres beyond which a map already at level 20 is sent back to the default level
     * by adjustZoomLevel.
     */
    private static final double FOLLOW_DISTANCE_METERS = 10;

    /**
     * Static, so once any instance has centered or zoomed for a fix, ordinary fixes in the same
     * process no longer recenter the map.
     */
    private static boolean firstLocated;

    /**
     * The last fix drawn on the overlay. Together with lastStatus it is compared in
     * isLocationChanged to skip redundant redraws.
     */
    private LocationManager.LocData lastLocation;

    private MapViewConfig.PositionStatus lastStatus;

    private BaiduMapSurfaceView mapView;

    /**
     * Integer.MIN_VALUE marks that no value has been seen yet for this and the fields that follow.
     */
    private int lastSensorAngle = Integer.MIN_VALUE;
    private int lastAngle = Integer.MIN_VALUE;//上次方向角度
    /**
     * Integer coordinates last handled by onLocationUpdated; a fix with the same integer values is
     * ignored there.
     */
    private int lastLongitude = Integer.MIN_VALUE;
    private int lastLatitude = Integer.MIN_VALUE;
    /**
     * Set through setMapLayout. When it is present and not in full-map state, moveMapToLocation
     * shifts the center down.
     */
    private HomeMapLayout homeLayout;

    /**
     * How long, in milliseconds, the last fast-moving GPS heading keeps steering the compass-mode
     * rotation after speed falls to 10 or below.
     */
    private static final double ROTATION_HOLD_MILLIS = 30 * 1000;//30s
    /**
     * 上次速度大于10时的时间
     */
    private long rotationTime = 0;
    /**
     * 上次速度大于10时的方向
     */
    private int rotationAngle = 0;

    /**
     * Gate for compass rotation updates. updateRotation reopens it once 1000 ms have passed since
     * lastUpdateTime, and a finished map animation also reopens it.
     */
    private boolean canUpdateRotation = true;// 是否更新罗盘锁定方式转向角度
    /**
     * 上次更新角度时间
     */
    private long lastUpdateTime = 0;

    /**
     * 路导锁定转向角度
     */
    private int routeAngle = Integer.MIN_VALUE;
    /**
     * 上次传感器通知时间
     */
    private long lastSensorTime = 0;

    /**
     * 速度不大于该值时使用路导角度
     */
    private static float speedThreshold = 2.8f;
    /**
     * 静止时传感器角度与路导角度之差小于该值时使用路导角度
     */
    private static int headingThreshold = 45;

    /**
     * Runs on a concurrent task. When centering with a valid fix it asks the map controller for a
     * scale level at the fix coordinates; otherwise it passes -1, so moveMapToLocation picks the
     * level itself.
     */
    private void scheduleCenterMap(final boolean center) {
        ConcurrentManager.executeTask(Module.LOCATION_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                int zoom = -1;
                if (center && LocationManager.getInstance().isLocationValid()) {
                    LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
                    zoom = mapView.getController().getScaleLevel((int) locData.longitude, (int) locData.latitude);
                }
                moveMapToLocation(center, zoom);
            }
        }, ScheduleConfig.forData());
    }

    /**
     * 更新地图到当前定位
     *
     * @param center 是否居中，true表示居中
     * @param zoom   比例尺，大于0时有效
     */
    private void moveMapToLocation(boolean center, int zoom) {
        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);

        MapStatus mapStatus = mapView.getMapStatus();
        if (mapStatus == null) {
            return;
        }
        // When centering, marks the map as located and places the fix at the center with zero
        // rotation before the level and offset are chosen.
        if (center) {
            //置为已定位状态
            firstLocated = true;
            mapStatus.centerPtX = (int) locData.longitude;
            mapStatus.centerPtY = (int) locData.latitude;
            //地图居中，只考虑地图方向
            mapStatus.rotation = 0;
            if (zoom > 0) {
                mapStatus.level = zoom;
            } else {
                adjustZoomLevel(mapStatus, locData);
            }

            // In a home layout that is not full-map, the center moves down by a quarter of the
            // screen height. For example, a 2000 px screen gives 2000 × 0.5 / 2 = 500.
            if (homeLayout != null && !homeLayout.getMapFullStatus()) {
                mapStatus.yOffset = (float) (ScreenUtils.getScreenHeight() * 0.5) / 2f;
            } else {
                mapStatus.yOffset = 0;
            }
            //如果定位信息包含楼层和建筑物，则使用17级
            if (!TextUtils.isEmpty(locData.floorId) && !TextUtils.isEmpty(locData.buildingId)) {
                // The level finally applied is 17 when both floor and building ids are non-empty.
                // Otherwise it is zoom when positive, else 17, which replaces the level chosen a
                // few lines above.
                mapStatus.level = DEFAULT_ZOOM_LEVEL;
            } else {
                if (zoom > 0) {
                    mapStatus.level = zoom;
                } else {
                    mapStatus.level = DEFAULT_ZOOM_LEVEL;//17级缩放
                }
            }
        }
        // The overlay is refreshed on every call, centering or not, using the current position
        // status.
        updateLocationOverlay(locData, mapViewConfig.getPositionStatus());

        // The status is applied only when centering and the user has not moved the map. From a
        // background thread it is posted to a looper task so that setMapStatus runs there instead.
        if (!center || !mapView.getController().isMovedMap()) {
            if (ThreadUtils.isMainThread()) {
                if (center) {
                    SwitchableLog.log("MapCaring", "LocationMapAction yoffset = " + mapStatus.yOffset);
                    mapView.setMapStatus(mapStatus);
                }
            } else {
                LooperManager.executeTask(Module.LOCATION_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        if (center) {
                            SwitchableLog.log("MapCaring", "LocationMapAction yoffset = " + mapStatus.yOffset);
                            mapView.setMapStatus(mapStatus);
                        }
                    }
                }, ScheduleConfig.forData());
            }
        }
        // Each centering logs a FirstLocate statistic with satellite mode as 1 or 0, the center x
        // and y, and the level. Errors while building the JSON are ignored.
        if (center) {
            ConcurrentManager.executeTask(Module.LOCATION_MODULE, new ConcurrentTask() {
                @Override
                public void run() {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("sat", MapViewConfig.getInstance().getMapMode() == MapViewConfig.MapMode.SATELLITE ? 1 : 0);
                        jsonObject.put("x", (int) mapStatus.centerPtX);
                        jsonObject.put("y", (int) mapStatus.centerPtY);
                        jsonObject.put("lv", (int) mapStatus.level);
                        ControlLogStatistics.getInstance().addLogWithArgs("FirstLocate", jsonObject);
                    } catch (Exception e) {
                    }
                }
            }, ScheduleConfig.forData());
        }

    }

    /**
     * 调整地图比例尺
     *
     * @param mapStatus  地图状态
     * @param getCurrentLocation 定位数据
     */
    private void adjustZoomLevel(final MapStatus mapStatus, final LocationManager.LocData getCurrentLocation) {
        // A map already at level 20 keeps that level only while the fix lies within 10 metres of
        // the current center, by the distance CoordinateUtilEx reports. Any other level becomes
        // 17. For example, a center 25 m away gives 25 > 10, so the level becomes 17.
        if (mapStatus.level == 20) {
            final int distanceByMc = (int) CoordinateUtilEx.getDistanceByMc(new Point(mapStatus.centerPtX, mapStatus.centerPtY), new Point(getCurrentLocation.longitude, getCurrentLocation.latitude));

            if (distanceByMc > FOLLOW_DISTANCE_METERS) {
                mapStatus.level = DEFAULT_ZOOM_LEVEL;
            }

        } else {
            mapStatus.level = DEFAULT_ZOOM_LEVEL;
        }
    }


    private boolean isLocationChanged(final LocationManager.LocData getCurrentLocation, final MapViewConfig.PositionStatus getCurrentPositionStatus) {
        // With no previous fix, the result is true. Otherwise a change counts when latitude,
        // longitude or accuracy moves by at least 1, direction by at least 3, or the status
        // differs; a missing last status also counts. For example, a direction moving from 90 to
        // 92 with nothing else changed returns false.
        boolean isChanged = true;
        if (lastLocation != null) {
            final double deltaThreshold = 1d;
            final float angleThreshold = 3f;
            isChanged = false;
            isChanged = isChanged || Math.abs(lastLocation.latitude - getCurrentLocation.latitude) >= deltaThreshold;
            isChanged = isChanged || Math.abs(lastLocation.longitude - getCurrentLocation.longitude) >= deltaThreshold;
            isChanged = isChanged || Math.abs(lastLocation.accuracy - getCurrentLocation.accuracy) >= deltaThreshold;
            isChanged = isChanged || Math.abs(lastLocation.direction - getCurrentLocation.direction) >= angleThreshold;

            if (lastStatus != null) {
                isChanged = isChanged || lastStatus != getCurrentPositionStatus;
            } else {
                isChanged = true;
            }

        }

        return isChanged;
    }


    /**
     * Centers on the current fix at level 17 with no tilt or rotation, on the calling thread; this
     * is the handler for ShowLocationCenterEvent.
     */
    private void centerOnLocation() {
        LocationManager.LocData locData = null;
        locData = LocationManager.getInstance().getCurLocation(null);

        final MapStatus mapStatus = mapView.getMapStatus();

        if (mapStatus == null) {
            return;
        }

        mapStatus.centerPtX = locData.longitude;
        mapStatus.centerPtY = locData.latitude;

        mapStatus.level = DEFAULT_ZOOM_LEVEL;
        mapStatus.overlooking = 0;
        mapStatus.rotation = 0;

        mapView.setMapStatus(mapStatus);
    }

    private void updateLocationOverlay(LocationManager.LocData getCurrentLocation, final MapViewConfig.PositionStatus getCurrentPositionStatus) {
        updateLocationOverlay(getCurrentLocation, getCurrentPositionStatus, false);
    }

    private void updateLocationOverlay(LocationManager.LocData getCurrentLocation, final MapViewConfig.PositionStatus getCurrentPositionStatus, boolean keepDirection) {
        // A fix of -1, -1 marks no position, and nothing is drawn in tracking mode.
        if (getCurrentLocation.latitude == -1 && getCurrentLocation.longitude == -1) {
            return;
        }
        if (mapViewConfig.getPositionStatus() == MapViewConfig.PositionStatus.TRACKING) {
            return;
        }

        final float direction = getCurrentLocation.direction;

        // Unless keepDirection is set, this overwrites the direction of the passed object. The GPS
        // heading is kept only above speed 10 with a positive value; otherwise the sensor angle is used.
        if (keepDirection) {
            // The caller has already chosen the direction.
        } else if (getCurrentLocation.speed > 10) {
            if (direction > 0) {
                getCurrentLocation.direction = direction;
            } else {
                getCurrentLocation.direction = BMSensorManager.getInstance().getAngle();
            }
        } else {
            getCurrentLocation.direction = BMSensorManager.getInstance().getAngle();
        }

        // Checked only after the direction has been set, so a heading change alone of 3 or more
        // degrees still triggers a redraw.
        if (isLocationChanged(getCurrentLocation, getCurrentPositionStatus) == false) {
            return;
        }

        // The overlay data is built with a flag telling whether the status is COMPASS, then pushed
        // to the overlay if the map has one.
        final String data = getCurrentLocation.toLocationOverlayJsonString(getCurrentPositionStatus == MapViewConfig.PositionStatus.COMPASS);
        final LocationOverlay overlay = (LocationOverlay) mapView.getOverlay(LocationOverlay.class);

        if (overlay != null) {
            overlay.setData(data);
            overlay.UpdateOverlay();
        }

        // Stored only after a redraw, so skipped fixes are always compared with the last drawn fix
        // and status.
        lastLocation = getCurrentLocation;
        lastStatus = getCurrentPositionStatus;

    }

    @Override
    public void onSensorChanged(int angle) {
        updateRotation(angle);
    }

    private void updateRotation(int angle) {
        // The sensor angle is recorded before the tracking check, so it is kept even while
        // tracking suppresses rotation.
        lastSensorAngle = angle;
        if (mapViewConfig.getPositionStatus() == MapViewConfig.PositionStatus.TRACKING) {
            return;
        }
        // With no route angle, the compass path runs; once a RouteAngleEvent has set routeAngle,
        // the route path in the else branch is used instead.
        if (routeAngle == Integer.MIN_VALUE) {//路导锁定方式为空,使用之前功能
            long currTime = System.currentTimeMillis();
            // The animation lasts 500 ms by default. For a turn under 30 degrees it stretches to
            // the gap since the previous reading when that gap exceeds 500 ms. For example,
            // readings 800 ms apart turning 10 degrees animate over 800 ms, while a 40 degree turn
            // animates over 500 ms.
            int interval = 500;
            if (lastSensorTime != 0 && (int) (currTime - lastSensorTime) > interval) {
                interval = (int) (currTime - lastSensorTime);
            }
            int duration = 500;
            if (Math.abs(angle - lastAngle) < 30) {
                duration = interval;
            }
            lastSensorTime = System.currentTimeMillis();
            if (lastSensorTime - lastUpdateTime >= 1000) {
                canUpdateRotation = true;// 是否更新罗盘锁方式转向角度
            }
            // Only an angle different from the last handled one is processed, and only while
            // rotation updates are allowed.
            if (angle != lastAngle && canUpdateRotation) {
                lastAngle = angle;
                LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
                if (locData == null) {
                    return;
                }
                float direction = locData.direction;
                float speed = locData.speed;


                MapStatus mapStatus = mapView.getMapStatus();

                //如果罗盘锁定中，当速度大于10时，地图方向锁定为当前GPS罗盘方向
                if (mapStatus != null && mapViewConfig.getPositionStatus() == MapViewConfig.PositionStatus.COMPASS) {

                    // In compass mode the map is recentered on the fix and rotated. Above speed 10
                    // it follows the GPS heading, which is remembered along with the time. At
                    // lower speed that heading is held for up to 30 seconds, and after that the
                    // sensor angle takes over.
                    mapStatus.centerPtX = (int) locData.longitude;
                    mapStatus.centerPtY = (int) locData.latitude;

                    //速度大于10时更新方向
                    if (speed > 10) {
                        rotationAngle = (int) direction;
                        rotationTime = System.currentTimeMillis();
                        mapStatus.rotation = rotationAngle;
                    } else {

                        if ((System.currentTimeMillis() - rotationTime) <= ROTATION_HOLD_MILLIS) {
                            mapStatus.rotation = rotationAngle;
                        } else {
                            mapStatus.rotation = angle;//刷新地图角度
                        }

                    }
                    if (mapView.getController() != null) {
                        mapView.animateTo(mapStatus, duration);

                    }
                    // The overlay arrow follows the map rotation in compass mode. Otherwise it
                    // uses the GPS heading above speed 10 and the sensor angle at or below it.
                    locData.direction = mapStatus.rotation;
                } else {
                    locData.direction = (speed > 10) ? (int) direction : angle;
                }

                // keepDirection is true, so updateLocationOverlay keeps the direction chosen here.
                updateLocationOverlay(locData, mapViewConfig.getPositionStatus(), true);
            }
        } else {//路导方式锁定
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
            if (locData == null) {
                return;
            }
            float direction = locData.direction;
            float speed = locData.speed;
            int thres = 90;
            // When the sensor and route angles differ by less than 90 degrees, a moving fix uses
            // the route angle up to speedThreshold and the GPS heading above it. A still fix, with
            // speed under 0.01, uses the route angle only within headingThreshold of the sensor.
            // For example, with sensor 100 and route 40: speed 1.5 gives 40, speed 0 gives 100
            // because 60 ≥ 45, and speed 5 gives the GPS heading.
            if (Math.abs(angle - routeAngle) < thres) {//路导锁定方式离传感器角度小于90方式不变
                if (speed >= 0.01) {
                    if (speed <= speedThreshold) {
                        locData.direction = routeAngle;
                    } else {
                        locData.direction = direction;
                    }
                } else {
                    if (Math.abs(angle - routeAngle) < headingThreshold) {
                        locData.direction = routeAngle;
                    } else {
                        locData.direction = angle;
                    }
                }
            } else {
                // A difference of 90 degrees or more means the route angle is ignored and the
                // sensor angle is drawn.
                locData.direction = angle;
            }
            updateLocationOverlay(locData, mapViewConfig.getPositionStatus(), true);
        }

    }

    /**
     * Reacts only when the integer coordinates differ from those last handled. The first time, it
     * also sets the level: 20 for a fix with floor and building ids, otherwise through
     * adjustZoomLevel. The map status is not applied while a map animation runs, but the overlay
     * is still updated.
     */
    private void onLocationUpdated(final LocationManager.LocData getCurrentLocation) {
        final int currentlon = (int) getCurrentLocation.longitude;
        final int currentlat = (int) getCurrentLocation.latitude;

        if (lastLongitude == currentlon && lastLatitude == currentlat) {
            return;
        }
        final MapStatus mapStatus = mapView.getMapStatus();

        if (null != mapStatus) {
            if (!firstLocated) {
                if (getCurrentLocation.floorId != null && getCurrentLocation.buildingId != null) {
                    mapStatus.level = 20;
                } else {
                    adjustZoomLevel(mapStatus, getCurrentLocation);
                }
                firstLocated = true;
            }
            mapStatus.centerPtX = currentlon;
            mapStatus.centerPtY = currentlat;

            if (mapView.getController() != null) {
                if (!mapView.getController().isMapAnimationRunning()) {
                    mapView.setMapStatus(mapStatus);
                }
            }
        }
        updateLocationOverlay(getCurrentLocation, mapViewConfig.getPositionStatus());

        lastLongitude = currentlon;
        lastLatitude = currentlat;
    }

    private void onEventMainThread(OfflineLocatedEvent event) {
        scheduleCenterMap(true);
    }

    private void onEventMainThread(RouteAngleEvent event) {
        routeAngle = event.getAngle();
    }

    @Override
    public void onEvent(Object object) {
        if (object instanceof FirstLocatedEvent) {
            onEventMainThread((FirstLocatedEvent) object);
        } else if (object instanceof OfflineLocatedEvent) {
            onEventMainThread((OfflineLocatedEvent) object);
        } else if (object instanceof LocatedEvent) {
            onEventMainThread((LocatedEvent) object);
        } else if (object instanceof ShowLocationCenterEvent) {
            centerOnLocation();
        } else if (object instanceof RouteAngleEvent) {
            onEventMainThread((RouteAngleEvent) object);
        } else if (object instanceof MapAnimationFinishEvent) {
            onEventMainThread((MapAnimationFinishEvent) object);
        }
    }

    private void onEventMainThread(MapAnimationFinishEvent event) {
        // A finished map animation reopens rotation updates and marks the map as located, so later
        // ordinary fixes do not recenter it.
        firstLocated = true;//地图移动好以后，允许更新方向
        canUpdateRotation = true;

    }

    /**
     * 首次定位成功
     */
    private void onEventMainThread(FirstLocatedEvent event) {
        scheduleCenterMap(true);
    }

    /**
     * 定位成功
     */
    private void onEventMainThread(LocatedEvent event) {
        // Ordinary fixes recenter only until the map has been centered once; after that,
        // moveMapToLocation just refreshes the overlay.
        scheduleCenterMap(!firstLocated);
    }

    @Override
    public void onStateCreate() {
        // The map view and config are assigned before registering, because every handler and the
        // sensor callback read them.
        mapView = MapViewFactory.getInstance().getMapView();
        mapViewConfig = MapViewConfig.getInstance();
        SwitchableLog.log("MapCaring", "onStateCreate");
        BMEventBus.getInstance().registSticky(this, Module.LOCATION_MODULE,
                RouteAngleEvent.class, MapAnimationFinishEvent.class,
                FirstLocatedEvent.class, OfflineLocatedEvent.class, LocatedEvent.class, ShowLocationCenterEvent.class);
        BMSensorManager.getInstance().addListener(this);
    }

    @Override
    public void onStateDestroy() {
        // Unregistering runs as a queued task tagged with this class's simple name, not
        // immediately during the destroy call.
        StatefulTaskQueueManager.executeTask(Module.MAP_FRAME_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                BMEventBus.getInstance().unregist(LocationMapAction.this);
                BMSensorManager.getInstance().removeListener(LocationMapAction.this);
            }
        }, ScheduleConfig.uiPage(LocationMapAction.class.getSimpleName()));

    }

    public void setMapLayout(HomeMapLayout homeMapLayout) {
        this.homeLayout = homeMapLayout;
    }
}
