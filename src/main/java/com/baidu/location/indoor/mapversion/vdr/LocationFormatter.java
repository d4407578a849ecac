/*
 * Builds semicolon-joined lon,lat text from lists of Android Location objects for request
 * parameters, and hashes text into MD5 hex ids.
 */
package com.baidu.location.indoor.mapversion.vdr;

import android.location.Location;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Text forms of location lists for VDR requests and logs, and session ids made from text.
 */
public class LocationFormatter {

    /** "&vloc=lon,lat;lon,lat;..." of all points, "" for none. */
    public static String formatLocations(ArrayList<Location> locations) {
        // Integer.MAX_VALUE as max keeps every point, since size minus max is negative and the
        // start index clamps to 0.
        String s = formatLocationsLimited(locations, Integer.MAX_VALUE, false);
        return s == null ? "" : "&vloc=" + s;
    }

    /**
     * "lon,lat[,time];..." of at most max points (the last ones), or null for an empty list.
     */
    public static String formatLocationsLimited(ArrayList<Location> locations, int max, boolean withTime) {
        if (locations == null || locations.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        // The start index keeps the newest max points, e.g. 10 points with max 3 start at index 7.
        for (int i = Math.max(0, locations.size() - max); i < locations.size(); i++) {
            Location l = locations.get(i);
            // A separator goes only between points, so there is no leading or trailing semicolon.
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(String.format(Locale.US, "%.6f,%.6f", l.getLongitude(), l.getLatitude()));
            if (withTime) {
                // The time is cut to whole seconds.
                sb.append(',').append(l.getTime() / 1000);
            }
        }
        return sb.toString();
    }

    /** The MD5 of the text, in hex: a compact id. */
    public static String encode(String text) {
        try {
            // UTF-8 bytes make the id independent of the device's default charset. A null text
            // throws, and the catch turns that into a null result.
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
