/*
 * Station-level display data for a bus line, plus the live buses heading for that station. Plain
 * setters fill the text, position, count and icon fields. The live list is built by one of two
 * synchronized converters, from route-plan step data or from real-time station data, and each maps
 * its source entries to RealTimeBusInfo objects with a nested CrowdInfo. clearRealTimeBuses
 * empties the live list and stopIds in place so they can be reused. Until a converter has run,
 * getRealTimeBuses returns null.
 */
package com.baidu.baidumaps.route.bus.bean;

import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.baidu.entity.pb.Bus;
import com.baidu.entity.pb.Rtbus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one station's display data plus its list of live buses. Only the methods that touch
 * realTimeBuses are synchronized; the other fields have no locking.
 */
public class BusStationArrivalInfo {
    /**
     * Two fixed status strings for callers; nothing in this class assigns them to statusText.
     */
    public static final String STATUS_TEXT_1 = "等待首站发车";
    public static final String STATUS_TEXT_2 = "车辆信号中断";
    private String startStation;
    /**
     * Set separately by setStartLat and setStartLng; nothing checks that both have been set.
     */
    private double startLat;
    private double startLng;
    private String endStation;
    private String tips;
    private String lineName;
    private String direction;
    private String desc;
    /**
     * Starts as an empty string, so getNotice returns non-null unless setNotice(null) is called.
     */
    private String notice = "";
    private String lineHint;
    private boolean crowded;
    private int count;
    private int stopCount;
    private int transferIndex;
    /**
     * Holds the caller's list itself, not a copy.
     */
    private List<Integer> stopIds;
    /**
     * title and statusSpan hold the caller's builder objects. SpannableStringBuilder is mutable,
     * so edits made after the set call show through.
     */
    private SpannableStringBuilder title;
    private Bitmap icon;
    private String statusText;
    private SpannableStringBuilder statusSpan;
    /**
     * Null until the first converter call; after that, the same list object is reused for the life
     * of this instance.
     */
    private List<RealTimeBusInfo> realTimeBuses;
    /**
     * A station-level count, separate from each live bus's remainStops; nothing here keeps the two
     * in step.
     */
    private int remainingStops;
    private int nextArrRange;
    private String overLineText;

    /**
     * One live bus heading for the station. remainStops is -1 when the source gave a negative
     * count.
     */
    public static class RealTimeBusInfo {
        /**
         * Time and distance keep their source values; only remainStops is normalised, and only by
         * the converters.
         */
        private int remainTime;
        private int remainDistance;
        private int remainStops;
        private double x, y;
        /**
         * The converters always store an empty list rather than null here; an entry built directly
         * keeps null until setPathIds is called.
         */
        private List<Integer> pathIds;
        private int arriveStatus;
        /**
         * Null when the source carried no crowd data.
         */
        private CrowdInfo crowdInfo;
        public static class CrowdInfo {
            private String statusText;
            private int iconType;
            private String iconUrl;
            private int loadRateValue;
            private String loadRateText;
            private String extraText;

            /**
             * Null-safe form of hasAnyInfo: a null argument gives false.
             */
            public static boolean hasInfo(CrowdInfo v) {
                // Example: null gives false, and a CrowdInfo whose only data is iconType 2 gives
                // true.
                return v != null && v.hasAnyInfo();
            }

            public String getStatusText() {
                return statusText;
            }

            public int getIconType() {
                return iconType;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public int getLoadRateValue() {
                return loadRateValue;
            }

            public String getLoadRateText() {
                return loadRateText;
            }

            public String getExtraText() {
                return extraText;
            }

            /**
             * True when any text or a positive icon type is present. Load-rate text counts only
             * with a non-negative value, so text with loadRateValue -1 and nothing else gives
             * false.
             */
            public boolean hasAnyInfo() {
                return !TextUtils.isEmpty(extraText)
                        || !TextUtils.isEmpty(statusText)
                        || hasIconType()
                        || (!TextUtils.isEmpty(loadRateText) && loadRateValue >= 0);
            }

            public boolean hasIconType() {
                // Zero and negative icon types count as no icon.
                return iconType > 0;
            }

            /**
             * Copies every field from v and returns this for chaining. A null v leaves this object
             * unchanged.
             */
            public CrowdInfo copyFrom(CrowdInfo v) {
                // Every field is an int or an immutable String, so after the copy the two objects
                // share no mutable state.
                if (v != null) {
                    iconType = v.iconType;
                    loadRateValue = v.loadRateValue;
                    iconUrl = v.iconUrl;
                    statusText = v.statusText;
                    loadRateText = v.loadRateText;
                    extraText = v.extraText;
                }
                return this;
            }

            public void setStatusText(String v) {
                statusText = v;
            }

            public void setLoadRateText(String v) {
                loadRateText = v;
            }

            public void setLoadRateValue(int v) {
                loadRateValue = v;
            }

            public void setIconUrl(String v) {
                iconUrl = v;
            }

            public void setIconType(int v) {
                iconType = v;
            }

            public void setExtraText(String v) {
                extraText = v;
            }
        }

        public RealTimeBusInfo() {
            if (pathIds != null) {
                pathIds.clear();
            }
            if (crowdInfo != null) {
                crowdInfo = null;
            }
        }

        public void setArriveStatus(int v) {
            arriveStatus = v;
        }

        public int getArriveStatus() {
            return arriveStatus;
        }

        public void setCrowdInfo(CrowdInfo v) {
            crowdInfo = v;
        }

        public CrowdInfo getCrowdInfo() {
            return crowdInfo;
        }

        /**
         * Stores the value as given: a negative number passed here is not turned into -1, which
         * only the converters do.
         */
        public void setRemainStops(int v) {
            remainStops = v;
        }

        public void setY(double v) {
            y = v;
        }

        public void setX(double v) {
            x = v;
        }

        public double getY() {
            return y;
        }

        public double getX() {
            return x;
        }

        /**
         * Returns the stored list itself.
         */
        public List<Integer> getPathIds() {
            return pathIds;
        }

        public void setPathIds(List<Integer> u) {
            pathIds = u;
        }

        public int getRemainDistance() {
            return remainDistance;
        }

        public void setRemainDistance(int d) {
            remainDistance = d;
        }

        public int getRemainStops() {
            return remainStops;
        }

        public void setRemainTime(int t) {
            remainTime = t;
        }

        public int getRemainTime() {
            return remainTime;
        }

        public void reset() {
        }
    }

    public void setNotice(String noticeInfo) {
        // Passing null replaces the empty-string default, so getNotice then returns null.
        notice = noticeInfo;
    }

    public void setDesc(String d) {
        desc = d;
    }

    public void setCrowded(boolean overload) {
        crowded = overload;
    }

    public void setStartLng(double lng) {
        startLng = lng;
    }

    public void setDirection(String d) {
        direction = d;
    }

    public void setStartStation(String start) {
        startStation = start;
    }

    public void setStartLat(double lat) {
        startLat = lat;
    }

    public void setLineHint(String l) {
        lineHint = l;
    }

    public void setTransferIndex(int index) {
        transferIndex = index;
    }

    /**
     * Rebuilds the live list from route-plan bus data. The existing list is cleared and refilled,
     * not replaced, so a list obtained earlier from getRealTimeBuses changes as well. Null or
     * empty input leaves the list empty. Null entries are skipped, so the result can be shorter
     * than the input.
     */
    public synchronized void setRealTimeBusesFromBus(List<Bus.Routes.Legs.Steps.Step.Vehicle.RtBusInfo> buses) {
        // The list is created on the first call and cleared in place afterwards, so its reference
        // stays the same across rebuilds.
        if (realTimeBuses == null) {
            realTimeBuses = new ArrayList<>();
        } else {
            realTimeBuses.clear();
        }
        if (buses != null && buses.size() > 0) {
            for (int i = 0; i < buses.size(); i++) {
                if (buses.get(i) != null) {
                    BusStationArrivalInfo.RealTimeBusInfo cur = new BusStationArrivalInfo.RealTimeBusInfo();

                    // Remaining time and distance are copied as they come, negative values
                    // included.
                    cur.setRemainTime(buses.get(i).getRemainTime());
                    cur.setRemainDistance(buses.get(i).getRemainDis());
                    // Any negative count is stored as -1 (for example, -3 becomes -1), so readers
                    // test only one marker value.
                    if (buses.get(i).getRemainStops() >= 0) {
                        cur.setRemainStops(buses.get(i).getRemainStops());
                    } else {
                        cur.setRemainStops(-1);
                    }

                    // Position and arrive status are copied without range checks.
                    cur.setX(buses.get(i).getX());
                    cur.setY(buses.get(i).getY());

                    cur.setArriveStatus(buses.get(i).getArriveStatus());

                    // Path ids go into a fresh list, so the stored list never shares the source
                    // message's list. A null or empty source gives an empty list, never null.
                    List<Integer> tmpPathIds = new ArrayList<>();
                    List<Integer> src = buses.get(i).getSpathList();
                    if (src != null && !src.isEmpty()) {
                        for (Integer e : src) {
                            tmpPathIds.add(e);
                        }
                    }
                    cur.setPathIds(tmpPathIds);

                    // Crowd data is copied field by field into a new CrowdInfo. Without source
                    // crowd data the field stays null, so readers should check it with
                    // CrowdInfo.hasInfo.
                    if (buses.get(i).getCrowdInfo() != null) {
                        BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo crowdInfo = new BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo();

                        // These are the same six fields that copyFrom copies, so a CrowdInfo built
                        // here and a copy made from it match.
                        crowdInfo.setExtraText(buses.get(i).getCrowdInfo().getExtraText());
                        crowdInfo.setIconType(buses.get(i).getCrowdInfo().getIconType());
                        crowdInfo.setIconUrl(buses.get(i).getCrowdInfo().getIconUrl());
                        crowdInfo.setLoadRateText(buses.get(i).getCrowdInfo().getLoadRateText());
                        crowdInfo.setLoadRateValue(buses.get(i).getCrowdInfo().getLoadRateValue());
                        crowdInfo.setStatusText(buses.get(i).getCrowdInfo().getStatusText());

                        cur.setCrowdInfo(crowdInfo);
                    } else {
                        cur.setCrowdInfo(null);
                    }

                    // Only non-null source entries reach this line, so list indexes can differ
                    // from source indexes: [a, null, b] puts a at 0 and b at 1.
                    realTimeBuses.add(cur);
                }
            }
        }
    }

    /**
     * Same mapping as setRealTimeBusesFromBus, but from real-time station data. Keep the two in
     * step when changing either one.
     */
    public synchronized void setRealTimeBusesFromRtbus(List<Rtbus.Content.Station.RtBusInfo> buses) {
        // The same create-once-then-clear rule as the route-plan converter.
        if (realTimeBuses == null) {
            realTimeBuses = new ArrayList<>();
        } else {
            realTimeBuses.clear();
        }
        if (buses != null && buses.size() > 0) {
            for (int i = 0; i < buses.size(); i++) {
                if (buses.get(i) != null) {
                    BusStationArrivalInfo.RealTimeBusInfo cur = new BusStationArrivalInfo.RealTimeBusInfo();

                    cur.setRemainTime(buses.get(i).getRemainTime());
                    cur.setRemainDistance(buses.get(i).getRemainDis());
                    // Example: -2 becomes -1, and 0 stays 0.
                    if (buses.get(i).getRemainStops() >= 0) {
                        cur.setRemainStops(buses.get(i).getRemainStops());
                    } else {
                        cur.setRemainStops(-1);
                    }

                    cur.setX(buses.get(i).getX());
                    cur.setY(buses.get(i).getY());

                    cur.setArriveStatus(buses.get(i).getArriveStatus());

                    // A fresh list here too, so entries never share the real-time message's list.
                    List<Integer> tmpPathIds = new ArrayList<>();
                    List<Integer> src = buses.get(i).getSpathList();
                    if (src != null && !src.isEmpty()) {
                        for (Integer e : src) {
                            tmpPathIds.add(e);
                        }
                    }
                    cur.setPathIds(tmpPathIds);

                    // Without crowd data, crowdInfo stays null, as in the route-plan converter.
                    if (buses.get(i).getCrowdInfo() != null) {
                        BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo crowdInfo = new BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo();

                        crowdInfo.setExtraText(buses.get(i).getCrowdInfo().getExtraText());
                        crowdInfo.setIconType(buses.get(i).getCrowdInfo().getIconType());
                        crowdInfo.setIconUrl(buses.get(i).getCrowdInfo().getIconUrl());
                        crowdInfo.setLoadRateText(buses.get(i).getCrowdInfo().getLoadRateText());
                        crowdInfo.setLoadRateValue(buses.get(i).getCrowdInfo().getLoadRateValue());
                        crowdInfo.setStatusText(buses.get(i).getCrowdInfo().getStatusText());

                        cur.setCrowdInfo(crowdInfo);
                    } else {
                        cur.setCrowdInfo(null);
                    }

                    realTimeBuses.add(cur);
                }
            }
        }
    }

    public void setRemainingStops(int rsp) {
        remainingStops = rsp;
    }

    /**
     * Stores the caller's list itself, and clearRealTimeBuses later empties it in place.
     */
    public void setStopIds(List<Integer> sids) {
        stopIds = sids;
    }

    public void setStopCount(int s) {
        stopCount = s;
    }

    public void setNextArrRange(int range) {
        nextArrRange = range;
    }

    public void setOverLineText(String text) {
        overLineText = text;
    }

    public void setLineName(String n) {
        lineName = n;
    }

    public void setEndStation(String n) {
        endStation = n;
    }

    public void setTips(String n) {
        tips = n;
    }

    public void setTitle(SpannableStringBuilder t) {
        title = t;
    }

    /**
     * Resets and removes every live bus but keeps the list object, so the next set call reuses it.
     * stopIds is cleared in place, which also empties the list that was passed to setStopIds. The
     * icon reference is dropped.
     */
    public synchronized void clearRealTimeBuses() {
        // Each entry's reset runs before the list is cleared.
        if (realTimeBuses != null && realTimeBuses.size() > 0) {
            for (int i = 0; i < realTimeBuses.size(); i++) {
                realTimeBuses.get(i).reset();
            }
            realTimeBuses.clear();
        }
        // Everything else (texts, counts, coordinates, notice and crowded) keeps its value.
        if (stopIds != null) {
            stopIds.clear();
        }
        // Only the reference is dropped; the Bitmap itself is not recycled here.
        if (icon != null) {
            icon = null;
        }
    }

    public Bitmap getIcon() {
        return icon;
    }

    public String getStatusText() {
        return statusText;
    }

    public SpannableStringBuilder getStatusSpan() {
        return statusSpan;
    }

    /**
     * count, stopCount and remainingStops are independent ints; nothing here keeps them in step.
     */
    public int getCount() {
        return count;
    }

    public String getNotice() {
        return notice;
    }

    public String getDesc() {
        return desc;
    }

    public double getStartLng() {
        return startLng;
    }

    public String getDirection() {
        return direction;
    }

    public String getStartStation() {
        return startStation;
    }

    public double getStartLat() {
        return startLat;
    }

    public String getLineHint() {
        return lineHint;
    }

    public int getTransferIndex() {
        return transferIndex;
    }

    /**
     * Returns the live list itself, not a copy. Iterating it outside this object's lock can
     * overlap with a concurrent rebuild.
     */
    public synchronized List<RealTimeBusInfo> getRealTimeBuses() {
        // Null before any converter has run, and an empty list rather than null after
        // clearRealTimeBuses.
        return realTimeBuses;
    }

    public int getRemainingStops() {
        return remainingStops;
    }

    public List<Integer> getStopIds() {
        // Not synchronized. Returns null if setStopIds was never called, and an empty list after
        // clearRealTimeBuses.
        return stopIds;
    }

    public int getStopCount() {
        return stopCount;
    }

    public String getLineName() {
        return lineName;
    }

    public String getEndStation() {
        return endStation;
    }

    public String getTips() {
        return tips;
    }

    public SpannableStringBuilder getTitle() {
        return title;
    }

    public boolean isCrowded() {
        return crowded;
    }

    /**
     * Stores the reference; clearRealTimeBuses drops it later.
     */
    public void setIcon(Bitmap ic) {
        icon = ic;
    }

    /**
     * statusText and statusSpan are separate fields, and setting one leaves the other unchanged.
     */
    public void setStatusText(String t) {
        statusText = t;
    }

    public void setStatusSpan(SpannableStringBuilder sp) {
        statusSpan = sp;
    }

    /**
     * The only setter for count, with no range check.
     */
    public void setCount(int c) {
        count = c;
    }
}
