/*
 * Mutable record filled by three setters in any order and rendered as one pipe-separated line;
 * unset fields print as zero.
 */
package com.baidu.location.indoor.mapversion.vdr;

import java.util.Locale;

/**
 * One joined stretch between the VDR path and a network fix: route progress, VDR position, the
 * network fix and the heading.
 */
public class VdrSegment {
    private double routeA;
    private double routeB;
    private double quality;
    private double vdrLon;
    private double vdrLat;
    private double netLon;
    private double netLat;
    private double netRadius;
    private float heading;

    public void setRoute(double routeA, double routeB, double quality, double vdrLon, double vdrLat) {
        this.routeA = routeA;
        this.routeB = routeB;
        this.quality = quality;
        this.vdrLon = vdrLon;
        this.vdrLat = vdrLat;
    }

    public void setNetFix(double lon, double lat, double radius) {
        netLon = lon;
        netLat = lat;
        netRadius = radius;
    }

    public void setHeading(float heading) {
        this.heading = heading;
    }

    @Override
    public String toString() {
        // Nine fields in fixed order: route values with one decimal, quality with two, coordinates
        // with six, radius and heading with one. Locale.US keeps the decimal mark a dot, so the
        // '|' and ';' separators stay unambiguous.
        return String.format(Locale.US, "%.1f|%.1f|%.2f|%.6f|%.6f|%.6f|%.6f|%.1f|%.1f", routeA, routeB,
                quality, vdrLon, vdrLat, netLon, netLat, netRadius, heading);
    }
}
