package com.baidu.navisdk.module.routeresultbase.logic.longdistance;

import util.time.TimeTextUtil;

/**
 * 服务区信息的显示文字
 */
public class ServiceFormatter {

    /**
     * @param distance 距起点的米数
     */
    public static String formatDistance(int distance) {
        return TimeTextUtil.getDistanceText(distance);
    }

    /**
     * @param arriveTime 从现在起到达所需的秒数
     */
    public static String formatArriveTime(int arriveTime) {
        return TimeTextUtil.formatArrivalTime(System.currentTimeMillis() + arriveTime * 1000L);
    }
}
