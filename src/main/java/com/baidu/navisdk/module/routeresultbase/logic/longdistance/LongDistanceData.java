/*
 * Holds long-distance data for each route plus the panel request state, and draws the chosen kind
 * of pass points on the map layer. Four list holders share the RouteItems shape keyed by route
 * index, and their getters copy this object's currentIndex into the holder before returning it, so
 * callers should fetch a holder again after changing currentIndex. MeteorData keeps weather lists
 * per route and per city and reads cities through the shared CityData. startLoading marks old data
 * stale, reload clears it once, and notifyUpdated, refreshMeteors and release drive or detach the
 * callback.
 */
package com.baidu.navisdk.module.routeresultbase.logic.longdistance;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.SparseArray;

import com.baidu.baidunavis.maplayer.RouteResultLayerManager;
import com.baidu.navisdk.model.datastruct.MeteorInfo;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.city.CityPassInfo;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.route.MainRoadInfo;
import com.baidu.navisdk.module.routeresultbase.logic.longdistance.service.CarPassServiceInfo;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.WeatherManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.OverlayItem;

import java.util.ArrayList;

import checkpoint.CheckPointInfo;
import geo.DoubleGeoPoint;

/**
 * 长途路线的数据：每条路线途经的城市、主干道、服务区、检查站和天气，及长途面板的请求状态。
 * 各列表按路线序号存放，当前路线为 currentIndex。
 */
public class LongDistanceData {

    /**
     * notifyUpdated calls onResult with defaultSelect always true, and refreshMeteors calls
     * onMeteorDataReady with true.
     */
    public interface LongDistanceCallback {
        void onResult(int passType, boolean defaultSelect, boolean isYawing);

        void onDismiss();

        void onMeteorDataReady(boolean isFromMeteorArrive);
    }

    /**
     * 按路线序号存放的一类列表
     */
    public static class RouteItems<T> {
        /**
         * Maps a route index to that route's list; a missing key means the route has no data.
         */
        public final SparseArray<ArrayList<T>> items = new SparseArray<>();
        /**
         * Set by atCurrent on each getter call, and current() reads the list at this index.
         */
        int currentIndex;

        ArrayList<T> current() {
            ArrayList<T> list = items.get(currentIndex);
            // Falls back to a fresh empty list, so callers never get null, but anything added to
            // that list is not stored.
            return list == null ? new ArrayList<T>() : list;
        }
    }

    public static class CityData extends RouteItems<CityPassInfo> {
        public int cityCode;
        /**
         * Selects a city within the current route's list; it is only checked by isAvailable and
         * getBundle.
         */
        public int cityIndex;

        public boolean hasCities() {
            return !current().isEmpty();
        }

        public boolean isAvailable() {
            // With 3 cities the valid indexes are 0 to 2, so -1 or 3 is unavailable.
            return cityIndex >= 0 && cityIndex < current().size();
        }

        /**
         * 选中城市的 cityId 和预计到达秒数，供天气查询
         */
        public BaseBundle getBundle() {
            if (!isAvailable()) {
                // Callers must check for null before starting a weather query.
                return null;
            }
            CityPassInfo city = current().get(cityIndex);
            Bundle bundle = new Bundle();
            // Both values are sent as strings, e.g. cityId 131 and duration 5400 become "131" and
            // "5400".
            bundle.putString("cityId", String.valueOf(city.cityId));
            bundle.putString("cityEta", String.valueOf(city.duration));
            return bundle;
        }
    }

    public static class RoadsData extends RouteItems<MainRoadInfo> {
        public boolean isReady() {
            // True once any route has a list, even if the current route has none; hasHighway
            // checks the current route only.
            return items.size() > 0;
        }

        public boolean hasHighway() {
            return !current().isEmpty();
        }

        public String getName() {
            ArrayList<MainRoadInfo> roads = current();
            // Takes the first road in stored order, or an empty string when the current route has
            // no roads.
            return roads.isEmpty() ? "" : roads.get(0).name;
        }
    }

    public static class ServiceData extends RouteItems<CarPassServiceInfo> {
        public boolean isLoaded() {
            // Same rule as RoadsData.isReady: one loaded route is enough.
            return items.size() > 0;
        }

        public boolean hasService() {
            return !current().isEmpty();
        }

        public String getName() {
            ArrayList<CarPassServiceInfo> services = current();
            return services.isEmpty() ? "" : services.get(0).serviceName;
        }
    }

    /**
     * Four weather lists keyed by route index are filled elsewhere, and refreshMeteors copies the
     * current route's serious list into seriousMeteorArray.
     */
    public static class MeteorData {
        public final SparseArray<ArrayList<MeteorInfo>> allMeteors = new SparseArray<>();
        public final SparseArray<ArrayList<MeteorInfo>> seriousMeteors = new SparseArray<>();
        public final SparseArray<ArrayList<MeteorInfo>> allPavementMeteors = new SparseArray<>();
        public final SparseArray<ArrayList<MeteorInfo>> seriousPavementMeteors = new SparseArray<>();
        /**
         * 当前路线的严重天气，refreshMeteors 时更新
         */
        public SparseArray<ArrayList<MeteorInfo>> seriousMeteorArray = new SparseArray<>();
        /**
         * Keyed by city index on the route, while cityNames below is keyed by city code.
         */
        private final SparseArray<WeatherManager.WeatherData> cityWeathers = new SparseArray<>();
        private final SparseArray<String> cityNames = new SparseArray<>();
        /**
         * Set by the LongDistanceData constructor; its currentIndex is whatever the last getter
         * call set.
         */
        private CityData cityData;

        public void saveWeatherData(WeatherManager.WeatherData weatherData, int cityCode, int cityIndex) {
            // The weather is always stored, but the name only when cityIndex is inside the current
            // route's city list; otherwise getCityName keeps the old name or returns an empty
            // string.
            cityWeathers.put(cityIndex, weatherData);
            if (cityData != null && cityIndex >= 0 && cityIndex < cityData.current().size()) {
                cityNames.put(cityCode, cityData.current().get(cityIndex).name);
            }
        }

        public boolean hasCityData(int cityIndex) {
            return cityWeathers.get(cityIndex) != null;
        }

        public String getCityName(int cityCode) {
            // Returns an empty string, not null, for an unknown code.
            return cityNames.get(cityCode, "");
        }

        /**
         * 当前路线上位于该点的途经城市，没有则为 null
         */
        public CityPassInfo findByCity(DoubleGeoPoint point) {
            if (point == null || cityData == null) {
                return null;
            }
            for (CityPassInfo city : cityData.current()) {
                // Both coordinates must match exactly, so a point that differs even by rounding
                // finds no city.
                if (city.point != null && city.point.getX() == point.getX() && city.point.getY() == point.getY()) {
                    return city;
                }
            }
            return null;
        }

        /**
         * Clears only the weather data; the city lists live in CityData and are cleared by
         * clearData.
         */
        void clear() {
            allMeteors.clear();
            seriousMeteors.clear();
            allPavementMeteors.clear();
            seriousPavementMeteors.clear();
            seriousMeteorArray.clear();
            cityWeathers.clear();
            cityNames.clear();
        }
    }

    public boolean isLongDistance;
    public int currentIndex;
    public int routeCount;
    /**
     * Has room for three routes, indexes 0 to 2.
     */
    public int[] routeDistances = new int[3];
    public boolean needReload;
    public boolean fullScreen;
    public long timestamp;

    /**
     * On by default.
     */
    public boolean featureEnabled = true;
    public boolean requestActive;
    public boolean requestPending;
    public boolean firstTimeoutPending;
    public boolean cityDataPending;
    public int currentPassType;
    public int cachedPassType;
    public int preferType;
    public String brightTitle = "";
    /**
     * Taken from elapsedRealtime, so changes to the wall clock do not affect it.
     */
    public long lastRequestTime;
    public DoubleGeoPoint selectedPoint;
    /**
     * 服务区面板收起时服务区语音播报是否开着
     */
    public boolean serviceTtsOpened;

    private final CityData cityData = new CityData();
    private final RoadsData roadsData = new RoadsData();
    private final ServiceData serviceData = new ServiceData();
    private final RouteItems<CheckPointInfo> checkpointData = new RouteItems<>();
    private final MeteorData meteorData = new MeteorData();
    private LongDistanceCallback callback;

    public LongDistanceData() {
        // MeteorData shares this CityData instance, so saveWeatherData and findByCity see the same
        // city lists.
        meteorData.cityData = cityData;
    }

    /**
     * Writes currentIndex into the holder and returns that same holder, so all callers share one
     * mutable instance.
     */
    private <T extends RouteItems<?>> T atCurrent(T data) {
        data.currentIndex = currentIndex;
        return data;
    }

    public CityData getCityData() {
        return atCurrent(cityData);
    }

    public RoadsData getRoadsData() {
        return atCurrent(roadsData);
    }

    public ServiceData getServiceData() {
        return atCurrent(serviceData);
    }

    public RouteItems<CheckPointInfo> getCheckpointData() {
        return atCurrent(checkpointData);
    }

    public MeteorData getMeteorData() {
        return meteorData;
    }

    public void setCallback(LongDistanceCallback callback) {
        this.callback = callback;
    }

    public boolean isReady() {
        // A route count of 0 means not ready, even when the route is marked long-distance.
        return isLongDistance && routeCount > 0;
    }

    public boolean isMeteorDataReady() {
        // The serious list marks readiness, so an empty list that is present still counts as
        // ready.
        return meteorData.seriousMeteors.get(currentIndex) != null;
    }

    /**
     * 新一次算路的长途数据到来前清掉旧数据
     */
    public void reload() {
        // Only startLoading sets needReload, so this clears once per route plan however often it
        // is called.
        if (needReload) {
            needReload = false;
            clearData();
        }
    }

    /**
     * 解析完成：有进行中的请求时把结果交给回调
     */
    public void notifyUpdated(boolean isYawing) {
        // Results are dropped when no request is active or no callback is set, e.g. after release.
        if (requestActive && callback != null) {
            callback.onResult(currentPassType, true, isYawing);
        }
    }

    public void refreshMeteors() {
        // Cleared first so the array only holds the current route; it stays empty if that route
        // has no serious list.
        meteorData.seriousMeteorArray.clear();
        ArrayList<MeteorInfo> serious = meteorData.seriousMeteors.get(currentIndex);
        if (serious != null) {
            meteorData.seriousMeteorArray.put(currentIndex, serious);
        }
        // The callback fires even when the current route has no serious list.
        if (callback != null) {
            callback.onMeteorDataReady(true);
        }
    }

    /**
     * 新一次算路开始：记下时间，长途数据到来时先清掉旧数据
     */
    public void startLoading() {
        needReload = true;
        lastRequestTime = SystemClock.elapsedRealtime();
    }

    /**
     * 当前路线第一个途经城市的位置，没有城市时为 null
     */
    public DoubleGeoPoint getDefaultPoint() {
        // Goes through getCityData so the list belongs to the current route.
        ArrayList<CityPassInfo> cities = getCityData().current();
        return cities.isEmpty() ? null : cities.get(0).point;
    }

    public void setSelectedPoint(DoubleGeoPoint point) {
        selectedPoint = point;
    }

    /**
     * 在地图上显示当前路线途经城市的天气图层；point 为选中的城市，null 表示不选中
     */
    public void showMeteorLayer(Context context, DoubleGeoPoint point) {
        // The selection is only stored here; every city point of the current route is drawn, not
        // just the selected one.
        selectedPoint = point;
        ArrayList<DoubleGeoPoint> points = new ArrayList<>();
        for (CityPassInfo city : getCityData().current()) {
            points.add(city.point);
        }
        showPoints(points);
    }

    /**
     * 显示一类途经信息（1 城市，2 主干道，3 服务区，4 天气）的点，并记为当前类型
     */
    public void requestPass(int passType, Context context, boolean isYawing) {
        currentPassType = passType;
        ArrayList<DoubleGeoPoint> points = new ArrayList<>();
        // Type 2 draws road points and 3 draws service points; every other type, including 1 and
        // 4, falls back to city points.
        if (passType == 2) {
            for (MainRoadInfo road : getRoadsData().current()) {
                points.add(road.point);
            }
        } else if (passType == 3) {
            for (CarPassServiceInfo service : getServiceData().current()) {
                points.add(service.point);
            }
        } else {
            for (CityPassInfo city : getCityData().current()) {
                points.add(city.point);
            }
        }
        showPoints(points);
    }

    /**
     * 偏好（preferType）已改：按新偏好重新显示当前类型
     */
    public void changePreferType(Context context, int type) {
        // Redraws the stored currentPassType with isYawing false.
        requestPass(currentPassType, context, false);
    }

    public void onPanelHidden(Context context, boolean ttsOpened) {
        // Remembers whether service announcements were on when the panel closed.
        serviceTtsOpened = ttsOpened;
    }

    private void showPoints(ArrayList<DoubleGeoPoint> points) {
        ArrayList<OverlayItem> items = new ArrayList<>();
        for (DoubleGeoPoint point : points) {
            // Null points are skipped, so the overlay may hold fewer items than the input list.
            if (point != null) {
                // Each point is converted by the layer manager, then y is passed as GeoPoint's
                // first argument and x as its second.
                DoubleGeoPoint mc = RouteResultLayerManager.getInstance().convertPoint(point);
                items.add(new OverlayItem(new GeoPoint(mc.getY(), mc.getX()), "", ""));
            }
        }
        // An empty list is still passed on to the layer manager.
        RouteResultLayerManager.getInstance().showOverlayItems(items, null);
    }

    /**
     * Resets data and pending flags but keeps requestActive, currentIndex, routeCount and the
     * callback, so an active request can still receive notifyUpdated.
     */
    public void clearData() {
        cityData.items.clear();
        roadsData.items.clear();
        serviceData.items.clear();
        checkpointData.items.clear();
        meteorData.clear();
        cityDataPending = false;
        requestPending = false;
        brightTitle = "";
    }

    public void release() {
        // Unlike clearData, also ends the active request and detaches the callback, so later
        // notifyUpdated and refreshMeteors calls reach no one.
        clearData();
        requestActive = false;
        callback = null;
    }

    /**
     * Shows the routing and request state for logs and leaves out the list contents.
     */
    public String describeState() {
        return "LongDistanceData{isLongDistance=" + isLongDistance + ", currentIndex=" + currentIndex
                + ", routeCount=" + routeCount + ", requestActive=" + requestActive + ", requestPending=" + requestPending
                + ", currentPassType=" + currentPassType + ", cachedPassType=" + cachedPassType + ", preferType=" + preferType + "}";
    }
}
