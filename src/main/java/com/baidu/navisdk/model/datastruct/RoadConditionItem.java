/*
 * Describes one road-condition stretch of a route, which ends at a point index with a cumulative
 * distance and travel time, and maps its condition type to a display color.
 */
package com.baidu.navisdk.model.datastruct;

public class RoadConditionItem {

    public static final int TYPE_0 = 0;//路况未知
    public static final int TYPE_1 = 1;//非常通畅
    public static final int TYPE_2 = 2;//缓行
    public static final int TYPE_3 = 3;//拥堵
    public static final int TYPE_4 = 4;//严重拥堵
    public static final int TYPE_COUNT = 4;

    /**
     * Indexed directly by the type codes 0 to 4, so the order of entries must match TYPE_0 through
     * TYPE_4.
     */
    private static final int[] ITEM_COLORS = {
            0xFF5D88E9,
            0xFF45CC6A,
            0xFFFFAE00,
            0xFFFF5453,
            0xFFBF2E22,
    };
    public static final int DEFAULT_COLOR = 0xFFCFCFCF;

    public int curItemEndIndex;//当前item对应的结束点索引
    public int roadConditionType;//路况
    public int endAddDist;//item结束时的累计距离
    public int endTravelTime;//从路线出发到达当前item结束点所需时间

    /**
     * 根据路况类型返回默认颜色，类型超出范围时按TYPE_0处理
     *
     * @param type
     * @return
     */
    public static int getColorByType(int type) {
        if (type < 0 || type > 4) {
            type = TYPE_0;
        }
        return ITEM_COLORS[type];
    }

    public int getColor() {
        // Unlike getColorByType, this writes the fallback back into the field: a type of 7 becomes
        // TYPE_0 permanently and yields the first color.
        if (roadConditionType < 0 || roadConditionType > 4) {
            roadConditionType = TYPE_0;
        }

        return ITEM_COLORS[roadConditionType];
    }

    @Override
    public String toString() {
        return "RoadConditionItem{" +
        	    "curItemEndIndex=" + curItemEndIndex +
                ", roadConditionType=" + roadConditionType +
                ", endAddDist=" + endAddDist +
                ", endTravelTime=" + endTravelTime +
                '}';
    }
}
