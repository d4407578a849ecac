/*
 * Builds JSON strings of PDR parameters for walk navigation, each by filling a model object and
 * serialising it with Gson. Route geometry comes from a WalkPlan: the steps of every leg of one
 * route are decoded from their spath lists into gcj02 points. getQuareToInfoByBundle gets that
 * plan from the navigator's current route result. getQuareToInfoByEngine reports the engine's two
 * converted position pairs, and getQuareToInfoByUsingTurnCorn wraps a single flag.
 */
package com.baidu.walknavi.ui.util;

import android.os.Bundle;

import com.baidu.entity.pb.WalkPlan;
import com.baidu.entity.pb.WalkPlan.Routes.Legs.Steps;
import com.baidu.mapframework.provider.search.model.SearchModel;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.newsearch.exception.ProtobufResultException;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.walknavi.WNavigator;
import com.baidu.walknavi.ui.model.FootPDRBindParam;
import com.baidu.walknavi.ui.model.FootPDRParam;
import com.baidu.walknavi.ui.model.FootPDRTurnCorn;
import com.google.gson.Gson;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.List;

public class FootPDRParamUtil {

    /**
     * One decoded route point in gcj02 degrees, longitude first, as filled by createComplexPt.
     */
    public class LatLon {
        public double lng;
        public double lat;

        public LatLon(double lng, double lat) {
            this.lng = lng;
            this.lat = lat;
        }
    }

    /**
     * Engine location result: loc_type carries the engine's isPDR value, lon and lat hold the
     * converted x/y position, and lon_mm and lat_mm hold the converted xMm/yMm position.
     */
    public class BindLatLon {

        public int loc_type;
        public double lon;
        public double lat;
        public double lon_mm;
        public double lat_mm;

        public BindLatLon(int loc_type, double lon, double lat, double lon_mm,
                double lat_mm) {
            this.loc_type = loc_type;
            this.lon = lon;
            this.lat = lat;
            this.lon_mm = lon_mm;
            this.lat_mm = lat_mm;
        }
    }

    private FootPDRParamUtil() {
    }

    private static FootPDRParamUtil instance;

    /**
     * Creates the instance on the first call and reuses it afterwards.
     */
    public static FootPDRParamUtil getInstance() {
        if (instance == null) {
            instance = new FootPDRParamUtil();
        }

        return instance;
    }

    /**
     * Returns null for a null or empty step list. Otherwise the points of all steps are appended
     * in step order into one list, with no marker between steps.
     */
    private ArrayList<LatLon> getQuareToLinkInfo(List<Steps> steps) {
        if (steps == null || steps.size() == 0) {
            return null;
        }

        ArrayList<LatLon> latLons = new ArrayList<>();
        for (int i = 0; i < steps.size(); i++) {
            List<? extends Number> spathList = steps.get(i).getSpathList();
            createComplexPt(spathList, latLons);
        }

        return latLons;
    }

    // 解析增量编码的墨卡托路径点，并转换为gcj02经纬度
    public void createComplexPt(List<? extends Number> spathList,
            ArrayList<LatLon> list) {
        // Fewer than two values decode to nothing. Two to four values are read as one absolute
        // point at indices 0 and 1, which is added twice. Five or six values add nothing.
        if (spathList == null || spathList.size() < 2) {
            return;
        }

        int length = spathList.size();
        Point pt = null;
        Point tmpPt = null;
        int sepX = 7;
        int sepY = 8;

        if (length >= 5) {
            // From seven values on, indices 5 and 6 hold the absolute start, and each later pair,
            // (7, 8), (9, 10) and so on, is an offset from the previous point; indices 0 to 4 are
            // skipped. For example, 11 values yield 3 points, while with 10 values the unpaired
            // last value is ignored and 2 points result.
            if (length >= 7) {
                pt = CoordinateUtil.bd09mcTogcj02ll(spathList.get(5).doubleValue(),
                        spathList.get(6).doubleValue());
                list.add(new LatLon(pt.getDoubleX(), pt.getDoubleY()));
                tmpPt = new Point(spathList.get(5).doubleValue(), spathList.get(6)
                        .doubleValue());
                while (sepY < length) {
                    pt = CoordinateUtil.bd09mcTogcj02ll(
                            tmpPt.getDoubleX() + spathList.get(sepX).doubleValue(),
                            tmpPt.getDoubleY() + spathList.get(sepY).doubleValue()
                    );
                    list.add(new LatLon(pt.getDoubleX(), pt.getDoubleY()));
                    // The running point stays in raw Mercator units, so offsets are summed before
                    // conversion and each sum is converted on its own.
                    tmpPt = new Point(tmpPt.getDoubleX() + spathList.get(sepX)
                            .doubleValue(),
                            tmpPt.getDoubleY() + spathList.get(sepY)
                                    .doubleValue());
                    sepX += 2;
                    sepY += 2;
                }
            }
        } else if (length >= 2) {
            pt = CoordinateUtil.bd09mcTogcj02ll(spathList.get(0).doubleValue(),
                    spathList.get(1).doubleValue());
            list.add(new LatLon(pt.getDoubleX(), pt.getDoubleY()));
            list.add(new LatLon(pt.getDoubleX(), pt.getDoubleY()));
        }
    }

    /**
     * Casts whatever SearchResolver holds for type 9 to WalkPlan. getQuareToInfoByBundle calls
     * this only after putting the current route result into ResultCache.
     */
    private WalkPlan getWalkPlan() {
        SearchResolver search = SearchResolver.getInstance();
        WalkPlan walkPlan =
                (WalkPlan) search.queryMessageLiteResult(9);

        return walkPlan;
    }

    /**
     * Never returns null: an absent plan, or one with no routes, gives an empty list. Only the
     * presence of some route is checked, so routeIndex must already be a valid route index.
     */
    private List<Steps> getWalkPlanStepsList(WalkPlan walkPlan,
            int routeIndex) {

        List<Steps> stepsList = new ArrayList<>();
        if (walkPlan != null && walkPlan.getRoutesCount() > 0) {
            if (walkPlan.getRoutes(routeIndex).getLegsCount() > 0) {
                for (int i = 0;
                        i < walkPlan.getRoutes(routeIndex).getLegsCount(); i++) {
                    stepsList.addAll(
                            walkPlan.getRoutes(routeIndex).getLegs(i)
                                    .getStepsList());
                }
            }
        }

        return stepsList;
    }

    /**
     * Values passed to setQuareToStatus.
     */
    public final static int NAVI_END = 0;
    public final static int NAVI_BEGINE = 1;
    public final static int NAVI_YAW = 2;

    /**
     * 根据步行规划信息生成PDR参数
     *
     * @param naviStatus 当前导航状态
     */
    public String getQuareToInfoByWalkPlan(int naviStatus, WalkPlan walkPlan,
            int routeIndex, Bundle bundle) {
        FootPDRParam footPlanParam = new FootPDRParam();
        footPlanParam.setQuareToStatus(naviStatus);
        // Link info and the time limit are set only when a plan is given, and the limit only when
        // the bundle holds usePDRMaxTimeWhenGPSDrift. With a null plan, only the status is set. A
        // plan with no steps sets link info to null, because getQuareToLinkInfo returns null for
        // an empty list.
        if (walkPlan != null) {
            List<Steps> stepsList = getWalkPlanStepsList(walkPlan, routeIndex);
            footPlanParam.setQuareToLinkInfo(getQuareToLinkInfo(stepsList));
            if (bundle != null && bundle
                    .containsKey("usePDRMaxTimeWhenGPSDrift")) {
                footPlanParam.setQuareToPDRTimeLimit(
                        bundle.getInt("usePDRMaxTimeWhenGPSDrift"));
            }
        }
        Gson gson = new Gson();

        return gson.toJson(footPlanParam);
    }


    /**
     * 正常导航，通过二进制包获取路线规划信息，即通过getWalkPlan()接口获取步行规划信息
     */
    public String getQuareToInfoByBundle(int quareToStatus) {
        AbstractSearchResult abstractResult = null;
        ProtobufListResult protoResult = null;
        try {
            // The route result is read only while the navigator runs. If it isn't running, if any
            // exception is thrown, or if the result is not a ProtobufListResult, protoResult stays
            // null.
            if (WNavigator.getInstance().isRunning()) {
                abstractResult =
                        WNavigator.getInstance().getNaviGuidance().getRouteResult();
            }
            if (abstractResult != null) {
                if (abstractResult instanceof ProtobufListResult) {
                    protoResult = (ProtobufListResult) abstractResult;
                }
            }
        } catch (ProtobufResultException e) {
            SwitchableLog.error(SearchModel.class.getSimpleName(),
                    "exception", e);
        } catch (Exception e) {
            SwitchableLog.error(SearchModel.class.getSimpleName(),
                    "exception", e);
        }
        // Without a route result, the JSON carries only the status.
        if (protoResult == null) {
            return getQuareToInfoByWalkPlan(quareToStatus, null, 0, null);
        }
        // The first message of the result goes into ResultCache before getWalkPlan queries
        // SearchResolver, so keep this order. Route 0 and the navigator's PDR bundle are then
        // used.
        MessageMicro objContent = protoResult.getResult().get(0);
        ResultCache.getInstance().add(
                new ResultCache.Item(objContent, null,
                        31, -1));
        return getQuareToInfoByWalkPlan(quareToStatus, getWalkPlan(), 0,
                WNavigator.getInstance().getPdrBundle());
    }

    /**
     * 获取引擎当前定位及绑路结果
     */
    public String getQuareToInfoByEngine() {
        // getNaviLocationInfo fills this bundle, and any key it leaves out reads as 0 below.
        Bundle bundle = new Bundle();
        try {
            WNavigator.getInstance().getNaviGuidance().getNaviLocationInfo(bundle);
            int status = bundle.getInt("status", 0);
            double lon = bundle.getDouble("x", 0d);
            double lat = bundle.getDouble("y", 0d);
            double lon_mm = bundle.getDouble("xMm", 0d);
            double lat_mm = bundle.getDouble("yMm", 0d);
            int isPDR = bundle.getInt("isPDR", 0);
            // 墨卡托坐标转为gcj02经纬度
            Point gcj02Position = CoordinateUtil.bd09mcTogcj02ll(lon, lat);
            Point gcj02PositionMM = CoordinateUtil.bd09mcTogcj02ll(lon_mm,
                    lat_mm);
            BindLatLon bindLatLon = new BindLatLon(isPDR,
                    gcj02Position.getDoubleX(), gcj02Position.getDoubleY(),
                    gcj02PositionMM.getDoubleX(),
                    gcj02PositionMM.getDoubleY());
            FootPDRBindParam footPDRBindParam = new FootPDRBindParam();
            footPDRBindParam.setQuareToMmResult(bindLatLon);
            Gson gson = new Gson();

            return gson.toJson(footPDRBindParam);
        } catch (Exception e) {
        }

        // Any exception while reading, converting or serialising yields an empty string instead of
        // JSON.
        return "";
    }

    /**
     * 转弯优化使用状态
     */
    public String getQuareToInfoByUsingTurnCorn(
            boolean pdrUsingStatusInTurningCorner) {
        // Serialises only the turning-corner flag, wrapped in a FootPDRTurnCorn.
        FootPDRTurnCorn footPDRTurnCorn = new FootPDRTurnCorn();
        footPDRTurnCorn.pdrUsingStatusInTurningCorner =
                pdrUsingStatusInTurningCorner;
        Gson gson = new Gson();

        return gson.toJson(footPDRTurnCorn);
    }

}
