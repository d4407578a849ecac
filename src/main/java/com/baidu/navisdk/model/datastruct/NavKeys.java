/*
 * String keys for navigation extras such as remaining distance, time, traffic lights and auxiliary
 * labels; lookups must use these exact mixed-style strings.
 */
package com.baidu.navisdk.model.datastruct;

public class NavKeys {
    public interface ExtraKeys {
        String REMAIN_DIS = "remainDis";
        String REMAIN_TIME = "remainTime";
        String REMAINING_TRAFFIC_LIGHTS = "remaining_traffic_lights"; // 剩余路线上的红绿灯
        String AUXILIARY_REMAINING_TIME = "auxiliary_remaining_time"; // 辅助显示的剩余时间
        String AUXILIARY_REMAINING_DISTANCE = "auxiliary_remaining_distance"; // 辅助显示的剩余距离
        String AUXILIARY_LABEL = "auxiliary_label"; // 辅助显示的标签
        String AUXILIARY_TOLL_INFO = "auxiliary_toll_info"; // 辅助显示的收费信息
    }
}
