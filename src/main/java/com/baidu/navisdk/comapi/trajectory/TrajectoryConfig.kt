/*
 * Holds trajectory-collection settings: compile-time constants in the companion object, plus enums
 * that pair each case with an integer code in value.
 */
package com.baidu.navisdk.comapi.trajectory

class TrajectoryConfig {
    /**
     * const vals are inlined into callers at compile time, so changing one requires recompiling
     * its users.
     */
    companion object {
        // 功能开关
        const val ENABLED: Boolean = true

        // 默认编码
        const val DEFAULT_CODE: String = "1111111111"

        // 默认限制值
        const val DEFAULT_LIMIT: Int = 200
    }

    /**
     * 轨迹采集过程中的阶段定义
     */
    enum class TrajectoryPhase(val value: Int) {
        // 采集过程中的暂存轨迹
        TEMPORARY(1),

        // 行程完成时的完整轨迹
        FINAL(2)
    }

    /**
     * 结束采集点的原因
     */
    enum class EndRecordReason(val value: Int) {
        END_RECORD_REASON_ARRIVE_DEST(1), // 到达目的地
        END_RECORD_REASON_OTHER(2); // 其他
    }

    /**
     * 采集轨迹的车辆类型
     */
    enum class VehicleType(val value: Int) {
        /**
         * Vehicle codes run 1 to 3 in declaration order.
         */
        CAR(1),
        MOTOR(2),
        TRUCK(3)
    }

    /**
     * 轨迹来源
     */
    enum class TrajectorySource(val value: Int) {
        /**
         * The only negative code. The remaining codes are sparse and out of ascending order, so
         * use value rather than ordinal.
         */
        TRAJECTORY_FROM_INVALID(-1),            // 无效
        TRAJECTORY_FROM_NAVI(2),                // 普通导航轨迹
        TRAJECTORY_FROM_EDOG(3),                // 电子狗轨迹
        TRAJECTORY_FROM_SDK_NAVI(4),            // 普通SDK导航轨迹
        TRAJECTORY_FROM_SDK_EDOG(5),            // SDK电子狗轨迹
        TRAJECTORY_FROM_LIGHT(6),               // 轻导航
        TRAJECTORY_FROM_ROUTE_CAR(8),           // 驾车算路
        /**
         * Each route/guide pair shares a leading digit, ending in 008 for route calculation and
         * 002 for navigation. This mirrors the single-digit entries 8 and 2.
         */
        TRAJECTORY_FROM_COMMUTE_ROUTE(3008),    // 上下班算路
        TRAJECTORY_FROM_COMMUTE_GUIDE(3002),    // 上下班导航
        TRAJECTORY_FROM_MOTOR_ROUTE(4008),      // 摩托车算路
        TRAJECTORY_FROM_MOTOR_GUIDE(4002),      // 摩托车导航
        TRAJECTORY_FROM_TRUCK_ROUTE(5008),      // 货车算路
        TRAJECTORY_FROM_TRUCK_GUIDE(5002),      // 货车导航
        TRAJECTORY_FROM_SPEEDY_ROUTE(6008),     // 极速版算路
        TRAJECTORY_FROM_SPEEDY_GUIDE(6002),     // 极速版导航
        /**
         * All sixteen codes in this enum are distinct.
         */
        TRAJECTORY_FROM_EDOG_TRUCK_CHALLENGE_MODE(7001) // 电子狗货车闯关模式
    }
}
