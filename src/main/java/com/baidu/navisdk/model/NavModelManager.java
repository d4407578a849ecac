/*
 * Singleton for navigation model lookups. It resolves the current district on every call through
 * PoiSearcher, using the city id from NaviSdkFacade, and holds a status text and one shared
 * LevelInfo.
 */
package com.baidu.navisdk.model;

import com.baidu.baidunavis.NaviSdkFacade;
import com.baidu.navisdk.model.datastruct.DistrictInfo;
import com.baidu.navisdk.poisearch.PoiSearcher;

public class NavModelManager {
    private static final NavModelManager INSTANCE = new NavModelManager();

    public static NavModelManager getInstance() {
        return INSTANCE;
    }

    /** 当前所在城市的行政区，引擎查不到时为 null */
    public DistrictInfo getCurrentDistrict() {
        return PoiSearcher.getDistrictById(NaviSdkFacade.getInstance().getCurrentLocalCityId());
    }

    private String statusText;
    /**
     * The same instance is returned on every call, so callers change level in place and see each
     * other's writes.
     */
    private final LevelInfo levelInfo = new LevelInfo();

    public String getStatusText() {
        return statusText;
    }

    public LevelInfo getLevelInfo() {
        return levelInfo;
    }

    public static class LevelInfo {
        public int level;
    }
}
