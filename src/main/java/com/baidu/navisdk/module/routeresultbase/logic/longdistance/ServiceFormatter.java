/*
 * Turns service area data and long-distance status codes into display text, and reads a point back
 * from a highlighted title. All methods are static and keep no state.
 */
package com.baidu.navisdk.module.routeresultbase.logic.longdistance;

import geo.DoubleGeoPoint;
import util.time.TimeTextUtil;

/**
 * 服务区信息的显示文字
 */
public class ServiceFormatter {

    /**
     * @param distance 距起点的米数
     */
    public static String formatDistance(int distance) {
        // Distance is in meters from the start, and the wording comes from TimeTextUtil.
        return TimeTextUtil.getDistanceText(distance);
    }

    /**
     * @param arriveTime 从现在起到达所需的秒数
     */
    public static String formatArriveTime(int arriveTime) {
        // Multiplying by 1000L keeps the sum in long, e.g. 3600 seconds adds 3,600,000 ms to the
        // current time without int overflow.
        return TimeTextUtil.formatArrivalTime(System.currentTimeMillis() + arriveTime * 1000L);
    }

    /**
     * 长途提示弹窗的文字：1 起点位置已变化，2 获取超时；其余返回 null
     */
    public static String getTipText(int statusCode) {
        // Code 1 means the start position changed and 2 means a timeout; any other code returns
        // null, so callers should show no tip then.
        switch (statusCode) {
            case 1:
                return "您的位置已发生变化，刷新路线后重新点击获取";
            case 2:
                return "数据信息获取超时，刷新路线后重新点击获取";
            default:
                return null;
        }
    }

    /**
     * 高亮条目的标题 "x,y" 所指的点；不含坐标时为 null
     */
    public static DoubleGeoPoint parse(String title) {
        // The title must not be null, and only the first comma splits it.
        int comma = title.indexOf(',');
        if (comma < 0) {
            return null;
        }
        // "12.5,30.1" gives DoubleGeoPoint(12.5, 30.1), while a part that is not a number, such as
        // "2,3" after the first comma of "1,2,3", throws NumberFormatException.
        return new DoubleGeoPoint(Double.parseDouble(title.substring(0, comma)), Double.parseDouble(title.substring(comma + 1)));
    }
}
