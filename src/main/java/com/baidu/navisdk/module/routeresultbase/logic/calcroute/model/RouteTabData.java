/*
 * Holds the per-tab summaries of a route result, one RouteTabInfo per tab with preference, time,
 * distance, traffic light count, cost, oilTall and a label bit field. The aggregate queries scan
 * this list for the largest time, the tab count and whether every tab carries data. equals and
 * hashCode depend only on the tab list, so the detailEntered flag does not affect them.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

import java.util.ArrayList;

public class RouteTabData {

    /**
     * Starts as an empty list, but setTabInfos can replace it with null, which getTabCount,
     * isAllLoaded and equals handle.
     */
    private ArrayList<RouteTabInfo> tabInfos = new ArrayList<>();
    // 是否已从结果页进入过路线详情
    private boolean detailEntered;

    /**
     * Starts at -1 and skips null entries, so an empty list yields -1; for example times 300, 0
     * and 540 give 540.
     */
    public int getMaxTime() {
        int maxTime = -1;
        for (RouteTabInfo info : this.tabInfos) {
            if (info != null && info.time > maxTime) {
                maxTime = info.time;
            }
        }
        return maxTime;
    }

    /**
     * Returns -1 instead of 0 for a null or empty list; for example two tabs give 2.
     */
    public int getTabCount() {
        return tabInfos != null && !tabInfos.isEmpty() ? tabInfos.size() : -1;
    }

    /**
     * The index must be non-negative; only the upper bound is checked, and index >= size returns
     * null.
     */
    public RouteTabInfo getTab(int index) {
        return tabInfos.size() > index ? tabInfos.get(index) : null;
    }

    public ArrayList<RouteTabInfo> getTabInfos() {
        return tabInfos;
    }

    /**
     * False for a null or empty list; otherwise true only when every tab's hasData() is true.
     * Entries must be non-null here, unlike in getMaxTime().
     */
    public boolean isAllLoaded() {
        if (tabInfos == null || tabInfos.isEmpty()) {
            return false;
        }

        for (RouteTabInfo info : tabInfos) {
            if (!info.hasData()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RouteTabData that = (RouteTabData) o;

        // List equality compares element by element through RouteTabInfo.equals, so two objects
        // are equal when their tabs match in order, whatever their detailEntered values.
        return tabInfos != null ? tabInfos.equals(that.tabInfos) : that.tabInfos == null;
    }

    public void setTabInfos(ArrayList<RouteTabInfo> tabInfos) {
        this.tabInfos = tabInfos;
    }

    public void setDetailEntered(boolean detailEntered) {
        this.detailEntered = detailEntered;
    }

    @Override
    public int hashCode() {
        // Derived from the tab list only, matching equals.
        return tabInfos != null ? tabInfos.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "RouteTabData{" +
                "mTabInfos=" + tabInfos +
                '}';
    }

    public static class RouteTabInfo {
        /**
         * All seven fields take part in equals and hashCode; only time, distance, trafficLightNum
         * and cost count toward hasData().
         */
        private String prefer;
        private int time;
        private int distance;
        private int trafficLightNum;
        private int cost;
        private int oilTall;
        private int routeLabelType = 0;

        public int getCost() {
            return cost;
        }

        public int getDistance() {
            return distance;
        }

        public int getOilTall() {
            return oilTall;
        }

        public String getPrefer() {
            return prefer;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            RouteTabInfo that = (RouteTabInfo) o;

            if (time != that.time) {
                return false;
            }
            if (distance != that.distance) {
                return false;
            }
            if (trafficLightNum != that.trafficLightNum) {
                return false;
            }
            if (cost != that.cost) {
                return false;
            }
            if (oilTall != that.oilTall) {
                return false;
            }
            if (routeLabelType != that.routeLabelType) {
                return false;
            }
            return prefer != null ? prefer.equals(that.prefer) : that.prefer == null;
        }

        public int getRouteLabelType() {
            return routeLabelType;
        }

        public int getTime() {
            return time;
        }

        public int getTrafficLightNum() {
            return trafficLightNum;
        }

        /**
         * Tests the single bit 0x100000 (bit 20); for example 0x100003 gives true and 0x3 gives
         * false.
         */
        public boolean hasLabelFlag() {
            return (routeLabelType & 0x100000) == 0x100000;
        }

        /**
         * A tab counts as loaded when any one of time, distance, cost or traffic light count is
         * non-zero; a tab with only prefer, oilTall or a label type set reports no data.
         */
        public boolean hasData() {
            boolean hasTime = time != 0;
            boolean hasDistance = distance != 0;
            boolean hasCost = cost != 0;
            boolean hasTrafficLight = trafficLightNum != 0;
            return hasTime || hasDistance || hasCost || hasTrafficLight;
        }

        public void setCost(int cost) {
            this.cost = cost;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setOilTall(int oilTall) {
            this.oilTall = oilTall;
        }

        public void setPrefer(String prefer) {
            this.prefer = prefer;
        }

        public void setRouteLabelType(int routeLabelType) {
            this.routeLabelType = routeLabelType;
        }

        public void setTime(int time) {
            this.time = time;
        }

        public void setTrafficLightNum(int trafficLightNum) {
            this.trafficLightNum = trafficLightNum;
        }

        @Override
        public int hashCode() {
            // Uses the 31-multiplier scheme over the same fields that equals compares, with 0 for
            // a null prefer.
            int result = prefer != null ? prefer.hashCode() : 0;
            result = 31 * result + time;
            result = 31 * result + distance;
            result = 31 * result + trafficLightNum;
            result = 31 * result + cost;
            result = 31 * result + oilTall;
            result = 31 * result + routeLabelType;
            return result;
        }

        @Override
        public String toString() {
            return "RouteTabInfo{" +
                    "mPrefer='" + prefer + '\'' +
                    ", mTime=" + time +
                    ", mDistance=" + distance +
                    ", mTrafficLightNum=" + trafficLightNum +
                    ", mCost=" + cost +
                    ", mOilTall=" + oilTall +
                    ", mRouteLabelType=" + routeLabelType +
                    '}';
        }
    }

    public static class TabInfo {
    }
}
