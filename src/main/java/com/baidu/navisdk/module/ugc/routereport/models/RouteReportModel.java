package com.baidu.navisdk.module.ugc.routereport.models;

public class RouteReportModel {
    private static final RouteReportModel INSTANCE = new RouteReportModel();

    public static RouteReportModel getInstance() {
        return INSTANCE;
    }
}
