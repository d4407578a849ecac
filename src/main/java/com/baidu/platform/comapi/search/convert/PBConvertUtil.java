/*
 * Converts between Point and the two forms points take in protobuf results: a geo string, which is
 * handed to CoordinateUtil, and a two-element integer list.
 */
package com.baidu.platform.comapi.search.convert;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Point conversions for protobuf search results. A point array ("spt") holds the integer x and y
 * of one point, in that order.
 */
public class PBConvertUtil {

    /**
     * Reads a result's "geo" string.
     */
    public static Point decryptPoint(String geo) {
        return CoordinateUtil.geoStringToPoint(geo);
    }

    /**
     * For example, [12958000, 4825000] gives the point (12958000, 4825000).
     */
    public static Point decryptPointFromArray(List<Integer> spt) {
        // The list needs at least two elements, or IndexOutOfBoundsException is thrown. Extra
        // elements are ignored, and a null entry fails on unboxing.
        return new Point(spt.get(0), spt.get(1));
    }

    public static List<Integer> encodePoint(Point point) {
        // Builds a fresh list in the order x, y, which decryptPointFromArray reads back.
        List<Integer> spt = new ArrayList<>(2);
        spt.add(point.getIntX());
        spt.add(point.getIntY());
        return spt;
    }
}
