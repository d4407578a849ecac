/*
 * Process-wide store of route report items. load rebuilds the portrait and landscape lists from
 * the repository's route items, registerItem adds extra items without duplicates, and reset
 * unselects everything and drops the registered items.
 */
package com.baidu.navisdk.module.ugc.routereport.models;

import java.util.ArrayList;

/**
 * 路线纠错的条目：竖屏、横屏两份列表，以及运行中按路线补进来的条目
 */
public class ReportDataManager {
    private static final ReportDataManager INSTANCE = new ReportDataManager();

    private final ArrayList<ReportItem> portraitItems = new ArrayList<>();
    private final ArrayList<ReportItem> landscapeItems = new ArrayList<>();
    private final ArrayList<ReportItem> registeredItems = new ArrayList<>();

    public static ReportDataManager getInstance() {
        return INSTANCE;
    }

    void load(ArrayList<com.baidu.navisdk.module.ugc.report.data.datarepository.ReportItem> routeItems) {
        // Clearing first means a second load replaces the lists rather than appending to them; an
        // empty route list leaves both lists empty.
        portraitItems.clear();
        landscapeItems.clear();
        for (com.baidu.navisdk.module.ugc.report.data.datarepository.ReportItem item : routeItems) {
            // Each orientation gets its own ReportItem objects, so selecting an item in one list
            // leaves its copy in the other list unselected.
            portraitItems.add(new ReportItem(false, item.title, item.type));
            landscapeItems.add(new ReportItem(false, item.title, item.type));
        }
    }

    public void registerItem(ReportItem item) {
        // contains uses ReportItem.equals, so an item with the same type and title as one already
        // registered is skipped, even if it is a different object.
        if (!registeredItems.contains(item)) {
            registeredItems.add(item);
        }
    }

    public ArrayList<ReportItem> getPortraitItems() {
        return portraitItems;
    }

    public ArrayList<ReportItem> getLandscapeItems() {
        return landscapeItems;
    }

    public void reset() {
        for (ReportItem item : portraitItems) {
            item.selected = false;
        }
        for (ReportItem item : landscapeItems) {
            item.selected = false;
        }
        registeredItems.clear();
    }
}
