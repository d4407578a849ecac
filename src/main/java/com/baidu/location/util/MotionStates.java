/*
 * Integer codes for motion states, running from 1 to 6, with two separate codes for being still.
 */
package com.baidu.location.util;

/**
 * Motion states the navigation engine reports (navi_motion_state).
 */
public class MotionStates {
    public static final int MOTION_STILL = 1;
    public static final int MOTION_STILL_ALT = 2;
    public static final int MOTION_WALK = 3;
    public static final int MOTION_RUN = 4;
    public static final int MOTION_CYCLE = 5;
    public static final int MOTION_DRIVE = 6;
}
