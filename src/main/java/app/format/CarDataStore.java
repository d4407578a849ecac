/*
 * Static read-only view over the car route plan result held in the navigation SDK's
 * RoutePlanModel, plus protobuf parsers and a few settings and planner lookups. Per-route
 * accessors take a Cars message and a route index and go through getRoute. getRoute bounds-checks
 * the index, so a missing route yields an empty string, zero or an empty list instead of an
 * exception. Times, tolls, lights and fuel come instead from the model's route tab Bundles, using
 * the same index. The array builders size themselves by the current route count, so position i in
 * each array refers to the same route.
 */
package app.format;

import android.os.Bundle;

import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.LastWeekEtaResponseMessage;
import com.baidu.entity.pb.PackData;
import com.baidu.entity.pb.WeatherCard;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.model.datastruct.RoutePlanNode;
import com.baidu.navisdk.model.modelfactory.ModelFactory;
import com.baidu.navisdk.model.modelfactory.RoutePlanModel;
import com.baidu.navisdk.module.routeresult.view.support.module.eta.CarHistoryEtaModel;
import com.baidu.navisdk.module.routeresultbase.logic.calcroute.model.StepDetailWrapper;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.util.ArrayList;
import java.util.List;

import geo.DoubleGeoPoint;

/**
 * 车导数据：当前算路结果（Cars）及其路线、起终点、路线tab数据的读取；无法解析的数据返回null。
 */
public class CarDataStore {

    // 出租车计价：起步价含3公里，超出部分按公里计
    private static final int TAXI_BASE_PRICE = 13;
    /**
     * Metres covered by the base fare. Each further kilometre adds TAXI_PRICE_PER_KM; see
     * getTaxiPrice.
     */
    private static final int TAXI_BASE_DISTANCE = 3000;
    private static final double TAXI_PRICE_PER_KM = 2.3;

    /**
     * Returns null instead of throwing when the bytes are not a valid PackData message, so callers
     * must check the result.
     */
    public static PackData parsePackData(byte[] data) {
        try {
            return PackData.parseFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            return null;
        }
    }

    /**
     * Follows the same null-on-invalid contract as parsePackData.
     */
    public static LastWeekEtaResponseMessage parseLastWeekEtaResponse(byte[] data) {
        try {
            return LastWeekEtaResponseMessage.parseFrom(data);
        } catch (InvalidProtocolBufferMicroException e) {
            return null;
        }
    }

    /**
     * Looked up by name on every call, so each accessor reads the model's current state. The cast
     * requires the factory to hold a RoutePlanModel under that name.
     */
    private static RoutePlanModel getModel() {
        return (RoutePlanModel) ModelFactory.getInstance().getModel("RoutePlanModel");
    }

    /**
     * The result may be null, and most accessors below accept a null Cars.
     */
    public static Cars getCars() {
        return getModel().getCars();
    }

    /**
     * Passes null to the model's setCars. getRouteCount and isCarsValid treat a null Cars as
     * having no routes.
     */
    public static void resetRouteData() {
        getModel().setCars(null);
    }

    /**
     * True only when a Cars is present and has content with at least one route. isCarDataAvailable
     * and isFavoriteEnabled build on this check.
     */
    public static boolean isCarsValid() {
        Cars cars = getCars();
        return cars != null && cars.hasContent() && cars.getContent().getRoutesCount() > 0;
    }

    public static boolean isCarDataAvailable() {
        return isCarsValid();
    }

    public static int getRouteCount() {
        return getRouteCount(getCars());
    }

    /**
     * Null-safe: a null Cars, or one without content, counts as zero routes, which makes the array
     * builders return empty arrays.
     */
    public static int getRouteCount(Cars cars) {
        return cars == null || !cars.hasContent() ? 0 : cars.getContent().getRoutesCount();
    }

    public static int getRouteNum() {
        return getRouteCount();
    }

    /**
     * The single bounds check behind every per-route accessor. A negative index, or one at or
     * beyond the count, returns null; for example, index 3 with 3 routes returns null.
     */
    private static Cars.Content.Routes getRoute(Cars cars, int index) {
        return index >= 0 && index < getRouteCount(cars) ? cars.getContent().getRoutes(index) : null;
    }

    public static String getMrsl(Cars cars, int index) {
        Cars.Content.Routes route = getRoute(cars, index);
        return route == null ? "" : route.getMrsl();
    }

    public static String getRouteLabelName(Cars cars, int index) {
        Cars.Content.Routes route = getRoute(cars, index);
        return route == null ? "" : route.getRouteLabelName();
    }

    public static String getRouteLabel(Cars cars, int index) {
        return getRouteLabelName(cars, index);
    }

    /**
     * The route's md5 serves as its unique id, and an empty string is returned when the index is
     * out of range.
     */
    public static String getRouteUniqId(Cars cars, int index) {
        Cars.Content.Routes route = getRoute(cars, index);
        return route == null ? "" : route.getRouteMd5();
    }

    /** 各路线的唯一标识（md5），按路线顺序 */
    public static String[] getMd5Array() {
        // With three routes this yields three md5 strings in route order. getRouteIds,
        // getRouteKeys and getCardSlotNames all return this same array.
        Cars cars = getCars();
        String[] md5 = new String[getRouteCount(cars)];
        for (int i = 0; i < md5.length; i++) {
            md5[i] = getRouteUniqId(cars, i);
        }
        return md5;
    }

    public static String[] getRouteIds() {
        return getMd5Array();
    }

    public static String[] getRouteKeys() {
        return getMd5Array();
    }

    public static String[] getCardSlotNames() {
        return getMd5Array();
    }

    public static int getCardSlotCount() {
        return getRouteCount();
    }

    /** 路线方案名，按路线顺序 */
    public static String[] getTitleConfig() {
        // Index i holds the label of route i, matching index i of getMd5Array and getTags.
        Cars cars = getCars();
        String[] titles = new String[getRouteCount(cars)];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = getRouteLabelName(cars, i);
        }
        return titles;
    }

    /**
     * No bounds or null check: position must be below config.length, or the array access throws.
     */
    public static String getTitle(String[] config, int position) {
        return config[position];
    }

    /** 各路线的mrsl，按路线顺序 */
    public static String[] getTags() {
        // A slot whose route is missing would get an empty string from getMrsl.
        Cars cars = getCars();
        String[] tags = new String[getRouteCount(cars)];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = getMrsl(cars, i);
        }
        return tags;
    }

    /** 路线总长（米），为各段之和 */
    public static int getDistance(Cars cars, int index) {
        // Example: legs of 1200 m and 800 m give 2000. An invalid index gives 0.
        Cars.Content.Routes route = getRoute(cars, index);
        int distance = 0;
        if (route != null) {
            for (Cars.Content.Routes.Legs leg : route.getLegsList()) {
                distance += leg.getDistance();
            }
        }
        return distance;
    }

    /**
     * Reads an int from the route tab Bundle at this index. The result is 0 when the index is
     * outside the bundle list or the key is absent.
     */
    private static int getTabInt(int index, String key) {
        ArrayList<Bundle> tabs = getModel().getRouteTabBundles();
        return index >= 0 && index < tabs.size() ? tabs.get(index).getInt(key, 0) : 0;
    }

    /**
     * Remaining time is read from the tab key unPassTime. getDuration and getEtaInfo report the
     * same value.
     */
    public static int getTime(Cars cars, int index) {
        return getTabInt(index, "unPassTime");
    }

    public static int getDuration(Cars cars, int index) {
        return getTime(cars, index);
    }

    public static int getCost(int index) {
        return getTabInt(index, "unTollFees");
    }

    public static int getTrafficLightNum(int index) {
        return getTabInt(index, "unTrafficLightCnt");
    }

    public static int getOilTall(Cars cars, int index) {
        return getTabInt(index, "unOilFees");
    }

    public static int getRouteLabelType(Cars cars, int index) {
        return getTabInt(index, "routeLabelType");
    }

    /**
     * Checks the shared step list of the whole result, not the step references of any one route.
     */
    public static boolean hasRoutePieceData(Cars cars) {
        return cars != null && cars.hasContent() && cars.getContent().getStepsCount() > 0;
    }

    /** 路线的路书：各段stepis所指的steps区间 [s, s+n) */
    public static List<Cars.Content.Steps> getDetailSteps(int index) {
        // Each Stepis names a run of n steps starting at s in the shared step list; for example,
        // s=4 and n=3 add steps 4, 5 and 6. Runs are concatenated in leg order, and indices past
        // the end of the list are dropped instead of throwing.
        Cars cars = getCars();
        List<Cars.Content.Steps> result = new ArrayList<>();
        Cars.Content.Routes route = getRoute(cars, index);
        if (route != null) {
            List<Cars.Content.Steps> steps = cars.getContent().getStepsList();
            for (Cars.Content.Routes.Legs leg : route.getLegsList()) {
                for (Cars.Content.Routes.Legs.Stepis stepis : leg.getStepisList()) {
                    for (int k = stepis.getS(); k < stepis.getS() + stepis.getN() && k < steps.size(); k++) {
                        result.add(steps.get(k));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Builds the full step list just to test whether it is empty, so an out-of-range index counts
     * as empty.
     */
    public static boolean isDetailDataEmpty(int index) {
        return getDetailSteps(index).isEmpty();
    }

    public static List<Cars.Content.Steps> getEmptyDetailSteps(int index) {
        return new ArrayList<>();
    }

    /** 选中的路线展开路书 */
    public static boolean isExpanded(int index) {
        // Only the route the planner reports as selected is expanded, and every other index is
        // collapsed.
        return index == getCurrent();
    }

    /** 过滤后的路书项按顺序编号（从1起），真实序号保持不变 */
    public static List<StepDetailWrapper> toStepDetails(List<StepDetailWrapper> filtered, int size) {
        // Renumbers the list in place and returns that same list. The third kept item gets 3,
        // whatever its position before filtering.
        for (int i = 0; i < filtered.size(); i++) {
            filtered.get(i).setIndexAfterFilter(i + 1);
        }
        return filtered;
    }

    /**
     * The selected index comes from the planner, not from Cars, so it is compared directly with
     * the route indexes used here.
     */
    public static int getCurrent() {
        return BNRoutePlaner.getInstance().getSelectRouteIndex();
    }

    public static String format(int value) {
        return String.valueOf(value);
    }

    /**
     * Only a null Cars is guarded here, and it yields an empty name.
     */
    public static String getStartName(Cars cars) {
        return cars == null ? "" : cars.getOption().getStartName();
    }

    public static String getEndName(Cars cars) {
        return cars == null ? "" : cars.getOption().getEndName();
    }

    /**
     * The last End entry is treated as the destination. Null is returned when the end list is
     * empty.
     */
    private static Cars.Option.End getLastEnd(Cars cars) {
        int count = cars.getOption().getEndCount();
        return count > 0 ? cars.getOption().getEnd(count - 1) : null;
    }

    /**
     * Requires a non-null Cars. The start is read directly, with no list lookup as the end needs.
     */
    public static String getStartUid(Cars cars) {
        return cars.getOption().getStart().getUid();
    }

    /**
     * Returns an empty string when there is no End entry.
     */
    public static String getEndUid(Cars cars) {
        Cars.Option.End end = getLastEnd(cars);
        return end == null ? "" : end.getUid();
    }

    public static String getStartCityName(Cars cars) {
        return cars.getOption().getStart().getCityname();
    }

    public static String getEndCityName(Cars cars) {
        Cars.Option.End end = getLastEnd(cars);
        return end == null ? "" : end.getCityname();
    }

    /** spt 为墨卡托坐标 [x, y] */
    public static DoubleGeoPoint toSptPoints(List<Integer> spt) {
        // Fewer than two entries yield a default-constructed point, and any entries after the
        // second are ignored.
        return spt.size() < 2 ? new DoubleGeoPoint() : new DoubleGeoPoint(spt.get(0), spt.get(1));
    }

    public static DoubleGeoPoint getStartPoint(Cars cars) {
        return toSptPoints(cars.getOption().getStart().getSptList());
    }

    public static DoubleGeoPoint getStartPoint() {
        return getStartPoint(getCars());
    }

    public static DoubleGeoPoint getEndPoint() {
        return getEndPoint(getCars());
    }

    /**
     * An empty end list gives a default point instead of throwing.
     */
    public static DoubleGeoPoint getEndPoint(Cars cars) {
        Cars.Option.End end = getLastEnd(cars);
        return end == null ? new DoubleGeoPoint() : toSptPoints(end.getSptList());
    }

    /** 当前位置到该点的距离（米） */
    public static double toDistance(DoubleGeoPoint point) {
        // The current location's longitude and latitude are passed as the first pair, beside the
        // point's x and y, so the result is in metres between the two.
        LocationManager.LocData loc = LocationManager.getInstance().getCurLocation(null);
        return CoordinateUtil.getDistanceByMc(loc.longitude, loc.latitude, point.getX(), point.getY());
    }

    /** 终点推荐按钮只带名称，按名称建终点 */
    public static RoutePlanNode toRoutePlanNode(Cars.Content.YellowTipsList.end_button_info item) {
        // Only the button title is copied onto the new node. No coordinates or uid are set here.
        RoutePlanNode node = new RoutePlanNode();
        node.setName(item.getBtnTitle());
        return node;
    }

    public static int getCurrentCityId() {
        return GlobalConfig.getInstance().getLastLocationCityCode();
    }

    /**
     * Online is the negation of the planner's offline-plan flag, and isOfflineRouteEnabled returns
     * that flag itself.
     */
    public static boolean isOnlineRoute() {
        return !BNRoutePlaner.getInstance().isOfflineRoutePlan();
    }

    public static boolean isOnlineRoutePlan() {
        return isOnlineRoute();
    }

    public static boolean isOfflineRouteEnabled() {
        return BNRoutePlaner.getInstance().isOfflineRoutePlan();
    }

    /**
     * Route plan mode from the navigation settings. Mode 2 is treated specially by isOnline and
     * getRouteModeText.
     */
    public static int getCurrentMode() {
        return BNSettingManager.getPrefRoutPlanMode();
    }

    /** 算路模式 2 为离线优先，此时只有实际在线算出的路线算在线 */
    public static boolean isOnline(int mode) {
        // Example: mode 2 with an offline-planned route gives false. Any other mode gives true,
        // however the route was planned.
        return mode != 2 || isOnlineRoute();
    }

    /** 离线优先而离线算路失败时的提示，否则为空 */
    public static String getRouteModeText(int mode) {
        // The text appears only in mode 2 when the planner reports that the online-to-offline plan
        // failed. Every other case returns an empty string, so callers can test for emptiness.
        return mode == 2 && BNRoutePlaner.getInstance().isOnlineToOfflineFailed() ? "未找到离线数据，已为您在线算路" : "";
    }

    /**
     * Requires both valid route data and an online plan.
     */
    public static boolean isFavoriteEnabled() {
        return isCarsValid() && isOnlineRoute();
    }

    /** 各路线的预计用时（秒），按路线顺序 */
    public static int[] getEtaInfo() {
        // Example: two routes whose unPassTime values are 600 and 900 give {600, 900}. A slot
        // without a tab bundle gets 0.
        Cars cars = getCars();
        int[] eta = new int[getRouteCount(cars)];
        for (int i = 0; i < eta.length; i++) {
            eta[i] = getTime(cars, i);
        }
        return eta;
    }

    /** 算路结果（Cars）不带天气卡片，没有天气数据 */
    public static WeatherCard getWeatherData() {
        return null;
    }

    public static boolean isEtaSwitchOn() {
        return CarHistoryEtaModel.isEnabled();
    }

    /** 打车费（元）：起步价含3公里，之后按公里计 */
    public static String getTaxiPrice(int distance) {
        // Example: 5000 m gives 13 + 2.0 × 2.3 = 17.6, which rounds to 18. At or below 3000 m the
        // fare stays at 13.
        double price = TAXI_BASE_PRICE;
        if (distance > TAXI_BASE_DISTANCE) {
            price += (distance - TAXI_BASE_DISTANCE) / 1000.0 * TAXI_PRICE_PER_KM;
        }
        return formatPrice((int) Math.round(price));
    }

    public static String formatPrice(int price) {
        return String.valueOf(price);
    }
}
