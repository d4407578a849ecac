/*
 * Caches decoded search results in public fields, one per result kind, which other route code
 * reads directly. loadResultByType picks the field for a request type and overwrites it from
 * SearchResolver. Depending on the type, the value comes from the protobuf result store or from
 * the result cache entry. The holder is one shared instance, so a load or clear by any caller
 * changes what every reader sees.
 */
package com.baidu.baidumaps.route.search;

import com.baidu.entity.pb.Bus;
import com.baidu.entity.pb.Cars;
import com.baidu.entity.pb.Flightprice;
import com.baidu.entity.pb.GlobaltrainList;
import com.baidu.entity.pb.IndoorNavi;
import com.baidu.entity.pb.Mrtl;
import com.baidu.entity.pb.Plane;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.Refundcost;
import com.baidu.entity.pb.RouteResult;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.entity.pb.WalkPlan;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.CityListResult;
import com.baidu.platform.comapi.search.convert.ResultCache;

public class SearchResultHolder {
    private static SearchResultHolder instance = null;

    /**
     * Lazily created under the class lock; nothing here resets the field, so later calls always
     * return the same holder.
     */
    public static synchronized SearchResultHolder getInstance() {
        if (instance == null) {
            instance = new SearchResultHolder();
        }
        return instance;
    }

    public Bus busResult = null;
    public Bus lastBusResult = null;
    public WalkPlan walkPlan = null;
    /**
     * Filled by request type 25, separately from walkPlan, which type 9 fills.
     */
    public WalkPlan walkPlanAlt = null;
    public Mrtl mrtlResult = null;
    public IndoorNavi indoorNaviResult = null; // 室内导航结果
    public SusvrResponse susvrResponse = null;
    public PoiResult poiResult = null; // POI检索结果
    public CityListResult cityListResult = null; // 城市列表
    public Cars carsResult = null;
    public RouteResult routeResult = null;
    public AddrListResult addrListResult = null;// 地址列表
    public Plane planeResult = null;
    public Flightprice flightPriceResult = null;
    public Refundcost refundCostResult = null;
    public GlobaltrainList trainListResult = null;

    /**
     * 加载结果
     */
    public void loadResultByType(int requestType) {
        // Types not listed leave every field unchanged.
        switch (requestType) {
            case 1:
                loadPoiResult();
                break;
            case 2:
                loadCityListResult();
                break;
            case 3:
                loadAddrListResult();
                break;
            case 9:
                loadWalkPlan();
                break;
            case 10:
                loadBusResult();
                break;
            case 18:
            // All five of these types share the single carsResult field.
            case 28:
            case 29:
            case 30:
            case 34:
                loadCarsResult();
                break;
            case 25:
                loadWalkPlanAlt();
                break;
            case 44:
                loadRouteResult();
                break;
            case 20:
                loadMrtlResult();
                break;
            case 22:
                loadIndoorNaviResult();
                break;
            case 13:
                loadSusvrResponse();
                break;
            // Type 19 is accepted but loads nothing.
            case 19:
                ignoreResult();
                break;
            case 48:
                loadTrainListResult();
                break;
        }
    }

    /**
     * 清理结果
     */
    public void clear() {
        // Resets only these ten fields; walkPlanAlt, cityListResult, routeResult and the plane,
        // flight price and refund fields keep their values.
        busResult = null;
        lastBusResult = null;
        walkPlan = null;
        mrtlResult = null;
        indoorNaviResult = null;
        susvrResponse = null;
        poiResult = null;
        carsResult = null;
        addrListResult = null;
        trainListResult = null;
    }

    private void loadPoiResult() {
        // Type 1 is read from the protobuf result store rather than from the result cache.
        poiResult = (PoiResult) SearchResolver.getInstance().queryMessageLiteResult(1);
    }

    private void loadCityListResult() {
        ResultCache.Item cityListResultItem = SearchResolver.getInstance().querySearchResultCache(
                2);
        // Only a cache entry whose entity really is a CityListResult is kept; a missing entry, a
        // null entity or another type leaves the field null.
        if (cityListResultItem == null || cityListResultItem.entity == null
                || !(cityListResultItem.entity instanceof CityListResult)) {
            cityListResult = null;
        } else {
            cityListResult = (CityListResult) cityListResultItem.entity;
        }
    }

    private void loadAddrListResult() {
        ResultCache.Item addrListResultItem = SearchResolver.getInstance().querySearchResultCache(
                3);
        // Only a missing entry maps to null; a present entry's entity is cast directly without a
        // type check.
        if (addrListResultItem == null) {
            addrListResult = null;
        } else {
            addrListResult = (AddrListResult) addrListResultItem.entity;
        }
    }

    private void loadWalkPlan() {
        walkPlan = (WalkPlan) SearchResolver.getInstance().queryMessageLiteResult(9);
    }

    private void loadWalkPlanAlt() {
        walkPlanAlt = (WalkPlan) SearchResolver.getInstance().queryMessageLiteResult(
                25);
    }

    private void loadBusResult() {
        busResult = (Bus) SearchResolver.getInstance().queryMessageLiteResult(10);
    }

    private void loadCarsResult() {
        // Always queries type 18, even when called for types 28, 29, 30 or 34.
        carsResult = (Cars) SearchResolver.getInstance().queryMessageLiteResult(18);
    }

    private void loadRouteResult() {
        routeResult = (RouteResult) SearchResolver.getInstance().queryMessageLiteResult(44);
    }

    private void loadMrtlResult() {
        mrtlResult = (Mrtl) SearchResolver.getInstance().queryMessageLiteResult(20);
    }

    private void loadIndoorNaviResult() {
        indoorNaviResult = (IndoorNavi) SearchResolver.getInstance().queryMessageLiteResult(
                22);
    }

    private void loadSusvrResponse() {
        susvrResponse = (SusvrResponse) SearchResolver.getInstance().queryMessageLiteResult(13);
    }

    private void loadPlaneResult() {
        planeResult = (Plane) SearchResolver.getInstance().queryMessageLiteResult(40);
    }

    private void loadFlightPriceResult() {
        flightPriceResult = (Flightprice) SearchResolver.getInstance().queryMessageLiteResult(
                41);
    }

    private void loadRefundCostResult() {
        refundCostResult = (Refundcost) SearchResolver.getInstance().queryMessageLiteResult(
                42);
    }

    private void loadTrainListResult() {
        trainListResult = (GlobaltrainList) SearchResolver.getInstance().queryMessageLiteResult(
                48);
    }

    // 该类型无需加载结果
    private void ignoreResult() {
    }

}
