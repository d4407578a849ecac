// Stand-in for the walk/bike navigation engine's route-guide cache status.
package com.baidu.walknavi.constant;

public class RGCacheStatus {
    public static int sMapScaleLevelByUser;
}
