/*
 * Holds the bus preference buttons as PlanItems. The static plans list is the template, and each
 * PlanAdapter copies it on construction and on reset. Selection state therefore lives in each
 * instance and never changes the templates. applySelection sets the selected flags, and sticky
 * items keep their state through an exclusive selection.
 */
package com.baidu.baidumaps.route.bus.adapter;

import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The bus preference buttons: one plan per search strategy, and which of them is selected.
 */
public class PlanAdapter {
    /** 各策略按钮的模板，下标即按钮位置 */
    public static final List<PlanItem> plans = Arrays.asList(
            new PlanItem("推荐", RoutePlanByBusStrategy.RECOMMEND),
            new PlanItem("少换乘", RoutePlanByBusStrategy.LESS_STOP),
            new PlanItem("少步行", RoutePlanByBusStrategy.LESS_WALK),
            new PlanItem("不坐地铁", RoutePlanByBusStrategy.NO_SUBWAY),
            new PlanItem("地铁优先", RoutePlanByBusStrategy.SUBWAY_FIRST),
            new PlanItem("时间短", RoutePlanByBusStrategy.LESS_TIME));

    /**
     * Per-instance copies of plans, index for index.
     */
    private final List<PlanItem> items = new ArrayList<PlanItem>();

    public PlanAdapter() {
        reset();
    }

    public static class PlanItem {
        public String label;
        public RoutePlanByBusStrategy strategy;
        /**
         * reset leaves this false; only code outside this class sets it.
         */
        public boolean sticky;
        public boolean selected;

        public PlanItem(String label, RoutePlanByBusStrategy strategy) {
            this.label = label;
            this.strategy = strategy;
        }
    }

    /**
     * Rebuilds the plans from the templates, none selected.
     */
    public void reset() {
        items.clear();
        for (PlanItem tpl : plans) {
            items.add(new PlanItem(tpl.label, tpl.strategy));
        }
    }

    /**
     * Returns the live list, so changes the caller makes show up in this adapter.
     */
    public List<PlanItem> getPlans() {
        return items;
    }

    public PlanItem getItem(int pos) {
        // Out-of-range positions, including -1, give null.
        return pos >= 0 && pos < items.size() ? items.get(pos) : null;
    }

    /**
     * Selects the plan at index; with exclusive, every other plan that is not sticky is
     * deselected.
     */
    public void applySelection(boolean exclusive, int index) {
        // Example: with item 2 sticky and selected, applySelection(true, 0) selects 0, keeps 2 and
        // clears the rest. An index outside the list selects nothing, but an exclusive call still
        // clears the non-sticky items. A non-exclusive call never clears anything.
        for (int i = 0; i < items.size(); i++) {
            PlanItem item = items.get(i);
            if (i == index) {
                item.selected = true;
            } else if (exclusive && !item.sticky) {
                item.selected = false;
            }
        }
    }
}
