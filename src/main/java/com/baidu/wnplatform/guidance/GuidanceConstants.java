/*
 * Holds one shared integer constant, DEFAULT_VALUE, fixed at 24.
 */
package com.baidu.wnplatform.guidance;

public class GuidanceConstants {
    public static final int DEFAULT_VALUE = 24;
}
