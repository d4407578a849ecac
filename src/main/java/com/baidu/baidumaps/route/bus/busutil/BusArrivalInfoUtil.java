/*
 * Turns real-time bus data, a station from an Rtbus response or the vehicle of a Bus route step,
 * into BusStationArrivalInfo beans whose display text is HTML font markup and spannables.
 * buildStationInfo and buildVehicleInfo store the feed's rtbus status code in the bean's
 * remainingStops field and then call fillStatusFields, which reads it back: 1 gives the
 * waiting-for-first-departure text, 2 the signal-lost text, and any other value the status of the
 * first real-time bus. The has-predicates gate buildVehicleInfo. buildStatusTextFull and
 * buildSecondStatusText read a bean that is already built. Every method is static and no state is
 * kept.
 */
package com.baidu.baidumaps.route.bus.busutil;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.baidu.baidumaps.route.bus.bean.BusStationArrivalInfo;
import com.baidu.entity.pb.Bus;
import com.baidu.entity.pb.Rtbus;

import app.map.url.SpanUtils;

/**
 * 公交到站信息处理工具类
 * 提供与公交车相关的实时信息处理功能，包括站点信息构建、车辆状态解析和文本格式化
 */
public class BusArrivalInfoUtil {

    /**
     * 构建公交车辆实时状态文本
     *
     * @param rt        实时公交车辆信息对象，包含车辆的位置、到站时间等数据
     * @param separator 分隔符，用于连接站点和时间信息
     * @return 格式化的状态描述字符串，适合在用户界面中显示
     * <p>
     * 根据车辆到站状态和剩余时间生成对应的描述信息：
     * - 即将到达状态：直接显示"即将到达"
     * - 到站状态：直接显示"车已到站"
     * - 其他状态：根据剩余站点数和时间生成详细描述
     */
    private static String buildStatusText(BusStationArrivalInfo.RealTimeBusInfo rt, String separator) {
        // Yields an empty string when rt is null. The three status branches are exclusive, so
        // arrival status 1 or 2 suppresses the stop and time parts even when those values are set.
        StringBuilder sb = new StringBuilder();
        if (rt != null) {
            if (rt.getArriveStatus() == 1) {
                // 即将到达状态
                sb.append("即将到达");
            } else if (rt.getArriveStatus() == 2) {
                // 车辆已到站状态
                sb.append("车已到站");
            } else {
                // 车辆在途状态：显示剩余站点数和时间
                if (rt.getRemainStops() >= 0) {
                    sb.append("预计还有");
                    // The shown count is remainStops plus one, so 0 shows as 1站, and a negative
                    // value skips the stop part.
                    sb.append(rt.getRemainStops() + 1);
                    sb.append("站");
                }
                // Minutes are (seconds + 29) / 60 in integer division: 300 s gives 329/60 = 5, 150
                // s gives 2, 151 s gives 3, and 1 to 30 s gives 0. With remainStops 2, remainTime
                // 300 and separator " " the result is 预计还有3站 ·5分钟后到站. With a negative remainStops
                // the separator is left out and the text starts with the dot.
                if (rt.getRemainTime() > 0) {
                    // 将秒转换为分钟（四舍五入）
                    int durationMin = (rt.getRemainTime() + 29) / 60;
                    if (rt.getRemainStops() >= 0) {
                        sb.append(separator);
                    }
                    sb.append("·");
                    sb.append(durationMin);
                    sb.append("分钟");
                    sb.append("后到站");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Returns an empty string when etwTime is not positive. Otherwise a non-empty startStation
     * comes first in gray, then 预估等车N分钟 in the dark color, with the same rounding as the arrival
     * text (400 s gives 429/60 = 7). 大数据预测 is appended inside the same font tag when isBigData is
     * set. Both callers here pass the bean's direction as startStation.
     */
    public static String buildWaitTimeHtml(String startStation, int etwTime, boolean isBigData) {
        StringBuilder buffer = new StringBuilder();

        if (etwTime > 0) {
            int wait_time = (etwTime + 29) / 60;
            if(!TextUtils.isEmpty(startStation)){
                buffer.append("<font color=\"#808080\">");
                buffer.append(startStation).append(" ");
                buffer.append("</font>");
            }

            buffer.append("<font color=").append("\"").append("#11141A").append("\">");
            buffer.append("预估等车").append(wait_time).append("分钟");
            if(isBigData){
                buffer.append("(大数据预测)");
                buffer.append("</font>");
            }else{
                buffer.append("</font>");
            }
        }
        return buffer.toString();
    }

    /**
     * Builds the same wait text as buildWaitTimeHtml, without the station prefix, colored #11141A
     * through SpanUtils.buildPrefixedSpan with two empty string arguments. Unlike the HTML builder
     * it returns null rather than an empty value when etwTime is not positive.
     */
    public static SpannableStringBuilder buildWaitTimeSpannable(int etwTime, boolean isBigData){
        SpannableStringBuilder spannableStringBuilder = null;
        if (etwTime > 0) {
            int wait_time = (etwTime + 29) / 60;
            // #11141A
            int colorStr11141A = Color.parseColor("#11141A");

            if(isBigData){
                String waitTimeStr = "预估等车" + wait_time+ "分钟" + "(大数据预测)";
                spannableStringBuilder = SpanUtils.buildPrefixedSpan(colorStr11141A, waitTimeStr ,"","");
            }else{
                String waitTimeStr = "预估等车" + wait_time+ "分钟";
                spannableStringBuilder = SpanUtils.buildPrefixedSpan(colorStr11141A, waitTimeStr ,"","");
            }
        }
        return spannableStringBuilder;
    }

    /**
     * 构建公交站点信息对象
     *
     * @param station   实时公交车辆站点信息对象
     * @param separator 分隔符，用于格式化状态文本
     * @return BusStationArrivalInfo 包含站点详细信息的对象
     * <p>
     * 方法功能：
     * 1. 创建并填充BusStationArrivalInfo对象的基本属性（实时状态、站点、线路等）
     * 2. 生成等车时间文本
     * 3. 处理关联的实时公交车辆信息
     * 4. 设置下一班到达范围
     */
    public static BusStationArrivalInfo buildStationInfo(Rtbus.Content.Station station, String separator, boolean isBigData) {
        // Stays null unless the station, its line, the station uid and the line uid are all
        // present.
        BusStationArrivalInfo busStationInfo = null;
        if (station != null && station.getLine() != null &&
                !TextUtils.isEmpty(station.getUid()) &&
                !TextUtils.isEmpty(station.getLine().getUid())) {
            // 初始化站点信息对象并设置基本属性
            busStationInfo = new BusStationArrivalInfo();
            // The fields are filled crosswise from the feed. remainingStops takes the rtbus status
            // code that fillStatusFields tests for 1 and 2, endStation takes the station uid,
            // startStation takes the line uid, direction takes the line's raw name and lineName
            // takes the station name.
            busStationInfo.setRemainingStops(station.getRtbusStatus());
            busStationInfo.setEndStation(station.getUid());
            busStationInfo.setStartStation(station.getLine().getUid());
            busStationInfo.setDirection(station.getLine().getRawName());
            busStationInfo.setLineName(station.getName());
            busStationInfo.setCount(station.getEtwTime());
            // The wait-time text and span are set first. fillStatusFields below may replace the
            // span and set desc and tips, but it leaves statusText as this wait-time HTML.
            busStationInfo.setStatusText(buildWaitTimeHtml(busStationInfo.getDirection(), station.getEtwTime(), isBigData));
            busStationInfo.setStatusSpan(buildWaitTimeSpannable(station.getEtwTime(), isBigData));

            // 处理关联的实时公交车辆信息
            if (station.getRtbusInfosList() != null && station.getRtbusInfosList().size() > 0) {
                // The bean's converted list is checked again before index 0 is read, because it
                // may be null or empty after conversion.
                busStationInfo.setRealTimeBusesFromRtbus(station.getRtbusInfosList());
                if (busStationInfo.getRealTimeBuses() != null && busStationInfo.getRealTimeBuses().size() > 0) {
                    // 使用第一辆车(最近的车辆)的信息填充状态相关属性
                    fillStatusFields(busStationInfo, busStationInfo.getRealTimeBuses().get(0), separator);
                }
            }else{
                // Without vehicle entries, fillStatusFields runs with a null bus. Only status
                // codes 1 and 2 change anything there, so other positive codes keep the wait-time
                // text.
                if(station.getRtbusStatus() > 0){
                    fillStatusFields(busStationInfo, null, separator);
                }
            }

            // 设置下一班到达范围
            busStationInfo.setNextArrRange(station.getNextArrRange());
        }
        return busStationInfo;
    }

    /**
     * 根据换乘步骤构建站点信息对象
     *
     * @param v         公交换乘步骤对象
     * @param isBigData 是否为大数据预测
     * @return BusStationArrivalInfo 站点信息对象，无可用信息时返回null
     * <p>
     * 方法功能：
     * 1. 判断车辆信息的完整性和有效性
     * 2. 根据车辆状态设置不同的显示属性
     * 3. 生成站点信息对象
     */
    public static BusStationArrivalInfo buildVehicleInfo(Bus.Routes.Legs.Steps.Step v, boolean isBigData) {
        // 检查车辆信息的完整性
        final boolean hasRtbusInfos = hasRtbusInfo(v);
        // hasRtbusInfos is also true for status 1 or 2 even when the vehicle's uids and names are
        // empty, so those states take the first branch below.
        final boolean hasEtwTime = hasRealtimeVehicle(v);
        final boolean isRtbus = v.getVehicle() != null &&
                (v.getVehicle().getRtbusStatus() == 1 || v.getVehicle().getRtbusStatus() == 2);

        BusStationArrivalInfo busStationInfo = null;

        // 只有当有实时车辆信息、预估等车时间或特殊实时状态时才处理
        if (hasRtbusInfos || hasEtwTime || isRtbus) {
            busStationInfo = new BusStationArrivalInfo();
            // As in buildStationInfo, remainingStops holds the status code. Here endStation takes
            // startUid, startStation takes the vehicle uid, lineName takes startName, direction
            // takes the vehicle name and notice takes the headway, which later feeds the texts for
            // codes 1 and 2.
            busStationInfo.setRemainingStops(v.getVehicle().getRtbusStatus());
            busStationInfo.setNextArrRange(v.getVehicle().getNextArrRange());
            busStationInfo.setEndStation(v.getVehicle().getStartUid());
            busStationInfo.setStartStation(v.getVehicle().getUid());
            busStationInfo.setLineName(v.getVehicle().getStartName());
            busStationInfo.setDirection(v.getVehicle().getName());
            busStationInfo.setNotice(v.getVehicle().getHeadway());

            // Vehicle entries take priority. If the converted list is empty, the status-only text
            // is used when the code is 1 or 2. The separator here is always a single space rather
            // than one supplied by the caller.
            if (hasRtbusInfos) {
                // 有实时车辆信息时，处理车辆列表
                busStationInfo.setRealTimeBusesFromBus(v.getVehicle().getRtbusInfosList());
                if (busStationInfo.getRealTimeBuses() != null && busStationInfo.getRealTimeBuses().size() > 0) {
                    fillStatusFields(busStationInfo, busStationInfo.getRealTimeBuses().get(0), " ");
                } else if (isRtbus) {
                    fillStatusFields(busStationInfo, null, " ");
                }
                busStationInfo.setCrowded(true);
            } else if (isRtbus) {
                // 等待首站发车或信号中断状态处理
                fillStatusFields(busStationInfo, null, " ");
                busStationInfo.setCrowded(true);
            } else if (hasEtwTime) {
                // 有预估等车时间，但无实时车辆信息
                busStationInfo.setCount(v.getVehicle().getNextBusInfo().getEtwTime());
                // This path shows the etwTime of nextBusInfo, while the gate hasRealtimeVehicle
                // tested the vehicle's own etwTime. A non-positive nextBusInfo value therefore
                // leaves statusText empty and statusSpan null.
                busStationInfo.setStatusText(buildWaitTimeHtml(busStationInfo.getDirection(), v.getVehicle().getNextBusInfo().getEtwTime(), isBigData));
                busStationInfo.setStatusSpan(buildWaitTimeSpannable(v.getVehicle().getNextBusInfo().getEtwTime(), isBigData));
                busStationInfo.setCrowded(false);
            }
        }
        return busStationInfo;
    }

    /**
     * 生成车辆唯一标识键
     *
     * @param v 公交换乘步骤对象
     * @return 唯一标识字符串，格式为"起点站uid+线路uid"
     * <p>
     * 该方法通过拼接上车站点的uid和线路的uid生成标识。
     */
    public static String getVehicleKey(Bus.Routes.Legs.Steps.Step v) {
        // Returns an empty key unless the step has a vehicle with both startUid and uid non-empty.
        if (v != null && v.getVehicle() != null) {
            String startUid = v.getVehicle().getStartUid();
            String uid = v.getVehicle().getUid();
            if (!TextUtils.isEmpty(startUid) && !TextUtils.isEmpty(uid)) {
                return concatUids(startUid, uid);
            }
        }
        return "";
    }

    /**
     * 拼接两个uid生成唯一标识
     *
     * @param startUid 起始站点uid
     * @param endUid   线路uid
     * @return 拼接后的唯一标识字符串
     */
    public static String concatUids(String startUid, String endUid) {
        // Plain concatenation with no delimiter. Java concatenation turns a null argument into the
        // text null.
        return startUid + endUid;
    }

    /**
     * 构建完整的状态文本
     *
     * @param station   站点信息对象
     * @param separator 分隔符，用于格式化文本
     * @return 格式化后的完整状态文本
     * <p>
     * 根据不同的车辆状态和是否为大数据情况，构建对应的状态描述字符串
     * 如果是大数据且有额外提示信息，则会追加到状态描述之后
     */
    public static String buildStatusTextFull(BusStationArrivalInfo station, String separator, boolean isBigData) {
        StringBuilder sb = new StringBuilder();
        if (station != null) {
            String notice = station.getNotice();
            String headway = station.getLineHint();
            // remainingStops holds the status code here too. For code 1 with isBigData, the line
            // hint is used, and the notice only when the hint is empty. Code 2 appends only the
            // notice. Without isBigData both codes give the bare label.
            if (station.getRemainingStops() == 1) {
                // 等待首站发车状态
                sb.append("等待首站发车");
                if(isBigData){
                    if(!TextUtils.isEmpty(headway)){
                        sb.append("·");
                        sb.append(headway);
                    }else{
                        if(!TextUtils.isEmpty(notice)){
                            sb.append("·");
                            sb.append(notice);
                        }
                    }
                }
            } else if (station.getRemainingStops() == 2) {
                // 车辆信号中断状态
                sb.append("车辆信号中断");
                if(isBigData){
                    if(!TextUtils.isEmpty(notice)){
                        sb.append("·");
                        sb.append(notice);
                    }
                }
            } else {
                // 正常状态，构建详细的车辆到站信息
                if(station.getRealTimeBuses() != null && station.getRealTimeBuses().size() > 0){
                    // Any other code uses the first real-time bus, and gives an empty string when
                    // the list is null or empty.
                    sb.append(buildStatusText(station.getRealTimeBuses().get(0), separator));
                }
            }
        }
        return sb.toString();
    }

    /**
     * 构建第二辆车的状态文本
     *
     * @param station   站点信息对象
     * @param separator 分隔符，用于格式化文本
     * @return 第二辆车的状态文本，如果不存在则返回空字符串
     */
    public static String buildSecondStatusText(BusStationArrivalInfo station, String separator) {
        StringBuilder sb = new StringBuilder();
        // Needs at least two buses. Index 1 is the bus after the one that buildStatusTextFull
        // uses.
        if (station != null && station.getRealTimeBuses() != null && station.getRealTimeBuses().size() > 1) {
            sb.append(buildStatusText(station.getRealTimeBuses().get(1), separator));
        }
        return sb.toString();
    }

    /**
     * 判断车辆信息完整且有预估等车时间
     *
     * @param v 公交换乘步骤对象
     * @return 如果车辆信息完整且预估等车时间大于0返回true，否则返回false
     */
    public static boolean hasRealtimeVehicle(Bus.Routes.Legs.Steps.Step v) {
        // Unlike hasRtbusInfo, the status code plays no part here. This is the etwTime gate for
        // the wait-time branch of buildVehicleInfo.
        return v != null && v.hasVehicle() &&
                !TextUtils.isEmpty(v.getVehicle().getStartUid()) &&
                !TextUtils.isEmpty(v.getVehicle().getStartName()) &&
                !TextUtils.isEmpty(v.getVehicle().getUid()) &&
                !TextUtils.isEmpty(v.getVehicle().getName()) &&
                v.getVehicle().getEtwTime() > 0;
    }

    /**
     * 判断车辆是否有实时信息
     *
     * @param v 公交换乘步骤对象
     * @return 如果车辆有实时信息返回true，否则返回false
     */
    public static boolean hasRtbusInfo(Bus.Routes.Legs.Steps.Step v) {
        // Passes in two ways: the four identifiers plus a non-empty vehicle list, or status code 1
        // or 2 alone, which needs no identifiers.
        return v != null && v.hasVehicle() &&
                ((!TextUtils.isEmpty(v.getVehicle().getStartUid()) &&
                        !TextUtils.isEmpty(v.getVehicle().getStartName()) &&
                        !TextUtils.isEmpty(v.getVehicle().getUid()) &&
                        !TextUtils.isEmpty(v.getVehicle().getName()) &&
                        v.getVehicle().getRtbusInfosList() != null &&
                        v.getVehicle().getRtbusInfosList().size() > 0) ||
                        (v.getVehicle().getRtbusStatus() == 1 ||
                                v.getVehicle().getRtbusStatus() == 2));
    }

    /**
     * 判断车辆是否为实时公交
     *
     * @param v 公交换乘步骤对象
     * @return 如果车辆为实时公交返回true，否则返回false
     */
    public static boolean hasIsRtbus(Bus.Routes.Legs.Steps.Step v) {
        // Always needs the four identifiers, even where hasRtbusInfo would pass on the status code
        // alone. An isRtbus value of 1 is accepted without any vehicle entries.
        return v != null && v.hasVehicle() &&
                !TextUtils.isEmpty(v.getVehicle().getStartUid()) &&
                !TextUtils.isEmpty(v.getVehicle().getStartName()) &&
                !TextUtils.isEmpty(v.getVehicle().getUid()) &&
                !TextUtils.isEmpty(v.getVehicle().getName()) &&
                (v.getVehicle().getIsRtbus() == 1 || hasRtbusInfo(v));
    }

    /**
     * 向BusStationArrivalInfo对象填充状态相关属性
     *
     * @param busStationInfo 目标BusStationArrivalInfo对象，待填充属性
     * @param bi            实时公交车辆信息对象，包含车辆位置和到站时间等数据
     * @param separator     分隔符，用于格式化状态文本
     * <p>
     * 该方法负责设置BusStationArrivalInfo对象的描述、提示文本、车辆位置等属性，
     * 并根据不同的车辆状态(首站发车、信号中断等)调整显示内容。
     */
    public static void fillStatusFields(BusStationArrivalInfo busStationInfo, BusStationArrivalInfo.RealTimeBusInfo bi, String separator) {
        // A null bean is ignored. The status code is tested before bi, so codes 1 and 2 ignore any
        // bus passed in. For other codes a null bi leaves the bean unchanged.
        if (busStationInfo != null) {
            if (busStationInfo.getRemainingStops() == 1) {
                // 首站发车状态处理
                busStationInfo.setDesc("<font color=" + "\"" + "#11141A" + "\">" + "等待首站发车" + "</font>");
                busStationInfo.setTips("<font color=\"#808080\">" + busStationInfo.getDirection() + " </font>" +
                        "<font color=\"#11141A\">" + "等待首站发车" + "</font>");
                // isBigData is forced to true here, so a non-empty line hint, or else the notice,
                // is appended after a dot.
                String statusText = BusArrivalInfoUtil.buildStatusTextFull(busStationInfo, " ", true);
                int colorStr11141A = Color.parseColor("#11141A");
                busStationInfo.setStatusSpan(SpanUtils.buildPrefixedSpan(colorStr11141A, statusText,"", ""));
            } else if (busStationInfo.getRemainingStops() == 2) {
                // 车辆信号中断状态处理
                busStationInfo.setDesc("<font color=" + "\"" + "#11141A" + "\">" + "车辆信号中断" + "</font>");
                busStationInfo.setTips("<font color=\"#808080\">" + busStationInfo.getDirection() + " </font>" +
                        "<font color=\"#11141A\">" + "车辆信号中断" + "</font>");
                String statusText = "车辆信号中断";
                if(!TextUtils.isEmpty(busStationInfo.getNotice())){
                    statusText = "车辆信号中断" + "·" + busStationInfo.getNotice();
                }
                busStationInfo.setStatusSpan(SpanUtils.buildPrefixedSpan(Color.parseColor("#11141A"), statusText,"", ""));
            } else if (bi != null) {
                // 正常状态处理
                if (bi.getRemainStops() >= 0) {
                    // stopCount mirrors the shown count: remainStops 0 stores 1, and negative
                    // values store -1.
                    busStationInfo.setStopCount(bi.getRemainStops() + 1);
                } else {
                    busStationInfo.setStopCount(-1);
                }
                // transferIndex receives the remaining time in seconds. x and y go to startLat and
                // startLng, in that order.
                busStationInfo.setTransferIndex(bi.getRemainTime());
                busStationInfo.setStartLat(bi.getX());
                busStationInfo.setStartLng(bi.getY());
                busStationInfo.setStopIds(bi.getPathIds());
                // One status text feeds desc, tips and the span, all in #00BE9B, and tips is
                // prefixed by the direction in gray.
                String statusText = buildStatusText(bi, separator);
                busStationInfo.setDesc("<font color=" + "\"" + "#00BE9B" + "\">" + statusText + "</font>");
                busStationInfo.setTips("<font color=\"#808080\">" + busStationInfo.getDirection() + " </font>" +
                        "<font color=\"#00BE9B\">" + statusText + "</font>");
                busStationInfo.setStatusSpan(SpanUtils.buildPrefixedSpan(Color.parseColor("#00BE9B"), statusText,"", ""));

            }
        }
    }


}
