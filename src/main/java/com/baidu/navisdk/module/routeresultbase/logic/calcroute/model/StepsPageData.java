/*
 * Data for the step detail page: a list of step groups, each holding image rows and instruction
 * rows as string-keyed maps, the wrapped steps and an expanded flag.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 步导详情页数据
 */
public class StepsPageData {

    /**
     * Null until setGroups() is called; there is no default empty list.
     */
    private ArrayList<StepsGroup> groups;

    public ArrayList<StepsGroup> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<StepsGroup> groups) {
        this.groups = groups;
    }

    /**
     * Keys for the HashMap rows; code that builds the rows and code that reads them must use the
     * same constants for a lookup to match.
     */
    public static final String KEY_ITEM_INSTRUCTION = "ItemInstrution";
    public static final String KEY_ITEM_IMAGE = "ItemImage";
    public static final String KEY_REAL_INDEX = "real_index";

    public static class StepsGroup {
        private ArrayList<HashMap<String, Object>> imageItems;
        private ArrayList<HashMap<String, Object>> instructionItems;
        private List<StepDetailWrapper> steps;
        /**
         * False by default; it changes only through setExpanded().
         */
        private boolean expanded;

        public ArrayList<HashMap<String, Object>> getImageItems() {
            return imageItems;
        }

        public ArrayList<HashMap<String, Object>> getInstructionItems() {
            return instructionItems;
        }

        public List<StepDetailWrapper> getSteps() {
            return steps;
        }

        public boolean isExpanded() {
            return expanded;
        }

        public void setExpanded(boolean expanded) {
            this.expanded = expanded;
        }

        public void setImageItems(ArrayList<HashMap<String, Object>> imageItems) {
            this.imageItems = imageItems;
        }

        public void setInstructionItems(ArrayList<HashMap<String, Object>> instructionItems) {
            this.instructionItems = instructionItems;
        }

        public void setSteps(List<StepDetailWrapper> steps) {
            this.steps = steps;
        }
    }
}
