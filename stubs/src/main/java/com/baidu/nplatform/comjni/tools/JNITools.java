// Stand-in for the navigation engine's native coordinate and text tools.
package com.baidu.nplatform.comjni.tools;

import android.os.Bundle;

import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;

public class JNITools {

    private static Bundle ll(Point p) {
        Bundle b = new Bundle();
        b.putDouble("LLx", p.x);
        b.putDouble("LLy", p.y);
        return b;
    }

    public static Bundle Wgs84ToGcj02(double lng, double lat) {
        return ll(CoordinateUtil.wgs84Togcj02(lng, lat));
    }

    public static Bundle Gcj02ToWgs84(double lng, double lat) {
        // Undoes the shift in one step by subtracting the WGS84-to-GCJ02 offset measured at the
        // given point rather than at the unknown original point, so the result is only
        // approximate.
        Point shifted = CoordinateUtil.wgs84Togcj02(lng, lat);
        return ll(new Point(2 * lng - shifted.x, 2 * lat - shifted.y));
    }

    public static Bundle Bd09mcToGcj02(double x, double y) {
        return ll(CoordinateUtil.bd09mcTogcj02ll(x, y));
    }

    public static Bundle Bd09llToGcj02(double lng, double lat) {
        Point mc = CoordinateUtil.llToMc(lng, lat);
        return ll(CoordinateUtil.bd09mcTogcj02ll(mc.x, mc.y));
    }

    public static Bundle Gcj02ToBd09mc(double lng, double lat) {
        Point mc = CoordinateUtil.gcj02Tobd09mc(lng, lat);
        Bundle b = new Bundle();
        b.putInt("MCx", (int) mc.x);
        b.putInt("MCy", (int) mc.y);
        return b;
    }

    /** type 0: wgs84 to gcj02; otherwise bd09mc to gcj02. Result in "x"/"y". */
    public static Bundle CoordSysChangeByType(int type, double x, double y) {
        Point p = type == 0 ? CoordinateUtil.wgs84Togcj02(x, y) : CoordinateUtil.bd09mcTogcj02ll(x, y);
        Bundle b = new Bundle();
        b.putDouble("x", p.x);
        b.putDouble("y", p.y);
        return b;
    }

    public static void GetDistanceByMC(Bundle b) {
        b.putDouble("distance", CoordinateUtil.getDistanceByMc(b.getDouble("x1"), b.getDouble("y1"),
                b.getDouble("x2"), b.getDouble("y2")));
    }

    public static void TransGeoStr2Pt(Bundle b) {
        String geo = b.getString("strkey");
        Point p = geo == null ? null : CoordinateUtil.complexPtToPoint(geo);
        if (p != null) {
            b.putInt("ptx", (int) p.x);
            b.putInt("pty", (int) p.y);
        }
    }

    /** No polyphone dictionary in this stand-in: the text is returned as is. */
    public static String ReplacePolyphoneWords(String taskId, String speech) {
        return speech;
    }
}
