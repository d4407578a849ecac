/*
 * Public data holder for one node of a route plan, carrying its position, labels, distance, time,
 * map view settings and ranking data. Unset numeric fields are marked by negative defaults (-1,
 * -2.0f for the scale bounds, -99999 for priority), which readers must treat as absent rather than
 * as real values.
 */
package com.baidu.navisdk.model.datastruct;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import map.NaviMapStatus;

public class RoutePlanNodeInfo {
    public int uid = -1;
    public String tag = null;
    public int fromType = -1;
    public GeoPoint geoPoint = null;
    public String name = null;
    public String address = null;
    public String description = null;
    public int distance = -1;
    public int time = -1;
    public float zoom = -1.0f;
    public NaviMapStatus.ZoneStyle viewStyle = null;
    public float scale = -1.0f;
    public float minScale = -2.0f;
    public float maxScale = -2.0f;
    /**
     * resetPriority restores exactly this value, so the two must change together.
     */
    public int priority = -99999; // 默认值 -99999
    public int nodeType = -1;     // 节点类型
    public int index = -1; // 如果是搜索展开的poi点，则此index表示的是搜索结果的index，否则是-1
    public double weight = -1; //点输出权重

    public static class NodeTypes {
        public static final int FIRST = 0;      //第一个点
        public static final int MIDDLE = 1;     //中间点
        public static final int LAST = 2;       //最后一个点
        public static final int SILENT = 3;     //静默态
        public static final int TRIP_SHARE = 4; //行程分享点
    }

    public static final int TYPE_0 = 0; //初始化点
    public static final int TYPE_1 = 1; //起点
    public static final int TYPE_2 = 2; //终点
    public static final int TYPE_3 = 3; //中间点
    public static final int TYPE_4 = 4; //沿途点
    public static final int TYPE_5 = 5; //视觉中心点
    public static final int TYPE_99 = 99; //搜索展开点

    //将优先级重置
    public void resetPriority(){
        priority = -99999;
    }

    @Override
    public String toString() {
        // Fields are appended with no separators between them, and the point is skipped entirely
        // when geoPoint is null; description, distance and time are not included.
        StringBuilder sb = new StringBuilder();
        sb.append("mName=");
        sb.append(name);
        if (geoPoint != null) {
            sb.append("geopoint=").append(geoPoint.toString());
        }
        sb.append("mAddr=" ).append( address  ).append(
          "mFromType=" ).append( fromType ).append(
          "mNodeType=" ).append( nodeType );
        return sb.toString();
    }
}
