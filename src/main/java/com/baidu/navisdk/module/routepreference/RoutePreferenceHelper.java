/*
 * Singleton that maps route-preference bit values to display names; getPreferenceName reads the
 * stored value from RoutePreferenceManager and passes it to getPreferName.
 */
package com.baidu.navisdk.module.routepreference;

public class RoutePreferenceHelper {
    private static final RoutePreferenceHelper INSTANCE = new RoutePreferenceHelper();

    public static RoutePreferenceHelper getInstance() {
        return INSTANCE;
    }

    /** 是否提供"驾驶习惯"排序的入口：本构建总是提供 */
    public boolean isShowDrivingHabitEnter() {
        return true;
    }

    /** 当前算路偏好的名称；多个偏好位时取最先匹配的一个 */
    public String getPreferenceName() {
        return getPreferName(RoutePreferenceManager.getInstance().getPreference());
    }

    /** 给定偏好位的名称；多个偏好位时取最先匹配的一个 */
    public String getPreferName(int prefer) {
        // Bits are tested in the fixed order 256, 128, 16, 4, 512, so the first match wins: 16|4 =
        // 20 gives 躲避拥堵, and a value with none of these bits, such as the default 1, gives 智能推荐.
        if ((prefer & 256) != 0) {
            return "时间优先";
        } else if ((prefer & 128) != 0) {
            return "距离优先";
        } else if ((prefer & 16) != 0) {
            return "躲避拥堵";
        } else if ((prefer & 4) != 0) {
            return "不走高速";
        } else if ((prefer & 512) != 0) {
            return "高速优先";
        }
        return "智能推荐";
    }
}
