/*
 * Stateless static helpers for the high-precision path: a fine-location permission check, a
 * plausibility test for fixes, a mapping from solution status to provider code, and the JSON
 * builder for hd_navi_info.
 */
package com.baidu.location.fusion;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;

import com.baidu.location.LocationService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers of the high-precision (RTK) location path.
 */
public class HdLocUtil {

    public static boolean hasLocationPermission() {
        // Returns false without a service context. Context.checkSelfPermission exists from API 23
        // onward.
        return LocationService.getServiceContext() != null && LocationService.getServiceContext()
                .checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** True for a location off the globe or at the 0,0 placeholder. */
    public static boolean isInvalid(Location location) {
        double lat = location.getLatitude();
        double lon = location.getLongitude();
        // For example, lat 91 or lon -181 is invalid, lat 0 with lon 0 is invalid, and lat 0 with
        // lon 10 is valid.
        return Math.abs(lat) > 90 || Math.abs(lon) > 180 || (lat == 0 && lon == 0);
    }

    /** The provider code reported for an RTK solution status: the status itself, -1 for none (0). */
    public static int toProvider(int solutionStatus) {
        // For example, 4 gives 4, while 0 or any negative value gives -1.
        return solutionStatus > 0 ? solutionStatus : -1;
    }

    /** The hd_navi_info JSON of a high-precision fix (WGS-84 coordinates). */
    public static String buildNaviInfo(boolean diffCheck, boolean usedInYaw, int provider, double lat, double lon) {
        JSONObject json = new JSONObject();
        try {
            json.put("hd_loc_provider", provider);
            json.put("hd_loc_result_lat", lat);
            json.put("hd_loc_result_lon", lon);
            json.put("is_used_in_hd_navi_yaw", usedInYaw ? 1 : 0);
            // The delay status is 1 when diffCheck holds and 2 otherwise.
            json.put("hd_loc_delay_status", diffCheck ? 1 : 2);
            json.put("hd_loc_coordinate", "wgs84");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
