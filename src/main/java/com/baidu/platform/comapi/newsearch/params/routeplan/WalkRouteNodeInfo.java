/*
 * Describes a walking route endpoint, adding a node type and a traffic type to the base node data.
 * appendJsonBuilder writes it into a caller's builder with the raw keyword and x and y as doubles.
 * toQuery returns standalone JSON text with the keyword URL-encoded, the location as one "x,y"
 * string, and floor, building and t_type when set. WalkRouteNodeType lists the type codes.
 */
package com.baidu.platform.comapi.newsearch.params.routeplan;

import android.text.TextUtils;

import com.baidu.platform.comapi.util.JsonBuilder;
import com.baidu.platform.comapi.util.URLEncodeUtils;

import java.util.Locale;

/**
 * 步行线路节点信息
 */
public class WalkRouteNodeInfo extends RouteNodeInfo {

    /**
     * Defaults to KEYWORD, so type is 2 unless setNodeType is called.
     */
    private int nodeType = WalkRouteNodeType.KEYWORD;
    private String trafficType = "";

    @Override
    public void appendJsonBuilder(JsonBuilder result) {
        result.object();
        result.key("type").value(nodeType);
        if (getUid() != null) {
            result.key("uid").value(getUid());
        }
        if (getKeyword() != null) {
            result.key("keyword").value(getKeyword());
        }
        if (getSug() != null) {
            result.key("sug").value(getSug());
        }
        if (!TextUtils.isEmpty(getCity())) {
            result.key("city").value(getCity());
        }
        if (getLocation() != null) {
            // x and y are written even when zero, unlike toQuery, which drops a zero coordinate.
            result.key("x").value((double) getLocation().getIntX());
            result.key("y").value((double) getLocation().getIntY());
        }
        result.endObject();
    }

    public int getNodeType() {
        return nodeType;
    }

    public String getTrafficType() {
        return trafficType;
    }

    /**
     * 设置点类型
     * @param type  点类型 WalkRouteNodeType
     */
    public void setNodeType(int type) {
        nodeType = type;
    }

    public void setTrafficType(String trafficType) {
        this.trafficType = trafficType;
    }

    @Override
    public String toQuery() {
        JsonBuilder result = new JsonBuilder();
        result.object();
        result.key("type").value(nodeType);

        if (getUid() != null) {
            result.key("uid").value(getUid());
        }

        if (getKeyword() != null) {
            // Only this form URL-encodes the keyword; appendJsonBuilder writes it raw.
            result.key("keyword").value(URLEncodeUtils.urlEncode(getKeyword()));
        }

        if (getSug() != null) {
            result.key("sug").value(getSug());
        }

        if (!TextUtils.isEmpty(getCity())) {
            result.key("city").value(getCity());
        }

        if (getLocation() != null) {
            // Both coordinates must be non-zero: (12,34) gives "12,34", while (0,34) drops xy;
            // Locale.ENGLISH keeps the digits ASCII.
            if (getLocation().getIntX() != 0 && getLocation().getIntY() != 0) {
                result.key("xy").value(String.format(Locale.ENGLISH, "%d,%d",
                        getLocation().getIntX(), getLocation().getIntY()));
            }
        }

        if (!TextUtils.isEmpty(getFloorID())) {
            result.key("floor").value(getFloorID());
        }

        if (!TextUtils.isEmpty(getBuildingID())) {
            result.key("building").value(getBuildingID());
        }

        if (!TextUtils.isEmpty(trafficType)) {
            result.key("t_type").value(trafficType);
        }
        result.endObject();
        return result.toString();
    }

    /**
     * Codes passed to setNodeType and written as the type key by both serializers.
     */
    public static final class WalkRouteNodeType {
        /**
         * 通过uid搜索
         */
        public static final int UID = 0;
        /**
         * 坐标点搜索
         */
        public static final int LOCATION = 1;
        /**
         * 关键字搜索
         */
        public static final int KEYWORD = 2;
        /**
         *  我的位置
         */
        public static final int MY_LOCATION = 101;
        /**
         * 地图选点添加点
         */
        public static final int MAP_SELECT = 105;
    }
}
