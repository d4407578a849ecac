package com.baidu.navisdk.poisearch;

import app.nearby.NearbySearchModel;

/** 周边检索结果 */
public class PoiDistrictQuery {
    /** 丢弃上次周边检索的结果 */
    public static void clear() {
        NearbySearchModel.getInstance().result = null;
    }
}
