package com.baidu.platform.comapi.search;

import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.Point;

import java.util.ArrayList;

/**
 * 公交线路详情
 */
public class BusDetailResult {
    /**
     * 1 表示地铁线路
     */
    public int isSubway;
    private ArrayList<OneLineInfo> details = new ArrayList<>();

    public boolean hasDetails() {
        return !details.isEmpty();
    }

    public OneLineInfo getDetails(int index) {
        return details.get(index);
    }

    /**
     * 一条线路
     */
    public static class OneLineInfo {
        public boolean isSubway;
        public String lineColor;
        /**
         * 整条线路的形状点串
         */
        public ComplexPt pathGeo;
        public String openGeo;
        public String beforeGeo;
        public String afterGeo;
        public int startIndex;
        public int endIndex;
        private ArrayList<Station> stations = new ArrayList<>();

        /**
         * Returned as a raw list: callers cast each entry to Station.
         */
        public ArrayList getStations() {
            return stations;
        }

        /**
         * 站点
         */
        public static class Station {
            public String name;
            public Point pt;
            public String geo;
            public boolean isUnderground;
        }
    }
}
