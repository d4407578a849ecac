/*
 * Holds every option of a transit route-plan request and turns it into either a GET query
 * (formJsonData) or a JSON body (addRequestUrl). The start and end nodes are fixed at
 * construction. The other fields are filled through setters and have defaults: 20 for lrn, 5
 * results per page, and an exptype=depall extra parameter. Both outputs read the shared extParams
 * map, which grows through setExtParams. formJsonData also sets protobuf format, GET, the business
 * id and the monitor action on the EngineParams it builds. It rewrites the tab field, so calling
 * it twice on one object can produce different queries.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.util.SearchBusinessId;
import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 公交路线规划参数
 */
public class RoutePlanByBusSearchParams extends AbstractRoutePlanSearchParams {
    public static final int BUS_SUB_VERSION = 15600;
    /**
     * Evaluates to 5. It is sent as "version" in the query and inside the JSON "param" object.
     */
    public static final int BUS_VERSION = 1 + 4;
    private static final String logTag = "RoutePlanByBusSearchParams";
    private static final String defaultRpFilter = "simplified";
    /**
     * One formatter is shared by all instances, and setDate(Date) locks on it because
     * SimpleDateFormat keeps mutable state between calls. It yields an 8-digit year-month-day
     * string.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat(
            "yyyyMMdd", Locale.getDefault());
    /**
     * Formats the device clock to the minute for the phone_time key on each formJsonData call.
     */
    private static final DateFormat dateTimeFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm");

    // The mandatory params
    private RouteNodeInfo startNode;
    private RouteNodeInfo endNode;

    // The required params
    private RoutePlanByBusStrategy routePlanByBusStrategy;

    // view params
    private int zoomLevel;
    private MapBound mapBound;

    // addition params
    private int lrnCount = 20;
    private int rtInfo = 1;
    private boolean mixRide = false;

    private RoutePlanByCityCrossBusStrategy routePlanByCityCrossBusStrategy = null;
    private RoutePlanByCityCrossBusType routePlanByCityCrossBusType = null;

    private String currentCityId;
    private String startCityId;
    private String endCityId;

    private int fy = 0;
    private int pageNumber = 0;
    private int pageSize = 5;

    /**
     * Extra pairs appended to both outputs. The constructor seeds it with exptype=depall.
     * setExtParams merges into it with putAll, so a later value for the same key replaces the
     * earlier one.
     */
    private Map<String, Object> extParams = new HashMap<String, Object>();

    private boolean isCommute;
    private int commuteLaunchFrom;
    private int commuteType;

    /**
     * Only the value "bubble" has an effect: it is then sent as rp_filter.
     */
    private String target = "";

    private int icInfo;
    private String fySub;
    private int tab;
    private long tick;
    private String date;
    private String startTimes;
    private String endTimes;
    private String startStations;
    private String endStations;
    private String transNum;

    public RoutePlanByBusSearchParams(RouteNodeInfo startNode, RouteNodeInfo endNode) {
        if (startNode == null || endNode == null) {
            try {
                throw new NullPointerException();
            } catch (NullPointerException e) {

            }
        }
        // Both output methods call toQuery or appendJsonBuilder on these nodes, so callers are
        // expected to pass non-null nodes.
        this.startNode = startNode;
        this.endNode = endNode;
        // This default extra key goes out in every request unless setExtParams supplies another
        // exptype value.
        extParams.put("exptype", "depall");
    }

    /**
     * Writes the request as keys into a builder the caller has already opened. sn and en are node
     * objects, and optional keys are skipped when their field is unset. Every extParams entry plus
     * "version" is placed in a nested "param" object, which is closed at the end.
     */
    protected void addRequestUrl(JsonBuilder up) {
        JsonBuilder jb = up;

        jb.key("sn");
        startNode.appendJsonBuilder(jb);
        jb.key("en");
        endNode.appendJsonBuilder(jb);
        if (!TextUtils.isEmpty(currentCityId)) {
            jb.key("c").value(currentCityId);
        }
        if (routePlanByBusStrategy != null) {
            jb.key("sy").value(routePlanByBusStrategy.getNativeValue());
        }
        // zoomLevel stays 0 unless setZoomLevel received a level from 1 to 20, so 0 means the key
        // is omitted.
        if (zoomLevel > 0) {
            jb.key("l").value(zoomLevel);
        }
        if (mapBound != null) {
            // The nested "b" object holds the left-bottom and then the right-top corner, each
            // integer coordinate cast to double.
            jb.key("b").object();
            jb.key("ll_x").value((double) mapBound.leftBottomPt.getIntX());
            jb.key("ll_y").value((double) mapBound.leftBottomPt.getIntY());
            jb.key("ru_x").value((double) mapBound.rightTopPt.getIntX());
            jb.key("ru_y").value((double) mapBound.rightTopPt.getIntY());
            jb.endObject();
        }
        jb.key("lrn").value(lrnCount);
        jb.key("rt_info").value(rtInfo);

        if (routePlanByCityCrossBusStrategy != null) {
            jb.key("csy").value(routePlanByCityCrossBusStrategy.getNativeValue());
        }

        if (routePlanByCityCrossBusType != null) {
            jb.key("cty").value(routePlanByCityCrossBusType.getNativeValue());
        }

        jb.key("pn").value(pageNumber);
        jb.key("rn").value(pageSize);

        jb.key("param").object();
        if (!extParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : extParams.entrySet()) {
                Object value = entry.getValue();
                // Values are stringified with + "": an Integer 3 becomes "3", and a null value
                // becomes the text "null".
                jb.putStringValue(entry.getKey(), value + "");
            }
        }

        jb.putStringValue("version", "" + BUS_VERSION);
        jb.endObject();
    }


    @Override
    public String formJsonData(UrlProvider up) {
        // Keys are added in a fixed order. The extParams loop runs before the version block, so
        // the rp_filter check below already sees any rp_filter supplied through extParams.
        EngineParams params = new EngineParams(up.getRoutePlanByBusUrl());
        params.addQueryParam("qt", "bus");
        params.addQueryParam("ie", "utf-8");

        if (routePlanByBusStrategy != null) {
            params.addQueryParam("sy", routePlanByBusStrategy.getNativeValue());
        }

        params.addQueryParam("sn", startNode.toQuery());
        params.addQueryParam("en", endNode.toQuery());
        params.addQueryParam("mix_riding", mixRide ? 1 : 0);

        // A city id takes precedence: when it is set, the map bound and zoom are not sent. They
        // serve as location context only when no city is known.
        if (!TextUtils.isEmpty(currentCityId)) {
            params.addQueryParam("c", currentCityId);
        } else {
            if (mapBound != null) {
                params.addQueryParam("b", mapBound.toQuery());
            }
            if (zoomLevel > 0) {
                params.addQueryParam("l", zoomLevel);
            }
        }

        // Native value 4 is NO_SUBWAY in RoutePlanByBusStrategy, and only that strategy adds the
        // "f" list.
        if (null != routePlanByBusStrategy &&
                4 == routePlanByBusStrategy.getNativeValue()) {
            params.addQueryParam("f", "[0,2,3,4,7,5,6,8,9,10,11]");
        }

        if (routePlanByCityCrossBusStrategy != null) {
            params.addQueryParam("csy",
                    routePlanByCityCrossBusStrategy.getNativeValue());
        }

        if (routePlanByCityCrossBusType != null) {
            params.addQueryParam("cty",
                    routePlanByCityCrossBusType.getNativeValue());
        }

        if (!TextUtils.isEmpty(date)) {
            params.addQueryParam("date", date);
        }
        if (!TextUtils.isEmpty(startTimes)) {
            params.addQueryParam("start_times", startTimes);
        }
        // -123321 is a special tab value that is sent as tab 0
        if (tab == -123321 || tab == 1 || tab == 3) {
            // Tabs 1 and 3 and the marker -123321 get ic_info and fy_sub, plus end_times,
            // start_stations and end_stations when those are non-empty. Other tabs send none of
            // these keys.
            params.addQueryParam("ic_info", icInfo);
            params.addQueryParam("fy_sub", fySub);
            if (!TextUtils.isEmpty(endTimes)) {
                params.addQueryParam("end_times", endTimes);
            }
            if (!TextUtils.isEmpty(startStations)) {
                params.addQueryParam("start_stations", startStations);
            }
            if (!TextUtils.isEmpty(endStations)) {
                params.addQueryParam("end_stations", endStations);
            }
        }
        params.addQueryParam("trans_num", transNum);
        // The field itself is overwritten. With tab set to -123321, the first call includes the
        // block above and sends tab 0. A second call on the same object sees tab 0, skips the
        // block and again sends tab 0.
        if (tab == -123321) {
            tab = 0;
        }
        params.addQueryParam("tab", tab);
        // Read from the clock on every call, so two queries from one object can differ here.
        params.addQueryParam("phone_time", dateTimeFormat.format(Calendar.getInstance().getTime()));

        params.addQueryParam("rt_info", rtInfo);
        params.addQueryParam("pn", pageNumber);
        params.addQueryParam("rn", pageSize);
        params.addQueryParam("fy", fy);
        params.addQueryParam("fy_ex", 1);

        // lrn is omitted only when setLrn stored 0 or a negative value; the default 20 is sent.
        if (lrnCount > 0) {
            params.addQueryParam("lrn", lrnCount);
        }
        // A tick of 0 means setTick was never used. setExtParams adds its own "tick" entry to
        // extParams, which the loop below sends.
        if (tick != 0) {
            params.addQueryParam("tick", tick);
        }

        if (!extParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : extParams.entrySet()) {
                params.addQueryParam(entry.getKey(), entry.getValue());
            }
        }

        params.addQueryParam("version", BUS_VERSION);
        params.addQueryParam("sub_version", BUS_SUB_VERSION);
        params.addQueryParam("need_shuttle", 1);
        params.addQueryParam("rp_version", 1);
        params.addQueryParam("rp_format", "pb");
        if (TextUtils.isEmpty(params.getQueryParam("rp_filter"))) { // keep the custom filter if set outside.
            params.addQueryParam("rp_filter", defaultRpFilter);
        }
        // This runs after the default is applied, so a "bubble" target is still added when
        // rp_filter already holds the default or a custom value.
        if (target.equals("bubble")) {
            params.addQueryParam("rp_filter", target);
        }
        params.addQueryParam("rp_oue", 1);

        // commute_launch_from is sent only for commute requests, while commute_type is sent for
        // all requests.
        if (isCommute) {
            params.addQueryParam("is_commute", 1);
            params.addQueryParam("commute_launch_from", commuteLaunchFrom);
        } else {
            params.addQueryParam("is_commute", 0);
        }

        params.addQueryParam("commute_type", commuteType);
        // Bus queries are marked uncached, protobuf, GET, monitor action 206, without the mm
        // proxy.
        params.setBusinessid(SearchBusinessId.BUS);
        params.setCached(false);
        params.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        params.setMethod(EngineParams.HttpMethod.GET);
        params.setMonitorAction(206);
        params.setMmproxy(false);
        SwitchableLog.debug(logTag, "url = " + params.toString());
        return params.toString();
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.ROUTE_PLAN_BY_BUS;
    }

    /**
     * 设置换乘策略
     */
    public void setRoutePlanByBusStrategy(RoutePlanByBusStrategy strategy) {
        routePlanByBusStrategy = strategy;
    }

    public void setLrn(int lrn) {
        lrnCount = lrn;
    }

    public void setRtInfo(int rtInfo) {
        this.rtInfo = rtInfo;
    }

    public void setMixRide(boolean mixRide) {
        this.mixRide = mixRide;
    }

    /**
     * 设置跨城公交的搜索策略
     */
    public void setRoutePlanByCityCrossBusStrategy(RoutePlanByCityCrossBusStrategy strategy) {
        routePlanByCityCrossBusStrategy = strategy;
    }

    /**
     * 设置跨城公交搜索返回的结果类型
     */
    public void setRoutePlanByCityCrossBusType(RoutePlanByCityCrossBusType type) {
        this.routePlanByCityCrossBusType = type;
    }

    /**
     * 设置当前城市的Id
     */
    public void setCurrentCityId(String currentCityId) {
        this.currentCityId = currentCityId;
    }

    /**
     * 设置开始城市的Id
     */
    public void setStartCityId(String startCityId) {
        this.startCityId = startCityId;
    }

    /**
     * 设置结束城市的Id
     */
    public void setEndCityId(String endCityId) {
        this.endCityId = endCityId;
    }

    /**
     * 设置可视区域
     */
    public void setMapBound(MapBound bound) {
        mapBound = bound;
    }

    /**
     * 设置缩放级别
     */
    public void setZoomLevel(int level) {
        // Levels outside 1..20 are ignored and the previous value is kept. For example, 21 leaves
        // zoomLevel at 0, so neither output sends "l".
        if (level > 0 && level < 21) {
            zoomLevel = level;
        }
    }

    /**
     * 设置页码
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     * 设置每页显示结果的数量
     */
    public void setRn(int rn) {
        this.pageSize = rn;
    }

    public void setFy(int fy) {
        this.fy = fy;
    }

    public int getFy() {
        return fy;
    }

    @Override
    public void setExtParams(Map<String, Object> params) {
        // A null map is ignored and leaves extParams unchanged.
        if (params == null) {
            return;
        }
        // The inherited preprocessing runs on the caller's map before it is merged. That same map
        // is then modified by the tick insertion below.
        preProcessExtParams(params);

        // When the caller's map has no "tick", a current-millis string is added to it, so every
        // merged set carries a tick. A tick key the caller supplies is kept.
        if (!params.containsKey("tick")) {
            params.put("tick", System.currentTimeMillis() + "");
        }
        extParams.putAll(params);
    }

    public void setIsCommute(boolean isCommute) {
        this.isCommute = isCommute;
    }

    public void setCommuteLaunchFrom(int commuteLaunchFrom) {
        this.commuteLaunchFrom = commuteLaunchFrom;
    }

    public void setCommuteType(int commuteType) {
        this.commuteType = commuteType;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setIcInfo(int icInfo) {
        this.icInfo = icInfo;
    }

    public void setFySub(String fySub) {
        this.fySub = fySub;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public void setTick(long tick) {
        this.tick = tick;
    }

    public void setDate(Date d) {
        // A null date is ignored, keeping any earlier value.
        if (d == null) {
            return;
        }
        synchronized (dateFormat) {
            date = dateFormat.format(d);
        }
    }

    public void setDate(String date) {
        // Stored without format checking. formJsonData sends it only when it is non-empty.
        this.date = date;
    }

    public void setStartTimes(String startTimes) {
        this.startTimes = startTimes;
    }

    public void setEndTimes(String endTimes) {
        this.endTimes = endTimes;
    }

    public void setStartStations(String startStations) {
        this.startStations = startStations;
    }

    public void setEndStations(String endStations) {
        this.endStations = endStations;
    }

    public void setTransNum(String transNum) {
        this.transNum = transNum;
    }

    public String getStartStations() {
        return startStations;
    }

    public String getEndStations() {
        return endStations;
    }

    public String getStartTimes() {
        return startTimes;
    }

    public String getTransNum() {
        return transNum;
    }

}
