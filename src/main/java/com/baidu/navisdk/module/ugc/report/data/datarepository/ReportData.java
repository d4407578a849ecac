/*
 * Mutable holder for one report's fields plus the option lists and current selection used by the
 * report panel. UgcHttpClient.uploadReport sends only a subset of these fields.
 * BaseReportPresenter writes the selection, the content and the event id into this object.
 */
package com.baidu.navisdk.module.ugc.report.data.datarepository;

import com.baidu.platform.comapi.basestruct.GeoPoint;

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
    public String eventId;
    public GeoPoint poiPoint;
    public String startPoint;
    public String endPoint;
    public String startAddress;
    public String endAddress;
    public int subCode;
    public int source;

    public ArrayList<ReportItem> items;
    public ArrayList<ReportItem> subItems;
    public ReportItem item;
    /**
     * -1 means no option is selected; BaseReportPresenter treats any value below 0 as nothing
     * chosen.
     */
    public int index = -1;

    public ReportData() {
    }

    public ReportData(ArrayList<ReportItem> items, ReportItem item, int index) {
        // Passes null sub-items, so BaseReportPresenter.getMaxLevel reports a single level.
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

    /**
     * 清空一次上报填写的内容，条目列表保留
     */
    public void reset() {
        // reportType, speechId, the selection index, the chosen item and both lists are kept, so a
        // reused object still carries its previous selection.
        point = null;
        userPoint = null;
        content = null;
        eventId = null;
        poiPoint = null;
        startPoint = null;
        endPoint = null;
        startAddress = null;
        endAddress = null;
        subCode = 0;
        source = 0;
    }
}
