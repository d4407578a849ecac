/*
 * Bus line detail decoded from a Bsl protobuf message. fromPB builds one OneLineInfo per
 * Bsl.Detail in message order, copying its geometry strings and indexes and decoding each
 * station's geo through PBConvertUtil.decryptPoint. Callers then check hasDetails, fetch a line
 * with getDetails and walk its stations.
 */
package com.baidu.platform.comapi.search;

import com.baidu.entity.pb.Bsl;
import com.baidu.platform.comapi.basestruct.ComplexPt;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;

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

    public static BusDetailResult fromPB(Bsl bsl) {
        BusDetailResult result = new BusDetailResult();
        // The top-level flag stays the raw int, while the line and station flags become booleans
        // that are true only for 1.
        result.isSubway = bsl.getIsSubway();
        for (Bsl.Detail detail : bsl.getDetailsList()) {
            OneLineInfo line = new OneLineInfo();
            line.isSubway = detail.getIsSubway() == 1;
            line.lineColor = detail.getLineColor();
            // The path is built from the whole geo list, while the open, before and after geo
            // strings are kept as sent.
            line.pathGeo = ComplexPt.createComplexPt(detail.getPathGeoList());
            line.openGeo = detail.getOpenGeo();
            line.beforeGeo = detail.getBeforeGeo();
            line.afterGeo = detail.getAfterGeo();
            line.startIndex = detail.getStartIndex();
            line.endIndex = detail.getEndIndex();
            for (Bsl.Detail.Station s : detail.getStationsList()) {
                OneLineInfo.Station station = new OneLineInfo.Station();
                station.name = s.getName();
                station.geo = s.getGeo();
                // Each station keeps both the raw geo string and the decoded point.
                station.pt = PBConvertUtil.decryptPoint(s.getGeo());
                station.isUnderground = s.getIsUnderground() == 1;
                line.stations.add(station);
            }
            result.details.add(line);
        }
        return result;
    }

    public boolean hasDetails() {
        // Check this before calling getDetails, because index 0 of an empty result throws
        // IndexOutOfBoundsException.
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
            // The live list is returned, so changes a caller makes show up in the line. For a Bsl
            // whose second detail has three stations, getDetails(1).getStations().size() is 3.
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
