/*
 * Collects integer ids for route-line styles, mostly paired as normal and focus states per colour,
 * plus grey and AIHOME variants and single ids for train, plane, bus and foot lines. The values
 * are compile-time constants copied into callers, so a changed value takes effect only after
 * callers are recompiled.
 */
package com.baidu.platform.comapi.map.provider;

public class RouteLineResConst {
    // 汽车白天模式普通态
    public static final int LINE_ARR_BLUE_NORMAL = 156;
    /**
     * Within the LINE_ARR group, each FOCUS id is its NORMAL id plus one, e.g. BLUE 156 and 157.
     */
    public static final int LINE_ARR_BLUE_FOCUS = 157;
    public static final int LINE_ARR_DARK_RED_NORMAL = 158;
    public static final int LINE_ARR_DARK_RED_FOCUS = 159;
    public static final int LINE_ARR_GREEN_NORMAL = 160;
    public static final int LINE_ARR_GREEN_FOCUS = 161;
    public static final int LINE_ARR_RED_NORMAL = 162;
    public static final int LINE_ARR_RED_FOCUS = 163;
    public static final int LINE_ARR_YELLOW_NORMAL = 164;
    public static final int LINE_ARR_YELLOW_FOCUS = 165;
    // 步行白天模式普通态
    public static final int LINE_ARR_FOOT_GREEN_NORMAL = 166;
    public static final int LINE_ARR_FOOT_GREEN_FOCUS = 167;
    // 汽车导航模式普通态
    public static final int LINE_ARR_INTERNAL_NORMAL = 195;

    // 汽车白天模式普通态
    public static final int LINE_BLUE_NORMAL = 123;
    // 汽车白天模式聚焦态
    public static final int LINE_BLUE_FOCUS = 124;
    // 步行白天模式普通态
    public static final int LINE_FOOT_GREEN_NORMAL = 125;
    // 步行白天模式聚焦态
    public static final int LINE_FOOT_GREEN_FOCUS = 126;
    // 汽车红绿灯数据层模式普通态
    public static final int LINE_GREEN_NORMAL = 73;
    // 汽车红绿灯数据层模式聚焦态
    public static final int LINE_GREEN_FOCUS = 77;
    /**
     * Here FOCUS is NORMAL plus four rather than plus one: GREEN 73 to 77, YELLOW 74 to 78, RED 75
     * to 79.
     */
    public static final int LINE_YELLOW_FOCUS = 78;
    public static final int LINE_RED_FOCUS = 79;
    public static final int LINE_YELLOW_NORMAL = 74;
    public static final int LINE_RED_NORMAL = 75;
    // 汽车日夜分渲染模式普通态
    public static final int LINE_DARK_RED_NORMAL = 136;
    public static final int LINE_DARK_RED_FOCUS = 137;
    public static final int LINE_INTERNAL_GREY = 197;
    public static final int LINE_INTERNAL_NORMAL = 194;
    public static final int LINE_TRAIN_NORMAL = 207;
    public static final int LINE_PLANE_NORMAL = 205;
    public static final int LINE_BUS_NORMAL = 206;
    public static final int LINE_FOOT_NORMAL = 196;
    //走过后变灰-绿黄红蓝线
    public static final int LINE_GREEN_GREY = 191;
    /**
     * The grey ids do not follow declaration order: blue 189, dark red 190, green 191, red 192,
     * yellow 193.
     */
    public static final int LINE_YELLOW_GREY = 193;
    public static final int LINE_RED_GREY = 192;
    public static final int LINE_BLUE_GREY = 189;
    //走过后变灰-爱家模式下的绿黄红蓝线
    public static final int LINE_GREEN_GREY_AIHOME = 228;
    /**
     * Each AIHOME grey id sits 37 above its plain grey id, e.g. blue 189 to 226 and yellow 193 to
     * 230.
     */
    public static final int LINE_YELLOW_GREY_AIHOME = 230;
    public static final int LINE_RED_GREY_AIHOME = 229;
    public static final int LINE_BLUE_GREY_AIHOME = 226;

    public static final int LINE_DARK_RED_GREY = 190;
    public static final int LINE_DARK_RED_GREY_AIHOME = 227;

}
