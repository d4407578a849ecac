package com.baidu.navisdk.module.ugc.report.data.datarepository;

import java.util.ArrayList;

public class ReportData {

    public int reportType;
    public int step;
    public String fromName;
    public String speechId;
    public String mrsl;
    public int supply;
    public String linkIdx;
    public String point;
    public String content;
    public String cityName;
    public int businessTrigger;
    public String osv;
    public int isChange;
    public String toPoint;
    public String fromPoint;
    public String sv;
    public String cuid;
    public int os;
    public String toName;
    public String sessionId;
    public int cityId;
    public int parentType;
    public String toUid;
    public String guid;
    public int laneType;
    public String userPoint;

    public ArrayList<ReportItem> items;
    public ArrayList<ReportItem> subItems;
    public ReportItem item;
    public int index = -1;

    public ReportData() {
    }

    public ReportData(ArrayList<ReportItem> items, ReportItem item, int index) {
        this(items, null, item, index);
    }

    public ReportData(ArrayList<ReportItem> items, ArrayList<ReportItem> subItems, ReportItem item, int index) {
        this.items = items;
        this.subItems = subItems;
        this.item = item;
        this.index = index;
    }

    public ArrayList<ReportItem> getReportItems() {
        return items;
    }
}
