/*
 * Turns cached arrival data for one bus or subway step into two HTML snippets, a primary status
 * line and a secondary line, plus crowd data for the first two real-time vehicles.
 * createDisplayExtended fills the first line, and builds the second only when the first counts as
 * shown (hasFirst). Each pass looks the route up again, keyed by the joined start and end UIDs, in
 * the bus route manager or, for subway, in the commute cache. navPeriod chooses one of three rule
 * sets. Within each set, the branch depends on whether the route has real-time vehicles or is one
 * or two stops away.
 */
package com.baidu.baidumaps.route.bus.busutil;

import android.text.TextUtils;

import com.baidu.baidumaps.route.bus.bean.BusRouteManager;
import com.baidu.baidumaps.route.bus.bean.BusStationArrivalInfo;
import com.baidu.baidumaps.route.commute.cache.CommuteRouteCache;

/**
 * 构建公交步骤首行/次行的 HTML 显示文字。
 */
public class BusDisplayTextBuilder {

    private static final String TAG = "d";

    /**
     * Result holder. Every flag starts false and every text and crowd field starts null; only the
     * fill methods set them.
     */
    public static class DisplayInfo {
        /**
         * HTML for the first line. It is empty when either UID is empty or navPeriod is outside 0
         * to 5.
         */
        public String text;
        /**
         * Stays null when hasFirst is false, because the second line is then never built.
         * Otherwise it holds HTML, which may be empty.
         */
        public String secondText;
        /**
         * True only when the first line should be shown. The latest-run, first/last-run and
         * no-info fallbacks still write to text but leave this false.
         */
        public boolean hasFirst;
        /**
         * True only when a next-vehicle status text was found. The line-hint, latest-run and
         * first/last-run fallbacks fill secondText without setting it.
         */
        public boolean hasSecond;
        /** 首行使用了实时车辆数据 */
        public boolean realTime;
        /** 实时数据且剩余站数为 1 或 2 */
        public boolean realTimeOnly;
        /** 首行展示的是 getCount() 对应的等待文字 */
        public boolean scheduled;

        // 拥挤度信息（可选）
        public BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo firstStepInfo;
        /**
         * Filled from the second real-time vehicle, and only when the second line is built.
         */
        public BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo secondStepInfo;
        public BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo thirdStepInfo;
    }

    /**
     * 构建公交显示文字。
     *
     * @param startUid   起始站 UID
     * @param endUid     终点站 UID
     * @param overLine   提示文字；非空时写入路线数据，并在无其他信息时展示
     * @param navPeriod  展示场景：0/1、2、3~5 各有不同规则
     * @param startName  首班信息
     * @param endName    末班信息
     * @param lastBus    最近班次
     * @param isSubway   为 true 时从通勤缓存读取路线数据
     * @param isBolden   等待时间文字的格式参数
     * @return DisplayInfo 包含文字和拥挤度数据
     */
    public static DisplayInfo createDisplay(
            String startUid,
            String endUid,
            String overLine,
            int navPeriod,
            String startName,
            String endName,
            String lastBus,
            boolean isSubway,
            boolean isBolden) {

        // Same as the extended form with flipFormat set to false.
        return createDisplayExtended(startUid, endUid, overLine, navPeriod,
                startName, endName, lastBus, isSubway, isBolden, false);
    }

    /**
     * 与 createDisplay 相同，flipFormat 为实时状态文字的格式参数。
     */
    public static DisplayInfo createDisplayExtended(
            String startUid,
            String endUid,
            String overLine,
            int navPeriod,
            String startName,
            String endName,
            String lastBus,
            boolean isSubway,
            boolean isBolden,
            boolean flipFormat) {

        DisplayInfo result = new DisplayInfo();

        // This pass must run first, because its hasFirst decides whether the second pass happens
        // at all.
        fillFirstLine(startUid, endUid, overLine, navPeriod,
                startName, endName, lastBus, isSubway, result,
                isBolden, flipFormat);

        if (result.hasFirst) {
            fillSecondLine(startUid, endUid, navPeriod,
                    startName, endName, lastBus, isSubway, result);
        }

        return result;
    }

    /** 填充第一行：实时/等待时间/非运营等展示。 */
    private static void fillFirstLine(
            String startUid,
            String endUid,
            String overLine,
            int navPeriod,
            String startName,
            String endName,
            String lastBus,
            boolean isSubway,
            DisplayInfo result,
            boolean isBolden,
            boolean flipFormat) {

        // Stays empty if either UID is empty, so text becomes an empty string rather than null.
        StringBuilder firstLine = new StringBuilder();

        if (!TextUtils.isEmpty(startUid) && !TextUtils.isEmpty(endUid)) {
            // Both passes build this same key, so both read the same cached entry for the step.
            String vehicleUid = BusArrivalInfoUtil.concatUids(startUid, endUid);
            BusStationArrivalInfo routeDataHolder;
            // isSubway only selects the cache. The display rules below are the same for bus and
            // subway.
            if (!isSubway) {
                routeDataHolder = BusRouteManager.getInstance().getRoute(vehicleUid);
            } else {
                routeDataHolder = CommuteRouteCache.getInstance().getCachedRoute(vehicleUid);
            }
            // Computed once up front. When it is true the holder is non-null, so the real-time
            // branches below call its getters without null checks.
            boolean isRealTime = isRealTimeRoute(routeDataHolder);
            boolean hasOverLine;
            // A non-empty hint is also stored into the cached route. This happens for every
            // navPeriod, including cases where the hint is not displayed.
            if (!TextUtils.isEmpty(overLine)) {
                if (routeDataHolder != null && !TextUtils.isEmpty(overLine)) {
                    routeDataHolder.setOverLineText(overLine);
                }
                hasOverLine = true;
            } else {
                hasOverLine = false;
            }

            // Period 0/1 tries the real-time status first, then the scheduled wait, then the hint.
            // Its last three fallbacks do not count as a shown line.
            if (navPeriod == 0 || navPeriod == 1) {
                if (isRealTime) {
                    // One or two stops away both get the dark color and realTimeOnly. Any other
                    // count with real-time vehicles gets green: remaining stops 4 with two
                    // vehicles in the list gives green text and realTimeOnly false.
                    if (routeDataHolder.getRemainingStops() == 1) {
                        firstLine.append("<font color=\"");
                        firstLine.append("#11141A");
                        firstLine.append("\">");
                        firstLine.append(BusArrivalInfoUtil.buildStatusTextFull(routeDataHolder, " ", flipFormat));
                        firstLine.append("</font>");
                        result.hasFirst = true;
                        result.realTime = true;
                        result.realTimeOnly = true;
                    } else if (routeDataHolder.getRemainingStops() == 2) {
                        firstLine.append("<font color=\"");
                        firstLine.append("#11141A");
                        firstLine.append("\">");
                        firstLine.append(BusArrivalInfoUtil.buildStatusTextFull(routeDataHolder, " ", flipFormat));
                        firstLine.append("</font>");
                        result.hasFirst = true;
                        result.realTime = true;
                        result.realTimeOnly = true;
                    } else {
                        firstLine.append("<font color=\"");
                        firstLine.append("#00BE9B");
                        firstLine.append("\">");
                        firstLine.append(BusArrivalInfoUtil.buildStatusTextFull(routeDataHolder, " ", flipFormat));
                        firstLine.append("</font>");
                        result.hasFirst = true;
                        result.realTime = true;
                        result.realTimeOnly = false;
                    }
                } else {
                    firstLine.append("<font color=\"");
                    firstLine.append("#11141A");
                    firstLine.append("\">");
                    // A positive getCount() wins over the hint. The null check is needed here
                    // because isRealTime was false, which allows a null holder.
                    if (routeDataHolder != null && routeDataHolder.getCount() > 0) {
                        firstLine.append(BusArrivalInfoUtil.buildWaitTimeHtml("", routeDataHolder.getCount(), isBolden));
                        result.hasFirst = true;
                        result.scheduled = true;
                    } else if (hasOverLine) {
                        firstLine.append(overLine);
                        result.hasFirst = true;
                    } else if (!TextUtils.isEmpty(lastBus)) {
                        firstLine.append("最近班次 ");
                        firstLine.append(lastBus);
                        result.hasFirst = false;
                    } else if (!TextUtils.isEmpty(startName) && !TextUtils.isEmpty(endName)) {
                        firstLine.append("首");
                        firstLine.append(startName);
                        firstLine.append(" 末");
                        firstLine.append(endName);
                        result.hasFirst = false;
                    } else {
                        firstLine.append("暂无信息");
                        result.hasFirst = false;
                    }
                    firstLine.append("</font>");
                }
            } else if (navPeriod == 2) {
                // Period 2 uses the same real-time rules. Without real-time data it always shows
                // the orange missed-last-bus warning and ignores getCount(), the hint and the
                // fallbacks.
                if (isRealTime) {
                    if (routeDataHolder.getRemainingStops() == 1) {
                        firstLine.append("<font color=\"");
                        firstLine.append("#11141A");
                        firstLine.append("\">");
                        firstLine.append(BusArrivalInfoUtil.buildStatusTextFull(routeDataHolder, " ", flipFormat));
                        firstLine.append("</font>");
                        result.hasFirst = true;
                        result.realTime = true;
                        result.realTimeOnly = true;
                    } else if (routeDataHolder.getRemainingStops() == 2) {
                        firstLine.append("<font color=\"");
                        firstLine.append("#11141A");
                        firstLine.append("\">");
                        firstLine.append(BusArrivalInfoUtil.buildStatusTextFull(routeDataHolder, " ", flipFormat));
                        firstLine.append("</font>");
                        result.hasFirst = true;
                        result.realTime = true;
                        result.realTimeOnly = true;
                    } else {
                        firstLine.append("<font color=\"");
                        firstLine.append("#00BE9B");
                        firstLine.append("\">");
                        firstLine.append(BusArrivalInfoUtil.buildStatusTextFull(routeDataHolder, " ", flipFormat));
                        firstLine.append("</font>");
                        // realTimeOnly is not set here; it keeps its default false, which gives
                        // the same result as period 0/1.
                        result.hasFirst = true;
                        result.realTime = true;
                    }
                } else {
                    firstLine.append("<font color=\"#ED572A\">");
                    firstLine.append("可能错过末班车");
                    firstLine.append("</font>");
                    result.hasFirst = true;
                }
            } else if (navPeriod == 3 || navPeriod == 4 || navPeriod == 5) {
                // Periods 3, 4 and 5 share one rule set: real-time status, else the scheduled
                // wait, else a non-operating notice. Every branch sets hasFirst.
                if (isRealTime) {
                    if (routeDataHolder.getRemainingStops() == 1) {
                        firstLine.append("<font color=\"");
                        firstLine.append("#11141A");
                        firstLine.append("\">");
                        firstLine.append(BusArrivalInfoUtil.buildStatusTextFull(routeDataHolder, " ", flipFormat));
                        firstLine.append("</font>");
                        result.hasFirst = true;
                        result.realTime = true;
                        result.realTimeOnly = true;
                    } else if (routeDataHolder.getRemainingStops() == 2) {
                        firstLine.append("<font color=\"");
                        firstLine.append("#11141A");
                        firstLine.append("\">");
                        firstLine.append(BusArrivalInfoUtil.buildStatusTextFull(routeDataHolder, " ", flipFormat));
                        firstLine.append("</font>");
                        result.hasFirst = true;
                        result.realTime = true;
                        result.realTimeOnly = true;
                    } else {
                        firstLine.append("<font color=\"");
                        firstLine.append("#00BE9B");
                        firstLine.append("\">");
                        firstLine.append(BusArrivalInfoUtil.buildStatusTextFull(routeDataHolder, " ", flipFormat));
                        firstLine.append("</font>");
                        result.hasFirst = true;
                        result.realTime = true;
                    }
                } else if (routeDataHolder != null && routeDataHolder.getCount() > 0) {
                    // Unlike period 0/1, this wait text is appended without the surrounding font
                    // tag.
                    firstLine.append(BusArrivalInfoUtil.buildWaitTimeHtml("", routeDataHolder.getCount(), isBolden));
                    result.hasFirst = true;
                    result.scheduled = true;
                } else {
                    firstLine.append("<font color=\"");
                    firstLine.append("#11141A");
                    firstLine.append("\">");
                    firstLine.append("非运营时间");
                    firstLine.append("</font>");
                    result.hasFirst = true;
                }
            }

            // 第一辆车的拥挤度
            if (routeDataHolder != null && routeDataHolder.getRealTimeBuses() != null
                    && routeDataHolder.getRealTimeBuses().size() > 0
                    && routeDataHolder.getRealTimeBuses().get(0) != null
                    && routeDataHolder.getRealTimeBuses().get(0).getCrowdInfo() != null) {
                // Runs for every navPeriod, even when no line text was written, as long as the
                // first real-time vehicle has crowd data. A new CrowdInfo is filled through
                // copyFrom instead of storing the cached object itself.
                result.firstStepInfo = new BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo();
                result.firstStepInfo.copyFrom(
                        routeDataHolder.getRealTimeBuses().get(0).getCrowdInfo());
            }
        }

        // Assigned on every path, so text is never null.
        result.text = firstLine.toString();
    }

    /** 填充第二行：下一辆/最近班次/首末班展示。 */
    private static void fillSecondLine(
            String startUid,
            String endUid,
            int navPeriod,
            String startName,
            String endName,
            String lastBus,
            boolean isSubway,
            DisplayInfo result) {

        StringBuilder secondLine = new StringBuilder();

        if (!TextUtils.isEmpty(startUid) && !TextUtils.isEmpty(endUid)) {
            String vehicleUid = BusArrivalInfoUtil.concatUids(startUid, endUid);
            BusStationArrivalInfo routeDataHolder;
            if (!isSubway) {
                routeDataHolder = BusRouteManager.getInstance().getRoute(vehicleUid);
            } else {
                routeDataHolder = CommuteRouteCache.getInstance().getCachedRoute(vehicleUid);
            }

            // Filled only when the route has at least two real-time vehicles, since it describes
            // the second one. Otherwise it stays empty, which sends each period to its fallbacks.
            String nextText = "";
            if (routeDataHolder != null && routeDataHolder.getRealTimeBuses() != null
                    && routeDataHolder.getRealTimeBuses().size() > 1) {
                nextText = BusArrivalInfoUtil.buildSecondStatusText(routeDataHolder, " ");
            }
            // Period 0/1 prefixes the next-vehicle text. It also has a line-hint fallback that is
            // used only when the vehicle is one stop away. If every fallback is empty, secondLine
            // stays empty.
            if (navPeriod == 0 || navPeriod == 1) {
                if (!TextUtils.isEmpty(nextText)) {
                    result.hasSecond = true;
                    secondLine.append("<font color=\"#878D99");
                    secondLine.append("\">");
                    secondLine.append("下一辆 ").append(nextText).append("</font>");
                } else if (routeDataHolder != null
                        && routeDataHolder.getRemainingStops() == 1
                        && !TextUtils.isEmpty(routeDataHolder.getLineHint())) {
                    secondLine.append("<font color=\"#878D99");
                    secondLine.append("\">");
                    secondLine.append(routeDataHolder.getLineHint()).append("</font>");
                } else if (!TextUtils.isEmpty(lastBus)) {
                    secondLine.append("<font color=\"#878D99");
                    secondLine.append("\">");
                    secondLine.append("最近班次").append(" ");
                    secondLine.append(lastBus).append("</font>");
                } else if (!TextUtils.isEmpty(startName) && !TextUtils.isEmpty(endName)) {
                    secondLine.append("<font color=\"#878D99");
                    secondLine.append("\">");
                    secondLine.append("首").append(startName).append(" 末").append(endName).append("</font>");
                }
            } else if (navPeriod == 2) {
                // Period 2 shows the next-vehicle text without the prefix and has no line-hint
                // fallback.
                if (!TextUtils.isEmpty(nextText)) {
                    result.hasSecond = true;
                    secondLine.append("<font color=\"#878D99");
                    secondLine.append("\">");
                    secondLine.append(nextText).append("</font>");
                } else if (!TextUtils.isEmpty(lastBus)) {
                    secondLine.append("<font color=\"#878D99");
                    secondLine.append("\">");
                    secondLine.append("最近班次").append(" ");
                    secondLine.append(lastBus).append("</font>");
                } else if (!TextUtils.isEmpty(startName) && !TextUtils.isEmpty(endName)) {
                    secondLine.append("<font color=\"#878D99");
                    secondLine.append("\">");
                    secondLine.append("首").append(startName).append(" 末").append(endName).append("</font>");
                }
            } else if (navPeriod == 3 || navPeriod == 4 || navPeriod == 5) {
                // Periods 3 to 5 use the prefix but, unlike 0/1, have no line-hint fallback.
                if (!TextUtils.isEmpty(nextText)) {
                    result.hasSecond = true;
                    secondLine.append("<font color=\"#878D99");
                    secondLine.append("\">");
                    secondLine.append("下一辆 ").append(nextText).append("</font>");
                } else if (!TextUtils.isEmpty(lastBus)) {
                    secondLine.append("<font color=\"#878D99");
                    secondLine.append("\">");
                    secondLine.append("最近班次").append(" ");
                    secondLine.append(lastBus).append("</font>");
                } else if (!TextUtils.isEmpty(startName) && !TextUtils.isEmpty(endName)) {
                    secondLine.append("<font color=\"#878D99");
                    secondLine.append("\">");
                    secondLine.append("首").append(startName).append(" 末").append(endName).append("</font>");
                }
            }

            // 第二辆车的拥挤度
            if (routeDataHolder != null && routeDataHolder.getRealTimeBuses() != null
                    && routeDataHolder.getRealTimeBuses().size() > 1) {
                // Index 1 is in range because size() > 1 was just checked.
                BusStationArrivalInfo.RealTimeBusInfo secondBus =
                        routeDataHolder.getRealTimeBuses().get(1);
                if (secondBus != null && secondBus.getCrowdInfo() != null) {
                    result.secondStepInfo = new BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo();
                    result.secondStepInfo.copyFrom(secondBus.getCrowdInfo());
                }
            }
        }

        // Only reached when hasFirst was true, so a built second line is never null, though it may
        // be empty.
        result.secondText = secondLine.toString();
    }

    /** 有实时车辆，或剩余站数为 1/2 时视为实时数据。 */
    private static boolean isRealTimeRoute(BusStationArrivalInfo routeDataHolder) {
        // True with any real-time vehicle, or with remaining stops exactly 1 or 2 even if the list
        // is empty or null. An empty list with remaining stops 3 gives false, so the scheduled or
        // fallback text is used.
        return (routeDataHolder != null && routeDataHolder.getRealTimeBuses() != null
                && routeDataHolder.getRealTimeBuses().size() > 0)
                || (routeDataHolder != null
                && (routeDataHolder.getRemainingStops() == 1 || routeDataHolder.getRemainingStops() == 2));
    }
}
