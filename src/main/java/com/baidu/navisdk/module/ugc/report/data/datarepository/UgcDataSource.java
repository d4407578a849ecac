/*
 * A singleton holds report option lists parsed from the config response. update refills the four
 * groups in place through fill. The getters return those same list objects, so a caller holding a
 * list sees each later update.
 */
package com.baidu.navisdk.module.ugc.report.data.datarepository;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 上报类型：只来自上报服务的配置应答（current、list、sub、route 各一组 {type, title, ...}）
 */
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

    /** 用配置应答里的各组类型替换当前的；应答里没有的组清空 */
    public synchronized void update(JSONObject data) {
        // data must be non-null. Each group is read on its own, so a missing group empties only
        // its own list.
        fill(currentItems, data.optJSONArray("current"));
        fill(listItems, data.optJSONArray("list"));
        fill(subItems, data.optJSONArray("sub"));
        fill(routeItems, data.optJSONArray("route"));
    }

    private static void fill(ArrayList<ReportItem> items, JSONArray array) {
        // Clearing first means an absent array leaves the list empty rather than stale.
        items.clear();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            if (json == null) {
                continue;
            }
            ReportItem item = new ReportItem();
            // Missing type and icon_index read as 0, and missing strings stay null. Example:
            // {"type":3,"title":"T"} yields type 3, title "T", iconIndex 0, and null subtitle,
            // tag, tagColor and url.
            item.type = json.optInt("type");
            item.title = json.optString("title", null);
            item.subtitle = json.optString("subtitle", null);
            item.tag = json.optString("tag", null);
            item.tagColor = json.optString("tag_color", null);
            item.url = json.optString("url", null);
            item.iconIndex = json.optInt("icon_index");
            items.add(item);
        }
    }
}
