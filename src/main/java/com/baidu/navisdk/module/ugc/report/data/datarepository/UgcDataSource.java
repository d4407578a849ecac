package com.baidu.navisdk.module.ugc.report.data.datarepository;

import java.util.ArrayList;

public class UgcDataSource {
    private static final UgcDataSource INSTANCE = new UgcDataSource();

    public static boolean loginCheckEnabled;

    private final ArrayList<ReportItem> currentItems = new ArrayList<>();
    private final ArrayList<ReportItem> listItems = new ArrayList<>();
    private final ArrayList<ReportItem> subItems = new ArrayList<>();
    private final ArrayList<ReportItem> routeItems = new ArrayList<>();
    private final ArrayList<ReportItem> reports = new ArrayList<>();
    private ReportItem headerInfo;
    private String extraLabel;

    public static UgcDataSource getInstance() {
        return INSTANCE;
    }

    public ArrayList<ReportItem> getCurrentItems() {
        return currentItems;
    }

    public ArrayList<ReportItem> getListItems() {
        return listItems;
    }

    public ArrayList<ReportItem> getSubItems() {
        return subItems;
    }

    public ArrayList<ReportItem> getRouteItems() {
        return routeItems;
    }

    public ArrayList<ReportItem> getReports() {
        return reports;
    }

    public ReportItem getHeaderInfo() {
        return headerInfo;
    }

    public String getExtraLabel() {
        return extraLabel;
    }
}
