/*
 * Holds route-report parameters in static fields. These are the start and end point arrays and the
 * pass points derived from a chosen WalkPlan route, plus the coordinate type that decides how
 * points are formatted. fillRouteInfo sets that type and rebuilds the start and end arrays, each
 * holding one JSON object, while passPoints is only appended to and carries over between calls.
 * exportWalkCountDataFile separately writes the navigator's walk count points to a new file and
 * returns it.
 */
package com.baidu.wnplatform.routereport.utils;

import android.text.TextUtils;

import com.baidu.entity.pb.WalkPlan;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.util.SysOSAPIv2;
import com.baidu.walknavi.WNavigator;
import com.baidu.wnplatform.routereport.RouteReportManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import util.log.FileLogger;

public class WalkRouteReportParams {
    private static JSONArray startInfos = new JSONArray();
    private static JSONArray endInfos = new JSONArray();
    private static ArrayList<String> passPoints = new ArrayList<>();
    private static int mSpathType = 0;

    /**
     * Returns the file only if the path is non-empty and something exists there; otherwise null.
     */
    private static File getExistingFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                return file;
            }
        }
        return null;
    }

    /**
     * With spath type 0 the integers are degrees times 100000 and are converted from GCJ-02 to
     * BD-09 Mercator; for example 11639750 becomes 116.3975 before conversion. Any other type
     * keeps the raw integers. BigDecimal(double) prints each double's exact binary value, which
     * can run to many digits.
     */
    private static String formatPoint(Integer x, Integer y){
        Point point = new Point();
        if(mSpathType == 0){
            point = CoordinateUtil.gcj02Tobd09mc(x / 100000.0, y / 100000.0);
        } else {
            point = new Point(x, y);
        }
        return new BigDecimal(point.getDoubleX()).toString() + "," +
                new BigDecimal(point.getDoubleY()).toString();
    }
    /**
     * Returns null without touching storage when the navigator reports no data. The path, named
     * from an Object hash code, is handed to RouteReportManager before anything is written.
     */
    public static File exportWalkCountDataFile() throws IOException {
        String str = WNavigator.getInstance().GetWalkCountData();

        if (!TextUtils.isEmpty(str)) {
            FileOutputStream fos = null;
            String walk_count_data_path = SysOSAPIv2.getInstance().getExternalFilesDir() + File.separator
                    + "BaiduMap" + File.separator + new Object().hashCode();
            RouteReportManager.getInstance().setViaName(walk_count_data_path);

            try {
                File f = new File(walk_count_data_path);
                // An existing file is removed so the output starts empty.
                if (f.exists()) {
                    f.delete();
                }
                fos = new FileOutputStream(f);
                JSONObject rt = new JSONObject(str);
                JSONArray arr_points = rt.optJSONArray("arrPoints");
                for (int i = 0; i < arr_points.length(); i++) {
                    JSONObject point = arr_points.optJSONObject(i);
                    // Points with both coordinates 0 are skipped. Others are appended back to back
                    // as x,y; tokens, so {x: 1.5, y: 2} writes 1.5,2.0;.
                    if (point.optDouble("x") != 0 || point.optDouble("y") != 0) {
                        fos.write((point.optDouble("x") + "," + point.optDouble("y") + ";").getBytes());
                    }
                }
                fos.flush();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    fos.close();
                }
            }
            // Returned whenever the file exists, even if parsing failed part way and it holds
            // fewer points.
            return getExistingFile(walk_count_data_path);
        }
        return null;
    }


    public static ArrayList<String> getPassPoints() {
        return passPoints;
    }

    public static JSONArray getEndInfos() {
        return endInfos;
    }

    public static JSONArray getStartInfos() {
        return startInfos;
    }

    public static void fillRouteInfo(WalkPlan walkPlan, int routeSeq) {

        startInfos = new JSONArray();
        endInfos = new JSONArray();
        JSONObject startInfo = new JSONObject(),
                endInfo = new JSONObject();

        updateSpathType(walkPlan);

        WalkPlan.Routes route = null;
        // A routeSeq at or beyond the route count leaves route null and falls through to the
        // placeholder branch.
        if (walkPlan != null && routeSeq < walkPlan.getRoutesCount()) {
            route  = walkPlan.getRoutes(routeSeq);

        }
        // Without a usable first step, each array gets one empty object, so readers still find an
        // element at index 0.
        if (route == null || route.getLegsCount() < 1 || route.getLegs(0) == null || route.getLegs(0).getStepsCount() < 1) {
            startInfos.put(startInfo);
            endInfos.put(endInfo);
            FileLogger.logError("RouteReportParamUtils:", "mStartInfos=" + startInfos + ",mEndInfos=" + endInfos);
            return;
        }
        try {
            // Spath entries 5 and 6 hold a step's first point. The start point needs more than
            // seven entries; the end and pass points need at least seven.
            if (route.getLegs(0).getSteps(0).getSpathCount() > 7) {
                startInfo.put("p", formatPoint(route.getLegs(0).getSteps(0).getSpathList().get(5),
                        route.getLegs(0).getSteps(0).getSpathList().get(6)));
            }

            if (route.getLegs(route.getLegsCount() - 1).getStepsCount() >= 1 && route.getLegs(route.getLegsCount() - 1)
                    .getSteps(route.getLegs(route.getLegsCount() - 1).getStepsCount() - 1).getSpathCount() >= 7) {
            List<Integer> spathList = route.getLegs(route.getLegsCount() - 1).getSteps
                    (route.getLegs(route.getLegsCount() - 1).getStepsCount() - 1).getSpathList();
            Integer totalX = spathList.get(5);
            Integer totalY = spathList.get(6);
            // Entries after index 6 are summed pairwise onto the first point to reach the step's
            // last point. Example: entries 5 to 10 of 1000, 2000, 10, -5, 3, 4 with size 11 run i
            // = 1 and 2, giving 1013 and 1999.
            for (int i = 1; i < (spathList.size() - 5)/2; i++) {
                totalX = totalX + spathList.get(5 + i * 2);
                totalY = totalY + spathList.get(6 + i * 2);
            }
            endInfo.put("p", formatPoint(totalX, totalY));
            }

            if (route.getLegsCount() > 1) {
                JSONArray pass = new JSONArray();
                // Each leg after the first starts at a pass point. The first point of its first
                // step goes both into the shared passPoints list and into this start object's pass
                // array.
                for (int i = 1; i < route.getLegsCount(); i++) {
                    if (route.getLegs(i) != null && route.getLegs(i).getStepsCount() >= 1 &&
                            route.getLegs(i).getSteps(0) != null && route.getLegs(i).getSteps(0).getSpathCount() >= 7) {
                        String point = formatPoint(route.getLegs(i).getSteps(0).getSpathList().get(5),
                                route.getLegs(i).getSteps(0).getSpathList().get(6));
                        passPoints.add(point);
                        pass.put(point);

                    }
                }
                startInfo.put("pass", pass);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        startInfos.put(startInfo);
        endInfos.put(endInfo);
        FileLogger.logError("RouteReportParamUtils:", "mStartInfos=" + startInfos +
                ",mEndInfos=" + endInfos);
    }

    /**
     * A null plan or option leaves the previous spath type in place.
     */
    private static void updateSpathType(WalkPlan walkPlan){
        if(walkPlan != null && walkPlan.getOption() != null){
            mSpathType = walkPlan.getOption().getSpathType();
        }
    }
}
