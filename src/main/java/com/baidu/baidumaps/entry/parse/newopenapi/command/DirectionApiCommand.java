/*
 * Turns a route open API url into a route search launch. canExecute checks the start and end nodes
 * according to the vehicle type. execute may wait for a location fix before calling startRoute.
 * startRoute fills an empty or 我的位置 node from the current location and resolves the vehicle type.
 * For type -1 it submits the raw points through PointRedirect; otherwise it installs the search
 * param in RouteSearchManager, logs a statistic and launches through LooperRedirect with a Bundle
 * of route options.
 */
package com.baidu.baidumaps.entry.parse.newopenapi.command;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.entry.EntryConstants;
import com.baidu.baidumaps.entry.LocationWaitHelper;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiHost;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiUtils;
import com.baidu.baidumaps.entry.parse.newopenapi.model.DirectionApiModel;
import com.baidu.baidumaps.entry.redirect.LooperRedirect;
import com.baidu.baidumaps.entry.redirect.PointRedirect;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.net.URLEncoder;

import mapcontrol.RouteSearchManager;

/**
 * Process route api.
 *
 */
public class DirectionApiCommand extends ApiCommand {

    /**
     * The first seven constants name entries that startRoute writes into the launch Bundle;
     * SRC_KEY and REFERER_KEY are url parameter names read back from the model.
     */
    public static final String OPEN_API_ROUTE_KEY = "open_api_route";
    public static final String BUS_RESULT_INDEX_KEY = "bus_result_index";
    public static final String IS_POI_FROM_BAIDU_MAP_KEY = "is_poi_from_baidu_map";
    public static final String CALL_TARGET_KEY = "call_target";
    public static final String TYPE_KEY = "type";
    public static final String CAR_TYPE_KEY = "car_type";
    public static final String RIDING_TYPE_KEY = "riding_type";
    public static final String SRC_KEY = "src";
    public static final String REFERER_KEY = "referer";
    /**
     * Parsed once in the constructor and read by canExecute, needsLocationFill and startRoute;
     * protected, as is fillEmptyNode, so subclasses can reach it.
     */
    protected DirectionApiModel routeModel;

    public DirectionApiCommand(String url) {
        routeModel = new DirectionApiModel(url);
    }


    @Override
    public boolean canExecute() {
        // Type -2 skips validation, and type -1 needs a valid start or end point. Any other type
        // needs at least one keyword and at least one node that isNodeResolved accepts.
        CommonSearchParam searchParam = routeModel.getSearchParam();
        int vehicleType = routeModel.getVehicleType();
        if (vehicleType == -2) {
            // 推荐路线无需校验
            return true;
        } else if (vehicleType == -1) {
            /*
             * 1. 起点可用；或者 2. 终点可用
             */
            return OpenApiUtils.isPointValid(searchParam.mStartNode.pt) ||
                    OpenApiUtils.isPointValid(searchParam.mEndNode.pt);
        } else {
            // Example: start keyword 天安门 with an empty end passes, because isNodeResolved(start)
            // is true; startRoute later fills the empty end from the current location.
            if (TextUtils.isEmpty(searchParam.mStartNode.keyword) &&
                    TextUtils.isEmpty(searchParam.mEndNode.keyword)) {
                return false;
            } else {
                /*
                 * 起点和终点至少有一个点是可用的；
                 */
                return isNodeResolved(searchParam.mStartNode) || isNodeResolved(searchParam.mEndNode);
            }
        }

    }

    @Override
    public void execute(final OpenApiHost host) {
        final long startTime = System.currentTimeMillis();
        // When a node has to come from the current location, routing is deferred until
        // LocationWaitHelper runs the action; otherwise it starts at once. Both paths log the time
        // elapsed since startTime.
        if (needsLocationFill()) {
            new LocationWaitHelper().runWhenLocated(new LocationWaitHelper.Action() {
                @Override
                public void run() {
                    SwitchableLog.log("sampleuser", "Wait cost time = " + (System.currentTimeMillis() - startTime));
                    startRoute(host);
                }
            });
        } else {
            SwitchableLog.log("sampleuser", "Nowait cost time = " + (System.currentTimeMillis() - startTime));
            startRoute(host);
        }
    }

    /**
     * Only the placeholder keywords 起点 and 终点 depend on coordinates. Any other keyword, including
     * an empty one, counts as resolved, so an empty node paired with a real one still passes
     * canExecute.
     */
    private boolean isNodeResolved(CommonSearchNode node) {
        /*
        对于keyword 是“起点”和“终点”的情况，如果还能定性为可用，那么说明坐标点是合法的。
         */
        if ("起点".equals(node.keyword) || "终点".equals(node.keyword)) {
            return OpenApiUtils.isPointValid(node.pt);
        }
        return true;
    }


    private void startRoute(OpenApiHost host) {
        CommonSearchParam searchParam = routeModel.getSearchParam();
        // This must run first, because both the -1 branch and the search param installed below
        // read the filled start and end nodes.
        fillEmptyNode(searchParam);
        // 查询路线方式类型
        int vehicleType = routeModel.getVehicleType();
        // -2 is resolved here to a concrete type through resolveRecommendType(0); the result is
        // what force_mode, the statistics and launchWithFlag all receive.
        if (vehicleType == -2){
            vehicleType = routeModel.resolveRecommendType(0);
        }

        // Type -1 bypasses LooperRedirect: PointRedirect submits the raw points and keywords in
        // map mode, and in BAIDU_MODE the host activity is then finished.
        if (vehicleType == -1) {
            PointRedirect pointRedirect = new PointRedirect(host, EntryConstants.EntryMode.MAP_MODE);
            pointRedirect.submitRoute(
                    searchParam.mStartNode.pt, searchParam.mEndNode.pt,
                    searchParam.mStartNode.keyword, searchParam.mEndNode.keyword,
                    false, 35);
            if (host.getMode() == EntryConstants.EntryMode.BAIDU_MODE) {
                host.getActivity().finish();
            }
            return;
        }

        // The model's mode is used only when it is set and isStackMode reports true; otherwise the
        // host-only constructor is used.
        LooperRedirect redirect = routeModel.mode != null && routeModel.isStackMode() ?
                new LooperRedirect(host, routeModel.mode) : new LooperRedirect(host);
        // The search param, with any filled node, is installed in RouteSearchManager before the
        // redirect launches.
        RouteSearchManager.getInstance().replaceParamQuiet(searchParam);

        Bundle bundle = new Bundle();
        bundle.putBoolean(OPEN_API_ROUTE_KEY, true);

        bundle.putInt(CALL_TARGET_KEY, routeModel.getTarget());
        bundle.putString(TYPE_KEY, routeModel.getType());
        // car_type is written only when positive, whereas riding_type is always written.
        if (routeModel.getCarType() > 0) {
            bundle.putInt(CAR_TYPE_KEY, routeModel.getCarType());
        }
        bundle.putInt(RIDING_TYPE_KEY, routeModel.getRidingType());
        if (!TextUtils.isEmpty(routeModel.getIndex())) {
            bundle.putString(BUS_RESULT_INDEX_KEY, routeModel.getIndex());
        }

        // 来源告知开放平台
        bundle.putInt("entryType", 7);

        if (routeModel.getBusStrategy() != null) {
            bundle.putInt("busStrategy", routeModel.getBusStrategy().getNativeValue());
        }
        String src = routeModel.getParam(SRC_KEY);
        String referer = routeModel.getParam(REFERER_KEY);
        // src and referer are joined as src|referer, and the separator is added only when both are
        // present. For example, src=app and referer=h5 give app|h5, only referer=h5 gives h5, and
        // neither gives an empty string.
        StringBuilder srcStringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(src)) {
            srcStringBuilder.append(src);
        }
        if (!TextUtils.isEmpty(src) && !TextUtils.isEmpty(referer)) {
            srcStringBuilder.append("|");
        }
        if (!TextUtils.isEmpty(referer)) {
            srcStringBuilder.append(referer);
        }
        bundle.putString("src_open_api", srcStringBuilder.toString());

        // 用于指定路线起终点是否绑定百度地图POI
        bundle.putBoolean(IS_POI_FROM_BAIDU_MAP_KEY, routeModel.isPoiFromBaiduMap());
        // 用于打Log添加OA参数
        String oaExt = routeModel.getOaExt();
        if (!TextUtils.isEmpty(oaExt)) {
            bundle.putString("oa_ext", oaExt);
        }
        bundle.putInt("force_mode", vehicleType);
        sendRouteStatistics(vehicleType, src);
        redirect.launchWithFlag(vehicleType, bundle, true);
    }

    // OpenApi进路线的log统计
    private void sendRouteStatistics(int vehicleType, String src) {
        // Only types 0, 6, 7 and 101 are reported, as codes 1 to 4; any other type returns without
        // logging.
        String type;
        switch (vehicleType) {
            case 0:
                type = "1";
                break;
            case 6:
                type = "2";
                break;
            case 7:
                type = "3";
                break;
            case 101:
                type = "4";
                break;
            default:
                type = "";
        }
        if (TextUtils.isEmpty(type)) {
            return;
        }
        String url="";
        try {
            if (TextUtils.isEmpty(src)) {
            } else {
                // src is cut to its first 100 characters, then URL-encoded as UTF-8. If encoding
                // throws, url stays empty and the statistic is still sent.
                url=URLEncoder.encode(src.substring(0, Math.min(src.length(), 100)),"utf-8");

            }
        }catch (Exception e){
        }
        UserOpStatistics.getInstance().addUserOp("2.15.1", type, url);
    }

    private boolean needsLocationFill() {
        CommonSearchParam searchParam = routeModel.getSearchParam();
        // True when either keyword is empty or 我的位置, or when the type is -1; these are the cases
        // where startRoute may need a current location.
        return TextUtils.isEmpty(searchParam.mStartNode.keyword)
                || TextUtils.isEmpty(searchParam.mEndNode.keyword)
                || "我的位置".equals(searchParam.mStartNode.keyword)
                || "我的位置".equals(searchParam.mEndNode.keyword)
                || routeModel.getVehicleType() == -1;
    }


    protected void fillEmptyNode(CommonSearchParam searchParam) {
        // At most one node is filled: the start if it is empty or 我的位置, otherwise the end under
        // the same test. When both qualify, only the start is filled.
        if (TextUtils.isEmpty(searchParam.mStartNode.keyword) ||
                "我的位置".equals(searchParam.mStartNode.keyword)) {
            searchParam.mStartNode = fillWithCurrentLocation(searchParam.mStartNode);
        } else if (TextUtils.isEmpty(searchParam.mEndNode.keyword) ||
                "我的位置".equals(searchParam.mEndNode.keyword)) {
            searchParam.mEndNode = fillWithCurrentLocation(searchParam.mEndNode);
        }
    }


    /**
     * With no current location, the node is returned unchanged. Otherwise it becomes 我的位置 with
     * type 1. cityId comes from the parsed cityCode; when that code is empty or non-numeric, it
     * falls back to the map-centre city, or to 0 when there is no map info.
     */
    private CommonSearchNode fillWithCurrentLocation(CommonSearchNode node) {
        LocationManager locationManager = LocationManager.getInstance();
        LocationManager.LocData data = locationManager.getCurLocation(null);
        if (data != null) {
            node.keyword = "我的位置";
            // The int casts truncate longitude and latitude toward zero.
            node.pt = new Point((int) data.longitude, (int) data.latitude);
            node.type = 1;
            if (TextUtils.isEmpty(data.cityCode)) {
                if (MapInfoProvider.getMapInfo() != null) {
                    node.cityId = MapInfoProvider.getMapInfo().getMapCenterCity();
                } else {
                    node.cityId = 0;
                }
            } else {
                try {
                    int cityId = Integer.parseInt(data.cityCode);
                    node.cityId = cityId;
                } catch (Exception e) {
                    if (MapInfoProvider.getMapInfo() != null) {
                        node.cityId = MapInfoProvider.getMapInfo().getMapCenterCity();
                    } else {
                        node.cityId = 0;
                    }
                }
            }
        }
        return node;
    }

}
