/*
 * Accepts map levels 3 through 21 inclusive, so 2 and 22 are rejected.
 */
package com.baidu.platform.comapi.util;

/**
 * 地图级别的取值范围
 */
public class MapLevelUtil {
    public static boolean isValid(int level) {
        return level >= 3 && level <= 21;
    }
}
