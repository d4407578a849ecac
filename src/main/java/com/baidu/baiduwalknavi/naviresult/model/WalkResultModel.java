/*
 * Turns a validated track and its point list into what a result view needs: start and end points,
 * a styled polyline, a bounding box and formatted statistics. update sets mode to WALK and then
 * runs setRoute and fillInfo. setRoute thins the points and builds the geometry. fillInfo reads
 * back the statistics that NaviResultProcessor packed as strings into QuareToInfo, and formats
 * them for display. The hasValid checks and isReady inspect the state these steps leave behind; a
 * new instance keeps mode NONE and is never ready until update runs.
 */
package com.baidu.baiduwalknavi.naviresult.model;

import android.text.TextUtils;

import com.baidu.baidumaps.track.model.QuareToInfo;
import com.baidu.baidumaps.track.model.QuareToModel;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.map.PolyLine;
import com.baidu.platform.comapi.map.Style;
import track.gps.TrackNaviGpsBean;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class WalkResultModel {

    // 轨迹封装
    public Point startPoint;
    public Point endPoint;
    public PolyLine line;
    // 可视化区域
    public MapBound bounds;
    // 统计
    public RouteInfo info;
    /**
     * hasValidTrack and hasValidInfo both require WALK, which only update sets.
     */
    public TravelMode mode = TravelMode.NONE;
    public static final int ROUTE_TYPE_WALK = 0xab;
    private static final int LINE_COLOR = 0xff21a3f7;
    private static final int LINE_WIDTH = 22;
    /**
     * setRoute thins point lists longer than this before building the line and bounds.
     */
    private static final int MAX_POINTS = 1500;
    private static final int SECONDS_PER_MINUTE = 60;
    private static final int KILO_DEFAULT = 1000;
    private static final double METERS_PER_KM = 1000d;
    private static final double KMH_PER_MS = 3.6d;
    private static final int MAX_FRACTION_DIGITS = 2;
    private static final int PRECISION_DIGITS = 2;
    private static final int HUNDRED_THRESHOLD = 100;
    private static final int KILO_THRESHOLD = 1000;
    private static final int TEN_THOUSAND = 10000;

    /**
     * Returns early on a null or empty list, leaving any earlier route fields untouched.
     */
    private void setRoute(List<TrackNaviGpsBean> points) {
        if (points == null || points.size() == 0) {
            return;
        }

        if (points.size() == 1) {
            // A single point is duplicated in the caller's own list, so the line always gets at
            // least two vertices.
            points.add(points.get(0));
        }

        if (points.size() > MAX_POINTS) {

            // The step grows with size: 3200 points give 3200/1500 = 2.13, truncated to 2, plus 1,
            // for a space of 3. That keeps indices 0, 3, …, 3198 (1067 points), and the last point
            // is appended to make 1068.
            int space = (int) (points.size() / 1500.0f)  + 1;

            points = thinPoints(points, space);
        }
        
        TrackNaviGpsBean first = points.get(0);
        TrackNaviGpsBean last = points.get(points.size() - 1);

        // Point takes longitude as x and latitude as y, while GeoPoint below takes latitude first.
        startPoint = new Point(first.longitude, first.latitude);
        endPoint = new Point(last.longitude, last.latitude);

        // The bounds come from the thinned list, and thinning always keeps the first and last
        // points.
        bounds = computeBound(points);

        Style style = new Style().setColor(LINE_COLOR).setWidth(LINE_WIDTH);
        line = new PolyLine(style);

        List<GeoPoint> polylinePoints = new ArrayList<>();
        for (TrackNaviGpsBean bean : points) {
            polylinePoints.add(new GeoPoint(bean.latitude, bean.longitude));
        }

        line.setPoints(polylinePoints);

    }

    /**
     * info is replaced on every call, even when model is null, so hasAllFields then fails on the
     * null track or the empty default strings.
     */
    private void fillInfo(final QuareToModel model) {
        info = new RouteInfo();
        info.track = model;
        if (model == null) {
            return;
        }
        final QuareToInfo quareToInfo = model.getQuareTo();
        if (quareToInfo == null) {
            return;
        }

        // A parse failure stops the remaining assignments and is swallowed, leaving later fields
        // at "" so that hasAllFields reports false.
        try {

            // The calorie string, such as "13.0", is formatted to "13".
            info.calorieText = formatDistance(quareToInfo.getRouteId());

            // endUid holds seconds: "754" gives "12'34''" here and "13" when rounded.
            String durationMinutes = TextUtils.isEmpty(quareToInfo.getEndUid()) ? "" : formatMinutes(quareToInfo.getEndUid());
            String durationRoundMinute = TextUtils.isEmpty(quareToInfo.getEndUid()) ? "" : formatRoundMinutes(quareToInfo.getEndUid());
            info.durationMinutes = durationMinutes;
            info.durationRounded = durationRoundMinute;

            // get the origin double value
            String distanceKM = TextUtils.isEmpty(quareToInfo.getEndName()) ? "" : String.valueOf(Double
                    .valueOf(quareToInfo.getEndName()) / METERS_PER_KM);
            // endName in meters divided by 1000 gives km, for example "2500" becomes "2.5". The
            // speeds below are m/s multiplied by 3.6, for example 1.4 becomes about 5.04 and then
            // displays as 5.04.
            info.distanceKm = distanceKM;

            // format to the display value
            info.distanceText = formatDistance(distanceKM);


            // get the origin double value
            String avgKMH = TextUtils.isEmpty(quareToInfo.getEndCity()) ? "" : String.valueOf(Double
                    .valueOf(quareToInfo.getEndCity()) * KMH_PER_MS);
            // format to the display value
            info.avgSpeed = formatDistance(avgKMH);

            // get the origin double value
            String maxKMH = TextUtils.isEmpty(quareToInfo.getEndAddress()) ? "" : String.valueOf(Double
                    .valueOf(quareToInfo.getEndAddress()) * KMH_PER_MS);
            // format to the display value
            info.maxSpeed = formatDistance(maxKMH);

        } catch (Exception e) {
        }


    }

    /**
     * With space 1, every point is copied. The last point is appended only if it is not the same
     * object as the last kept entry.
     */
    private List<TrackNaviGpsBean> thinPoints(List<TrackNaviGpsBean> points, int space) {

        // 压缩点 每隔 space 个点取一个点，并保留最后一个点
        List<TrackNaviGpsBean> thinBeanList = new ArrayList<>();
        int size = points.size();
        TrackNaviGpsBean lastGps = points.get(points.size() - 1);



        for (int i=0;i<size;i++) {
            if (i % space == 0) {
                thinBeanList.add(points.get(i));
            }
        }

        if (lastGps != thinBeanList.get(thinBeanList.size() -1)) {
            thinBeanList.add(lastGps);
        }

        return thinBeanList;

    }

    private MapBound computeBound(List<TrackNaviGpsBean> points) {

        // These bounds stay at 0 when the first element is null; otherwise they start from the
        // first point and widen as points are scanned.
        double maxX = 0, minX = 0, maxY = 0, minY = 0;

        if (points == null || points.size() <= 0) {
            return null;
        }
        int size = points.size();

        TrackNaviGpsBean first = points.get(0);
        if ( first != null ) {
            maxX = first.longitude;
            minX = first.longitude;
            maxY = first.latitude;
            minY = first.latitude;
        }

        for (int i = 0; i < size; ++i) {
            TrackNaviGpsBean vPtNode = points.get(i);
            if ( vPtNode != null ) {
                // else-if is enough here because min never exceeds max, so no value can be both
                // below min and above max.
                if (vPtNode.latitude < minY) {
                    minY = vPtNode.latitude;
                } else if (vPtNode.latitude > maxY) {
                    maxY = vPtNode.latitude;
                }

                if (vPtNode.longitude < minX) {
                    minX = vPtNode.longitude;
                } else if (vPtNode.longitude > maxX) {
                    maxX = vPtNode.longitude;
                }
            }
        }

        // The int casts truncate each coordinate toward zero, so 116.7 becomes 116.
        return new MapBound((int) minX, (int) minY,(int) maxX, (int) maxY);
    }



    /**
     * format distance by its value and format it from its double value
     * Attention: usually the parameter should be passed from another double value
     * @param distance
     * @return a string value
     */
    private String formatDistance(String distance) {
        // Empty input returns "" so that callers can pass the blank results of fillInfo straight
        // through.
        if (TextUtils.isEmpty(distance)) {
            return "";
        }

        NumberFormat format = NumberFormat.getNumberInstance();
        double value = Double.valueOf(distance);

        if (value >= TEN_THOUSAND) {
            // Values of 10000 and above become rounded thousands with a "k" suffix, for example
            // 12600 gives 13.1, truncated to "13k".
            return (int) (Double.valueOf(distance) / KILO_DEFAULT + 0.5F) + "k";
        } else if (value >= KILO_THRESHOLD) {
            // Values from 1000 up to 10000 drop their fraction by truncation, for example 1234.7
            // gives "1234".
            return String.valueOf((int) (Double.parseDouble(distance)));
        } else if (value >= HUNDRED_THRESHOLD) {
            format.setMaximumFractionDigits(MAX_FRACTION_DIGITS);
        } else {
            format.setMaximumFractionDigits(MAX_FRACTION_DIGITS);
        }

        // Smaller values use the default locale's number format with at most two decimals, for
        // example 5.046 gives "5.05".
        return  format.format(value);
    }

    /**
     * 返回xx:xx:xx形式的字符串
     *
     * @param seconds
     * @return
     */
    private String formatDuration(String seconds) {
        // Splits the seconds into hours, minutes and seconds, each padded to two digits, for
        // example 3725 gives "01:02:05"; hours of 100 or more print in full.
        int second = Integer.valueOf(seconds);
        int min = second / 60;
        int sec = second % 60;
        int hour = min / 60;
        min = min % 60;

        StringBuilder formatString = new StringBuilder();

        if (hour >= 10) {
            formatString.append(hour);
        } else if (hour > 0) {
            formatString.append("0");
            formatString.append(hour);
        } else {
            formatString.append("00");
        }

        formatString.append(":");

        if (min >= 10) {
            formatString.append(min);
        } else if (min > 0) {
            formatString.append("0");
            formatString.append(min);
        } else {
            formatString.append("00");
        }

        formatString.append(":");

        if (sec >= 10) {
            formatString.append(sec);
        } else if (sec > 0) {
            formatString.append("0");
            formatString.append(sec);
        } else {
            formatString.append("00");
        }

        return formatString.toString();
    }

    /**
     * 返回xx'xx''的时间展示形式
     *
     * @param seconds 秒数
     * @return
     */
    private String formatMinutes(String seconds) {
        // Below 6000 seconds the output is unpadded minutes and seconds, for example 65 gives
        // "1'5''"; from 6000 up only minutes are shown, for example 6100 gives "101'".
        final int minutesAll = Integer.valueOf(seconds);
        if (minutesAll >= 100 * SECONDS_PER_MINUTE) {
            return minutesAll / SECONDS_PER_MINUTE + "'";
        } else {
            return minutesAll / SECONDS_PER_MINUTE + "'" + minutesAll % SECONDS_PER_MINUTE + "''";
        }
    }

    /**
     * 返回xx的展示形式（四舍五入后的分钟数）
     *
     * @param seconds 秒数
     * @return
     */
    private String formatRoundMinutes(String seconds) {
        // Rounds half up: 754/60 = 12.57, plus 0.5 gives 13; 89 seconds gives 1.98, truncated to
        // 1.
        return "" + (int) (Integer.valueOf(seconds) / (SECONDS_PER_MINUTE * 1d) + 0.5);
    }


    /**
     * The mode is set first, so a later failure in setRoute or fillInfo still leaves a WALK model
     * whose checks fail on the missing fields.
     */
    public void update(QuareToModel track, List<TrackNaviGpsBean> points) {
        mode = TravelMode.WALK;
        setRoute(points);
        fillInfo(track);
    }

    public boolean hasValidTrack() {
        if (mode != TravelMode.WALK) {
            return false;
        }
        if (info == null) {
            return false;
        }
        QuareToModel track = info.track;

        if (track == null) {
            return false;
        }

        QuareToInfo model = track.getQuareTo();

        if (model == null) {
            return false;
        }

        // These checks mirror the processor's validation: both place uids must be present and
        // routeType must be nonzero.
        return !(model.getStartPoint() == null || TextUtils.isEmpty(model.getStartPoint().getUid())
                || model.getEndPoint() == null || TextUtils.isEmpty(model.getEndPoint().getUid())
                || model.getRouteType() == 0);

    }

    public boolean hasValidPoints() {

        // 起终点、轨迹线与可视区域均需有效

        if (startPoint == null || startPoint.getDoubleX() == 0 || startPoint.getDoubleY() == 0) {
            return false;
        }

        if (endPoint == null || endPoint.getDoubleX() == 0 || endPoint.getDoubleY() == 0) {
            return false;
        }

        if (line == null || bounds == null) {
            return false;
        }
        return true;
    }

    public boolean hasValidInfo() {
        if (mode != TravelMode.WALK) {
            return false;
        }

        // Besides the mode, this requires info to exist and every display field that hasAllFields
        // checks to be non-empty.
        return info != null && info.hasAllFields();
    }

    public boolean isReady() {
        // All three checks must pass; each one reads only state set by update.
        return hasValidTrack() && hasValidInfo() && hasValidPoints();
    }

    public enum TravelMode {
        NONE,
        CAR,
        WALK,
        CUSTOM
    }

    /**
     * 行程统计数据
     */
    public static class RouteInfo {
        /**
         * This is the model passed to fillInfo, which may be null; hasAllFields treats null as
         * incomplete.
         */
        public QuareToModel track;
        public String calorieText = "";
        public String distanceText = "";
        /**
         * This is the unformatted km value; hasAllFields does not check it.
         */
        public String distanceKm = "";
        public String durationMinutes = "";
        /**
         * This is the rounded minute count; like distanceKm, it is not required by hasAllFields.
         */
        public String durationRounded = "";
        public String avgSpeed = "";
        public String maxSpeed = "";


        /**
         * Requires the track and five formatted strings to be present; distanceKm and
         * durationRounded are not checked.
         */
        public boolean hasAllFields() {
            return track != null
                    && !TextUtils.isEmpty(distanceText)
                    && !TextUtils.isEmpty(durationMinutes)
                    && !TextUtils.isEmpty(avgSpeed)
                    && !TextUtils.isEmpty(maxSpeed)
                    && !TextUtils.isEmpty(calorieText);
        }
    }
}
