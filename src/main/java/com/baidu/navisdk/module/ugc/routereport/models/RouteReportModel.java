/*
 * Process-wide holder for the route report config, which holds only the portrait flag, and for the
 * count returned by getYawCount. initData reloads the report items into ReportDataManager from
 * UgcDataSource's route items.
 */
package com.baidu.navisdk.module.ugc.routereport.models;

import com.baidu.navisdk.module.ugc.report.data.datarepository.UgcDataSource;

/**
 * 路线纠错页的配置与数据
 */
public class RouteReportModel {
    private static final RouteReportModel INSTANCE = new RouteReportModel();

    private final Config config = new Config();
    // 本次导航的偏航次数
    private int yawCount;

    public static RouteReportModel getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return config;
    }

    public int getYawCount() {
        return yawCount;
    }

    /**
     * 按云端下发的路线纠错条目重建列表
     */
    public void initData() {
        ReportDataManager.getInstance().load(UgcDataSource.getInstance().getRouteItems());
    }

    public static class Config {
        /**
         * Stays portrait until a view records landscape.
         */
        public boolean portrait = true;
    }
}
