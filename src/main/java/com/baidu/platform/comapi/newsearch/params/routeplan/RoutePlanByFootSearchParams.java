/*
 * Holds walking and running route-plan options and renders them as a GET query through
 * formJsonData or as JSON through addRequestUrl. The constructors fix the start and end nodes and
 * the search type. WALK, RUNNING and MULTI_WALK decide which mode keys formJsonData adds. Via
 * nodes, city ids, the map bound, zoom, page size and extra parameters come from setters and are
 * read by both outputs. The query is marked cacheable and carries version 6, while the JSON body
 * carries version "4".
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

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 步行路线规划参数
 */
public class RoutePlanByFootSearchParams extends AbstractRoutePlanSearchParams {
    private RouteNodeInfo startNode;
    private RouteNodeInfo endNode;
    private MapBound mapBound;
    /**
     * Only positive values replace the default of 15, so lrn is always present in both outputs.
     */
    private int countPerPage = 15;// 每页结果数量，默认为15
    private String currentCityId;
    private String startCityId;
    private String endCityId;
    /**
     * Only grows: setViaNodes appends and nothing clears the list, so repeated calls concatenate
     * their nodes.
     */
    private List<RouteNodeInfo> viaNodes = new LinkedList<RouteNodeInfo>();
    private WalkSearchType walkSearchType;// URL #run
    private int zoomLevel;
    private Map<String, Object> extParams = new HashMap<String, Object>();
    private int runDistance;// URL #run_dis
    private int runIndex;// URL #run_index
    /**
     * 设置起终点信息
     */
    public RoutePlanByFootSearchParams(final RouteNodeInfo startNode,
            final RouteNodeInfo endNode) {
        // Only this two-node constructor defaults to WALK. The others store whatever type they are
        // given, and a null type makes formJsonData add no run or wb_ver key.
        walkSearchType = WalkSearchType.WALK;
        if (startNode == null || endNode == null) {
            // Thrown before any field is assigned, so construction fails unless both nodes are
            // given.
            throw new NullPointerException();
        }
        this.startNode = startNode;
        this.endNode = endNode;
    }

    /**
     * 设置起终点信息和附加参数信息
     * @param extParams 附加参数
     * @param startNode 起点节点
     * @param endNode 终点节点
     */
    public RoutePlanByFootSearchParams(RouteNodeInfo startNode,
			RouteNodeInfo endNode, Map<String, Object> extParams) {
    	// Delegates so the WALK default applies. Extra parameters are merged only when the map is
    	// non-null.
    	this(startNode, endNode);
    	if (extParams != null) {
    		setExtParams(extParams);
    	}
    }

    /**
     * 跑步途经点 waypoints
     */
    public void setViaNodes(List<RouteNodeInfo> viaNodes) {
        // Nodes keep their order and are sent in that order as the "wp" array.
        this.viaNodes.addAll(viaNodes);
    }

    /**
     * 构造方法(额外控制路线规划类型：步行 或 跑步)
     * @param startNode 起点信息
     * @param endNode 终点信息
     * @param walkSearchType 路线规划类型，步行 or 跑步
     */
    public RoutePlanByFootSearchParams(final RouteNodeInfo startNode,
                                       final RouteNodeInfo endNode, final WalkSearchType walkSearchType) {
        if (startNode == null || endNode == null) {
            throw new NullPointerException();
        }
        this.startNode = startNode;
        this.endNode = endNode;
        this.walkSearchType = walkSearchType;
    }

    /**
     * 构造方法 （路线规划、跑步时长规划）
     * @param startNode 起点信息
     * @param endNode 终点信息
     * @param walkSearchType 规划类型（步行 or 跑步）这里只能是RUNNING (跑步模式)
     * @param runDistance 跑步距离
     * @param runIndex 跑步路径ID
     */
    public RoutePlanByFootSearchParams(final RouteNodeInfo startNode,
                                       final RouteNodeInfo endNode, final WalkSearchType walkSearchType,
                                       final int runDistance, final int runIndex) {
        if (startNode == null || endNode == null) {
            throw new NullPointerException();
        }
        this.startNode = startNode;
        this.endNode = endNode;
        this.walkSearchType = walkSearchType;
        this.runDistance = runDistance;
        this.runIndex = runIndex;
    }

    /**
     * 设置规划类型（路线规划、跑步时长规划）
     * @param walkSearchType 规划类型（步行 or 跑步）这里只能是RUNNING (跑步模式)
     * @param runDistance 跑步距离
     * @param runIndex 跑步路径ID
     * @param extParams 附加参数
     * @param startNode 起点节点
     * @param endNode 终点节点
     */
    public RoutePlanByFootSearchParams(RouteNodeInfo startNode,
									   RouteNodeInfo endNode, Map<String, Object> extParams,
									   final WalkSearchType walkSearchType, final int runDistance,
									   final int runIndex) {
		// Delegates to the five-argument constructor, so the type is whatever the caller passes,
		// not WALK.
		this(startNode, endNode, walkSearchType, runDistance, runIndex);
		if (extParams != null) {
			setExtParams(extParams);
		}

    }

    /**
     * Writes sn and en as node objects. c, sc and ec are written only when non-empty, then lrn, l
     * and the corner object "b". Extra entries are stringified inside "param" along with version
     * "4".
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
        if (!TextUtils.isEmpty(startCityId)) {
            jb.key("sc").value(startCityId);
        }
        if (!TextUtils.isEmpty(endCityId)) {
            jb.key("ec").value(endCityId);
        }
        if (countPerPage > 0) {
            jb.key("lrn").value(countPerPage);
        }
        if (zoomLevel > 0) {
            jb.key("l").value(zoomLevel);
        }
        if (mapBound != null) {
            jb.key("b").object();
            jb.key("ll_x").value((double) mapBound.leftBottomPt.getIntX());
            jb.key("ll_y").value((double) mapBound.leftBottomPt.getIntY());
            jb.key("ru_x").value((double) mapBound.rightTopPt.getIntX());
            jb.key("ru_y").value((double) mapBound.rightTopPt.getIntY());
            jb.endObject();
        }

        jb.key("param").object();
        if (!extParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : extParams.entrySet()) {
                Object value = entry.getValue();
                jb.putStringValue(entry.getKey(), value + "");
            }
        }
        jb.putStringValue("version", "4");
        jb.endObject();
    }

    @Override
    public String formJsonData(UrlProvider up) {
        EngineParams params = new EngineParams(up.getRoutePlanByFootUrl());

        params.addQueryParam("qt", "walkplan");
        params.addQueryParam("ie", "utf-8");
        params.addQueryParam("sn", startNode.toQuery());
        params.addQueryParam("en", endNode.toQuery());

        // WALK sends run 0 and wb_ver 1. RUNNING sends run 1 plus run_dis and run_index.
        // MULTI_WALK sends mt_rt -1 and wb_ver 1.
        if (walkSearchType == WalkSearchType.WALK) {
            params.addQueryParam("run", 0);
            params.addQueryParam("wb_ver", 1);
        } else if (walkSearchType == WalkSearchType.RUNNING) {
            params.addQueryParam("run", 1);
        }
        if (walkSearchType == WalkSearchType.RUNNING) {
            params.addQueryParam("run_dis", runDistance);
            params.addQueryParam("run_index", runIndex);
        }
        if (walkSearchType == WalkSearchType.MULTI_WALK) {
            params.addQueryParam("mt_rt", Mtrt.MULTI);
            params.addQueryParam("wb_ver", 1);
        }

        // Each via node's toQuery text is parsed as a JSON object. A node whose text does not
        // parse is printed and left out, and an empty list still sends wp as "[]".
        JSONArray nodes = new JSONArray();
        for (int i = 0; i < viaNodes.size(); i++) {
            try {
                nodes.put(new JSONObject(viaNodes.get(i).toQuery()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        params.addQueryParam("wp", nodes.toString());

        // A city id takes precedence: the map bound and zoom are sent only when no city id is set.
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
        if (!TextUtils.isEmpty(startCityId)) {
            params.addQueryParam("sc", startCityId);
        }
        if (!TextUtils.isEmpty(endCityId)) {
            params.addQueryParam("ec", endCityId);
        }
        if (!extParams.isEmpty()) {
            for (Map.Entry<String, Object> entry : extParams.entrySet()) {
                params.addQueryParam(entry.getKey(), entry.getValue());
            }
        }
        // The query carries version 6, while addRequestUrl writes "4".
        params.addQueryParam("version", 6);
        if (countPerPage > 0) {
            params.addQueryParam("lrn", countPerPage);
        }
        params.addQueryParam("rp_version", 1);
        params.addQueryParam("rp_format", "pb");
        params.addQueryParam("rp_oue", 1);
        params.addQueryParam("spath_type", 1);
        params.setBusinessid(SearchBusinessId.WALKPLAN);
        // Walk queries are marked cacheable and reported under monitor action 208.
        params.setCached(true);
        params.setMmproxy(false);
        params.setDataFormat(EngineParams.DataFormat.PROTOBUF);
        params.setMethod(EngineParams.HttpMethod.GET);
        params.setMonitorAction(208);
        SwitchableLog.info("tag", "formJsonData:" + params.toString());
        return params.toString();
    }

    @Override
    public SearchType getSearchType() {
        return SearchType.ROUTE_PLAN_BY_FOOT;
    }

    /**
     * 设置市内步行每页结果数量
     * @param countPerPage 每页显示路线结果的条数,默认15条
     */
    public void setCountPerPage(int countPerPage) {
        if (countPerPage > 0) {
            this.countPerPage = countPerPage;
        }
    }

    /**
     * 设置检索城市ID
     * @param cityID 当前城市ID
     */
    public void setCurrentCityId(String cityID) {
        currentCityId = cityID;
    }

    /**
     * 设置检索起点城市ID
     * @param startCityID 起点城市ID
     */
    public void setStartCityId(String startCityID) {
        startCityId = startCityID;
    }

    /**
     * 设置检索终点城市ID
     * @param endCityID 终点城市ID
     */
    public void setEndCityId(String endCityID) {
        endCityId = endCityID;
    }

    /**
     * 设置可视区域范围
     * @param bound
     */
    public void setMapBound(MapBound bound) {
        // The first call stores the caller's MapBound object itself. Later calls copy their corner
        // points into that stored object, so the first caller's bound changes with each later
        // call.
        if (mapBound == null) {
            mapBound = bound;
        } else {
            mapBound.leftBottomPt.setTo(bound.leftBottomPt);
            mapBound.rightTopPt.setTo(bound.rightTopPt);
        }
    }

    /**
     * 设置缩放级别
     * @param level
     */
    public void setZoomLevel(int level) {
        // Levels outside 1..20 are ignored, keeping the previous zoom; 0 means no "l" key.
        if (level > 0 && level < 21) {
            zoomLevel = level;
        }
    }

    /**
     * 设置附加参数
     * @param extParams the other params
     */
    @Override
    public void setExtParams(Map<String, Object> extParams) {
        if (extParams == null) {
            return;
        }
        // A plain merge with no tick insertion or preprocessing. A repeated key overwrites the
        // earlier value.
        this.extParams.putAll(extParams);
    }

    /**
     * Read only by formJsonData, where each mode adds its own keys.
     */
    public static enum WalkSearchType {
        WALK, RUNNING,MULTI_WALK
    }

    /**
     * Only MULTI is used in this class; it is sent as mt_rt for MULTI_WALK.
     */
    private class Mtrt{
        public static final int FOR_QUARETO = 0;
        public static final int MULTI = -1;
        public static final int BEST_ONE_MULTI = -2;

    }

}
