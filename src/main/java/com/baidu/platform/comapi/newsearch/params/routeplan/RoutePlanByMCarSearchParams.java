/*
 * Builds the request for a multi-route car plan from a start node, an end node, optional via nodes
 * and tuning values given through setters or setExtParams. formJsonData turns that state into a
 * GET query whose answer is read as protobuf. addRequestUrl writes the same fields as JSON keys
 * into a caller's builder. Both read the fields at call time, so setters and setExtParams must run
 * first; setExtParams also fills in a current-time tick when none was given. Extra params are kept
 * in a map and go out after the fixed keys.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import android.text.TextUtils;

import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.newsearch.EngineParams;
import com.baidu.platform.comapi.newsearch.EngineParams.DataFormat;
import com.baidu.platform.comapi.newsearch.EngineParams.HttpMethod;
import com.baidu.platform.comapi.newsearch.SearchType;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.util.SearchBusinessId;
import com.baidu.platform.comapi.util.JsonBuilder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 
 * 汽车线路规划请求参数
 * 
 */
public class RoutePlanByMCarSearchParams extends AbstractRoutePlanSearchParams {

    /**
     * rp_filter falls back to this value only when the extra params did not already supply one.
     */
    private static final String DEFAULT_RP_FILTER = "mobile";

    private static final int DEFAULT_RP_VERSION = 1;
    
    /**
     * car version号
     */
    public static final int CAR_VERSION = 6;

    /**终点城市id*/
    private String endCityId;

    /**当前城市id*/
    private String currentCityId;

    /**起点城市id*/
    private String startCityId;

    /**
     * Stays 20 unless setCountPerPage gets a positive number, so lrn is sent by default in both
     * request forms.
     */
    private int countPerPage = 20;    //返回结果总数目
    /**
     * Zero means the route_traffic key is left out of both request forms.
     */
    private int routeTraffic;
    /**
     * Zero, the default, leaves the level out; setZoomLevel only stores values from 1 to 20.
     */
    private int zoomLevel;
    private MapBound mapBound;

    /**
     * When null, the sy key is left out of both forms.
     */
    private RoutePlanByCarStrategy strategy;

    /**是否使用缓存*/
    private boolean cacheEnabled = true;
    /**
     * Zero means no tick is sent; setExtParams replaces a zero tick with the current time.
     */
    private long tick;  //发起请求的时间戳，毫秒
    private int extinfo;

    private RouteNodeInfo startNode;
    private RouteNodeInfo endNode;
    /**
     * Via nodes keep the order they were added in; null entries stay in the list but are skipped
     * when serialized.
     */
    private List<RouteNodeInfo> viaNodes = new LinkedList<>();
    /**
     * 扩展参数
     */
    private Map<String, Object> extParams = new HashMap<>();

    /**
     * Both nodes are required, which lets each serializer call them without null checks.
     */
    public RoutePlanByMCarSearchParams(RouteNodeInfo startNode, RouteNodeInfo endNode) {
        if (startNode == null || endNode == null) {
            throw new NullPointerException();
        }

        this.startNode = startNode;
        this.endNode = endNode;
    }

    /**
     * 添加webapi请求组串
     * @param jsbParams jb数据
     */
    protected void addRequestUrl(JsonBuilder jsbParams) {
        // sn and en are always written, each as the node's own JSON object.
        jsbParams.key("sn");
        this.startNode.appendJsonBuilder(jsbParams);

        jsbParams.key("en");
        this.endNode.appendJsonBuilder(jsbParams);

        if (this.strategy != null) {
            jsbParams.key("sy").value(this.strategy.getNativeValue());
        }

        if (!TextUtils.isEmpty(this.currentCityId)) {
            jsbParams.key("c").value(this.currentCityId);
        }

        if (!TextUtils.isEmpty(this.startCityId)) {
            jsbParams.key("sc").value(this.startCityId);
        }

        if (!TextUtils.isEmpty(this.endCityId)) {
            jsbParams.key("ec").value(this.endCityId);
        }

        if (this.countPerPage > 0) {
            jsbParams.key("lrn").value(this.countPerPage);
        }

        if (this.zoomLevel > 0) {
            jsbParams.key("l").value(this.zoomLevel);
        }

        if (mapBound != null) {
            // Corners go out as doubles under b, e.g. corners (100,200) and (300,400) give ll_x
            // 100.0, ll_y 200.0, ru_x 300.0, ru_y 400.0.
            jsbParams.key("b");
            jsbParams.object();
            jsbParams.key("ll_x").value((double) mapBound.leftBottomPt.getIntX());
            jsbParams.key("ll_y").value((double) mapBound.leftBottomPt.getIntY());
            jsbParams.key("ru_x").value((double) mapBound.rightTopPt.getIntX());
            jsbParams.key("ru_y").value((double) mapBound.rightTopPt.getIntY());
            jsbParams.endObject();
        }

        if (this.tick != 0) {
            // tick is sent as a string here but as a number in the query form.
            jsbParams.key("tick").value(this.tick + "");
        }

        if (!this.viaNodes.isEmpty()) {
            jsbParams.key("wp");
            jsbParams.arrayValue();
            for (RouteNodeInfo rni : viaNodes) {
                if (rni != null) {
                    rni.appendJsonBuilder(jsbParams);
                }
            }
            jsbParams.endArrayValue();
        }

        // The param object is always written, even with no extra params, and always ends with
        // version "5", which differs from the CAR_VERSION value the query form sends.
        jsbParams.key("param");
        jsbParams.object();
        if (!this.extParams.isEmpty()) {
            Set<Entry<String, Object>> ents = this.extParams.entrySet();
            Iterator<Entry<String, Object>> iter = ents.iterator();
            while (iter.hasNext()) {
                Entry<String, Object> entry = iter.next();
                Object value = entry.getValue();
                jsbParams.putStringValue(entry.getKey(), String.valueOf(value));
            }
        }
        jsbParams.putStringValue("version", "5");
        jsbParams.endObject();

        if (this.extinfo != 0) {
            jsbParams.key("extinfo").value(this.extinfo);
        }
        jsbParams.key("mrs").value(1);

        if (this.routeTraffic != 0) {
            jsbParams.key("route_traffic").value(this.routeTraffic);
        }
    }

    /**
     * 添加途径点
     * @param viaNodes 途径点列表
     */
    public void addViaNodes(List<RouteNodeInfo> viaNodes) {
        // Adds to the list rather than replacing it, so repeated calls accumulate nodes; a null
        // list argument throws.
        this.viaNodes.addAll(viaNodes);
    }

    /**
     * 组装自驾线路规划请求
     * @param urlProvider urlprovider
     * @return encodedurl
     */
    @Override
    public String formJsonData(UrlProvider urlProvider) {
        EngineParams ec = new EngineParams(urlProvider.getRoutePlanByMCarUrl());
        ec.addQueryParam("qt", "cars");
        // 返回编码方式
        ec.addQueryParam("ie", "utf-8");
        // 使用策略
        if (this.strategy != null) {
            ec.addQueryParam("sy", this.strategy.getNativeValue());
        }

        ec.addQueryParam("sn", this.startNode.toQuery());
        ec.addQueryParam("en", this.endNode.toQuery());

        // With a current city id set, the bound and zoom level are left out; they are sent only
        // without one, whereas addRequestUrl sends all three.
        if (!TextUtils.isEmpty(this.currentCityId)) {
            ec.addQueryParam("c", this.currentCityId);
        } else {
            if (this.mapBound != null) {
                ec.addQueryParam("b", this.mapBound.toQuery());    //范围
            }
            if (this.zoomLevel > 0) {
                ec.addQueryParam("l", this.zoomLevel);         // 缩放等级
            }
        }

        if (!TextUtils.isEmpty(this.startCityId)) {
            ec.addQueryParam("sc", this.startCityId);        //请求返回结果中，起点的cityid
        }

        if (!TextUtils.isEmpty(this.endCityId)) {
            ec.addQueryParam("ec", this.endCityId);        //请求返回结果中，终点的cityid
        }

        if (this.countPerPage > 0) {
            ec.addQueryParam("lrn", this.countPerPage);  //返回结果总数目
        }

        if (this.tick != 0) {
            ec.addQueryParam("tick", this.tick);
        }

        if (this.routeTraffic != 0) {
            ec.addQueryParam("route_traffic", this.routeTraffic);
        }

        ec.addQueryParam("mrs", 1);

        // Via points go out as "wp", a JSON array of the nodes in the same form as sn and en.
        if (!this.viaNodes.isEmpty()) {
            JsonBuilder wp = new JsonBuilder();
            wp.arrayValue();
            for (RouteNodeInfo rni : viaNodes) {
                if (rni != null) {
                    // Each element is the node's toQuery JSON, so via points share the sn and en
                    // format.
                    wp.objectValue(rni.toQuery());
                }
            }
            wp.endArrayValue();
            ec.addQueryParam("wp", wp.toString());
        }

        // 添加额外的参数，会覆盖默认的参数
        if (!this.extParams.isEmpty()) {
            for (Entry<String, Object> entry : extParams.entrySet()) {
                ec.addQueryParam(entry.getKey(), entry.getValue());
            }
        }

        //版本号
        ec.addQueryParam("version", CAR_VERSION);

        // 范式版本号
        ec.addQueryParam("rp_version", DEFAULT_RP_VERSION);
        // 返回数据格式pb
        ec.addQueryParam("rp_format", "pb");
        // url encode操作开关
        ec.addQueryParam("rp_oue", 1);
        // 过滤字段，默认是mobile
        if (TextUtils.isEmpty(ec.getQueryParam("rp_filter"))) {
            // Checked after the extra params were added, so an rp_filter passed through
            // setExtParams is kept and the default fills in only when none was given.
            ec.addQueryParam("rp_filter", DEFAULT_RP_FILTER);
        }

        // The cache flag comes from setbCache; the rest are fixed for every car request: no mm
        // proxy, protobuf answer, GET, monitor action 207.
        ec.setBusinessid(SearchBusinessId.MULTINAVI);
        ec.setCached(this.cacheEnabled);
        ec.setMmproxy(false);
        ec.setDataFormat(DataFormat.PROTOBUF);
        ec.setMethod(HttpMethod.GET);
        ec.setMonitorAction(207);
        return ec.toString();
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.ROUTE_PLAN_BY_MCAR;
    }

    /**
     * 设置返回结果总数目
     * @param countPerPage 返回结果总数
     */
    public void setCountPerPage(int countPerPage) {
        // Non-positive values are ignored and the previous count, 20 by default, is kept.
        if (countPerPage > 0) {
            this.countPerPage = countPerPage;
        }
    }

    /**
     * 设置当前城市ID
     * @param currentCityId 城市id
     */
    public void setCurrentCityId(String currentCityId) {
        this.currentCityId = currentCityId;
    }

    /**
     * 设置请求返回结果中，终点的cityid
     * @param endCityId 城市id
     */
    public void setEndCityId(String endCityId) {
        this.endCityId = endCityId;
    }

    /**
     * 扩展参数
     * @param map 参数map
     */
    @Override
    public void setExtParams(Map<String, Object> map) {
        if (map == null) {
            return;
        }
        // The caller's map is changed by this method: tick and extinfo are removed from it.
        preProcessExtParams(map);
        if (map.containsKey("tick")) {
            try{
                // Casting the Object to long unboxes through Long, so only a Long value is taken;
                // an Integer such as 5 throws, is ignored, and tick keeps its prior value.
                this.setTick((long) map.get("tick"));
            }catch (Exception e){

            }
            map.remove("tick");
        }
        // Runs whether or not the map held a tick, so after this call the request carries a tick
        // unless one is set to zero later.
        if(this.tick==0){
            this.setTick(System.currentTimeMillis());
        }
        if (map.containsKey("extinfo")) {
            try{
                // Only an Integer value is taken; any other type throws here, is ignored, and
                // extinfo keeps its prior value.
                this.setExtinfo((int) map.get("extinfo"));
            }catch (Exception e){

            }
            map.remove("extinfo");
        }
        // Copied before route_traffic is read, so route_traffic also stays among the extra params
        // and is written again with them.
        this.extParams.putAll(map);
        if (map.containsKey("route_traffic")) {
            // Unlike tick and extinfo, a non-Integer value here throws out of this method, after
            // the extra params were already stored.
            this.setRouteTraffic((int) map.get("route_traffic"));
            map.remove("route_traffic");
        }
    }

    public void setExtinfo(int extinfo) {
        this.extinfo = extinfo;
    }

    /**
     * 设置地图可视区域,左下x, 左下y,右上x,右上y 用“,”分隔
     * @param mapBound 地图可视区域
     */
    public void setMapBound(MapBound mapBound) {
        // The first call keeps the given object itself; later calls copy both corners into it, so
        // the first caller's MapBound changes, and a later null argument throws.
        if (this.mapBound == null) {
            this.mapBound = mapBound;
        } else {
            this.mapBound.leftBottomPt.setTo(mapBound.leftBottomPt);
            this.mapBound.rightTopPt.setTo(mapBound.rightTopPt);
        }
    }

    /**
     * 路线规划策略
     * @param strategy 策略
     */
    public void setRoutePlanByCarStrategy(RoutePlanByCarStrategy strategy) {
        this.strategy = strategy;
    }

    public void setRouteTraffic(int routeTraffic) {
        this.routeTraffic = routeTraffic;
    }

    public void setStartCityId(String startCityId) {
        this.startCityId = startCityId;
    }

    public void setTick(long tick) {
        this.tick = tick;
    }

    public void setZoomLevel(int zoomLevel) {
        // Only 1 to 20 are stored; 0 or 21, for example, leave the previous level in place.
        if (zoomLevel > 0 && zoomLevel < 21) {
            this.zoomLevel = zoomLevel;
        }
    }

    /**
     * 是否启用缓存
     * @param bCache  是否启用缓存
     */
    public void setbCache(boolean bCache) {
        cacheEnabled = bCache;
    }
}
