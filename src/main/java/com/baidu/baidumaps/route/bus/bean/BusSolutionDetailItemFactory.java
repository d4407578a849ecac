/*
 * Builds the display beans for a transit route detail list (start, end, walk, bike, bus or subway,
 * transfer, shuttle and exit-station cards) from protobuf route data, plus helpers that find walk
 * texts and boarding station names. Callers pass the route, the current BusSolutionDetail, route
 * and step indexes, and the card types of the items before and after. Each factory returns a new
 * BusSolutionDetailListItemBean whose itemType tells the view which card to draw. Within a leg,
 * legs.getSteps(i) is one group; its getStep(0) is the primary step and any later entries are
 * alternatives. BusRouteData supplies the destination, and BusRouteManager receives realtime step
 * checks and the per-route focus name written by updateShuttleInfo.
 */
package com.baidu.baidumaps.route.bus.bean;

import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;

import com.baidu.baidumaps.route.bus.busutil.BusArrivalInfoUtil;
import com.baidu.baidumaps.route.bus.busutil.BusDisplayTextBuilder;
import com.baidu.entity.pb.Bus;
import com.baidu.mapframework.common.util.StringFormatUtils;

import app.map.url.BusRouteUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Stateless holder of static factories. No field is kept between calls, so every call builds and
 * returns a fresh bean and only the passed models and the two singletons are read or touched.
 */
public class BusSolutionDetailItemFactory {

    /**
     * 通过key获取段落的步行指令文本
     */
    public static String findWalkTextByKey(Bus.Routes.Legs legs, String mapKey) {
        // Scans every steps group but checks only its primary step at index 0, so a match held
        // only by an alternative is never found.
        for (int i = 0; i < legs.getStepsCount(); ++i) {
            Bus.Routes.Legs.Steps.Step step = legs.getSteps(i).getStep(0);
            // A match needs an equal key (TextUtils.equals also treats two nulls as equal), step
            // type 5 and a dict instruction. The first matching group wins.
            if (TextUtils.equals(mapKey, step.getKey())
                    && step.getType() == 5
                    && step.hasDictInstruction()) {
                // Result is the instruction's walk text followed by the formatted duration in
                // parentheses. An empty string means no group matched.
                return step.getDictInstruction().getWalkText()
                        + "("
                        + StringFormatUtils.formatTimeString(step.getDuration())
                        + ")";
            }
        }
        return "";
    }

    /**
     * 获取下一上车站名，最后一段时返回终点名
     */
    public static String getNextBoardStationName(Bus.Routes.Legs legs, int stepIndex) {
        String nextBoardStationName = "";
        // The last group has no later boarding, so the destination label is used instead of a
        // station name.
        if (stepIndex == legs.getStepsCount() - 1) {
            // The destination comes from the BusRouteData singleton, not from the legs argument,
            // so that singleton must already hold the current bus result.
            Bus.Option.End end = BusRouteData.getInstance()
                    .bus
                    .getOption()
                    .getEnd();
            if (end != null) {
                // A set wd is preferred; otherwise the reverse-geocoded name is used.
                if (end.hasWd()) {
                    nextBoardStationName = end.getWd();
                } else {
                    nextBoardStationName = end.getRgcName();
                }
            }
            // The label is wrapped even when end is null, which yields the prefix with empty
            // parentheses.
            nextBoardStationName = "终点(" + nextBoardStationName + ")";
        } else {
            // Searches forward from the next group for the first primary step that has a vehicle
            // with a non-empty start name. If none is found, the result stays empty.
            for (int i = stepIndex + 1; i < legs.getStepsCount(); ++i) {
                if (legs.getSteps(i)
                        .getStep(0)
                        .hasVehicle() && !TextUtils.isEmpty(
                        legs.getSteps(i)
                                .getStep(0)
                                .getVehicle()
                                .getStartName())) {
                    nextBoardStationName = legs.getSteps(i)
                            .getStep(0)
                            .getVehicle()
                            .getStartName();
                    break;
                }
            }
        }
        return nextBoardStationName;
    }

    /**
     * 生成公交Item
     */
    public static BusSolutionDetailListItemBean createStepItemBean(Bus bus, BusSolutionDetail currentModel,
                                                                   int routeIndex, int stepIndex, boolean isNeedQueryShuttle, ArrayList<List<String>> portals,
                                                                   boolean isSubwayVipOn, List<ShuttleInfo> shuttleList, int preItemCardType, int postItemCardType) {

        // Keeps the whole group for the bean (alternatives are read later) and its primary step
        // for the main card fields.
        Bus.Routes.Legs.Steps steps = currentModel.legs.getSteps(stepIndex);
        Bus.Routes.Legs.Steps.Step step = currentModel.legs.getSteps(stepIndex).getStep(0);

        // The steps group, card types and city id are set before the early return, so even an
        // incomplete step yields a bean carrying them.
        BusSolutionDetailListItemBean busItemBean = new BusSolutionDetailListItemBean();
        busItemBean.steps = steps;
        busItemBean.preItemCardType = preItemCardType;
        busItemBean.postItemCardType = postItemCardType;

        // The city id is copied only when the whole option and city chain is present; otherwise
        // the bean keeps its default.
        if (bus != null && bus.getOption() != null
                && bus.getOption().getCityInfo() != null) {
            busItemBean.cityId = bus.getOption().getCityInfo().getCityId();
        }

        Bus.Routes.Legs.Steps.Step.DictInstruction dictInstruction = step.getDictInstruction();
        Bus.Routes.Legs.Steps.Step.Vehicle vehicle = step.getVehicle();
        // Without both an instruction and a vehicle, the bean is returned with only the fields
        // above. itemType, colours and texts stay at their defaults.
        if (dictInstruction == null || vehicle == null) {
            return busItemBean;
        }

        busItemBean.routeIndex = routeIndex;
        busItemBean.stepKey = step.getKey();
        // hasShuttle mirrors the flag, and the passed shuttle list is attached only when the flag
        // is true.
        busItemBean.hasShuttle = isNeedQueryShuttle;
        busItemBean.currentModel = currentModel;
        busItemBean.stepIndex = stepIndex;
        if (isNeedQueryShuttle) {
            busItemBean.shuttleList = shuttleList;
        }

        // These ids come from the primary step. The alternatives loop below may replace them with
        // the ids of a step that has realtime data.
        if (step.hasVehicle()) {
            busItemBean.startUid = step.getVehicle().getStartUid();
            busItemBean.lineUid = step.getVehicle().getUid();
        }
        if (preItemCardType == 2 || preItemCardType == 8) {
            busItemBean.topConnStatus = 2;

        } else {
            busItemBean.topConnStatus = 2;
        }
        if (postItemCardType == 2 || postItemCardType == 8) {
            busItemBean.bottomConnStatus = 4;
        } else {
            busItemBean.bottomConnStatus = 4;
        }
        // The vehicle type picks the card: 8 gives item type 5, 15 gives 11, a rail step gives 13,
        // and anything else gives 3. The shuttle step type always copies the item type.
        if (step.getVehicle().getType() == 8) {
            busItemBean.itemType = 5;
            busItemBean.shuttleStepType = 5;
            busItemBean.backColor = parseLineColor("#F49536", 100);
            busItemBean.lineColor = parseLineColor("#F49536", 100);
        } else if (step.getVehicle().getType() == 15) {
            busItemBean.itemType = 11;
            busItemBean.shuttleStepType = 11;
            busItemBean.backColor = parseLineColor("#579DFF", 100);
            busItemBean.lineColor = parseLineColor("#579DFF", 100);
        } else if (BusRouteUtils.isRailStep(step)) {
            busItemBean.itemType = 13;
            busItemBean.shuttleStepType = 13;
            busItemBean.backColor = parseLineColor("#F49536", 100);
            busItemBean.lineColor = parseLineColor("#F49536", 100);
        } else {
            // The default card uses the fixed blue, and parseLineColor turns it into an ARGB int
            // for both the background and the line.
            busItemBean.itemType = 3;
            busItemBean.shuttleStepType = 3;
            String colorString = "#3377FF";
            busItemBean.backColor = parseLineColor(colorString, 100);
            busItemBean.lineColor = parseLineColor(colorString, 100);
        }

        busItemBean.lineName = step.getVehicle().getName();
        // Bus cards show the duration in minutes only, while walk and bike cards use the full
        // formatTimeString form.
        busItemBean.busTimeCostText = StringFormatUtils.formatTimeStringOnlyMinutes(step.getDuration());
        // The depot flag is an int on the step; only the value 1 counts as true.
        boolean isDepot = (step.getIsDepot() == 1);
        busItemBean.isDeport = isDepot;
        busItemBean.lineStartText = step.getVehicle().getStartName();
        busItemBean.getOnStationName = vehicle.getStartName();
        busItemBean.getOffStationName = vehicle.getEndName();
        String direct = dictInstruction.getDirectText();
        busItemBean.directText = direct;
        busItemBean.directText =
                busItemBean.directText.substring(busItemBean.directText.indexOf("(") + 1,
                        busItemBean.directText.lastIndexOf(")"));
        // The intermediate stop count plus one gives the number of stops ridden. Four intermediate
        // stops give "5站".
        busItemBean.lineStop = step.getLineStopsCount() + 1 + "站";
        String otherLines = dictInstruction.getOtherLines();
        // The other-lines and tip texts come as HTML, and Html.fromHtml(...).toString() keeps only
        // their plain text.
        busItemBean.otherLinesText = Html.fromHtml(otherLines).toString();
        busItemBean.comfort = step.getComfort();

        Bus.Routes.Legs.Steps.Step rtBusStep = step;
        // The primary step is registered with BusRouteManager for this route only when it carries
        // realtime bus info or a realtime vehicle.
        if (BusArrivalInfoUtil.hasRtbusInfo(rtBusStep) || BusArrivalInfoUtil.hasRealtimeVehicle(step)) {
            BusRouteManager.getInstance().checkStep(rtBusStep, routeIndex);
        }

        // The tip is shown only when the tip flag is non-zero and the text is non-empty. Otherwise
        // tipText and its background stay unset.
        if (step.getTip() != 0 && !TextUtils.isEmpty(step.getTipText())) {
            busItemBean.tipText = Html.fromHtml(step.getTipText()).toString();
            busItemBean.tipTextBackground = step.getTipBackground();
        }

        // The station list is filled only when the step has intermediate stops.
        if (step.getLineStopsCount() > 0) {
            fillLineStations(step, busItemBean);
        }

        // The timetable strings are appended in their given order to the bean's list.
        if (step.getVehicle().getTimeTableList() != null
                && step.getVehicle().getTimeTableCount() > 0) {
            for (String time : step.getVehicle().getTimeTableList()) {
                busItemBean.lineOperateTimeTable.add(time);
            }
        }

        // A non-empty instruction end text, with its HTML stripped, is preferred. Otherwise the
        // alighting station name is used.
        if (!TextUtils.isEmpty(step.getDictInstruction().getEndText())) {
            busItemBean.lineEndText = Html.fromHtml(step.getDictInstruction().getEndText()).toString();
        } else {
            busItemBean.lineEndText = step.getVehicle().getEndName();
        }
        busItemBean.startTime = step.getVehicle().getStartTime();
        busItemBean.endTime = step.getVehicle().getEndTime();
        busItemBean.headway = step.getVehicle().getHeadway();
        busItemBean.isRtBus = step.getVehicle().getIsRtbus();
        busItemBean.kindType = step.getVehicle().getKindType();

        busItemBean.nextShuttleTime = step.getVehicle().getNextShuttleTime();
        busItemBean.workingTimeTag = step.getVehicle().getWorkingTimeTag();
        busItemBean.workingTimeDesc = step.getVehicle().getWorkingTimeDesc();

        busItemBean.mIsImpreciseEnd = false;
        // The imprecise-end flag is true only for the value 1; any other value leaves it false.
        if (step.getVehicle().getImpreciseEndStation() == 1) {
            busItemBean.mIsImpreciseEnd = true;
        }
        // The switch models are cleared and rebuilt from the group's alternatives, so they always
        // match this call's steps.
        busItemBean.switchBusModels.clear();
        // flag stays true until the first alternative with realtime bus info has filled the bean's
        // realtime fields.
        boolean flag = true;
        // Index 0, the primary step, is included, so the switch list holds the primary line
        // followed by each alternative that has a vehicle.
        for (int j = 0; j < steps.getStepList()
                .size(); j++) {
            Bus.Routes.Legs.Steps.Step rtb = steps.getStepList()
                    .get(j);
            if (rtb.hasVehicle() && steps.getStepList()
                    .size() > 0) {
                SwitchBusModel sbm = new SwitchBusModel();
                sbm.lineName = rtb.getVehicle()
                        .getName();
                sbm.directText = rtb.getVehicle()
                        .getDirectText();
                sbm.startTime = rtb.getVehicle()
                        .getStartTime();
                sbm.endTime = rtb.getVehicle()
                        .getEndTime();
                sbm.kindType = rtb.getVehicle()
                        .getKindType();
                sbm.lineUid = rtb.getVehicle()
                        .getUid();
                sbm.stopNum = rtb.getVehicle()
                        .getStopNum();
                sbm.startUid = rtb.getVehicle()
                        .getStartUid();
                sbm.endUid = rtb.getVehicle()
                        .getEndUid();
                sbm.stepKey = rtb.getKey();
                sbm.mapKey = rtb.getMapKey();
                sbm.headway = rtb.getVehicle()
                        .getHeadway();
                sbm.nextShuttleTime = rtb.getVehicle()
                        .getNextShuttleTime();
                int type = rtb.getTip();
                sbm.tip = type;
                // The list's display and second texts and its realtime markers come from
                // BusDisplayTextBuilder, using the alternative's start and line ids, headway, tip
                // type, service hours and next shuttle time. Both trailing flags are false.
                BusDisplayTextBuilder.DisplayInfo display = BusDisplayTextBuilder.createDisplay(sbm.startUid, sbm.lineUid, sbm.headway, type, sbm.startTime, sbm.endTime, sbm.nextShuttleTime,
                   false, false);
                sbm.displayText = display.text;
                sbm.secondText = display.secondText;
                sbm.realTime = display.realTime;
                sbm.realTimeOnly = display.realTimeOnly;
                sbm.firstStepInfo = display.firstStepInfo;
                sbm.secondStepInfo = display.secondStepInfo;
                // Arrival texts, start name and remaining stops are filled only when the vehicle
                // has next-bus info. The remaining time also needs its own presence flag.
                if (rtb.getVehicle()
                        .hasNextBusInfo()) {
                    sbm.rtBusText = rtb.getVehicle()
                            .getNextBusInfo()
                            .getRtbusText();
                    sbm.etwText = rtb.getVehicle()
                            .getNextBusInfo()
                            .getEtwText();
                    sbm.startName = rtb.getVehicle()
                            .getStartName();
                    // One is added to the reported remaining stops, so a value of 2 is stored as
                    // 3.
                    sbm.remainStops = rtb.getVehicle()
                            .getNextBusInfo()
                            .getRemainStops() + 1;
                    if (rtb.getVehicle()
                            .getNextBusInfo()
                            .hasRemainTime()) {
                        sbm.remainTime = rtb.getVehicle()
                                .getNextBusInfo()
                                .getRemainTime();
                    }
                }
                busItemBean.switchBusModels
                        .add(sbm);
            }
            // By Java precedence this reads (flag && hasRtbusInfo) || hasRealtimeVehicle. Realtime
            // bus info counts only for the first such alternative, but any alternative with a
            // realtime vehicle overwrites the fields again, so the last one of those wins.
            if ((flag && BusArrivalInfoUtil.hasRtbusInfo(rtb)) || BusArrivalInfoUtil.hasRealtimeVehicle(rtb)) {
                busItemBean.startUid = rtb.getVehicle()
                        .getStartUid();
                busItemBean.lineUid = rtb.getVehicle()
                        .getUid();
                // The next-bus fields are copied only when next-bus info is present. The uids
                // above are replaced even when it is absent.
                if (rtb.getVehicle()
                        .getNextBusInfo() != null) {
                    busItemBean.rtBusText = rtb.getVehicle()
                            .getNextBusInfo()
                            .getRtbusText();
                    busItemBean.rtBusImageText = rtb.getVehicle()
                            .getNextBusInfo()
                            .getRtbusTextImage();
                    busItemBean.etwText = rtb.getVehicle()
                            .getNextBusInfo()
                            .getEtwText();
                    busItemBean.etwTime = rtb.getVehicle()
                            .getNextBusInfo()
                            .getEtwTime();
                }
                flag = false;
            }
        }
        // Only rail steps get a ticket URL, and only when the ticket exists and its URL is
        // non-empty.
        if (BusRouteUtils.isRailStep(step)) {
            if (step.getTicket() != null && !TextUtils.isEmpty(step.getTicket()
                    .getUrl())) {
                busItemBean.mCoachTicketUrl = step.getTicket()
                        .getUrl();
            }
        }
        return busItemBean;
    }

    /**
     * 生成终点
     */
    public static BusSolutionDetailListItemBean createEndItemBean(Bus bus, Bus.Option.End end,
                                                                  int routeIndex, int preItemCardType, Bus.Routes.Legs.Steps.Step pioInfoRelatedWithEndPoi,
                                                                  int totalStepCount) {
        // The end card has item type 1. Connector colour and the previous step's end text depend
        // on the card before it.
        BusSolutionDetailListItemBean endItemBean = new BusSolutionDetailListItemBean();
        endItemBean.routeIndex = routeIndex;
        endItemBean.itemType = 1;

        // Reads the first leg of the chosen route. A routeIndex outside the route list fails here
        // before any null check.
        Bus.Routes.Legs legs = bus.getRoutes(routeIndex).getLegs(0);
        if (legs != null && legs.hasStreetInfo()) {
            Bus.Routes.Legs.StreetInfo streetInfo = legs.getStreetInfo();
            if (streetInfo != null) {
                endItemBean.legPanoUid = streetInfo.getPanoUid();
            }
        }

        if (end != null) {
            endItemBean.endPano = end.getPano();
            endItemBean.endUid = end.getUid();
        }
        // The statistics city id is 0 when the bus result has no option or city info.
        endItemBean.statisticsEndCityId = getEndCityId(bus);
        // Cards 2 and 8 set only the top connector. Cards 3, 5, 6 and 11 use the fixed blue and
        // the step's end text. Card 4 uses the step's own line colour. For any other type,
        // preColor and preStepEndText keep their defaults.
        if (preItemCardType == 2
                || preItemCardType == 8) {
            endItemBean.topConnStatus = 2;
        } else if (preItemCardType == 3
                || preItemCardType == 5
                || preItemCardType == 6
                || preItemCardType == 11) {
            endItemBean.preColor = Color.parseColor("#3377FF");
            endItemBean.topConnStatus = 2;
            // In the branches for cards 3, 5, 6, 11 and 4, the related step is read without a null
            // check, so callers must pass it for those card types.
            if (pioInfoRelatedWithEndPoi.getDictInstruction() != null) {
                endItemBean.preStepEndText = pioInfoRelatedWithEndPoi.getDictInstruction()
                        .getEndText();
            }
        } else if (preItemCardType == 4) {
            String colorString = pioInfoRelatedWithEndPoi.getVehicle()
                    .getLineColor();
            // An empty line colour falls back to the fixed blue. Color.parseColor throws
            // IllegalArgumentException for a string it cannot parse.
            if (TextUtils.isEmpty(colorString)) {
                colorString = "#3377FF";
            }
            endItemBean.preColor = Color.parseColor(colorString);
            endItemBean.topConnStatus = 2;
            if (pioInfoRelatedWithEndPoi.getDictInstruction() != null) {
                endItemBean.preStepEndText = pioInfoRelatedWithEndPoi.getDictInstruction()
                        .getEndText();
            }
        }

        // Both texts fall back to an empty string when end is null or lacks the field.
        endItemBean.pointPositionText = getEndPointText(end);
        endItemBean.poiInfoRelatedWithEnd = getEndLocTip(end);
        endItemBean.totalStepCount = totalStepCount;
        return endItemBean;
    }

    /**
     * 获取终点对应的终点文字
     */
    private static String getEndPointText(Bus.Option.End end) {
        // Prefers wd, then the reverse-geocoded name. A null end gives an empty string, and bike
        // cards use this for their ride end text.
        String endPointText = "";
        if (end != null && end.hasWd()) {
            endPointText = end.getWd();
        } else if (end != null) {
            endPointText = end.getRgcName();
        }
        return endPointText;
    }

    /**
     * 获取城市id
     */
    private static int getEndCityId(Bus bus) {
        // Each has/getter pair is checked before reading, so any missing link in the chain returns
        // 0.
        int endCityId = 0;
        if (bus != null && bus.hasOption() && bus.getOption() != null
                && bus.getOption().hasCityInfo() && bus.getOption().getCityInfo() != null) {
            endCityId = bus.getOption().getCityInfo().getCityId();
        }
        return endCityId;
    }

    /**
     * 获取poi信息
     */
    private static String getEndLocTip(Bus.Option.End end) {
        String poiInfoEndRelated = "";
        // Returns the location tip only when present; otherwise an empty string.
        if (end != null && end.hasLocTip()) {
            poiInfoEndRelated = end.getLocTip();
        }
        return poiInfoEndRelated;
    }

    /**
     * Exit-station card with item type 12. Its tip text is the exit port tip of the step's
     * vehicle, or an empty string when any link in that chain is missing.
     */
    public static BusSolutionDetailListItemBean createExitStationItemBean(Bus.Routes.Legs.Steps.Step step, int routeIndex, int stepIndex) {
        BusSolutionDetailListItemBean exitStationItemBean = new BusSolutionDetailListItemBean();
        exitStationItemBean.itemType = 12;
        exitStationItemBean.routeIndex = routeIndex;
        exitStationItemBean.stepIndex = stepIndex;
        exitStationItemBean.mPoiRelatedExitStation = "";
        if (step != null && step.getVehicle() != null && step.getVehicle()
                .getExitPort() != null && step.getVehicle()
                .getExitPort()
                .hasTip()) {
            exitStationItemBean.mPoiRelatedExitStation = step.getVehicle()
                    .getExitPort()
                    .getTip();
        }
        return exitStationItemBean;
    }

    /**
     * 生成单车
     */
    public static BusSolutionDetailListItemBean createBikeItemBean(Bus.Routes.Legs.Steps.Step step, Bus.Option.Start
            start, Bus.Option.End end, boolean isNeedQueryShuttle, BusSolutionDetail currentModel, ArrayList<List<
            String>> portals, boolean isSubwayVipOn, int routeIndex, int stepIndex, int preItemCardType, int
                                                                           postItemCardType, Bus.Routes.Legs.Steps
                                                                           .Step subWalkStep, String strReplace) {
        // Bike card with item type 6 and shuttle step type 6. Its shuttle list is looked up in the
        // model's shuttle map by this step's key only when shuttle querying is on.
        BusSolutionDetailListItemBean bikeItem = new BusSolutionDetailListItemBean();
        bikeItem.itemType = 6;
        bikeItem.preItemCardType = preItemCardType;
        bikeItem.postItemCardType = postItemCardType;
        bikeItem.shuttleStepType = 6;
        bikeItem.hasShuttle = isNeedQueryShuttle;
        bikeItem.routeIndex = routeIndex;
        bikeItem.stepKey = step.getKey();
        bikeItem.stepIndex = stepIndex;
        if (isNeedQueryShuttle) {
            bikeItem.shuttleList = currentModel.shuttleMap.get(step.getKey());
        }
        if (preItemCardType == 2 || preItemCardType == 8) {
            bikeItem.topConnStatus = 2;
        } else {
            bikeItem.topConnStatus = 2;
        }
        if (postItemCardType == 2 || postItemCardType == 8) {
            bikeItem.bottomConnStatus = 4;
        } else {
            bikeItem.bottomConnStatus = 4;
        }
        bikeItem.currentModel = currentModel;
        // An instruction's cycle text is preferred. Otherwise the distance is formatted locally:
        // over 1000 m it is shown in km with one decimal, so 2345 becomes "骑行2.3公里"; 1000 m or
        // less stays in metres, so 850 becomes "骑行850米".
        if (step.hasDictInstruction()) {
            bikeItem.rideDistanceText = step.getDictInstruction()
                    .getCycleText();
        } else {
            if (step.getDistance() > 1000) {
                float distance = step.getDistance() / 1000.0f;
                bikeItem.rideDistanceText = "骑行" + new DecimalFormat(".0").format(
                        distance) + "公里";
            } else {
                bikeItem.rideDistanceText = "骑行" + String.valueOf(step.getDistance()) + "米";
            }
        }

        bikeItem.rideTime = StringFormatUtils.formatTimeString(step.getDuration());

        // 200 means the ride starts at the origin. 201 means a step of type 3 was found at or
        // before this index, and the ride starts at that vehicle's alighting station.
        bikeItem.bikeItemType = 200;
        // Scans backward from the current group itself down to group 0, checking only each primary
        // step, and stops at the nearest type-3 step.
        for (int i = stepIndex; i >= 0; i--) {
            if (currentModel.legs.getSteps(i)
                    .getStep(0)
                    .getType() == 3) {
                bikeItem.bikeItemType = 201;
                bikeItem.rideStartText = currentModel.legs.getSteps(i)
                        .getStep(0)
                        .getVehicle()
                        .getEndName();
                break;
            }
        }
        // When no such step was found, the ride starts at the origin's wd, or its reverse-geocoded
        // name, or the generic "起点" when start is null.
        if (bikeItem.bikeItemType == 200) {
            if (start == null) {
                bikeItem.rideStartText = "起点";
            } else {
                if (start.hasWd()) {
                    bikeItem.rideStartText = start.getWd();
                } else {
                    bikeItem.rideStartText = start.getRgcName();
                }
            }
        }
        // "附近" is appended in every case, so the start always reads as an area near the named
        // place.
        bikeItem.rideStartText = bikeItem.rideStartText + "附近";

        // The step's own end address wins. Without it, only rides of type 201 fall back to the
        // destination name; rides of type 200 leave both end texts unset.
        if (!TextUtils.isEmpty(step.getEndAddress())) {
            bikeItem.rideEndText1 = step.getEndAddress();
            bikeItem.rideEndText2 = "";
        } else {
            if (bikeItem.bikeItemType == 201) {
                bikeItem.rideEndText1 = getEndPointText(end);
                bikeItem.rideEndText2 = "";
            }
        }
        // When the next card is type 4, the subway entrance port is taken from the walk step
        // passed in.
        if (postItemCardType == 4) {
            bikeItem.subwayEntrancePort = BusRouteUtils.getEntrancePort(subWalkStep);
        }
        return bikeItem;
    }

    /**
     * 小交路
     */
    public static BusSolutionDetailListItemBean createShuttleItemBean(String strShuttle, int routeIndex,
                                                                      BusSolutionDetail currentModel, Bus.Routes.Legs.Steps.Step subWalkStep, int preItemCardType, int postItemCardType) {
        // Shuttle card with item type 8. Its step type maps the walk step's type 3 to 3, 7 to 6
        // and 5 to 2. Any other type leaves shuttleStepType at the bean default.
        BusSolutionDetailListItemBean shuttleWalkItem = new BusSolutionDetailListItemBean();
        shuttleWalkItem.routeIndex = routeIndex;
        shuttleWalkItem.itemType = 8;
        shuttleWalkItem.currentModel = currentModel;
        shuttleWalkItem.preItemCardType = preItemCardType;
        shuttleWalkItem.postItemCardType = postItemCardType;

        switch (subWalkStep.getType()) {
            case 3:
                shuttleWalkItem.shuttleStepType = 3;
                break;
            case 7:
                shuttleWalkItem.shuttleStepType = 6;
                break;
            case 5:
                shuttleWalkItem.shuttleStepType = 2;
                break;
        }
        shuttleWalkItem.shuttleLabel = strShuttle;
        // The shuttle list comes from the model's shuttle map, keyed by the sub walk step's key.
        // It is null when the map has no entry for that key.
        shuttleWalkItem.shuttleList = currentModel.shuttleMap.get(subWalkStep.getKey());
        return shuttleWalkItem;
    }

    /**
     * 生成起点
     */
    public static BusSolutionDetailListItemBean createStartItemBean(Bus.Option.Start start, int routeIndex, int postItemCardType,
                                                                    Bus.Routes.Legs.Steps.Step pioInfoRelatedWithEndPoi) {
        // Start card with item type 0. It mirrors the end card, but sets the bottom connector and
        // takes the start text from the step after it.
        BusSolutionDetailListItemBean startItemBean = new BusSolutionDetailListItemBean();
        startItemBean.routeIndex = routeIndex;
        startItemBean.itemType = 0;
        startItemBean.postItemCardType = postItemCardType;
        // pointPositionText is finally set by the start block below, whatever this branch assigns.
        if (postItemCardType == 2 || postItemCardType == 8) {
            startItemBean.bottomConnStatus = 4;
            startItemBean.pointPositionText = "";
        } else if (postItemCardType == 3
                || postItemCardType == 5
                || postItemCardType == 6
                || postItemCardType == 11) {
            startItemBean.postColor = Color.parseColor("#3377FF");
            startItemBean.bottomConnStatus = 4;
            // As on the end card, the related step must be non-null for card types 3, 5, 6, 11 and
            // 4.
            if (pioInfoRelatedWithEndPoi.getDictInstruction() != null) {
                startItemBean.postStepStartText = pioInfoRelatedWithEndPoi.getDictInstruction()
                        .getStartText();
            }
        } else if (postItemCardType == 4) {
            String colorString = pioInfoRelatedWithEndPoi.getVehicle()
                    .getLineColor();
            // A missing line colour falls back to the fixed blue before parsing.
            if (TextUtils.isEmpty(colorString)) {
                colorString = "#3377FF";
            }
            startItemBean.postColor = Color.parseColor(colorString);
            startItemBean.bottomConnStatus = 4;
            if (pioInfoRelatedWithEndPoi.getDictInstruction() != null) {
                startItemBean.postStepStartText =
                        pioInfoRelatedWithEndPoi.getDictInstruction()
                                .getStartText();
            }
        }

        // The start label prefers wd, then the reverse-geocoded name, and is empty when start is
        // null.
        if (start == null) {
            startItemBean.pointPositionText = "";
        } else {
            if (start.hasWd()) {
                startItemBean.pointPositionText = start.getWd();
            } else {
                startItemBean.pointPositionText = start.getRgcName();
            }
        }

        return startItemBean;
    }


    /**
     * 生成公交换乘
     */
    public static BusSolutionDetailListItemBean createTransitItemBean(Bus.Routes.Legs.Steps.Step step, int routeIndex, int stepIndex,
                                                                      int preItemCardType, int postItemCardType) {
        // Transfer card with item type 4. When the step lacks an instruction or a vehicle, an
        // empty bean is returned with no route or step index set.
        BusSolutionDetailListItemBean transitItemBean = new BusSolutionDetailListItemBean();
        Bus.Routes.Legs.Steps.Step.DictInstruction dictInstruction = step.getDictInstruction();
        Bus.Routes.Legs.Steps.Step.Vehicle vehicle = step.getVehicle();
        if (dictInstruction == null || vehicle == null) {
            return transitItemBean;
        }
        transitItemBean.routeIndex = routeIndex;
        transitItemBean.stepIndex = stepIndex;
        transitItemBean.itemType = 4;

        transitItemBean.lineName = step.getVehicle()
                .getName();
        // The background and line colours both come from the vehicle's own line colour, with the
        // blue fallback when it is empty.
        transitItemBean.backColor =
                parseLineColor(step.getVehicle()
                                .getLineColor(),
                        100);
        transitItemBean.lineColor =
                parseLineColor(step.getVehicle()
                                .getLineColor(),
                        100);
        transitItemBean.busTimeCostText =
                StringFormatUtils.formatTimeStringOnlyMinutes(step.getDuration());
        boolean isDepot = (step.getIsDepot() == 1);
        transitItemBean.isDeport = isDepot;
        transitItemBean.lineStartText = step.getVehicle()
                .getStartName();
        transitItemBean.getOnStationName = vehicle.getStartName();
        transitItemBean.getOffStationName = vehicle.getEndName();
        String direct = dictInstruction.getDirectText();
        transitItemBean.directText = direct;

        // Same slice as on the bus card: only the text inside the outer parentheses is kept.
        transitItemBean.directText =
                transitItemBean.directText
                        .substring(transitItemBean.directText
                                        .indexOf("(") + 1,
                                transitItemBean.directText
                                        .lastIndexOf(")"));
        // The intermediate stops plus one give the stops ridden, so 0 intermediate stops gives
        // "1站".
        int stopCount = step.getLineStopsCount() + 1;
        transitItemBean.lineStop = stopCount + "站";
        String otherLines = dictInstruction.getOtherLines();
        transitItemBean.otherLinesText = Html.fromHtml(otherLines)
                .toString();
        if (step.getTip() != 0 && !TextUtils.isEmpty(step.getTipText())) {
            transitItemBean.tipText = Html.fromHtml(step.getTipText()).toString();
            transitItemBean.tipTextBackground = step.getTipBackground();
        }

        if (step.getLineStopsCount() > 0) {
            fillLineStations(step, transitItemBean);
        }
        if (!TextUtils.isEmpty(step.getDictInstruction()
                .getEndText())) {
            transitItemBean.lineEndText = Html.fromHtml(step.getDictInstruction()
                    .getEndText())
                    .toString();
        } else {
            transitItemBean.lineEndText = step.getVehicle()
                    .getEndName();
        }
        transitItemBean.startTime = step.getVehicle()
                .getStartTime();
        transitItemBean.endTime = step.getVehicle()
                .getEndTime();
        transitItemBean.headway = step.getVehicle()
                .getHeadway();
        transitItemBean.isRtBus = step.getVehicle()
                .getIsRtbus();
        if (step.hasVehicle()) {
            transitItemBean.startUid = step.getVehicle()
                    .getStartUid();
            transitItemBean.lineUid = step.getVehicle()
                    .getUid();
        }
        if (preItemCardType == 2 || preItemCardType == 8) {
            transitItemBean.topConnStatus = 2;
        } else {
            transitItemBean.topConnStatus = 2;
        }
        if (postItemCardType == 2 || postItemCardType == 8) {
            transitItemBean.bottomConnStatus = 4;
        } else {
            transitItemBean.bottomConnStatus = 4;
        }
        // Subway crowding and entrance and exit ports are read from this step by BusRouteUtils.
        transitItemBean.subwayCrowdInfo = BusRouteUtils.getSubwayCrowdedness(step);
        transitItemBean.subwayEntrancePort = BusRouteUtils.getEntrancePort(step);
        transitItemBean.subwayExitPort = BusRouteUtils.getExitPort(step);
        return transitItemBean;
    }

    /**
     * Checks only the shape: a leading "#" and a total length of 7 ("#RRGGBB") or 9 ("#AARRGGBB").
     * Characters after "#" are not checked, so "#3377FF" passes and "#FFF" fails.
     */
    public static boolean isHexColor(String color) {
        return !TextUtils.isEmpty(color) && color.startsWith("#") && (color.length() == 7 || color.length() == 9);
    }

    /**
     * A null or empty colour becomes the fixed blue "#3377FF". Any other string goes straight to
     * Color.parseColor, which throws for formats it cannot read.
     */
    private static int parseLineColor(String color, int alpha) {
        return Color.parseColor(TextUtils.isEmpty(color) ? "#3377FF" : color);
    }

    /**
     * 在第一个公交段中记录首个带实时公交信息的线路标识，没有则记为空
     */
    public static void updateShuttleInfo(Bus.Routes.Legs legs, int routeIndex) {
        // A null or empty leg leaves BusRouteManager unchanged.
        if (legs != null && legs.getStepsCount() > 0) {
            for (int i = 0; i < legs.getStepsCount(); i++) {
                List<Bus.Routes.Legs.Steps.Step> stepList = legs.getSteps(i).getStepList();
                // Only the first group whose primary step has type 3 is processed; the loop breaks
                // after it, even when no alternative had realtime data.
                if (stepList.get(0).getType() == 3) {
                    boolean flag = true;
                    for (int j = 0; j < stepList.size(); j++) {
                        // The focus name is the start uid joined to the line uid of the first
                        // alternative with realtime bus info or a realtime vehicle. Later matches
                        // are skipped because flag turns false.
                        if (flag && ((BusArrivalInfoUtil.hasRtbusInfo(stepList.get(j)))
                                || BusArrivalInfoUtil.hasRealtimeVehicle(stepList.get(j)))) {
                            String tempFocusText = stepList.get(j).getVehicle().getStartUid() + stepList.get(j).getVehicle().getUid();
                            BusRouteManager.getInstance().setName(routeIndex, tempFocusText);
                            flag = false;
                        }
                    }
                    // When no alternative had realtime data, the route's name is reset to an empty
                    // string so an earlier value does not linger.
                    if (flag) {
                        BusRouteManager.getInstance().setName(routeIndex, "");
                    }
                    break;
                }
            }
        }
    }

    /**
     * 步行
     */
    public static BusSolutionDetailListItemBean createWalkItemBean(Bus.Routes.Legs.Steps.Step step, boolean isBeforeShuttle,
                                                                   int routeIndex, int stepIndex, boolean isNeedQueryShuttle, BusSolutionDetail currentModel, int preItemCardType, int postItemCardType,
                                                                   Bus.Routes.Legs.Steps.Step nextStep) {
        // Walk card with item type 2 and shuttle step type 2. Its shuttle list is taken from the
        // model's shuttle map by this step's key only when querying is on.
        BusSolutionDetailListItemBean walkItemBean = new BusSolutionDetailListItemBean();
        walkItemBean.routeIndex = routeIndex;
        walkItemBean.itemType = 2;
        walkItemBean.shuttleStepType = 2;
        walkItemBean.preItemCardType = preItemCardType;
        walkItemBean.postItemCardType = postItemCardType;
        walkItemBean.stepIndex = stepIndex;
        walkItemBean.stepKey = step.getKey();
        walkItemBean.currentModel = currentModel;
        walkItemBean.hasShuttle = isNeedQueryShuttle;
        if (isNeedQueryShuttle) {
            walkItemBean.shuttleList = currentModel.shuttleMap.get(step.getKey());
        }

        //步行
        if (step.hasDictInstruction()) {
            walkItemBean.walkText = step.getDictInstruction()
                    .getWalkText();
        } else {
            if (step.getDistance() > 1000) {
                float distance = step.getDistance() / 1000.0f;
                walkItemBean.walkText = "步行" + new DecimalFormat(".0").format(distance) + "公里";
            } else {
                walkItemBean.walkText = "步行" + String.valueOf(step.getDistance()) + "米";
            }
        }
        walkItemBean.walkTimeCostText = StringFormatUtils.formatTimeString(step.getDuration());
        // Only transType 1 hides the navigation entry; for other values isShowGoNav keeps its
        // default.
        if (step.getTransType() == 1) {
            walkItemBean.isShowGoNav = false;
        }

        // When the next card is type 4, the entrance port is read from nextStep, which callers
        // must pass for that card type.
        if (postItemCardType == 4) {
            walkItemBean.subwayEntrancePort = BusRouteUtils.getEntrancePort(nextStep);
        }

        return walkItemBean;
    }

    /**
     * 填充线路站点列表
     */
    private static void fillLineStations(Bus.Routes.Legs.Steps.Step step, BusSolutionDetailListItemBean transitItemBean) {
        // Adds one station per intermediate stop name. Each stop's intervention type comes from
        // the station list shifted by one: stop i reads station i + 1.
        for (int i = 0; i < step.getLineStopsCount(); ++i) {
            String stopName = step.getLineStops(i);
            int interventType = 0;
            // Reads only while i + 1 is below stationCount - 1, so the last station entry is never
            // read, and stops beyond that range get type 0. With 6 stations and 4 stops, stops 0
            // to 3 read stations 1 to 4.
            if (i + 1 < step.getStationCount() - 1) {
                interventType = step.getStation(i + 1)
                        .getInterventType();
            }
            BusSolutionDetailListItemBean.LineStation lineStation = new BusSolutionDetailListItemBean.LineStation();
            lineStation.setStationName(stopName);
            lineStation.setInterventType(interventType);
            transitItemBean.lineStationList.add(lineStation);
        }
    }

    /**
     * 获取下一steps中的walk内容
     */
    public static String getNextWalkText(Bus.Routes.Legs legs, int stepIndex, String mapKey, boolean isBefore) {
        String walkText = "";
        // Looks only at the group right after stepIndex and its primary step. Past the last group,
        // the result is an empty string.
        if (stepIndex + 1 < legs.getStepsCount()) {
            Bus.Routes.Legs.Steps.Step step = legs.getSteps(stepIndex + 1)
                    .getStep(0);
            // isBefore compares the map key instead of the step key. A match also needs a dict
            // instruction and type 5.
            String stepKey = isBefore ? step.getMapKey() : step.getKey();
            if (TextUtils.equals(stepKey, mapKey) && step.hasDictInstruction() && step.getType() == 5) {
                // Same format as findWalkTextByKey: walk text followed by the formatted duration
                // in parentheses.
                walkText = step.getDictInstruction()
                        .getWalkText()
                        + "("
                        + StringFormatUtils.formatTimeString(
                        step.getDuration())
                        + ")";
            }
        }
        return walkText;
    }

    /**
     * 获取上一steps的中的walk内容
     */
    public static String getPrevWalkText(Bus.Routes.Legs legs, int stepIndex, String mapKey, boolean isBefore) {
        String walkText = "";
        // Looks only at the group right before stepIndex. At index 0 there is none, so the result
        // is an empty string.
        if (stepIndex - 1 >= 0) {
            Bus.Routes.Legs.Steps.Step step = legs.getSteps(stepIndex - 1)
                    .getStep(0);
            // The key choice and match rules are the same as in getNextWalkText, applied to the
            // previous group's primary step.
            String stepKey = isBefore ? step.getMapKey() : step.getKey();
            if (TextUtils.equals(stepKey, mapKey) && step.hasDictInstruction() && step.getType() == 5) {
                walkText = step.getDictInstruction()
                        .getWalkText()
                        + "("
                        + StringFormatUtils.formatTimeString(
                        step.getDuration())
                        + ")";
            }
        }
        return walkText;
    }
}
