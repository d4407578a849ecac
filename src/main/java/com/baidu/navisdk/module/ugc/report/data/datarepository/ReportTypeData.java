/*
 * Exposes the chosen item's type and the second-level list of a ReportData built with sub-items.
 */
package com.baidu.navisdk.module.ugc.report.data.datarepository;

import java.util.ArrayList;

/**
 * 按类型找到的上报数据：所选类型及其二级条目
 */
public class ReportTypeData extends ReportData {

    public ReportTypeData(ArrayList<ReportItem> items, ArrayList<ReportItem> subItems, ReportItem item, int index) {
        super(items, subItems, item, index);
    }

    /** 所选类型 */
    public int getId() {
        // Returns -1 when no item is chosen.
        return item == null ? -1 : item.type;
    }

    /** 二级页面的条目 */
    public ArrayList<ReportItem> getItems() {
        // Returns subItems, not the inherited first-level items.
        return subItems;
    }
}
