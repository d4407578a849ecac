/*
 * Static text helpers: a null-or-empty check, cutting text at a stop marker with a length cap,
 * writing metres as Chinese or English text, and the great-circle distance between two
 * coordinates.
 */
package com.baidu.navisdk.util.common;

/**
 * 字符串与距离文字工具
 */
public class StringUtils {

    public enum LangType {
        ZH, EN
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** 取 stop 之前的部分，超过 max 个字时截断并加 mark */
    public static String truncate(String src, String stop, int max, String mark) {
        if (src == null) {
            return null;
        }
        // A null stop means no cut; otherwise the text before its first occurrence is kept. For
        // example, "abc(de)" with stop "(" and max 2 gives "ab" plus mark. max must not be
        // negative, or substring throws.
        int i = stop == null ? -1 : src.indexOf(stop);
        String s = i >= 0 ? src.substring(0, i) : src;
        return s.length() > max ? s.substring(0, max) + mark : s;
    }

    /** 米数写成“x米”或“x.x公里”（英文 m / km） */
    public static void formatDistance(int meters, LangType lang, StringBuffer out) {
        boolean zh = lang == LangType.ZH;
        if (meters < 1000) {
            out.append(meters).append(zh ? "米" : "m");
        } else {
            // Locale.US keeps a dot as the decimal separator: 1540 m gives "1.5公里" or "1.5km".
            // Negative values take the first branch.
            out.append(String.format(java.util.Locale.US, "%.1f", meters / 1000f)).append(zh ? "公里" : "km");
        }
    }

    /** 两个经纬度点的球面距离（米） */
    public static double calcDistance(double lat1, double lng1, double lat2, double lng2) {
        double r1 = Math.toRadians(lat1);
        double r2 = Math.toRadians(lat2);
        double a = Math.sin((r1 - r2) / 2);
        double b = Math.sin(Math.toRadians(lng1 - lng2) / 2);
        // Haversine formula on a sphere of radius 6378137 m, where a is the sine of half the
        // latitude difference and b the sine of half the longitude difference.
        return 2 * 6378137.0 * Math.asin(Math.sqrt(a * a + Math.cos(r1) * Math.cos(r2) * b * b));
    }
}
