/*
 * Turns a route-planning open-API URL into a vehicle type and a CommonSearchParam that holds the
 * start, end and via nodes. The constructor first picks the vehicle type from force_mode and falls
 * back to mode. It then reads the numeric and flag parameters and builds the search parameter
 * last, relying on the params, coordType and zoom that the base constructor has already set. The
 * start and end nodes are filled in layers, and later layers overwrite earlier ones: origin and
 * destination first, then originName/originPoint and destName/destPoint, then uids and city names.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.model;

import android.text.TextUtils;

import com.baidu.baidumaps.entry.EntryConstants.EntryMode;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiUtils;
import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.navisdk.module.cloudconfig.CloudConfigPrefs;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;

import org.json.JSONObject;

public class DirectionApiModel extends OpenApiModel {


    /**
     * Vehicle-type code for mode navigation, kept negative so it cannot clash with the
     * non-negative route type codes.
     */
    public static final int MODE_NAVIGATION = -1;

    /**
     * Means no vehicle type was recognised. It is the field's starting value and the signal to
     * fall back from force_mode to mode.
     */
    public static final int MODE_INVALID = -2;

    public static final int MODE_DRIVING = 0;

    private CommonSearchParam searchParam;

    private RoutePlanByBusStrategy busStrategy;

    /**
     * Route type code from parseVehicleType, e.g. 1 for transit or 3 for riding. It stays
     * MODE_INVALID when neither force_mode nor mode matches.
     */
    private int vehicleType = MODE_INVALID;

    /**
     * Stays 0 when riding_type is absent or not an integer.
     */
    private int ridingType = 0;

    private String oaExt;

    /**
     * True only when is_poi_from_baidu_map is exactly the string true; TRUE, 1 or an absent value
     * all give false.
     */
    private boolean poiFromBaiduMap;

    private String type;

    /**
     * Set through trimOrDefault only when the index parameter is non-empty; otherwise it stays
     * null, and type behaves the same way.
     */
    private String index;

    private int carType;

    /**
     * Stays 0 when target is absent or is not an integer.
     */
    private int target;

    public DirectionApiModel(String url) {
        super(url, true);

        if (NavLogger.OPEN_API.isEnabled()) {
            NavLogger.OPEN_API.debug("DirectionApiModel", "DirectionApiModel new instance url = " + url);
        }

        // force_mode wins over mode: force_mode=walking gives 2 and mode is not consulted, while
        // an unknown force_mode leaves MODE_INVALID and falls through to mode below.
        String forceMode = params.get("force_mode");
        if (!TextUtils.isEmpty(forceMode)) {
            vehicleType = parseVehicleType(forceMode);
            // Here only a recommend force_mode passes through resolveRecommendType; the mode
            // fallback below passes every result through it.
            if (TextUtils.equals("recommend", forceMode)) {
                vehicleType = resolveRecommendType(vehicleType);
            }
        }

        // Also reached when force_mode is recommend but the open_recommend_mode cloud flag is off,
        // because parseVehicleType then returns MODE_INVALID.
        if (vehicleType == MODE_INVALID) {
            vehicleType = parseVehicleType(params.get("mode"));
            vehicleType = resolveRecommendType(vehicleType);
        }
        if (!TextUtils.isEmpty(params.get("index"))) {
            index = OpenApiUtils.trimOrDefault(params.get("index"), "0");
        }
        if (!TextUtils.isEmpty(params.get("type"))) {
            type = OpenApiUtils.trimOrDefault(params.get("type"), "");
        }
        // A value such as abc makes Integer.valueOf throw NumberFormatException, which resets
        // target to 0 instead of aborting construction.
        if (!TextUtils.isEmpty(params.get("target"))) {
            try {
                target = Integer.valueOf(OpenApiUtils.trimOrDefault(params.get("target"), "0"));
            } catch (NumberFormatException e) {
                target = 0;
            }
        }
        // The value from CarTypeParser is stored as is; without car_type the field keeps 0.
        if (!TextUtils.isEmpty(params.get("car_type"))) {
            carType = com.baidu.navisdk.module.routepreference.CarTypeParser
                    .parse(params.get("car_type"));
        }
        if (!TextUtils.isEmpty(params.get("riding_type"))) {
            try {
                ridingType = Integer.valueOf(OpenApiUtils.trimOrDefault(params.get("riding_type"), "0"));
            } catch (NumberFormatException e) {
                ridingType = 0;
            }
        }

        poiFromBaiduMap = TextUtils.equals("true", params.get("is_poi_from_baidu_map"));

        oaExt = params.get("oa_ext");
        // Any exception from a malformed trajectory_restore JSON is caught inside, so construction
        // continues to buildSearchParam.
        parseTrajectoryRestore();
        // searchParam stays null until this call, so it has to run inside the constructor before
        // getSearchParam is used.
        buildSearchParam();
    }

    /**
     * Maps a mode string to a route type code by exact, case-sensitive match. Null, unknown
     * strings, and recommend with the open_recommend_mode cloud flag off all give MODE_INVALID.
     * With the flag on, recommend returns the vehicle type currently held by RouteConfig.
     */
    private int parseVehicleType(String mode) {
        if ("transit".equals(mode)) { // 公交
            return 1;
        } else if ("driving".equals(mode)) { // 驾车
            return 0;
        } else if ("navigation".equals(mode)) {
            return MODE_NAVIGATION;
        } else if ("walking".equals(mode)) {
            return 2;
        } else if ("riding".equals(mode)) {
            return 3;
        } else if ("moto".equals(mode)) {
            return 6;
        } else if ("coach".equals(mode)) {
            return 9;
        } else if ("truck".equals(mode)) {
            return 7;
        } else if ("neweng".equals(mode)) {
            return 101;
        } else if("recommend".equals(mode)) { // 推荐
            boolean isNeedRecommend = CloudConfigPrefs.getInstance()
                    .getBoolean("open_recommend_mode",
                            false);
            if (isNeedRecommend) {
                return RouteConfig.getInstance().getRouteVehicleType();
            }
        }
        return MODE_INVALID;
    }

    /**
     * Returns its argument unchanged, so a recommend result from parseVehicleType is used exactly
     * as RouteConfig gave it.
     */
    public int resolveRecommendType(int vehicleType) {
        return vehicleType;
    }

    /**
     * Builds searchParam in a fixed order in which later steps overwrite earlier ones. Each node's
     * city falls back from its own region to region and then to the last location city code. At
     * the end the current city is set to the end node's city.
     */
    private void buildSearchParam() {
        searchParam = new CommonSearchParam();
        // The map level comes from the base class zoom, which is 15 when the URL gives none.
        searchParam.mMapLevel = zoom;

        String region = OpenApiUtils.trimOrDefault(params.get("region"), "");
        searchParam.mCurrentCityName = region;

        // origin and destination may hold a coordinate with a name, read with the latlng and name
        // keys, or plain text that becomes a search keyword.
        fillNodeFromKeyword(searchParam.mStartNode, params.get("origin"), "起点");
        fillNodeFromKeyword(searchParam.mEndNode, params.get("destination"), "终点");

        // Runs after the keyword step so that name and point parameters, when given, replace what
        // origin and destination produced.
        fillNodesFromNames();

        // Via points are parsed in the same coordinate type as the start and end nodes.
        OpenApiUtils.applyViaPoints(searchParam, params.get("viaPoints"),
                coordType, "地图上的点", false);

        searchParam.mStartNode.uid = OpenApiUtils.trimOrDefault(params.get("origin_uid"), "");
        searchParam.mEndNode.uid = OpenApiUtils.trimOrDefault(params.get("destination_uid"), "");

        // Each node's city falls back to region when its own region parameter is absent; both can
        // still be empty at this point.
        searchParam.mStartNode.cityName = OpenApiUtils.trimOrDefault(params.get("origin_region"),
                searchParam.mCurrentCityName);
        searchParam.mEndNode.cityName = OpenApiUtils.trimOrDefault(params.get("destination_region"),
                searchParam.mCurrentCityName);

        // The last location city code, converted to a string, is used only when region gave
        // nothing; the node cities below then copy it.
        if (TextUtils.isEmpty(searchParam.mCurrentCityName)) {
            searchParam.mCurrentCityName = String.valueOf(GlobalConfig.getInstance().getLastLocationCityCode());
        }
        if (TextUtils.isEmpty(searchParam.mStartNode.cityName)) {
            searchParam.mStartNode.cityName = searchParam.mCurrentCityName;
        }
        if (TextUtils.isEmpty(searchParam.mEndNode.cityName)) {
            searchParam.mEndNode.cityName = searchParam.mCurrentCityName;
        }
        if (!TextUtils.isEmpty(params.get("index"))) {
            index = OpenApiUtils.trimOrDefault(params.get("index"), "0");
        }
        if (!TextUtils.isEmpty(params.get("type"))) {
            type = OpenApiUtils.trimOrDefault(params.get("type"), "");
        }
        if (!TextUtils.isEmpty(params.get("target"))) {
            try {
                target = Integer.valueOf(OpenApiUtils.trimOrDefault(params.get("target"), "0"));
            } catch (NumberFormatException e) {
                target = 0;
            }
        }
        if (!TextUtils.isEmpty(params.get("car_type"))) {
            carType = com.baidu.navisdk.module.routepreference.CarTypeParser
                    .parse(params.get("car_type"));
        }

        // the value is parsed but not kept
        try {
            Integer.parseInt(OpenApiUtils.trimOrDefault(params.get("sy"), "0"));
        } catch (NumberFormatException e) {
        }
        // After the fallbacks above, the end node's city is never empty, so the current city
        // becomes that city. For example, origin_region A and destination_region B give B.
        if (TextUtils.equals(searchParam.mStartNode.cityName, searchParam.mEndNode.cityName) ||
                !TextUtils.isEmpty(searchParam.mEndNode.cityName)) {
            searchParam.mCurrentCityName = searchParam.mEndNode.cityName;
        }
    }

    /**
     * A node is refilled only when its name or point parameter is non-empty; originAddr or
     * destAddr on its own changes nothing.
     */
    private void fillNodesFromNames() {
        String startName = params.get("originName");
        String startDesc = params.get("originAddr");
        String startGeo = params.get("originPoint");

        if (!TextUtils.isEmpty(startName) || !TextUtils.isEmpty(startGeo)) {
            fillNodeFromPoint(searchParam.mStartNode, startName, startGeo, startDesc, "起点");
        }

        String endName = params.get("destName");
        String endDesc = params.get("destAddr");
        String endGeo = params.get("destPoint");

        if (!TextUtils.isEmpty(endName) || !TextUtils.isEmpty(endGeo)) {
            fillNodeFromPoint(searchParam.mEndNode, endName, endGeo, endDesc, "终点");
        }
    }

    /**
     * Reads a trajectory_restore value holding JSON with id and type fields. An absent or empty
     * value returns early, and invalid JSON only prints a stack trace.
     */
    private void parseTrajectoryRestore() {
        if (params != null && params.containsKey("trajectory_restore")) {
            String trajectoryIdStr = params.get("trajectory_restore");
            if (TextUtils.isEmpty(trajectoryIdStr)) return;
            try {
                JSONObject jsonObject = new JSONObject(trajectoryIdStr);
                String trajectoryId = jsonObject.optString("id", null);
                jsonObject.optInt("type", 1);
                TextUtils.isEmpty(trajectoryId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * With a valid coordinate the node becomes type 1 and takes the point, floor and building,
     * named by the parsed name or the default label. Otherwise the raw text becomes the keyword
     * with type 2.
     */
    private void fillNodeFromKeyword(CommonSearchNode node, String geo, String defaultName) {
        OpenApiUtils.ParsedLocation location = OpenApiUtils.parseLocation(geo, coordType, "latlng",
                "name");
        if (OpenApiUtils.isPointValid(location.point)) {
            node.keyword = OpenApiUtils.trimOrDefault(location.name, defaultName);
            node.pt = location.point;
            node.type = 1;
            node.floorId = location.floor;
            node.buildingId = location.building;
        } else {
            node.keyword = geo;
            node.type = 2;
        }
    }

    /**
     * Works like fillNodeFromKeyword, but the point comes from a separate parameter and desc goes
     * into extra. When there is neither a valid point nor a name, the node keeps whatever the
     * keyword step set.
     */
    private void fillNodeFromPoint(CommonSearchNode node, String name, String geo,
                                   String desc, String defaultName) {
        Point point = OpenApiUtils.parsePoint(geo, coordType);
        if (OpenApiUtils.isPointValid(point)) {
            node.keyword = OpenApiUtils.trimOrDefault(name, defaultName);
            node.pt = point;
            node.extra = desc;
            node.type = 1;
        } else if (!TextUtils.isEmpty(name)) {
            node.keyword = name;
            node.extra = desc;
            node.type = 2;
        }
    }

    public void setPoiFromBaiduMap(boolean poiFromBaiduMap) {
        this.poiFromBaiduMap = poiFromBaiduMap;
    }

    /**
     * Applies only when mode is empty. Because mode here also carries vehicle names, mode=driving
     * reaches parseMode's default branch and gives CLEAN_MODE.
     */
    @Override
    protected EntryMode getDefaultMode() {
        return EntryMode.MAP_MODE;
    }

    /**
     * The mere presence of the stack_mode key is enough; its value, even if empty, is never read.
     */
    public boolean isStackMode() {
        return params != null && params.containsKey("stack_mode");
    }

    public RoutePlanByBusStrategy getBusStrategy() {
        return busStrategy;
    }

    public String getType() {
        return type;
    }

    public int getCarType() {
        return carType;
    }

    public String getOaExt() {
        return oaExt;
    }

    public String getIndex() {
        return index;
    }

    public int getRidingType() {
        return ridingType;
    }

    public CommonSearchParam getSearchParam() {
        return searchParam;
    }

    public int getVehicleType() {
        return vehicleType;
    }

    public int getTarget() {
        return target;
    }

    public boolean isPoiFromBaiduMap() {
        return poiFromBaiduMap;
    }
}
