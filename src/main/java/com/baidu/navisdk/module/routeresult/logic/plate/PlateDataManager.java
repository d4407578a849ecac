/*
 * Singleton that owns one PlateData object for the process; getPlateData always returns that same
 * object, whose limitInfo starts null and can only be read through this class.
 */
package com.baidu.navisdk.module.routeresult.logic.plate;

public class PlateDataManager {
    private static final PlateDataManager INSTANCE = new PlateDataManager();
    private final PlateData plateData = new PlateData();

    public static PlateDataManager getInstance() {
        return INSTANCE;
    }

    public PlateData getPlateData() {
        return plateData;
    }

    /** 当前路线的限行数据 */
    public static class PlateData {
        private String limitInfo;

        public String getLimitInfo() {
            return limitInfo;
        }
    }
}
