/*
 * Gives names to twelve integer business ids, stored as public static int fields; all twelve
 * values are distinct, so each id maps back to exactly one name.
 */
package com.baidu.platform.comapi.newsearch.util;

public class SearchBusinessId {
    public static int BD = 23;
    public static int BD2 = 21;
    public static int BUS = 11;
    public static int CYCLEPLAN = 14;
    public static int INF = 22;
    public static int MULTINAVI = 12;
    public static int PoiKuang = 203;
    public static int PoiNewBkg = 201;
    public static int RGCID = 71;
    public static int SBOX = 20;
    public static int SET = 24;
    public static int WALKPLAN = 13;
}
