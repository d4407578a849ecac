/*
 * Numeric constants for walking routes, in an upper group named A to E and a lower group named A
 * to Z, with no behaviour of their own.
 */
package com.baidu.baidumaps.route.footbike;

public class WalkRouteConstants {
    public static final int WALK_UPPER_A = 60;
    public static final int WALK_UPPER_B = 246;
    public static final int WALK_UPPER_C = 100;
    public static final int WALK_UPPER_D = 60;
    public static final int WALK_UPPER_E = 30;

    public static final int WALK_LOWER_A = 130;
    public static final int WALK_LOWER_B = 7;
    public static final int WALK_LOWER_C = 10;
    /**
     * The only float here, cast from the double literal 14.6, so its stored value is the nearest
     * float.
     */
    public static final float WALK_LOWER_D = (float) 14.6;
    public static final int WALK_LOWER_E = 63;
    public static final int WALK_LOWER_F = 83;
    public static final int WALK_LOWER_G = 220;
    public static final int WALK_LOWER_H = 220;
    public static final int WALK_LOWER_I = 240;
    public static final int WALK_LOWER_J = 85;
    public static final int WALK_LOWER_K = 105;
    /**
     * L to P repeat G to K exactly (220, 220, 240, 85, 105).
     */
    public static final int WALK_LOWER_L = 220;
    public static final int WALK_LOWER_M = 220;
    public static final int WALK_LOWER_N = 240;
    public static final int WALK_LOWER_O = 85;
    public static final int WALK_LOWER_P = 105;
    public static final int WALK_LOWER_Q = 40;
    public static final int WALK_LOWER_R = 30;
    public static final int WALK_LOWER_S = 38;
    public static final int WALK_LOWER_T = 58;
    public static final int WALK_LOWER_U = 0;
    public static final int WALK_LOWER_V = 108;
    public static final int WALK_LOWER_W = 14;
    public static final int WALK_LOWER_X = 15;
    /**
     * Y also shares the value 220 with G, H, L and M, while U just above is zero.
     */
    public static final int WALK_LOWER_Y = 220;
    public static final int WALK_LOWER_Z = 200;
}
