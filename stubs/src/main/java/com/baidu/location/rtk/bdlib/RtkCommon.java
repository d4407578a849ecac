// Stand-in for the RTK engine's coordinate helpers (WGS-84 ECEF conversions).
package com.baidu.location.rtk.bdlib;

import com.baidu.location.rtk.bdlib.constants.GeoidModel;

public class RtkCommon {
    private static final double RE = 6378137.0;
    private static final double FE = 1.0 / 298.257223563;

    public static class Position3d {
        private final double x;
        private final double y;
        private final double z;

        public Position3d(double x, double y, double z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public double getZ() {
            return z;
        }

        public double getLat() {
            return x;
        }

        public double getLon() {
            return y;
        }

        public double getHeight() {
            return z;
        }
    }

    private final GeoidModel geoidModel;

    public RtkCommon(GeoidModel geoidModel) {
        this.geoidModel = geoidModel;
    }

    /** ECEF (m) to geodetic position: lat, lon (rad), height (m). */
    public static Position3d ecef2pos(Position3d r) {
        double e2 = FE * (2.0 - FE);
        double r2 = r.x * r.x + r.y * r.y;
        double z = r.z;
        double zk = 0.0;
        double v = RE;
        while (Math.abs(z - zk) >= 1E-4) {
            zk = z;
            double sinp = z / Math.sqrt(r2 + z * z);
            v = RE / Math.sqrt(1.0 - e2 * sinp * sinp);
            z = r.z + v * e2 * sinp;
        }
        double lat = r2 > 1E-12 ? Math.atan(z / Math.sqrt(r2)) : (r.z > 0.0 ? Math.PI / 2.0 : -Math.PI / 2.0);
        double lon = r2 > 1E-12 ? Math.atan2(r.y, r.x) : 0.0;
        return new Position3d(lat, lon, Math.sqrt(r2 + z * z) - v);
    }

    /** ECEF vector to local east, north, up at lat, lon (rad). */
    public static Position3d ecef2enu(double lat, double lon, Position3d r) {
        double sinp = Math.sin(lat), cosp = Math.cos(lat), sinl = Math.sin(lon), cosl = Math.cos(lon);
        double e = -sinl * r.x + cosl * r.y;
        double n = -sinp * cosl * r.x - sinp * sinl * r.y + cosp * r.z;
        double u = cosp * cosl * r.x + cosp * sinl * r.y + sinp * r.z;
        return new Position3d(e, n, u);
    }
}
