/*
 * Keeps route-search and navigation state in a single lazily created instance and does three jobs
 * around it. The navigate and startNavi methods turn the current location, a destination and
 * optional via nodes into PoiInfo models, copy each fromType into mNodeType and pass them to
 * RouteSearchManager.startGuide. The foot/bike search methods add location and walking-speed
 * extras to a request before sending it. parseResult dispatches a finished search by its type
 * code, storing results in the instance's fields and, when asked, writing start, end and via nodes
 * back into the caller's CommonSearchParam.
 */
package com.baidu.baidumaps.route.model;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.baidumaps.BaiduMapApplication;
import com.baidu.baidumaps.route.footbike.model.FootBikeRouteSearchParam;
import com.baidu.baidumaps.route.search.RouteSearchManager;
import com.baidu.baidumaps.route.search.SearchResult;
import com.baidu.baidumaps.route.util.CarRouteUtils;
import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.route.util.WalkPlanHelper;
import com.baidu.baidunavis.model.PoiInfo;
import com.baidu.baidunavis.NaviSdkFacade;
import com.baidu.baidunavis.NavigationManager;
import com.baidu.entity.pb.Car;
import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.IndoorNavi;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.common.search.RouteSearchParam;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.MainLooperHandler;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.platform.comapi.ContextHolder;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.PlanNodeInfo;
import com.baidu.platform.comapi.search.ResultHelper;
import com.baidu.platform.comapi.search.ShareUrlResult;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.ComLog;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.location.LocationTraceRecorder;
import com.baidu.wnplatform.location.SensorTraceRecorder;
import com.baidu.wnplatform.util.WalkPreferences;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import map.location.LocationResult;

/**
 * 引导线路管理类 CommonSearch相关
 */
public class RouteNaviHelper {

    private static final String TAG = "b";
    public long lastUpdateTime = 0L;

    public int routeType = 4;
    public boolean enabled = true;
    /**
     * Set back to 0 at the start of both foot/bike search methods, even when the request turns out
     * to be null.
     */
    public int searchState = 0;
    public boolean isSearchStarted;

    public boolean isPassThrough() {
        return passThrough;
    }

    public void setPassThrough(boolean passThrough) {
        this.passThrough = passThrough;
    }

    /**
     * When true, fillWalkPlanNodes leaves the request's end uid, keyword and point alone, while
     * end floor, building and city are still copied from the walk plan.
     */
    private boolean passThrough = false;

    /**
     * Set to the planId argument on every pass through parseMCarCars, whether the car result was
     * stored, merged or ignored.
     */
    public String trafficKey = null;
    /**
     * Set only by fillWalkPlanNodes, and only when a walk plan exists.
     */
    public String planId = null;
    public boolean hasOptionFlag = false;
    /**
     * Recomputed on every navigateWithOptions call from bit 0x20 of the stored car preference;
     * when set, that bit is ORed back into the prefer value sent to startGuide.
     */
    private boolean mCarPrefer;

    public List<Car> carList = null;
    /**
     * Last complete car result. Partial responses do not replace it; they only swap its stepts and
     * traffics (parseMCarCars) or its long-distance info (parseLongDistanceResult) in place.
     */
    public Cars carsResult = null;
    public ShareUrlResult shareUrlResult = null;
    public AddrListResult addrListResult = null;
    public CityListResult cityListResult = null;
    public IndoorNavi indoorNavi = null;

    /**
     * Written through setResultType, which calls WalkPlanHelper.applyPolicyInfo with the new type
     * before storing it.
     */
    private final AtomicInteger resultType = new AtomicInteger(0);
    private final AtomicInteger pendingCount = new AtomicInteger(0);

    private PoiResult poiResult = null;

    private int entryType = 0;

    /**
     * Private so that instances come only from getInstance.
     */
    private RouteNaviHelper() {}

    /**
     * 清空引用、单例
     */
    public static void clearInstance() {
        // Resets the address list, city list, car list, keys, share URL and option flag on the
        // current instance, then drops the singleton so the next getInstance builds a new one with
        // default fields. With no instance it does nothing.
        RouteNaviHelper helper = instance;
        if (helper == null) {
            return;
        }
        helper.addrListResult = null;
        helper.cityListResult = null;
        helper.carList = null;
        helper.trafficKey = null;
        helper.planId = null;
        helper.shareUrlResult = null;
        helper.hasOptionFlag = false;
        instance = null;
    }

    /**
     * Builds the "ext_current" value for foot/bike searches as ten comma-separated fields: lon,
     * lat, altitude, speed, direction, road state, accuracy, source code, indoor state and scaled
     * bias. Example: lon 12958000.7, lat 4825000.3, alt 43.9, speed 1.2, direction 90.5, no sensor
     * sample, accuracy 30, type 61, indoor state 0, bias 0.75 gives
     * "12958000,4825000,43,1,90,-1,30,1,0,7". Any exception, such as missing location data, is
     * logged and gives "".
     */
    private String buildLocParam(long seconds) {
        try {
            LocationManager.LocData data = LocationManager.getInstance()
                    .getCurLocation(LocationChangeListener.CoordType.CoordType_BD09);

            // Some LocData values go into differently named LocationResult fields: indoorState
            // into nmeaCount, networkLocType into address, bias into confidence and type into
            // radius. The code below reads them back under these new names.
            LocationResult loc = new LocationResult();
            loc.latitude = data.latitude;
            loc.longitude = data.longitude;
            loc.altitude = data.altitude;
            loc.direction = data.direction;
            loc.speed = data.speed;
            loc.accuracy = data.accuracy;
            loc.buildingId = data.buildingId;
            loc.floorId = data.floorId;
            loc.nmeaCount = data.indoorState;
            loc.indoor = data.isIndoorMode;
            loc.address = data.networkLocType;
            loc.coordType = 2;
            loc.tag = "init";
            loc.confidence = data.bias;
            loc.radius = data.type;

            // The road-state field takes the type of the last sensor sample, or -1 when there is
            // none.
            if (SensorTraceRecorder.getInstance().getLastSample() != null) {
                loc.roadState = SensorTraceRecorder.getInstance().getLastSample().type;
            } else {
                loc.roadState = -1;
            }

            // Each numeric value is cast to int, which truncates toward zero, so 43.9 becomes 43
            // and -2.7 becomes -2.
            StringBuffer buffer = new StringBuffer();
            buffer.append((int) loc.longitude).append(",")
                    .append((int) loc.latitude).append(",")
                    .append((int) loc.altitude).append(",")
                    .append((int) loc.speed).append(",")
                    .append((int) loc.direction).append(",")
                    .append(loc.roadState).append(",")
                    .append((int) loc.accuracy).append(",");

            // 定位来源编码
            if (loc.radius == 61) {
                buffer.append("1");
            } else if (loc.radius == 161) {
                // The source code comes from radius (the location type) and, for type 161, also
                // from the address string. Type 61 gives 1. Type 161 gives 2 for "wf", 3 for "cl",
                // 4 for "ble" and 5 for "ml". An empty or other string, or any other type, gives
                // -1.
                if (TextUtils.isEmpty(loc.address)) {
                    buffer.append("-1");
                } else if (loc.address.equals("wf")) {
                    buffer.append("2");
                } else if (loc.address.equals("cl")) {
                    buffer.append("3");
                } else if (loc.address.equals("ble")) {
                    buffer.append("4");
                } else if (loc.address.equals("ml")) {
                    buffer.append("5");
                } else {
                    buffer.append("-1");
                }
            } else {
                buffer.append("-1");
            }

            buffer.append(",").append(loc.nmeaCount).append(",");

            // A negative bias is written as-is after truncation, so -1.0 gives -1. A non-negative
            // bias is first multiplied by 10, so 0.75 gives 7.
            if (loc.confidence < 0) {
                buffer.append((int) loc.confidence);
            } else {
                buffer.append((int) (loc.confidence * 10));
            }
            return buffer.toString();
        } catch (Exception e) {
            ComLog.e("参数出错");
        }
        return "";
    }

    /**
     * Shared main-looper handler for the route module that passes every message to
     * RouteSearchModel.handleMessage. The navigation methods install it on NavigationManager only
     * when that manager has no handler yet.
     */
    private final static MainLooperHandler routeLooperHandler = new MainLooperHandler(Module.ROUTE_MODULE, ScheduleConfig.forData()) {
        @Override
        public void onMessage(Message msg) {
            RouteSearchModel.getInstance().handleMessage(msg);
        }
    };

    private static RouteNaviHelper instance = null;

    /**
     * Creates the instance on the first call and again after clearInstance has dropped it.
     */
    public static RouteNaviHelper getInstance() {
        if (instance == null) {
            instance = new RouteNaviHelper();
        }

        return instance;
    }

    public void setPoiResult(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public void setResultType(int type) {
        WalkPlanHelper.applyPolicyInfo(type);
        this.resultType.set(type);
    }

    public void setEntryType(int type) {
        entryType = type;
    }

    public PoiResult getPoiResult() {
        return this.poiResult;
    }

    public int getResultType() {
        return this.resultType.get();
    }

    public int getEntryType() {
        return entryType;
    }

    /**
     * Delegates to navigateWithOptions with no via nodes, prefer 0 (so the stored preference
     * decides) and no bundle; 0 is passed in the bWanda position.
     */
    public void navigateTo(Point myLocation, Point endPoint,
                           String endStr, String endUid, int bWanda,
                           String endCityId, int entry) {
        navigateWithOptions(myLocation, endPoint, endStr, endUid, 0, endCityId, entry, null, 0, null);
    }

    /**
     * Builds the start node from myLocation and the current fix, the destination from
     * endPoint/endStr/endUid/endCityId, and via nodes from throughList. It then works out the
     * prefer value, syncs node types and starts guidance through RouteSearchManager.startGuide,
     * logging a statistics event afterwards.
     */
    public void navigateWithOptions(Point myLocation, Point endPoint,
                                    String endStr, String endUid, int bWanda,
                                    String endCityId, int entry, ArrayList<CommonSearchNode> throughList, int prefer, Bundle bundle) {
        if (SwitchableLog.enabled) {
            SwitchableLog.log(TAG, "goToNavi(), myLocation = " + myLocation + " endPoint = " + endPoint
                    + " endStr = " + endStr + " endUid = " + endUid + " bWanda = " + bWanda
                    + " endCityId = " + endCityId
                    + " entry = " + entry
                    + " prefer = " + prefer
                    + " extBundle = " + bundle);
        }


        // An existing handler is kept; routeLooperHandler is set only when none is present.
        if (NavigationManager.getInstance().getHandler() == null) {
            NavigationManager.getInstance().setHandler(routeLooperHandler);
        }

        // The start is always labelled with the fixed my-location text and has no uid.
        PoiInfo startPoint = NaviSdkFacade.getInstance().createRouteModel(
                NaviSdkFacade.getInstance().buildNaviPoint(myLocation, false), "我的位置", null);

        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09);

        // When a fix exists, its accuracy, speed, type, direction, network type and altitude go
        // into mMinZoom, mMaxZoom, nodeIndex, mScore, mTag and mWeight. When locData is null these
        // keep whatever createRouteModel gave them.
        if (locData != null) {
            startPoint.mMinZoom = locData.accuracy;
            startPoint.mMaxZoom = locData.speed;
            startPoint.nodeIndex = locData.type;
            startPoint.mScore = locData.direction;
            startPoint.mTag = locData.networkLocType;
            startPoint.mWeight = locData.altitude;
        }

        // The start always gets fromType 3, which syncNodeTypes later copies into mNodeType unless
        // that is already 4.
        startPoint.fromType = 3;
        startPoint.subType = RouteUtil.getCurrentLocalCityId();

        PoiInfo destPoint = NaviSdkFacade.getInstance().createRouteModel(
                endPoint != null ? NaviSdkFacade.getInstance().buildNaviPoint(endPoint, false) : null, endStr, endUid);
        // fromType 2 means the destination has no valid point. checkFavoriteEndpoint sets 4 for
        // the home point or 5 for the company point. Any other valid point gets 1.
        if (!RouteUtil.validPoint(endPoint)) {
            destPoint.fromType = 2;
        } else if (!checkFavoriteEndpoint(endPoint, destPoint)) {
            destPoint.fromType = 1;
        }

        // A numeric city id such as "131" becomes subType 131. A non-numeric id throws, the
        // exception is swallowed and subType keeps its default.
        if (!TextUtils.isEmpty(endCityId)) {
            try {
                destPoint.subType = Integer.parseInt(endCityId);
            } catch (Exception e) {}
        }

        destPoint.mPriority = bWanda;

        // Example: stored preference 0x21 sets mCarPrefer. With prefer 0 and toPreferValue
        // returning 4, prefer becomes 4 | 0x20 = 0x24 (36). A non-zero prefer argument skips the
        // lookup but still gets the bit.
        mCarPrefer = (RouteConfig.getInstance().getLastRouteSearchMCarPrefer() & 0x20) != 0;
        if (prefer == 0) {
            prefer = CarRouteUtils.toPreferValue(CarRouteUtils.getSearchPreferFlags());
        }
        if (mCarPrefer) {
            prefer |= 0x20;
        }

        ArrayList<PoiInfo> wayPoints = new ArrayList<>();
        // Each via node is fromType 1 with a valid point and 2 otherwise. It carries the node's
        // keyword and city id, with an empty uid.
        if (throughList != null && throughList.size() > 0) {
            for (CommonSearchNode node : throughList) {
                PoiInfo wpPoint = NaviSdkFacade.getInstance().createRouteModel(
                        node.pt != null ? NaviSdkFacade.getInstance().buildNaviPoint(node.pt, false) : null, node.keyword, "");
                if (RouteUtil.validPoint(node.pt)) {
                    wpPoint.fromType = 1;
                } else {
                    wpPoint.fromType = 2;
                }

                wpPoint.subType = node.cityId;
                wayPoints.add(wpPoint);
            }
        }

        // Must run before startGuide so that mNodeType on every node reflects the fromType values
        // chosen above.
        syncNodeTypes(startPoint, destPoint, wayPoints);
        RouteSearchManager.getInstance().startGuide(startPoint, destPoint, wayPoints, prefer, 15, 120, 1, entry, bundle);
        ControlLogStatistics.getInstance().addLog("NewNaviPG.naviStart");
    }

    /**
     * Same as navigateWithOptions with bWanda fixed at 0.
     */
    public void navigateWithNodes(Point myLocation,
                                  Point endPoint, String endStr, String endUid,
                                  String endCityId, int entry,
                                  ArrayList<CommonSearchNode> throughList,
                                  int prefer, Bundle extBundle) {
        navigateWithOptions(myLocation, endPoint, endStr, endUid, 0, endCityId, entry, throughList, prefer, extBundle);
    }


    /**
     * Passes the stored car preference as the fallback used when prefer is not positive.
     */
    public void startNavi(com.baidu.platform.comapi.basestruct.Point myPoint, com.baidu.platform.comapi.basestruct.Point endPoint,
                          ArrayList<CommonSearchNode> throughList,
                          String endStr, String endUid, String endCityId,
                          int entry, int prefer, Bundle bundle) {
        startNaviWithPrefer(myPoint, endPoint, throughList, endStr, endUid, endCityId,
                entry, prefer, bundle, RouteConfig.getInstance().getLastRouteSearchMCarPrefer());
    }

    /**
     * Builds nodes the same way as navigateWithOptions, with three differences. A prefer of 0 or
     * below is replaced by lastRouteSearchMCarPrefer as-is, with no 0x20 merging. Via nodes keep
     * their uid. prepareRoutePlan is called before startGuide.
     */
    public void startNaviWithPrefer(com.baidu.platform.comapi.basestruct.Point myPoint,
                                    com.baidu.platform.comapi.basestruct.Point endPoint,
                                    ArrayList<CommonSearchNode> throughList,
                                    String endStr, String endUid,
                                    String endCityId, int entry,
                                    int prefer,
                                    Bundle bundle,
                                    int lastRouteSearchMCarPrefer) {
        if (NavigationManager.getInstance().getHandler() == null) {
            NavigationManager.getInstance().setHandler(routeLooperHandler);
        }

        PoiInfo startPoint = NaviSdkFacade.getInstance().createRouteModel(
                NaviSdkFacade.getInstance().buildNaviPoint(myPoint, false), "我的位置", null);
        LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09);

        if (locData != null) {
            startPoint.mMinZoom = locData.accuracy;
            startPoint.mMaxZoom = locData.speed;
            startPoint.nodeIndex = locData.type;
            startPoint.mScore = locData.direction;
            startPoint.mTag = locData.networkLocType;
            startPoint.mWeight = locData.altitude;
        }

        startPoint.fromType = 3;
        startPoint.subType = RouteUtil.getCurrentLocalCityId();

        PoiInfo destPoint = NaviSdkFacade.getInstance().createRouteModel(
                endPoint != null ? NaviSdkFacade.getInstance().buildNaviPoint(endPoint, false) : null, endStr, endUid);
        if (!RouteUtil.validPoint(endPoint)) {
            destPoint.fromType = 2;
        } else if (!checkFavoriteEndpoint(endPoint, destPoint)) {
            destPoint.fromType = 1;
        }

        if (!TextUtils.isEmpty(endCityId)) {
            try {
                destPoint.subType = Integer.parseInt(endCityId);
            } catch (Exception e) {}
        }

        destPoint.mPriority = 0;
        // Example: prefer -1 with lastRouteSearchMCarPrefer 0x21 sends 0x21; prefer 3 is sent
        // unchanged.
        if (prefer <= 0) {
            prefer = lastRouteSearchMCarPrefer;
        }

        ArrayList<PoiInfo> wayPoints = new ArrayList<>();
        if (throughList != null && throughList.size() > 0) {
            for (CommonSearchNode node : throughList) {
                PoiInfo wpPoint = NaviSdkFacade.getInstance().createRouteModel(
                        node.pt != null ? NaviSdkFacade.getInstance().buildNaviPoint(node.pt, false) : null, node.keyword, node.uid);
                if (RouteUtil.validPoint(node.pt)) {
                    wpPoint.fromType = 1;
                } else {
                    wpPoint.fromType = 2;
                }

                wpPoint.subType = node.cityId;
                wayPoints.add(wpPoint);
            }
        }

        syncNodeTypes(startPoint, destPoint, wayPoints);
        // The route planner is prepared before the guide request is issued.
        BNRoutePlaner.getInstance().prepareRoutePlan();
        RouteSearchManager.getInstance().startGuide(startPoint, destPoint, wayPoints, prefer, 15, 120, 1, entry, bundle);
        ControlLogStatistics.getInstance().addLog("NewNaviPG.naviStart");
    }

    public RouteSearchParam getSearchParam() {
        return null;
    }


    /**
     * Copies fromType into mNodeType for start, end and each via node, except where mNodeType is
     * already 4, which is kept. A null start or end, or a null or empty list, is skipped.
     */
    public void syncNodeTypes(PoiInfo startInfo, PoiInfo endInfo, ArrayList<PoiInfo> throughList) {
        if(startInfo != null && startInfo.mNodeType != 4) {
            startInfo.mNodeType = startInfo.fromType;
        }
        if(endInfo != null && endInfo.mNodeType != 4) {
            endInfo.mNodeType = endInfo.fromType;
        }
        if(throughList != null && !throughList.isEmpty()) {
            for(PoiInfo throughNode : throughList) {
                if(throughNode.mNodeType != 4) {
                    throughNode.mNodeType = throughNode.fromType;
                }
            }
        }
    }

    /**
     * Handles a car result in three steps. First it logs the option's start and last end. Then it
     * stores the result or merges it into carsResult. Finally, if numMail is set, it rewrites the
     * request's start, end and via nodes from carsResult. Callers in this class pass only non-null
     * cars.
     */
    private void parseMCarCars(String planId, boolean numMail, CommonSearchParam request, Cars cars) {
        if (cars == null) {
            SwitchableLog.log(TAG, "parseMCarObject --> cars is null");
        } else if (!cars.hasOption() || cars.getOption() == null) {
            SwitchableLog.log(TAG, "parseMCarObject --> cars.getOption() is null");
        } else {
            if (!cars.getOption().hasStart() || cars.getOption().getStart() == null) {
                SwitchableLog.log(TAG, "parseMCarObject --> cars.getOption().getStart() is null");
            } else {
                Cars.Option.Start start = cars.getOption().getStart();
                // The spt pair is logged only when at least two coordinates are present.
                SwitchableLog.log(TAG, "parseMCarObject --> start.cityName = " + start.getCityname()
                        + ", start.cityId = " + start.getCityid()
                        + ", start.pt = " + start.getPt()
                        + ", start.sptCount = " + start.getSptCount()
                        + ", start.spt = " + (start.getSptCount() >= 2 ? start.getSpt(0) + ", " + start.getSpt(1) : "null"));
            }

            // The last entry of the end list is the final destination; the entries before it are
            // via points, as the loop further down also assumes.
            if (cars.getOption().getEndCount() > 0 && cars.getOption().getEndList() != null) {
                if (cars.getOption().getEnd(cars.getOption().getEndCount() - 1) == null) {
                    SwitchableLog.log(TAG, "parseMCarObject --> cars.getOption().getEnd() is null");
                } else {
                    Cars.Option.End end = cars.getOption().getEnd(cars.getOption().getEndCount() - 1);
                    SwitchableLog.log(TAG, "parseMCarObject --> end.cityName = " + end.getCityname()
                            + ", end.cityId = " + end.getCityid()
                            + ", end.pt = " + end.getPt()
                            + ", end.sptCount = " + end.getSptCount()
                            + ", end.spt = " + (end.getSptCount() >= 2 ? end.getSpt(0) + ", " + end.getSpt(1) : "null"));
                }
            } else {
                SwitchableLog.log(TAG, "parseMCarObject --> cars.getOption().getEndList() is null");
            }
        }

        // A response with no content, no routes or no steps is treated as partial. Its stepts and
        // traffics replace carsResult's only when both counts match. Example: stored 12 steps and
        // 3 traffics, new 12 stepts and 3 traffics, so both lists are swapped in place. With 2
        // traffics against 3 the response is ignored.
        if (cars.getContent() == null || cars.getContent().getRoutesCount() <= 0 || cars.getContent().getStepsCount() <= 0) {
            SwitchableLog.log(TAG, "parseMCarObject enter2 " + numMail);

            if (cars.getContent() != null) {
                int i = cars.getContent().getTrafficsCount();
                if (this.carsResult != null && this.carsResult.getContent() != null && cars.getContent().getSteptsCount() > 0 && cars.getContent().getSteptsCount() == this.carsResult.getContent().getStepsCount() && i > 0 && i == this.carsResult.getContent().getTrafficsCount()) {
                    this.carsResult.getContent().clearStepts();
                    this.carsResult.getContent().clearTraffics();

                    int j;
                    for (j = 0; j < cars.getContent().getSteptsCount(); ++j) {
                        this.carsResult.getContent().addStepts(cars.getContent().getStepts(j));
                    }

                    for (j = 0; j < i; ++j) {
                        this.carsResult.getContent().addTraffics(cars.getContent().getTraffics(j));
                    }
                }
            }
        } else {
            // A response with routes and steps replaces carsResult outright.
            this.carsResult = cars;
        }

        this.trafficKey = planId;
        if (numMail) {
            // The request is filled from carsResult, which may be the merged older result, not
            // from the cars argument. A name sets type 2 and a valid point later sets type 1, so
            // the point wins when both exist.
            String text = CarRouteUtils.getStartName(this.carsResult);
            if (!TextUtils.isEmpty(text)) {
                request.mStartNode.keyword = text;
                request.mStartNode.type = 2;
            }

            // If neither the result nor the request supplied a start name, the fixed start-point
            // label is used.
            if (TextUtils.isEmpty(request.mStartNode.keyword)) {
                request.mStartNode.keyword = "起点";
            }

            String uid = CarRouteUtils.getStartUid(this.carsResult);
            if (!TextUtils.isEmpty(uid)) {
                request.mStartNode.uid = uid;
            }

            Point startPt = CarRouteUtils.getStartPoint(this.carsResult);
            if (RouteUtil.validPoint(startPt)) {
                request.mStartNode.pt = startPt;
                request.mStartNode.type = 1;
            }

            text = CarRouteUtils.getEndName(this.carsResult);
            if (!TextUtils.isEmpty(text)) {
                request.mEndNode.keyword = text;
                request.mEndNode.type = 2;
            }

            if (TextUtils.isEmpty(request.mEndNode.keyword)) {
                request.mEndNode.keyword = "终点";
            }

            // The end uid is assigned even when empty, unlike the start uid, which is set only
            // when non-empty.
            uid = CarRouteUtils.getEndUid(this.carsResult);
            request.mEndNode.uid = uid;
            Point endPt = CarRouteUtils.getEndPoint(this.carsResult);
            if (RouteUtil.validPoint(endPt)) {
                request.mEndNode.pt = endPt;
                request.mEndNode.type = 1;
            }

            if (this.carsResult != null && this.carsResult.hasOption() && this.carsResult.getOption().hasStart() && this.carsResult.getOption().getStart().hasCityname()) {
                request.mStartNode.cityName = this.carsResult.getOption().getStart().getCityname();
            }

            // Guarded by carsResult having ends, but the city name is read from the last end of
            // cars.
            if (this.carsResult != null && this.carsResult.hasOption() && this.carsResult.getOption().getEndCount() > 0 && cars.hasOption() && cars.getOption().getEnd(cars.getOption().getEndCount() - 1).hasCityname()) {
                request.mEndNode.cityName = cars.getOption().getEnd(cars.getOption().getEndCount() - 1).getCityname();
            }

            // The end suggestion info is always rebuilt from the final keyword, city id and uid,
            // with the end city name of cars as subtitle when present.
            if (request.mEndNode.sugInfo == null) {
                request.mEndNode.sugInfo = new SuggestionHistoryInfo();
            }

            request.mEndNode.sugInfo.setTitle(request.mEndNode.keyword);
            request.mEndNode.sugInfo.cityId = request.mEndNode.cityId;
            request.mEndNode.sugInfo.setUid(request.mEndNode.uid);
            text = CarRouteUtils.getEndCityName(cars);
            if (!TextUtils.isEmpty(text)) {
                request.mEndNode.sugInfo.setSubtitle(text);
            }

            // Start suggestion info is built only when the start keyword is not the my-location
            // text.
            if (!RouteUtil.isStringMyLocation(BaiduMapApplication.getInstance(), request.mStartNode.keyword)) {
                if (request.mStartNode.sugInfo == null) {
                    request.mStartNode.sugInfo = new SuggestionHistoryInfo();
                }

                request.mStartNode.sugInfo.setTitle(request.mStartNode.keyword);
                request.mStartNode.sugInfo.cityId = request.mStartNode.cityId;
                request.mStartNode.sugInfo.setUid(request.mStartNode.uid);
                if (!TextUtils.isEmpty(CarRouteUtils.getStartCityName(cars))) {
                    request.mStartNode.sugInfo.setSubtitle(CarRouteUtils.getStartCityName(cars));
                }
            }

            // With more than one end, each end except the last becomes a via node, after the
            // request's list has been created or cleared. Example: 3 ends give via nodes from
            // indices 0 and 1, and index 2 is the destination.
            if (this.carsResult != null && this.carsResult.hasOption() && this.carsResult.getOption().getEndCount() > 1) {
                if (request.mThroughNodes == null) {
                    request.mThroughNodes = new ArrayList<CommonSearchNode>();
                } else if (request.mThroughNodes.size() >= 1) {
                    request.mThroughNodes.clear();
                }

                if (request.extInfo == null) {
                    request.extInfo = new HashMap<>();
                }

                String throughUids = "";

                for (int k = 0; k < this.carsResult.getOption().getEndCount() - 1; ++k) {
                    CommonSearchNode mid = new CommonSearchNode();
                    mid.type = 1;
                    // The via point is decoded from the end's spt list; keyword, uid and city-name
                    // subtitle come from the same end entry.
                    mid.pt = PBConvertUtil.decryptPointFromArray(this.carsResult.getOption().getEnd(k).getSptList());
                    mid.keyword = this.carsResult.getOption().getEnd(k).getWd();
                    mid.uid = this.carsResult.getOption().getEnd(k).getUid();
                    mid.sugInfo = new SuggestionHistoryInfo();
                    mid.sugInfo.cityId = mid.cityId;
                    mid.sugInfo.setTitle(mid.keyword);
                    mid.sugInfo.setUid(mid.uid);
                    String cityNameCar = this.carsResult.getOption().getEnd(k).getCityname();
                    if (!TextUtils.isEmpty(cityNameCar)) {
                        mid.sugInfo.setSubtitle(cityNameCar);
                    }

                    int iconType = cars.getOption().getEnd(k).getIconType();
                    if (!TextUtils.isEmpty(mid.uid)) {
                        String formatUid = "[" + mid.uid + "]";
                        if (iconType >= 1) {
                            throughUids = throughUids + formatUid;
                        } else if (!TextUtils.isEmpty("") && "".contains(formatUid)) {
                            throughUids = throughUids + formatUid;
                        }
                    }

                    request.mThroughNodes.add(mid);
                }
            } else {
                // With zero or one end, the request's via list is replaced by an empty list, so
                // earlier via points are dropped.
                request.mThroughNodes = new ArrayList<CommonSearchNode>();
            }
        }

    }

    /**
     * Reads the result stored under this type and copies its long-distance info into carsResult.
     * Nothing changes unless carsResult has content and the new result has at least one entry;
     * then the old list is cleared first. Null entries are skipped, and an
     * UnsupportedOperationException on one entry is logged and the loop goes on.
     */
    private void parseLongDistanceResult(String route, boolean numMail, CommonSearchParam request, int type) {
        Cars cars = (Cars) SearchResolver.getInstance().querySearchResult(type, 1);
        if (cars == null) {
            return;
        }

        if (cars.getContent() != null) {
            int i = cars.getContent().getLongDistanceInfoCount();

            if (this.carsResult != null && this.carsResult.getContent() != null && i > 0) {
                this.carsResult.getContent().clearLongDistanceInfo();

                for (int e = 0; e < i; ++e) {
                    Cars.Content.LongDistanceInfo curInfos = cars.getContent().getLongDistanceInfo(e);
                    if (curInfos != null) {
                        try {
                            this.carsResult.getContent().addLongDistanceInfo(curInfos);
                        } catch (UnsupportedOperationException ex) {
                            SwitchableLog.log(TAG, "parseLongDisObject UnsupportedOperationException");
                        }
                    }
                }
            }
        }

    }

    /**
     * 是否收藏点，收藏点需要修改NodeType
     *
     * @param endPoint   终点坐标
     * @param destPoint  {@link PoiInfo}
     */
    private boolean checkFavoriteEndpoint(Point endPoint, PoiInfo destPoint) {
        // Compares integer coordinates exactly, home first and then company, so a point matching
        // both gets 4. Example: endPoint (100, 200) and home (100, 200) gives fromType 4 and true.
        Point home = RouteUtil.getPointByFavorite(RouteUtil.getHomeData());
        if (home != null && endPoint != null) {
            if (home.getIntX() == endPoint.getIntX() && home.getIntY() == endPoint.getIntY()) {
                destPoint.fromType = 4;
                return true;
            }
        }

        Point company = RouteUtil.getPointByFavorite(RouteUtil.getCompanyData());
        if (company != null && endPoint != null) {
            if (company.getIntX() == endPoint.getIntX() && company.getIntY() == endPoint.getIntY()) {
                destPoint.fromType = 5;
                return true;
            }
        }

        return false;
    }

    /**
     * Stores the type-22 result in indoorNavi even when it is then rejected. It is valid when
     * present and either has no option or an option error of 0. Otherwise a toast is shown and
     * false is returned.
     */
    private boolean checkIndoorNaviValid() {
        indoorNavi = (IndoorNavi)SearchResolver.getInstance().queryMessageLiteResult(22);
        if (indoorNavi != null && (!indoorNavi.hasOption() || indoorNavi.getOption().getError() == 0)) {
            return true;
        }
        MToast.show(ContextHolder.getContext(), 2131820888);
        return false;
    }

    /**
     * Type 28 is read through querySearchResult and the other car types through
     * queryMessageLiteResult. A null result skips parsing, so trafficKey and carsResult stay as
     * they were.
     */
    private void parsePbMCarResult(String planId, boolean numMail, CommonSearchParam request, int type) {
        SwitchableLog.log(TAG, "parsePBMCarResult " + numMail + "," + type);
        Cars cars = null;
        if (type == 28) {
            cars = (Cars) SearchResolver.getInstance().querySearchResult(type, 1);
        } else {
            cars = (Cars) SearchResolver.getInstance().queryMessageLiteResult(type);
        }
        if(cars != null) {
            parseMCarCars(planId, numMail, request, cars);
        }
    }

    /**
     * With no walk plan it returns the incoming ret and leaves planId unchanged. Otherwise it sets
     * planId and returns whether the plan's option is available; the request is filled only when
     * numMail is set.
     */
    private boolean fillWalkPlanNodes(String planId, boolean numMail, CommonSearchParam request, boolean ret) {
        WalkPlan plan = WalkPlanHelper.getWalkPlan();
        if (plan == null) {
            return ret;
        }
        this.planId = planId;
        ret = WalkPlanHelper.isOptionAvailable(plan);
        if (numMail) {
            String startName = WalkPlanHelper.getStartDisplayName(plan);
            if (!TextUtils.isEmpty(startName)) {
                request.mStartNode.keyword = startName;
                request.mStartNode.type = 2;
            }

            String startUid = WalkPlanHelper.getStartUid(plan);
            if (!TextUtils.isEmpty(startUid)) {
                request.mStartNode.uid = startUid;
            }

            Point startPoint = WalkPlanHelper.getStartPoint(plan);
            if (RouteUtil.validPoint(startPoint)) {
                request.mStartNode.pt = startPoint;
                request.mStartNode.type = 1;
            }

            String startFloor = WalkPlanHelper.getStartFloor(plan);
            String startBuilding = WalkPlanHelper.getStartBuilding(plan);
            if(!TextUtils.isEmpty(startFloor)) {
                request.mStartNode.floorId = startFloor;
            }
            if(!TextUtils.isEmpty(startBuilding)) {
                request.mStartNode.buildingId = startBuilding;
            }

            String endStr = WalkPlanHelper.getEndDisplayName(plan);
            String endUid = WalkPlanHelper.getEndUid(plan);
            // In pass-through mode the end uid, keyword and point of the request are not touched.
            if (!TextUtils.isEmpty(endUid) && !isPassThrough()) {
                request.mEndNode.uid = endUid;
            }

            Point endPoint = WalkPlanHelper.getEndPoint(plan);
            if (!TextUtils.isEmpty(endStr) && !isPassThrough()) {
                request.mEndNode.keyword = endStr;
                request.mEndNode.type = 2;
            }

            if (RouteUtil.validPoint(endPoint) && !isPassThrough()) {
                request.mEndNode.pt = endPoint;
                request.mEndNode.type = 1;
            }

            String endFloor = WalkPlanHelper.getEndFloor(plan);
            String endBuilding = WalkPlanHelper.getEndBuilding(plan);
            if(!TextUtils.isEmpty(endFloor)) {
                request.mEndNode.floorId = endFloor;
            }
            if(!TextUtils.isEmpty(endBuilding)) {
                request.mEndNode.buildingId = endBuilding;
            }

            // The start city is copied only when its code is positive. The end city comes from the
            // last end-city entry and is copied even when its code is 0.
            if (plan.hasOption() && plan.getOption().hasStartCity() && plan.getOption().getStartCity().getCode() > 0) {
                request.mStartNode.cityId = plan.getOption().getStartCity().getCode();
            }

            if (plan.hasOption() && plan.getOption().getEndCityCount() > 0 && plan.getOption().getEndCity(plan.getOption().getEndCityCount() - 1) != null) {
                request.mEndNode.cityId = plan.getOption().getEndCity(plan.getOption().getEndCityCount() - 1).getCode();
            }

            // Via nodes are overwritten by index only when the request already holds n of them and
            // the plan has at least n+1 ends. Example: 3 ends with 2 nodes updates both; 3 ends
            // with 3 nodes changes none. A plan with at most one end empties the list.
            if (plan.hasOption() && plan.getOption().getEndCount() > 1) {
                int throughCount = request.mThroughNodes == null ? 0 : request.mThroughNodes.size();
                if (throughCount > 0 && plan.getOption().getEndCount() - 1 >= throughCount) {
                    for (int i = 0; i < throughCount; ++i) {
                        request.mThroughNodes.get(i).pt = PBConvertUtil.decryptPointFromArray(plan.getOption().getEnd(i).getSptList());
                        request.mThroughNodes.get(i).type = 1;
                        request.mThroughNodes.get(i).uid = plan.getOption().getEnd(i).getUid();
                        request.mThroughNodes.get(i).keyword = plan.getOption().getEnd(i).getWd();
                        request.mThroughNodes.get(i).floorId = plan.getOption().getEnd(i).getFloor();
                        request.mThroughNodes.get(i).buildingId = plan.getOption().getEnd(i).getBuilding();
                    }
                }
            } else {
                request.mThroughNodes = new ArrayList<CommonSearchNode>();
            }
        }

        return ret;
    }

    /**
     * Looks up the cached address list under addrListPlace; a miss sets addrListResult to null.
     * With allResult, keywords replace the request's start and end keywords. The type is 1 when
     * the node already has a valid point and 2 otherwise, and city codes are copied only when
     * non-zero.
     */
    public void parseAddrListResult(String addrListPlace, boolean allResult, CommonSearchParam request) {
        ResultCache.Item item = ResultCache.getInstance().get(addrListPlace);
        if (item == null) {
            this.addrListResult = null;
        } else {
            this.addrListResult = (AddrListResult) item.entity;
            if (allResult) {
                if (!TextUtils.isEmpty(this.addrListResult.mStKeyword)) {
                    Point stPoint = request.mStartNode.pt;
                    if (stPoint != null && RouteUtil.validPoint(stPoint)) {
                        request.mStartNode.type = 1;
                    } else {
                        request.mStartNode.type = 2;
                    }
                    request.mStartNode.keyword = this.addrListResult.mStKeyword;
                }

                if (!TextUtils.isEmpty(this.addrListResult.mEnKeyWord)) {
                    Point mEnPoint = request.mEndNode.pt;
                    if (mEnPoint != null && RouteUtil.validPoint(mEnPoint)) {
                        request.mEndNode.type = 1;
                    } else {
                        request.mEndNode.type = 2;
                    }

                    request.mEndNode.keyword = this.addrListResult.mEnKeyWord;
                }

                if (this.addrListResult.mStCityCode != 0) {
                    request.mStartNode.cityId = this.addrListResult.mStCityCode;
                }

                if (this.addrListResult.mEnCityCode != 0) {
                    request.mEndNode.cityId = this.addrListResult.mEnCityCode;
                }
            }
        }
    }

    /**
     * Builds a failed SearchResult whose error text and result key are derived from the error's
     * code and result type.
     */
    public SearchResult buildSearchErrorResult(SearchError error) {
        SearchResult result = new SearchResult();
        result.success = false;
        result.errorCode = error.getErrorCode();
        result.errorInfo = SearchResolver.getInstance().getSearchErrorInfo(error.getErrorCode());
        result.resultKey = SearchControl.typeToResultKey(error.getResultType());
        return result;
    }

    /**
     * Clears poiResult and searchState, then returns 0 for a null request without searching. It
     * fills in extras and returns whatever searchFootBikeRoute returns.
     */
    public int searchFootBike(FootBikeRouteSearchParam searchRequest, SearchResponse response) {
        this.poiResult = null;
        searchState = 0;

        if (searchRequest == null) {
            return 0;
        }

        // A map bound whose four corner coordinates are all 0 is replaced by the stored back map
        // bound.
        if (searchRequest.mMapBound.leftBottomPt.getIntX() == 0 && searchRequest.mMapBound.leftBottomPt.getIntY() == 0 && searchRequest.mMapBound.rightTopPt.getIntX() == 0 && searchRequest.mMapBound.rightTopPt.getIntY() == 0) {
            searchRequest.mMapBound = RouteUtil.getBackMapBound();
        }

        if (LocationManager.getInstance().isLocationValid()) {
            searchRequest.extras.put("loc", "(" + (int) LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09).longitude
                    + "," + (int) LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09).latitude + ")");

            searchRequest.extras.put("pst_ext", LocationTraceRecorder.getInstance().toJson());
        }

        WalkPreferences walkPrefs = WNavigator.getInstance().getPreference();
        if (walkPrefs != null) {
            try {
                // Walking speed times 60, rounded up. The default 1.1f is slightly above 1.1 as a
                // float, so 1.1f * 60.0 is just over 66 and ceil gives 67. Any exception leaves
                // "avgs" unset.
                searchRequest.extras.put("avgs", (int)Math.ceil(walkPrefs.getFloat("eta_history_avg_speed", 1.1f) * 60.0));
            } catch (Exception e) {
            }
        }

        // Only a start keyword equal to the my-location text adds location and heading history,
        // built for the current time in seconds, plus the buildLocParam string, which may be
        // empty.
        if (searchRequest.mStartNode != null && "我的位置".equals(searchRequest.mStartNode.keyword)) {
            long currentTime = Calendar.getInstance().getTimeInMillis() / 1000L;
            searchRequest.extras.put("ext_hisLocs", LocationTraceRecorder.getInstance().buildTrace(currentTime));
            searchRequest.extras.put("ext_hisHeads", SensorTraceRecorder.getInstance().buildTrace(currentTime));
            searchRequest.extras.put("ext_current", buildLocParam(currentTime));
        }

        return RouteSearchManager.getInstance().searchFootBikeRoute(searchRequest, response);
    }

    /**
     * Does the same as searchFootBike, with the same resets and extras, but sends the request
     * through searchMultiWalkRoute.
     */
    public int searchFootBikeLite(FootBikeRouteSearchParam searchRequest, SearchResponse response) {
        this.poiResult = null;
        searchState = 0;

        if (searchRequest == null) {
            return 0;
        }

        if (searchRequest.mMapBound.leftBottomPt.getIntX() == 0 && searchRequest.mMapBound.leftBottomPt.getIntY() == 0 && searchRequest.mMapBound.rightTopPt.getIntX() == 0 && searchRequest.mMapBound.rightTopPt.getIntY() == 0) {
            searchRequest.mMapBound = RouteUtil.getBackMapBound();
        }

        if (LocationManager.getInstance().isLocationValid()) {
            searchRequest.extras.put("loc", "(" + (int) LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09).longitude
                    + "," + (int) LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09).latitude + ")");

            searchRequest.extras.put("pst_ext", LocationTraceRecorder.getInstance().toJson());
        }

        WalkPreferences walkPrefs = WNavigator.getInstance().getPreference();
        if (walkPrefs != null) {
            try {
                searchRequest.extras.put("avgs", (int)Math.ceil(walkPrefs.getFloat("eta_history_avg_speed", 1.1f) * 60.0));
            } catch (Exception e) {
            }
        }

        if (searchRequest.mStartNode != null && "我的位置".equals(searchRequest.mStartNode.keyword)) {
            long currentTime = Calendar.getInstance().getTimeInMillis() / 1000L;
            searchRequest.extras.put("ext_hisLocs", LocationTraceRecorder.getInstance().buildTrace(currentTime));
            searchRequest.extras.put("ext_hisHeads", SensorTraceRecorder.getInstance().buildTrace(currentTime));
            searchRequest.extras.put("ext_current", buildLocParam(currentTime));
        }

        return RouteSearchManager.getInstance().searchMultiWalkRoute(searchRequest, response);
    }

    /**
     * Dispatches on searchType, with planId serving as the key or payload for the chosen parser. A
     * null planId returns false unless the type is 0. Types 18, 28, 29, 30, 3 and 34 always leave
     * ret true. Type 9 keeps true if its parser throws. Unknown types return true.
     */
    public boolean parseResult(String planId, int searchType, boolean numMail, CommonSearchParam request) {
        boolean ret = true;
        if (planId == null && searchType != 0) {
            return false;
        }

        switch (searchType) {
            case 7:
                shareUrlResult = new ShareUrlResult();
                // The share URL is parsed from the planId string; on failure the field is set back
                // to null so no half-filled result remains.
                ret = ResultHelper.parseStringToShareUrlResult(planId, shareUrlResult);
                if (!ret) {
                    shareUrlResult = null;
                }
                break;
            case 22:
                return checkIndoorNaviValid();
            case 9:
                try {
                    ret = fillWalkPlanNodes(planId, numMail, request, ret);
                } catch (Exception e) {
                }
                break;
            case 18:
            case 28:
            case 29:
            case 30:
                parsePbMCarResult(planId, numMail, request, searchType);
                break;
            case 3:
                parseAddrListResult(planId, numMail, request);
                break;
            case 34:
                parseLongDistanceResult(planId, numMail, request, searchType);
                break;
            case 2:
                cityListResult = new CityListResult();
                // Same pattern for the city list: on a failed parse cityListResult is set to null
                // and false is returned.
                ret = ResultHelper.parseStringToCityListResult(planId, cityListResult);
                if (!ret) {
                    cityListResult = null;
                }
                break;
            default:
                return ret;
        }

        return ret;
    }
}
