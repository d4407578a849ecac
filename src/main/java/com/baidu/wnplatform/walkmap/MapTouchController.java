/*
 * Turns touch input on a map surface into map-state changes and click callbacks for a walking
 * navigation map. onTouchEvent is the entry point. Two-pointer events are classified by velocity,
 * angle and finger span into level or rotation changes, and single-pointer down, move and up
 * events drag the map, while onSingleTap, onDoubleTap and onFling add clicks, zoom-in and inertial
 * drags. Every map change goes through handleMapEvent, which decodes screen points packed as (y <<
 * 16) | x and writes a MapStatus to the WNavigator navigation map. Taps are tested against
 * base-map objects, then type-27 overlays, then reported as background clicks through
 * WalkMapViewListener, which bindView installs on the view and unbindView or destroy swap back for
 * the listener it displaced.
 */
package com.baidu.wnplatform.walkmap;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.map.BaiduMapSurfaceView;
import com.baidu.platform.comapi.map.ItemizedOverlay;
import com.baidu.platform.comapi.map.ItsMapObj;
import com.baidu.platform.comapi.map.MapObj;
import com.baidu.platform.comapi.map.MapStatus;
import com.baidu.platform.comapi.map.MapViewInterface;
import com.baidu.platform.comapi.map.MapViewListener;
import com.baidu.platform.comapi.map.Overlay;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.overlay.TrafficOverlay;
import com.baidu.wnplatform.util.ScreenUtil;
import util.log.FileLogger;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gesture state is kept partly in static fields, so all instances share one velocity tracker, one
 * gesture mode and one TouchState. Single-finger dragging depends on event order: onTouchDown must
 * run before onTouchMove and onTouchUp, because the down point and drag points it records are what
 * later moves measure from and drag from.
 */
public class MapTouchController {

    private static final int TAP_TIMEOUT_UNUSED = 10;
    /**
     * Measured in log2(span ratio) × 10000, so 3000 means the finger span has grown past about
     * 1.23 times its starting value or shrunk below about 0.81 times.
     */
    private static final int ZOOM_DELTA_LIMIT = 3000;
    private static final int GESTURE_STATIONARY = 1;
    private static final int TOUCH_SLOP_DP = 30;
    private static final int TOUCH_SLOP_BASE = 25;
    /**
     * Length of the window after a double tap during which onTouchMove ignores single-finger
     * moves.
     */
    private static final int CLICK_DELAY_MS = 300;
    private static final boolean FLAG_UNUSED = false;
    /**
     * Counted from lastAttachTime, which bindView sets, rather than from the moment disableTouch
     * was called.
     */
    private static final int TOUCH_REENABLE_DELAY_MS = 5000;
    /**
     * Set from disableTouch's isTemp argument; checkTouchEnabled turns touch back on by itself
     * only while this is true.
     */
    private static boolean touchDisabledForever;
    /**
     * Event times of the most recent down and up of pointer ids 0 and 1, compared by the
     * two-finger tap check in onTouchEvent.
     */
    private static long pointer1DownTime;
    private static long pointer0DownTime;
    private static long pointer1UpTime;
    private static long pointer0UpTime;
    /**
     * Obtained lazily on the first two-pointer event and fed only two-pointer events; it is
     * released only in destroy, and because it is static that release affects every instance.
     */
    private static VelocityTracker velocityTracker;
    /**
     * 0 while the current two-finger gesture is still undecided, otherwise one of the MODE_
     * values; resetGestureState puts it back to 0.
     */
    private static int gestureMode;
    private static boolean gestureStarted;
    /**
     * Coordinates of the last ACTION_DOWN, truncated to whole pixels with a top-left origin, so
     * the later distance checks compare against the same values that were packed for
     * handleMapEvent.
     */
    private static float downX;
    private static float downY;
    /**
     * True from a down until the finger first leaves the small tap box checked in onTouchMove.
     */
    private static boolean pendingTap;
    /**
     * In the two-finger branch, MODE_DRAG makes no map change; only the zoom, tilt and rotate
     * modes run the transform step.
     */
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    private static final int MODE_TILT = 3;
    private static final int MODE_ROTATE = 4;
    private static final int FLING_DURATION_MS = 2000;
    private static TouchState touchState = new TouchState();
    /**
     * Incremented on each up and decremented on each down of pointer ids 0 or 1 seen while two
     * pointers are present. Zero means as many ups as downs, which is the condition for the
     * two-finger tap zoom-out. resetGestureState does not reset it.
     */
    private static int pointerChangeCount = 0;
    /**
     * Written only by onDoubleTap; onTouchMove compares against it.
     */
    private static long lastDownTime = 0;
    /**
     * Screen density from ScreenUtil; it scales the 30-pixel move threshold in onTouchMove.
     */
    private float scaleFactor = 1.0f;
    /**
     * The constructor replaces the default with dpi * 25 / 240 in integer arithmetic: 480 dpi
     * gives 50, and 160 dpi gives 4000 / 240 = 16.
     */
    private int touchSlop = 20;
    /**
     * When false, every two-finger gesture is classified straight to zoom and always takes the
     * level-change path.
     */
    private boolean enableRotate = true;
    private boolean enableOverlook = false;
    /**
     * When false, onSingleTap skips the base-map object test and goes straight to overlays.
     */
    private boolean enableClick = true;
    /**
     * Read only by onDoubleTap.
     */
    private boolean enableMove = true;
    private boolean touchEnabled = true;
    /**
     * Set by handleMapEvent type 4 (finger down) and cleared by type 5 (finger up); type 3 moves
     * drag the map only while it is true.
     */
    private boolean inTwoFingerGesture = false;
    /**
     * -1 means unset. The first zoom step of a gesture captures the current map level here, so
     * every later span ratio in that gesture is applied to the same starting level. Finger up and
     * double tap clear it.
     */
    private float initialLevel = -1;
    /**
     * Time of the latest bindView call; checkTouchEnabled measures the re-enable delay from it.
     */
    private long lastAttachTime;
    /**
     * Held softly, so the view can be reclaimed; most methods check get() for null before touching
     * the view.
     */
    SoftReference<BaiduMapSurfaceView> mapViewRef = null;
    private int screenWidth;
    private int screenHeight;
    /**
     * The point one step before the latest drag move, used as the start of a fling; (-1, -1) marks
     * that no point is recorded or that the fling was already used.
     */
    private Point lastPoint;
    /**
     * The down point of the current drag; secondPoint holds the previous move point, or (-1, -1)
     * until the first move.
     */
    private Point firstPoint;
    private Point secondPoint;
    private WalkMapViewListener mapListener;
    /**
     * Receives numeric event codes from gestures and clicks; null means no one is told.
     */
    private TouchEventListener touchEventListener = null;
    private MapAnimationListener animationListener;
    /**
     * The listener the view had before bindView, put back by unbindView and destroy.
     */
    private MapViewListener originalMapListener = null;
    private Context context;

    /**
     * 初始化触摸控制器
     *
     * @param mapView 地图视图
     * @param context 上下文
     */
    public MapTouchController(BaiduMapSurfaceView mapView, Context context) {
        screenWidth = SysOSAPIv2.getInstance().getScreenWidth();
        screenHeight = SysOSAPIv2.getInstance().getScreenHeight();
        // Slop scales with screen density from a base of 25 at 240 dpi.
        touchSlop = (SysOSAPIv2.getInstance().getDensityDpi() * TOUCH_SLOP_BASE) / 240;
        // Must exist before bindView runs, since bindView installs this listener on the view.
        mapListener = new WalkMapViewListener();
        this.context = context;
        scaleFactor = ScreenUtil.getDensity(context);
        bindView(mapView);
    }

    /**
     * 回收速度跟踪器
     */
    private void recycleVelocityTracker() {
        // The tracker is static, so this frees it for every instance, and the next two-pointer
        // event obtains a fresh one.
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * 处理地图事件
     */
    private boolean handleMapEvent(int nType, int lKey, int lParam) {
        // lKey and lParam mean different things for each nType. Screen points arrive packed as (y
        // << 16) | x and are decoded with & 0xFFFF and >> 16: x = 300, y = 500 gives 32768300.
        // Coordinates must fit in 16 bits and must not be negative. The method returns true in
        // every case.
        MapStatus status = null;

        switch (nType) {
            // Reads neither lKey nor lParam; it zooms in one level over 300 ms around the current
            // status, and clearing initialLevel makes the next pinch capture a fresh starting
            // level.
            case 8195: { // 双击放大
                status = getNaviMapStatus();

                if (-1 != initialLevel) {
                    initialLevel = -1;
                }
                status.level += 1;
                animateMapStatus(status, 300);
                break;
            }

            case 8193: { // 调整地图参数
                status = getNaviMapStatus();

                // The delta is reduced mod 360 with its sign kept and is applied only when below
                // 20 degrees, so a single large jump is dropped. The sum is then wrapped into [0,
                // 360): 355 + 10 gives 365, which becomes 5, and 3 + (-10) gives -7, which becomes
                // 353.
                if (1 == lKey) { // 旋转
                    lParam = lParam % 360;
                    if (Math.abs(lParam) < 20) {
                        status.rotation += lParam;
                        if (status.rotation < 0) {
                            status.rotation += 360;
                        }

                        if (status.rotation >= 360) {
                            status.rotation -= 360;
                        }

                        updateMapStatus(status);
                    }
                } else if (2 == lKey) {
                    // lParam is the span ratio in log2 × 10000 units; it is added to the level
                    // captured at gesture start and clamped to 3..21. With a start of 15, lParam
                    // 10000 gives 16, and lParam 80000 gives 23, which is clamped to 21.
                    float fLevel = lParam / 10000.0f;
                    if (-1 == initialLevel) {
                        initialLevel = status.level;
                    }
                    status.level = (float) Math.max(3.0, Math.min(initialLevel + fLevel, 21.0));
                    updateMapStatus(status);
                } else if (3 == lKey) {
                    // Uses the same units as lKey 2 but writes through setLevel with no clamp
                    // here: a start of 16 with lParam -10000 gives 15. This is the path pinch
                    // gestures take.
                    float fOverlook = lParam / 10000.0f;
                    if (-1 == initialLevel) {
                        initialLevel = status.level;
                    }

                    WNavigator.getInstance().getNaviMap().setLevel(initialLevel + fOverlook);
                } else if (4 == lKey) { // 缩小一级
                    if (-1 == initialLevel) {
                        initialLevel = status.level;
                    }
                    status.level -= 1;
                    animateMapStatus(status, 300);
                }
                break;
            }

            case 34: { // 惯性滑动，lKey为速度，lParam为坐标
                // A fling needs a point recorded by an earlier drag move, and lastPoint must not
                // hold the (-1, -1) marker.
                if (this.lastPoint != null && !this.lastPoint.equals(new Point(-1.0, -1.0))) {
                    Point destPoint = this.lastPoint;
                    Point srcPoint = new Point(lParam & 0xFFFF, lParam >> 16);

                    // Speeds below 300 leave lastPoint untouched and do nothing. After a fling the
                    // marker is stored, so a second fling needs a new drag first.
                    if (lKey >= 300) {
                        WNavigator.getInstance().getNaviMap()
                                .dragMap(destPoint.getDoubleX(), destPoint.getDoubleY(),
                                srcPoint.getDoubleX(), srcPoint.getDoubleY(), lKey, 500);
                        this.lastPoint = new Point(-1.0, -1.0);
                    }
                }
                break;
            }

            case 4: { // 手指按下，记录按下点坐标
                inTwoFingerGesture = true;
                // The down point starts the drag, and the marker in secondPoint makes the first
                // move drag from this point.
                firstPoint = new Point(lParam & 0xFFFF, lParam >> 16);
                secondPoint = new Point(-1.0, -1.0);
                lastPoint = new Point(lParam & 0xFFFF, lParam >> 16);
                break;
            }

            case 5: { // 手指松开
                // Ends the drag and drops the captured level, so the next pinch starts from the
                // map's level at that time.
                initialLevel = -1;
                inTwoFingerGesture = false;
                break;
            }

            case 3: { // 手指移动
                Point nowPoint = new Point(lParam & 0xFFFF, lParam >> 16);

                if (inTwoFingerGesture) { // 拖动，移动地图中心点
                    // The first move after a down replaces the marker with the down point.
                    if (secondPoint.equals(new Point(-1.0, -1.0))) {
                        secondPoint = firstPoint;
                    }
                    WNavigator.getInstance().getNaviMap()
                            .dragMap(secondPoint.getDoubleX(), secondPoint.getDoubleY(),
                            nowPoint.getDoubleX(), nowPoint.getDoubleY(), 0, 0);
                    // Copies the previous point into lastPoint before secondPoint moves on, so at
                    // release lastPoint holds the point one step before the last move, and a fling
                    // drags from there to the release point.
                    lastPoint.setTo(secondPoint);
                }
                secondPoint = nowPoint;
                break;
            }

            case 1: { // 按键操作

                // Each key reads the cached status, adjusts one or two fields and writes it back
                // without animation. Unlike the lKey 1 path, rotation here is neither limited nor
                // wrapped.
                status = getNaviMapStatus();
                switch (lKey) {
                    case 65: { // 'A' 向左旋转
                        status.rotation -= 5;
                        updateMapStatus(status);
                        break;
                    }

                    case 68: { // 'D' 向右旋转
                        status.rotation += 5;
                        updateMapStatus(status);
                        break;
                    }

                    case 83: { // 'S' 减少倾角
                        status.overlooking -= 2.5;
                        updateMapStatus(status);
                        break;
                    }

                    case 87: { // 'W' 增加倾角
                        status.overlooking += 2.5;
                        updateMapStatus(status);
                        break;
                    }

                    // Keys 16 to 19 shift the centre by 100 along x or y, and 16 and 18 also
                    // rotate by 5 degrees.
                    case 16: {
                        status.centerPtX += 100;
                        status.rotation += 5;
                        updateMapStatus(status);
                        break;
                    }

                    case 17: {
                        status.centerPtY -= 100;
                        updateMapStatus(status);
                        break;
                    }

                    case 18: {
                        status.centerPtY -= 100;
                        status.rotation -= 5;
                        updateMapStatus(status);
                        break;
                    }

                    case 19: {
                        status.centerPtY += 100;
                        updateMapStatus(status);
                        break;
                    }

                    default:
                        break;
                }
                break;
            }

            default:
                break;
        }
        return true;
    }

    /**
     * 处理点击对象
     */
    private boolean handleClickObjects(int x, int y) {
        // 设定有效点击范围：以像素为单位
        int radius = (int) (touchSlop * getMapScale());
        Point point = new Point(x, y);

        String strObjects = null;

        // The search radius grows with zoom-out: a slop of 50 at zoom 16 gives 50 × 2^(18 − 16) =
        // 200. Layer id -1 queries across layers.
        strObjects = mapViewRef.get().getController().getBaseMap()
                .GetNearlyObjID(-1, x, y, radius);

        // 为防止NPE异常
        if (null == strObjects) {
            // A null result or a JSON failure are the only ways this returns false; every parsed
            // result returns true, even when no callback runs.
            return false;
        }

        try {
            List<MapObj> lstPoi = null;
            List<MapObj> lstLine = null;
            List<MapObj> lstPolygon = null;
            List<ItsMapObj> lstEventObj = null;
            List<MapObj> lstIgnoredObjs = null;
            List<MapObj> mSelectMapObjs = new ArrayList<MapObj>();
            List<MapObj> mSelectParticleObjs = null;

            JSONObject versionJson = null;
            versionJson = new JSONObject(strObjects);
            MapObj object;
            int src = -1;
            // An empty dataset makes get(0) throw JSONException, so the click counts as missed.
            JSONArray dataJsonArray = versionJson.getJSONArray("dataset");
            // 选中item的类型
            int selectItemType = ((JSONObject) dataJsonArray.get(0)).getInt("ty");
            // 遍历选中的item
            for (int i = 0; i < dataJsonArray.length(); ++i) {
                // Every item is sorted by the type of the first item; an item's own type is used
                // only to skip type 26 and is stored in MapObj.nType.
                JSONObject itemJson = null;
                itemJson = (JSONObject) dataJsonArray.get(i);
                // 单个item的类型
                int itemType = itemJson.getInt("ty");

                if (itemType == 26) {
                    continue;
                }

                object = parseMapObj(itemJson, itemType);
                // Keeps the dynamicSrc of the last item that carries "src"; the 5000 branch below
                // reads it.
                if (itemJson.has("src")) {
                    src = object.dynamicSrc;
                }

                // 路况点逐个转换添加
                if (selectItemType == 22) {
                    // Traffic event items must carry iest, ieend and iedetail; a missing key
                    // throws, and the whole click then counts as missed.
                    ItsMapObj obj = new ItsMapObj();
                    obj.baseMapObj = object;
                    obj.tTrafficStart = itemJson.getLong("iest");
                    obj.tTrafficEnd = itemJson.getLong("ieend");
                    obj.strTrafficDetail = itemJson.getString("iedetail");
                    if (lstEventObj == null) {
                        lstEventObj = new ArrayList<ItsMapObj>();
                    }
                    lstEventObj.add(obj);
                    // 其余类型，合并到对应list
                } else if (selectItemType == 3
                        || selectItemType == 13
                        || selectItemType == 14
                        || selectItemType == 16
                        || selectItemType == 15
                        || selectItemType == 4
                        || selectItemType == 103
                        || selectItemType == 25
                        || selectItemType == 31
                        || selectItemType == 104
                        || selectItemType == 5000
                        || selectItemType == 6018
                        || selectItemType == 6019) {
                    // All these POI types share one list, and the dispatch after the loop reports
                    // it.
                    if (lstPoi == null) {
                        lstPoi = new ArrayList<MapObj>();
                    }
                    lstPoi.add(object);
                } else if (selectItemType == 8 || selectItemType == 1 || selectItemType == 2) {
                    if (lstLine == null) {
                        lstLine = new ArrayList<MapObj>();
                    }
                    lstLine.add(object);
                } else if (selectItemType == 6) {
                    if (lstPolygon == null) {
                        lstPolygon = new ArrayList<MapObj>();
                    }
                    lstPolygon.add(object);
                } else if (selectItemType == 24) {
                    if (lstIgnoredObjs == null) {
                        lstIgnoredObjs = new ArrayList<MapObj>();
                    }
                    lstIgnoredObjs.add(object);
                } else if (selectItemType == 1234 || selectItemType == 1236 || selectItemType == 2000
                        || selectItemType == 2001) {
                    // These types are reported right away for the first item only, and the loop
                    // stops.
                    mapListener.onClickedStreetIndoorPoi(object);
                    break;
                } else if (selectItemType == 1235) { // 点击街景箭头
                    if (mapListener != null) {
                        mapListener.onClickStreetArrow(object);
                    }
                    break;
                } else if (selectItemType == 2002) { // 点击街景环视
                    if (mapListener != null) {
                        mapListener.onClickStreetSurface(object);
                    }
                    break;
                } else if (selectItemType == 1239) {
                    // The list is reported as soon as it holds this one item, and the loop stops.
                    if (lstLine == null) {
                        lstLine = new ArrayList<MapObj>();
                    }

                    lstLine.add(object);

                    if (mapListener != null) {
                        mapListener.onClickedRouteLabelObj(lstLine);
                    }
                    break;
                } else if (selectItemType == 6000) {
                    if (mapListener != null) {
                        mapListener.onClickedTrafficUgcEventMapObj(object, true);
                    }
                    break;
                } else if (selectItemType == 7000) {
                    if (mSelectParticleObjs == null) {
                        mSelectParticleObjs = new ArrayList<MapObj>();
                    }
                    mSelectParticleObjs.add(object);
                } else if (selectItemType == 6002) {
                    if (mapListener != null) {
                        // Reported once for each item, with the checked flag defaulting to false
                        // when bchecked is absent.
                        boolean isChecked = itemJson.optBoolean("bchecked");
                        mapListener.onClickedTrafficUgcEventMapObj(object, isChecked);
                    }
                } else if (selectItemType == 90909) {
                    FileLogger.logError("MapTouchControll", "由于骑行步行 图区无这些元素暂时不做处理");
                } else if (selectItemType == 90910) {
                    FileLogger.logError("MapTouchControll", "由于骑行步行 图区无这些元素暂时不做处理");
                } else {
                    // Types that no branch names go here and are reported only for types 23, 17
                    // and 18.
                    mSelectMapObjs.add(object);
                }
            }

            // 结果回调
            if (selectItemType == 1 || selectItemType == 2) {
                if (null != mapListener) {
                    mapListener.onClickedRouteObj(lstLine);
                }
                return true;
            } else if (selectItemType == 3 || selectItemType == 4) {
                if (null != mapListener) {
                    mapListener.onClickedPoiObj(lstPoi);
                }
                return true;
            } else if (selectItemType == 6) {
                if (null != mapListener) {
                    mapListener.onClickedMapObj(lstPolygon);
                }
                return true;
            } else if (selectItemType == 8) {
                if (null != mapListener) {
                    mapListener.onClickedRouteObj(lstLine);
                }
                return true;
            } else if (selectItemType == 25 || selectItemType == 31
                    || selectItemType == 103 || selectItemType == 104
                    || selectItemType == 13 || selectItemType == 14
                    || selectItemType == 15 || selectItemType == 16) {
                if (null != mapListener) {
                    mapListener.onClickedPoiObj(lstPoi);
                }
                return true;
            } else if (selectItemType == 5000) {
                if (null != mapListener) {
                    // When the last src seen is 27, the POI list goes to the polymeric callback
                    // instead of the plain POI callback.
                    if (src == 27) {
                        mapListener.onClickPolymericMapObj(lstPoi);
                        return true;
                    }

                    mapListener.onClickedPoiObj(lstPoi);

                }
                return true;
            } else if (selectItemType == 7000) {
                if (null != mapListener) {
                    mapListener.onClickedParticleEventMapObj(mSelectParticleObjs);
                }
                return true;
            } else if (selectItemType == 22) {
                if (null != mapListener) {
                    mapListener.onClickedItsMapObj(lstEventObj);
                }
                return true;
            } else if (selectItemType == 23 || selectItemType == 17 || selectItemType == 18) {
                if (null != mapListener) {
                    mapListener.onClickedMapObj(mSelectMapObjs);
                }
                return true;
            } else if (selectItemType == 19) {
                // Reads the field once, so the null check and the call see the same listener.
                TouchEventListener listener = this.touchEventListener;
                if (null != listener) {
                    listener.updateTouchEvent(TouchEventListener.TouchSourceCode.SOURCE_MAP, 258, null);
                }

                return true;
            } else if (selectItemType == 20) {
                if (null != mapListener) {
                    mapListener.onClickedStreetPopup(strObjects);
                }
                return true;
            }

        } catch (JSONException e) {
            return false;
        }

        return true;
    }

    /**
     * 获取导航地图状态
     */
    private MapStatus getNaviMapStatus() {
        return WNavigator.getInstance().getNaviMap().getMapStatusCache();
    }

    /**
     * Each level below 18 doubles the scale: zoom 18 gives 1, zoom 15 gives 8, and zoom 19 gives
     * 0.5. With no view it falls back to 1.
     */
    private double getMapScale() {
        if (mapViewRef != null && null != mapViewRef.get()) {
            return Math.pow(2.0, 18.0f - mapViewRef.get().getZoomLevel());
        } else {
            return 1.0;
        }
    }

    /**
     * 处理Overlay点击
     */
    private boolean handleOverlayClick(int nType, int x, int y) {

        // handleOverlay holds the hit's clickindex and stays -1 when there is none; it decides
        // which onClickedItem form is called.
        boolean bClick = false;
        int handleOverlay = -1;
        int itemIndex = -1;
        long itemLayerId = 0;

        if (null != mapViewRef && null != mapViewRef.get()) {
            MapViewInterface mapView = mapViewRef.get();

            try {

                // Walks the overlay list from the end back to the start, and the first type-27
                // overlay whose layer returns a non-empty result wins.
                for (int i = mapView.getOverlays().size() - 1; i >= 0; i--) {
                    Overlay overlay = mapView.getOverlays().get(i);
                    if (overlay.mType == 27) {
                        // Updated for every type-27 overlay scanned, so on a miss it holds the
                        // layer of the last one checked, with the lowest index, or 0 if none
                        // exists.
                        itemLayerId = overlay.mLayerID;

                        String szTemp = "";
                        int radius = (int) (touchSlop * getMapScale());
                        // 查询当前点附近要素的ID
                        szTemp = mapViewRef.get().getController().getBaseMap()
                                .GetNearlyObjID(itemLayerId, x, y, radius);
                        if (szTemp != null && !szTemp.equals("")) {
                            JSONObject versionJson = new JSONObject(szTemp);

                            JSONArray dataJsonArray = versionJson.getJSONArray("dataset");
                            JSONObject itemJson = (JSONObject) dataJsonArray.get(0);
                            itemIndex = itemJson.getInt("itemindex");
                            // clickindex is optional and falls back to -1.
                            handleOverlay = itemJson.optInt("clickindex", -1);

                            bClick = true;
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                // 解析失败时按未点中处理
            }

            // With nType 1 the listener is called even when nothing was hit, with itemIndex -1;
            // the listener's index check then skips onTap(index).
            if (nType == 1) {

                if (null != mapListener) {
                    GeoPoint geoPoint = mapView.getProjection().fromPixels(x, y);

                    if (handleOverlay != -1) {
                        mapListener.onClickedItem(itemIndex, handleOverlay, geoPoint,
                                itemLayerId);
                    } else {
                        mapListener.onClickedItem(itemIndex, geoPoint, itemLayerId);
                    }
                }
            }
        }

        // True only on a hit, so onSingleTap treats a miss as a background click.
        return bClick;
    }

    /**
     * 触摸按下事件处理
     */
    private void onTouchDown(MotionEvent event) {
        downX = ((int) (event.getX()));
        downY = ((int) (event.getY()));

        // Packs the down point and starts a drag through handleMapEvent type 4.
        handleMapEvent(4, 0, (((int) downY) << 16) | ((int) downX));

        pendingTap = true;
    }

    /**
     * 解析地图对象
     */
    private MapObj parseMapObj(JSONObject jObject, int nType) throws JSONException {
        // Optional keys that are missing get defaults of -1, an empty string or 0. A key that is
        // present with the wrong type throws JSONException, which the caller turns into a missed
        // click.
        MapObj addPoi = new MapObj();
        if (jObject.has("layerid")) {
            addPoi.layer_id = (int) jObject.getLong("layerid");
        } else {
            addPoi.layer_id = 0;
        }
        if (jObject.has("ud")) {
            addPoi.strUid = jObject.getString("ud");
        } else {
            addPoi.strUid = "";
        }
        addPoi.strText = jObject.optString("tx");
        // "in" takes priority over "index" when both are present.
        if (jObject.has("in")) {
            addPoi.nIndex = jObject.getInt("in");
        } else if (jObject.has("index")) {
            addPoi.nIndex = jObject.getInt("index");
        } else {
            addPoi.nIndex = 0;
        }
        // The "geo" string takes priority; if it does not convert, the point becomes (0, 0).
        // ptx/pty are used only when geo is absent and are truncated to whole numbers.
        if (jObject.has("geo")) {

            Point pts =
                    CoordinateUtil.complexPtToPoint(jObject.getString("geo"));

            double x = pts != null ? pts.getIntX() : 0;
            double y = pts != null ? pts.getIntY() : 0;
            addPoi.geoPt.setTo(x, y);
        } else {
            if (jObject.has("ptx") && jObject.has("pty")) {
                addPoi.geoPt.setTo((int) jObject.getDouble("ptx"), (int) jObject.getDouble("pty"));
            }
        }

        if (jObject.has("geoz")) {
            addPoi.geoZ = (float) jObject.getDouble("geoz");
        }

        if (jObject.has("indoorpoi")) {
            addPoi.indoorpoi = jObject.getBoolean("indoorpoi");
        }

        if (jObject.has("ts")) {
            addPoi.sltime = jObject.getInt("ts");
        }

        if (jObject.has("obj")) {
            addPoi.slobj = jObject.getInt("obj");
        }

        if (jObject.has("visible")) {
            addPoi.slvisi = jObject.getInt("visible");
        }

        addPoi.nType = nType;
        if (jObject.has("of")) {
            addPoi.offset = jObject.getInt("of");
        }
        if (jObject.has("poiname")) {
            addPoi.ssName = jObject.getString("poiname");
        }

        if (jObject.has("poiindoorid")) {
            addPoi.ssIndoorId = jObject.getString("poiindoorid");
        }

        // "ud" fills both strUid and ssPoiUid.
        if (jObject.has("ud")) {
            addPoi.ssPoiUid = jObject.getString("ud");
        }
        // Parsed after "of", so "dis" overwrites the offset when both are present.
        if (jObject.has("dis")) {
            addPoi.offset = jObject.getInt("dis");
        }
        // "x" and "y" override each coordinate taken from geo or ptx/pty, one at a time.
        if (jObject.has("x")) {
            addPoi.geoPt.setIntX(jObject.getInt("x"));
            addPoi.streetArrowCenterX = jObject.getDouble("x");
        }
        if (jObject.has("y")) {
            addPoi.geoPt.setIntY(jObject.getInt("y"));
            addPoi.streetArrowCenterY = jObject.getDouble("y");
        }
        if (jObject.has("z")) {
            addPoi.ssZ = jObject.getInt("z");
        }
        if (jObject.has("rotation")) {
            addPoi.ssRotation = jObject.getDouble("rotation");
        }
        if (jObject.has("pid")) {
            addPoi.ssPanoId = jObject.getString("pid");
        }
        if (jObject.has("customdata")) {
            addPoi.ssData = jObject.getString("customdata");
        }
        if (jObject.has("src")) {
            addPoi.dynamicSrc = jObject.getInt("src");
        } else {
            addPoi.dynamicSrc = -1;
        }
        // 广告
        if (jObject.has("ad")) {
            addPoi.ad = jObject.getInt("ad");
        } else {
            addPoi.ad = -1;
        }
        if (jObject.has("ad_style")) {
            addPoi.adstyle = jObject.getInt("ad_style");
        } else {
            addPoi.adstyle = -1;
        }
        if (jObject.has("qid")) {
            addPoi.qid = jObject.getString("qid");
        } else {
            addPoi.qid = "";
        }

        if (jObject.has("puid")) {
            addPoi.puid = jObject.getString("puid");
        } else {
            addPoi.puid = "";
        }

        if (jObject.has("dy_src")) {
            addPoi.dysrc = jObject.getInt("dy_src");
        } else {
            addPoi.dysrc = -1;
        }

        if (jObject.has("dy_stge")) {
            addPoi.dystge = jObject.getInt("dy_stge");
        } else {
            addPoi.dystge = -1;
        }

        if (jObject.has("ad_log")) {
            addPoi.adLog = jObject.getString("ad_log");
        } else {
            addPoi.adLog = "";
        }

        if (jObject.has("url")) {
            addPoi.url = jObject.getString("url");
        } else {
            addPoi.url = "";
        }

        if (jObject.has("style_id")) {
            addPoi.style_id = jObject.getInt("style_id");
        } else {
            addPoi.style_id = 0;
        }

        if (jObject.has("level")) {
            addPoi.level = jObject.getInt("level");
        } else {
            addPoi.level = -1;
        }
        return addPoi;
    }

    /**
     * 检查触摸是否启用
     */
    private boolean checkTouchEnabled() {
        // With bindView at 10000 ms and disableTouch(true) at 12000, the first event at or after
        // 15000 turns touch back on, only 3 s after disabling. disableTouch(false) stays off until
        // enableTouch is called.
        if (!touchEnabled) {
            long now = System.currentTimeMillis();
            // 一段时间后，重新启用触屏
            if (now >= lastAttachTime + TOUCH_REENABLE_DELAY_MS) {
                if (touchDisabledForever)
                    touchEnabled = true;
            }
        }
        return touchEnabled;
    }

    /**
     * 重置手势状态
     */
    private static void resetGestureState() {
        // Previous finger positions and the pivot are kept. Because started becomes false, the
        // next two-finger event rebuilds them, and it recomputes the span because initialSpan is
        // 0.
        gestureMode = 0;
        gestureStarted = false;
        touchState.started = false;
        touchState.initialSpan = 0;
    }

    /**
     * 更新导航地图状态
     */
    private void updateMapStatus(MapStatus status) {
        // Applies the status at once; animateMapStatus below applies it over time milliseconds.
        WNavigator.getInstance().getNaviMap().setMapStatus(status);
    }

    private void animateMapStatus(MapStatus status, int time) {
        WNavigator.getInstance().getNaviMap().applyMapStatusAnimated(status, time);
    }

    /**
     * 清除动画监听器
     */
    public void clearAnimationListener() {
        // After this, onMapAnimationFinish still notifies the touch listener but no animation
        // listener.
        animationListener = null;
    }

    /**
     * 绑定地图触屏监听
     */
    public void bindView(BaiduMapSurfaceView mapView) {
        // Records the view's current listener before replacing it, so unbindView and destroy can
        // restore it.
        mapViewRef = new SoftReference<BaiduMapSurfaceView>(mapView);
        originalMapListener = mapView.getController().getMapViewListener();
        mapView.getController().setMapViewListener(mapListener);
        // Starts the clock for the temporary-disable timeout.
        lastAttachTime = System.currentTimeMillis();
    }

    /**
     * 解绑定地图触屏监听
     */
    public void unbindView() {
        if (null != mapViewRef && null != mapViewRef.get()) {
            // Restores the earlier listener only while the view is still reachable; touch
            // enablement and the timestamp are left unchanged.
            mapViewRef.get().getController().setMapViewListener(originalMapListener);
        }
    }

    /**
     * 禁用触屏
     */
    public void disableTouch(boolean isTemp) {
        // isTemp true allows checkTouchEnabled to re-enable touch after the timeout; false keeps
        // touch off until enableTouch.
        touchEnabled = false;
        touchDisabledForever = isTemp;
    }

    /**
     * 启用触屏
     */
    public void enableTouch() {
        // Leaves touchDisabledForever as it was, so a later disableTouch sets it again anyway.
        touchEnabled = true;
    }

    /**
     * 双击事件
     */
    public void onDoubleTap(MotionEvent e) {
        if (enableMove) {
            // Both packed arguments are built, but type 8195 reads neither, so the zoom happens
            // around the map's current centre rather than the tap point.
            handleMapEvent(8195, (((int) e.getY()) << 16)
                    | ((int) e.getX()), ((screenHeight / 2) << 16) | (screenWidth / 2));
            // Opens the 300 ms window in which onTouchMove ignores moves, so the double tap does
            // not also drag.
            lastDownTime = System.currentTimeMillis();
        }
    }

    /**
     * 惯性滚动事件
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        //fling效果
        if (touchState.started) {
            // Returns false while a two-finger gesture is active, so lifting after a pinch does
            // not fling.
            return false;
        }
        // Velocity magnitude: (300, 400) gives 500, which is at least 300 and flings; (100, 200)
        // gives 223, which does not.
        int velocity = (int) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        handleMapEvent(34, velocity, (((int) e2.getY()) << 16)
                | ((int) e2.getX()));

        // Clears the gesture mode and two-finger state after every fling.
        resetGestureState();
        return true;
    }

    @SuppressLint("NewApi")
    public boolean onTouchEvent(MotionEvent event) {
        FileLogger.logError("MapTouchDebug", "MapTouchController:MotionEvent=" + event);
        if (mapViewRef == null || mapViewRef.get() == null) {
            // Returns false once the soft reference has been cleared.
            return false;
        }

        if (!checkTouchEnabled()) {
            // Reports the event as handled while touch is disabled, so nothing below runs.
            return true;
        }

        // Exactly two pointers take the gesture branch; any other count goes to the single-pointer
        // switch below.
        int numberPoints = event.getPointerCount();

        // 双指手势：缩放或旋转
        if (numberPoints == touchState.ACTION_POINTER_COUNT) {
            // OpenGl ES origin 底部坐标 y值自底部起增
            float p0x = event.getX(0); // x value of first touch point
            // Flips y to a bottom origin so angles use upward y: with screenHeight 1920, a touch
            // at y 1800 becomes 120.
            float p0y = screenHeight - event.getY(0); // y value of first touch point (bottom origin)
            float p1x = event.getX(1); // x value of second touch point
            float p1y = screenHeight - event.getY(1); // y value of second touch point (bottom origin)

            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_POINTER_UP:
                    // Only pointer ids 0 and 1 are counted; other ids are ignored.
                    int upPointId = event.getPointerId(event.getActionIndex());
                    if (0 == upPointId) {
                        pointer0UpTime = event.getEventTime();
                        pointerChangeCount++;
                    } else if (1 == upPointId) {
                        pointer1UpTime = event.getEventTime();
                        pointerChangeCount++;
                    }

                    break;

                case MotionEvent.ACTION_POINTER_DOWN:
                    int downPointId = event.getPointerId(event.getActionIndex());
                    if (0 == downPointId) {
                        pointer0DownTime = event.getEventTime();
                        // For example, a second finger down gives -1 and one finger lifting brings
                        // it back to 0, which enables the tap check.
                        pointerChangeCount--;
                    } else if (1 == downPointId) {
                        pointer1DownTime = event.getEventTime();
                        pointerChangeCount--;
                    }

                    break;
            }

            // 基于速度的滑动实现
            if (velocityTracker == null) {
                // 收集点记录
                velocityTracker = VelocityTracker.obtain();
            }
            velocityTracker.addMovement(event);

            // Uses density-scaled fling limits from the task manager's context, and the unscaled
            // static values when no configuration is returned.
            ViewConfiguration configuration = ViewConfiguration.get(TaskManagerFactory.getTaskManager().getContext());

            int mMinimumVelocity;
            int mMaxVelocity;
            if (configuration == null) {
                mMinimumVelocity = ViewConfiguration.getMinimumFlingVelocity();
                mMaxVelocity = ViewConfiguration.getMaximumFlingVelocity();
            } else {
                mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
                mMaxVelocity = configuration.getScaledMaximumFlingVelocity();
            }
            //计算速度
            velocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
            float xVelocity = velocityTracker.getXVelocity(event.getPointerId(0));
            float yVelocity = velocityTracker.getYVelocity(event.getPointerId(0));

            float xVelocity2 = velocityTracker.getXVelocity(event.getPointerId(1));
            float yVelocity2 = velocityTracker.getYVelocity(event.getPointerId(1));

            // Any component above the minimum means the fingers are moving; otherwise the event
            // counts as still and only the tap check can run.
            if (Math.abs(xVelocity) > mMinimumVelocity
                    || Math.abs(yVelocity) > mMinimumVelocity
                    || Math.abs(xVelocity2) > mMinimumVelocity
                    || Math.abs(yVelocity2) > mMinimumVelocity) {

                // started is set on an earlier event, so the first two-finger event only
                // initialises the state at the end.
                if (touchState.started) {
                    // Classification runs once per gesture, until resetGestureState.
                    if ((0 == gestureMode)) {
                        //大致判断当前手势
                        if (((touchState.prevY > p0y && touchState.prevY2 > p1y) ||
                                (touchState.prevY < p0y && touchState.prevY2 < p1y)) && enableRotate) {

                            // This is reached when both fingers moved the same way vertically and
                            // rotation is enabled; fingers moving opposite ways vertically go
                            // straight to zoom.
                            double deltaAngle = Math.atan2(p1y - p0y, p1x - p0x) - Math.atan2(touchState.prevY2 - touchState.prevY, touchState.prevX2 - touchState.prevX);
                            // 计算当前缩放量
                            double curr = Math.sqrt((p1x - p0x) * (p1x - p0x) + (p1y - p0y) * (p1y - p0y));
                            double scale = curr / touchState.initialSpan;
                            // 计算缩放相对大小
                            int zoomScale = (int) ((Math.log(scale) / Math.log(2)) * 10000);
                            // The span ratio 200 → 300 gives log2(1.5) ≈ 0.585, so zoomScale is
                            // about 5849, which is beyond 3000 and selects zoom.
                            int rotationsizeAngle = (int) (deltaAngle * 180 / 3.1416);

                            // 如果当前画面缩放量超过阈值 或角度超过阈值 说明当前为有效触摸
                            if ((scale > 0 && (zoomScale > ZOOM_DELTA_LIMIT || zoomScale < -ZOOM_DELTA_LIMIT)) ||
                                    (Math.abs(rotationsizeAngle) >= 10)) {
                                gestureMode = MODE_ZOOM;
                            } else if (Math.abs(rotationsizeAngle) < 1) {
                                gestureMode = MODE_DRAG;
                            }
                        } else {
                            gestureMode = MODE_ZOOM;
                        }
                        // Returning here skips the prev update below, so the next event measures
                        // from the same earlier positions and small motions add up until a
                        // threshold is crossed.
                        if (0 == gestureMode) {
                            return true;
                        }
                    }
                    if (((MODE_ZOOM == gestureMode) || (MODE_ROTATE == gestureMode) || (MODE_TILT == gestureMode))) {

                        if (gestureStarted == false) {
                            gestureStarted = true;
                        }

                        double deltaAngle =
                                Math.atan2(p1y - p0y, p1x - p0x)
                                        - Math.atan2(touchState.prevY2 - touchState.prevY, touchState.prevX2
                                        - touchState.prevX);

                        // 两点间距离 角度
                        double curr = Math.sqrt((p1x - p0x) * (p1x - p0x) + (p1y - p0y) * (p1y - p0y));
                        double scale = curr / touchState.initialSpan;
                        // zoomScale compares with the span at gesture start, while deltaAngle
                        // compares with the last recorded prev positions.
                        int zoomScale = (int) ((Math.log(curr / touchState.initialSpan) / Math.log(2)) * 10000);

                        float ymidPanel = touchState.centerY;
                        float xmidPanel = touchState.centerX;
                        // The pivot's offset from the first finger's previous position is rotated
                        // by deltaAngle, scaled by the span ratio, and placed at the current first
                        // finger to give the new pivot.
                        double dist1 =
                                Math.sqrt(((xmidPanel - touchState.prevX) * (xmidPanel - touchState.prevX) + (ymidPanel - touchState.prevY)
                                        * (ymidPanel - touchState.prevY)));
                        double centerAngle = Math.atan2(ymidPanel - touchState.prevY, xmidPanel - touchState.prevX);

                        // 按缩放和旋转变换后的中心点
                        float fPanX = (float) (p0x + dist1 * scale * Math.cos(centerAngle + deltaAngle));
                        float fPanY = (float) (p0y + dist1 * scale * Math.sin(centerAngle + deltaAngle));

                        // Converts to degrees using 3.1416 as pi.
                        deltaAngle = deltaAngle * 180 / 3.1416;
                        int rotationsizeAngle = (int) deltaAngle;

                        if (enableRotate) {
                            // Zoom turns into tilt once |zoomScale| > 2000, a span ratio beyond
                            // about 1.149 or below about 0.871, and tilt then stays for the
                            // gesture. zoomScale 5849 moves the level by about 0.58 from
                            // initialLevel.
                            if (((MODE_TILT == gestureMode) || (Math.abs(zoomScale) > 2000 && MODE_ZOOM == gestureMode))
                                    && (scale > 0)) {
                                gestureMode = MODE_TILT;
                                handleMapEvent(8193, 3, zoomScale);
                                if (null != touchEventListener) {
                                    touchEventListener.updateTouchEvent(TouchEventListener.TouchSourceCode.SOURCE_GESTURE, 518, null);
                                }
                            } else if (((MODE_ROTATE == gestureMode) || (Math.abs(rotationsizeAngle) > 10 && MODE_ZOOM == gestureMode))
                                    && enableRotate && (rotationsizeAngle != 0)) {
                                // Zoom turns into rotate once the angle passes 10 degrees, and
                                // rotate then stays. prev is updated in this mode, so each step
                                // sends only the change since the last event, and handleMapEvent
                                // drops steps of 20 degrees or more.
                                gestureMode = MODE_ROTATE;
                                handleMapEvent(8193, 1, rotationsizeAngle);
                                if (null != touchEventListener) {
                                    touchEventListener.updateTouchEvent(TouchEventListener.TouchSourceCode.SOURCE_GESTURE, 519, null);
                                }
                            }

                        } else {
                            // With rotation disabled, every decided gesture changes the level.
                            gestureMode = MODE_TILT;
                            handleMapEvent(8193, 3, zoomScale);

                            if (null != touchEventListener) {
                                touchEventListener.updateTouchEvent(TouchEventListener.TouchSourceCode.SOURCE_GESTURE, 518, null);
                            }

                        }
                        // Stores the new pivot for the next step.
                        touchState.centerX = fPanX;
                        touchState.centerY = fPanY;
                    }
                }
            } else if (0 == gestureMode && 0 == pointerChangeCount) {
                // 双指轻触：抬起与按下间隔较短时缩小一级
                pointer1UpTime = Math.max(pointer1UpTime, pointer0UpTime);
                pointer1DownTime = Math.max(pointer1DownTime, pointer0DownTime);
                // Uses the later up and later down across both pointers: down at 1000 ms and up at
                // 1150 gives 150, which is under 200, so the map zooms out one level.
                if (pointer1UpTime - pointer1DownTime < 200) {
                    handleMapEvent(8193, 4, 0);
                }
            }
            // record the previous touch point values - required for motion gesture detection
            // (手势模式为MODE_ZOOM时不再记录prev值)
            if (MODE_ZOOM != gestureMode) {
                // While the mode is zoom, prev stays fixed, so both threshold checks measure the
                // total motion since zoom began rather than per-event steps.
                touchState.prevY = p0y;
                touchState.prevY2 = p1y;
                touchState.prevX = p0x;
                touchState.prevX2 = p1x;
            }

            // 开始一次双指手势时，初始化手势状态
            if (!touchState.started) {
                // The pivot starts at the screen centre for every new two-finger gesture.
                touchState.centerX = screenWidth / 2;
                touchState.centerY = screenHeight / 2;

                touchState.downX = p0x;
                touchState.downY = p0y;
                touchState.secondDownX = p1x;
                touchState.secondDownY = p1y;
                touchState.started = true;

                // The prev values were just set, since the mode is never zoom right after a reset,
                // so this is the current finger distance. It stays 0 only when both fingers are at
                // the same spot.
                if (0 == touchState.initialSpan) {
                    touchState.initialSpan =
                            Math.sqrt((touchState.prevX2 - touchState.prevX) * (touchState.prevX2 - touchState.prevX)
                                    + (touchState.prevY2 - touchState.prevY) * (touchState.prevY2 - touchState.prevY));
                }
            }
            // Two-pointer events always return false.
            return false;
        }

        // Uses the unmasked action, so the pointer down and up actions, which carry an index,
        // match none of these cases.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                return true;

            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                return true;

            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                return true;
        }
        return false;
    }

    /**
     * 触摸移动事件处理
     */
    public boolean onTouchMove(MotionEvent event) {
        // 如果已经进入双指滑动，不响应单指滑动
        if (touchState.started) {
            // Single-finger moves are ignored from the start of a two-finger gesture until the
            // next up resets it.
            return true;
        }

        if (System.currentTimeMillis() - lastDownTime < CLICK_DELAY_MS)
            return true;
        float xDiff = event.getX() - downX;
        float yDiff = event.getY() - downY;
        xDiff = Math.abs(xDiff);
        yDiff = Math.abs(yDiff);
        double scale = SysOSAPIv2.getInstance().getDensity();
        // A density above 1.5 is multiplied by 1.5 again: at density 3 the divisor is 4.5, so a
        // 13-pixel move counts as 2.9 and is still a tap.
        if (scale > 1.5) {
            scale = scale * 1.5;
        }
        xDiff = (float) (xDiff / scale);
        yDiff = (float) (yDiff / scale);
        // Moves inside the tap box are swallowed only until the box is first left.
        if (pendingTap && xDiff <= 3 && yDiff <= 3) {
            return true;
        }

        // Stays false until the next down, so small moves after this still drag.
        pendingTap = false;

        // Negative coordinates are clamped to 0, because a negative x ORed into the packed value
        // would set every bit of the y half.
        handleMapEvent(
                3,
                0,
                (((int) (event.getY() >= 0 ? event.getY() : 0)) << 16) |
                        ((int) (event.getX() >= 0 ? event.getX() : 0)));

        float fDowX = downX;
        float fCurrentX = event.getX();
        float fDowY = downY;
        float fCurrentY = event.getY();
        float deltax = Math.abs(fDowX - fCurrentX);
        float deltay = Math.abs(fDowY - fCurrentY);
        // Every move at least 30 × density pixels from the down point sends code 517 to the touch
        // listener.
        if (deltax >= 30 * scaleFactor || deltay >= 30 * scaleFactor) {
            if (null != touchEventListener) {
                touchEventListener.updateTouchEvent(TouchEventListener.TouchSourceCode.SOURCE_GESTURE, 517, null);
            }
        }
        // onTouchEvent returns true for moves whatever this returns.
        return false;
    }

    /**
     * 单击事件
     */
    public boolean onSingleTap(MotionEvent e) {
        int touchX = (int) e.getX();
        int touchY = (int) e.getY();

        // Hit testing runs in order: base-map objects, then overlays, then the background.
        if (enableClick && (handleClickObjects(touchX, touchY))) {
            return true;
        }

        // Type 1 also calls the listener's onClickedItem on a miss, before the background callback
        // below.
        if (handleOverlayClick(1, touchX, touchY)) {
            return true;
        }

        // 未点中任何对象时按点击背景处理
        if (null != mapListener) {
            // In WalkMapViewListener this calls TrafficOverlay's updateAllItems with -1 and false.
            mapListener.onClickedBackground((int) e.getX(), (int) e.getY());
        }
        return false;
    }

    /**
     * 触摸抬起事件处理
     */
    public boolean onTouchUp(MotionEvent event) {
        if (!touchState.started && Math.abs(event.getX() - downX) < 10
                && Math.abs(event.getY() - downY) < 10) {
            // 轻触抬起，无需处理
        }
        // Clears the two-finger state first, so single-finger moves respond again after this up.
        resetGestureState();

        // Ends the drag and drops the captured level; coordinates are clamped like moves.
        handleMapEvent(5, 0, (((int) (event.getY() >= 0 ? event.getY() : 0)) << 16)
                | ((int) (event.getX() >= 0 ? event.getX() : 0)));

        return true;
    }

    /**
     * 设置地图动画监听器
     */
    public void setAnimationListener(MapAnimationListener listener) {
        // Notified after the touch listener when the map reports an animation finished.
        this.animationListener = listener;
    }

    /**
     * 销毁视图
     */
    public void destroy() {
        //还原原有的地图回调
        if (null != mapViewRef && null != mapViewRef.get()) {
            // Restores the earlier listener only while the view is still reachable.
            mapViewRef.get().getController().setMapViewListener(originalMapListener);
        }

        touchEventListener = null;
        // The tracker is shared, so this also frees it for any other live instance.
        recycleVelocityTracker();  //回收velocity资源
    }

    /**
     * 清除地图上的点覆盖物（type 27，点击由本控制器分发）
     */
    public void clearOverlay() {
        if (null != mapViewRef && null != mapViewRef.get()) {
            // Iterates over a copy, so the loop is unaffected if the view's list changes during
            // removeAll.
            for (Overlay overlay : new ArrayList<Overlay>(mapViewRef.get().getOverlays())) {
                if (overlay.mType == 27 && overlay instanceof ItemizedOverlay) {
                    ((ItemizedOverlay) overlay).removeAll();
                }
            }
        }
    }

    /**
     * 设置触摸事件监听器
     */
    public void setTouchEventListener(TouchEventListener listener) {
        // Passing null turns off all numeric event notifications.
        touchEventListener = listener;
    }

    /**
     * Two-finger gesture state shared statically by all controllers; y values use a bottom origin.
     */
    public static class TouchState {
        public boolean started;
        /**
         * Finger distance in pixels when the gesture began; 0 means it is not yet measured.
         */
        double initialSpan;

        /**
         * Pivot carried from step to step by the transform; it starts at the screen centre.
         */
        float centerX;
        float centerY;
        /**
         * Finger positions from the last recorded event, frozen while the mode is zoom.
         */
        float prevX;
        float prevY;
        float prevX2;
        float prevY2;

        // 一根手指下按坐标
        float downX;
        float downY;

        // 第二根手指下按坐标
        float secondDownX;
        float secondDownY;

        /**
         * An instance constant, compared with the pointer count in onTouchEvent.
         */
        final int ACTION_POINTER_COUNT = 2;

        TouchState() {
        }
    }

    /**
     * Installed on the view by bindView; only the item, POI, animation and background callbacks
     * act, and the rest do nothing.
     */
    public class WalkMapViewListener implements MapViewListener {
        @Override
        public void onClickedItem(int index, GeoPoint geoPoint, long layerId) {
            FileLogger.logError("tag", "onClickedItem:3");
            // Returns without effect once the view has been collected.
            if (mapViewRef.get() == null)
                return;
            // Works on a copy of the overlay list; an empty list ends here.
            List<Overlay> overlayList = new ArrayList<Overlay>(mapViewRef.get().getOverlays());
            if (overlayList.isEmpty()) {
                return;
            }

            synchronized (overlayList) {
                // Because && short-circuits, onTap(geoPoint) runs on every type-27 ItemizedOverlay
                // whenever geoPoint is non-null, whatever its layer. onTap(index) runs only when
                // that returns false, index is not -1 and the layer id matches.
                for (Overlay overlay : overlayList) {
                    // 处理LAYER类型OVERLAY的点击
                    if (overlay.mType == 27) {
                        // onTap(geoPoint)用于处理barrier的点击
                        if (geoPoint != null
                                && overlay instanceof ItemizedOverlay
                                && ! ((ItemizedOverlay) overlay).onTap(geoPoint, mapViewRef.get())
                                && (-1 != index)
                                && layerId == overlay.mLayerID) {
                            // onTap(index)用于处理poi，drawdot等类型点击。如果是barrier则不处理。
                            ((ItemizedOverlay) overlay).onTap(index);
                        }
                    }
                }
            }

            return;
        }

        @Override
        public void onClickStreetSurface(MapObj streetObj) {
        }

        @Override
        public void onClickStreetArrow(MapObj streetObj) {
        }

        /**
         * Hits that carry a clickindex arrive here, so they are not passed to any overlay.
         */
        @Override
        public void onClickedItem(int index, int clickIndex, GeoPoint geoPt, long layerId) {

        }

        @Override
        public void onClickedMapObj(List<MapObj> mapObj) {

        }

        @Override
        public void onClickedPoiObj(List<MapObj> lstObjs) {
            // Forwards the POI list under code 260.
            if (touchEventListener != null) {
                touchEventListener.updateTouchEvent(TouchEventListener.TouchSourceCode.SOURCE_MAP, 260, lstObjs);
            }
        }

        @Override
        public void onClickedRouteObj(List<MapObj> lstObjs) {

        }

        @Override
        public void onClickedRouteLabelObj(List<MapObj> lstObjs) {

        }

        @Override
        public void onMapAnimationFinish() {
            // The touch listener is told first, then the animation listener.
            if (touchEventListener != null) {
                touchEventListener.updateTouchEvent(TouchEventListener.TouchSourceCode.SOURCE_MAP, 257, null);
            }
            if (animationListener != null) {
                animationListener.onMapViewAnimationFinish();
            }
        }

        @Override
        public void onClickSdkMapObj(int i, JSONObject jo) {

        }

        @Override
        public void onClickedPopup(int popId) {

        }

        @Override
        public void onClickedBackground(int x, int y) {
            FileLogger.logError("tag", "traffic onClickedBackground");
            // Every background tap calls updateAllItems(-1, false) on the TrafficOverlay instance.
            TrafficOverlay.getInstance().updateAllItems(-1, false);
        }

        @Override
        public void onClickedStreetPopup(String szInfo) {

        }

        @Override
        public void onClickedStreetIndoorPoi(MapObj streetIndoorPoiObj) {

        }

        @Override
        public void onClickedItsMapObj(List<ItsMapObj> mapObj) {

        }

        @Override
        public void onClickedTrafficUgcEventMapObj(MapObj mapObj, boolean checkObj) {

        }

        @Override
        public void onClickedParticleEventMapObj(List<MapObj> mapObj) {

        }

        @Override
        public void onClickPolymericMapObj(List<MapObj> lstObjs) {

        }

        @Override
        public void onClickedUniversalLayerPoiEventMapObj(List<MapObj> mapObj) {

        }

        @Override
        public void onClickedOPPoiEventMapObj(MapObj op) {

        }
    }
}
