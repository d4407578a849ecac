/*
 * Turns one route leg object (Bus.Routes.Legs), plus an optional search option, into display-ready
 * strings and lists for a transit plan item. Both constructors store the leg, option and index,
 * then run initAll. initAll calls a fixed series of private steps, and each step reads the leg and
 * fills one or more public fields; steps that read the leg skip that reading when legs is null, so
 * the defaults stay. refreshTitle later builds the title from the same leg through buildLineText,
 * and recycleBitmaps releases the icon bitmaps that buildLineText may have collected.
 */
package com.baidu.baidumaps.route.bus.bean;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;

import com.baidu.baidumaps.route.bus.busutil.BusArrivalInfoUtil;
import com.baidu.baidumaps.route.bus.widget.BusIconFactory;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.entity.pb.Bus;
import com.baidu.mapframework.common.util.StringFormatUtils;
import com.baidu.navisdk.util.common.StringUtils;

import app.map.url.BusRouteUtils;
import textspan.RegexHighlighter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BusRouteItem {
    public static final String BUS_TOKEN = "bus";
    public static final String SUBWAY_TOKEN = "sub";
    public static final String FERRY_TOKEN = "fer";
    public static final String DEPOT_TOKEN = "shifazhan";
    public static final String RIGHT_TOKEN = "right";
    public static final String BIKE_TOKEN = "bik";
    /**
     * Visible start label, appended after a depot step in buildSegments and in the icon mode of
     * buildLineText.
     */
    public static final String START_LABEL = "(始发)";
    public static final String DEFAULT_LINE_COLOR = "#3377FF";
    private static final String RIDE_TEXT = "骑行";
    private static final String BIKE_MARKER = "bik";
    /**
     * Holds the tinted subway icons created in the icon mode of buildLineText, for recycleBitmaps
     * to release.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList();
    public String tipLabel = "";
    public String extraLabel = "";
    public CharSequence title = "";
    public CharSequence subtitle = "";
    /**
     * Regex alternation of the marker tokens that buildLineText embeds and refreshTitle passes to
     * RegexHighlighter; it has no bik alternative, so bik markers are not matched by it.
     */
    public String typePattern = "(right|fer|sub|bus|shifazhan)";
    /**
     * Set by parseTip from the tip background through StringFormatUtils.getRGB; stays null when
     * there is no tip text.
     */
    public int[] tipColorRgb;
    public String distanceText = "";
    public String durationText = "";
    public String stationCountText = "";
    public String walkText = "";
    public String priceText = "";
    public String rideText = "";
    public String boardingText = "";
    public String realtimeStop = "";
    public String tipRtbus = "";
    public String shuttleLabel = "";
    public String headway = "";
    public String aliasName = "";
    public String uid = "";
    public String startUid = "";
    public boolean isSubway = false;
    public String tipText = "";
    public String emergencyTip = "";
    public List<String> emergencyTipList = new ArrayList();
    /**
     * Both buildSegments and buildLineText overwrite this for each step, so after either runs it
     * reflects only the last step visited, not the whole leg.
     */
    public boolean isDepot = false;
    public String startName;
    public String endName;
    /**
     * Selects the marker-and-icon form of buildLineText; refreshTitle resets it to false before
     * building the title.
     */
    private boolean iconMode = false;
    public Bus.Routes.Legs legs;
    public Bus.Option option;
    /**
     * Rebuilt by buildSegments, with one entry for each step group that is not skipped.
     */
    public ArrayList<RouteLineItem> segments = new ArrayList();
    public int legIndex;
    public boolean hasSubwayLine = false;
    /**
     * Stays -1 unless buildSegments meets a rail group, which stores the vehicle type of that
     * group's first step; the last such group wins.
     */
    public int subwayVehicleType = -1;
    public BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo subwayCrowdedness;

    public BusRouteItem(Bus.Routes.Legs legs, int legIndex) {
        this.legs = legs;
        this.legIndex = legIndex;
        this.initAll();
    }

    public BusRouteItem(Bus.Routes.Legs legs, Bus.Option option, int legIndex) {
        this.legs = legs;
        this.option = option;
        this.legIndex = legIndex;
        this.initAll();
    }

    /**
     * Splits the seconds into days, hours and minutes and drops leftover seconds. Example: 3725
     * gives 1 hour and 2 minutes, written "1小时2分" when isSuccinct is false and "1小时2分钟" when it is
     * true.
     */
    public static String formatDuration(int second, boolean isSuccinct) {
        String durationStr = "";
        int day = second / 86400;
        if (day > 0) {
            durationStr = String.format("%d天", day);
            second %= 86400;
        }

        int hour = second / 3600;
        if (hour > 0) {
            durationStr = durationStr + String.format("%d小时", hour);
            second %= 3600;
        }

        int minute;
        // A result that would be empty is raised to one minute, so 30 seconds or 0 seconds both
        // give "1分钟".
        if ((minute = second / 60) == 0 && day == 0 && hour == 0) {
            minute = 1;
        }

        // Once there is a day, minutes are suppressed: 90000 gives 1 day, 1 hour and 0 seconds,
        // which is "1天1小时".
        if (day > 0) {
            minute = 0;
        }

        if (minute > 0) {
            // The short unit is used only in the long form and only after an hour part.
            if (!isSuccinct && hour > 0) {
                durationStr = durationStr + String.format("%d分", minute);
            } else {
                durationStr = durationStr + String.format("%d分钟", minute);
            }
        }

        return durationStr;
    }

    /**
     * Adds up, across all step groups, the distance of each type 7 step that has a non-empty spath
     * list and a dict instruction. The one-element list serves only as the accumulator.
     */
    private void computeRideDistance() {
        if (this.legs != null) {
            ArrayList<Integer> dists = new ArrayList();
            dists.add(0);
            int stepsCount = this.legs.getStepsCount();

            for (int j = 0; j < stepsCount; ++j) {
                Bus.Routes.Legs.Steps steps = this.legs.getSteps(j);
                int stepCount = steps.getStepCount();

                for (int k = 0; k < stepCount; ++k) {
                    Bus.Routes.Legs.Steps.Step step = steps.getStep(k);
                    if (step.getSpathList() != null && !step.getSpathList().isEmpty() && step.getDictInstruction() != null && step.getType() == 7) {
                        dists.set(0, dists.get(0) + step.getDistance());
                    }
                }
            }

            int rideDistance = dists.get(0).intValue();
            // Example: 1500 m gives "骑行1.5公里" and 800 m gives "骑行800米"; a total of 0 leaves
            // rideText empty.
            if (rideDistance > 1000) {
                this.rideText = "骑行" + new DecimalFormat(".0").format((float) rideDistance / 1000.0F) + "公里";
            } else if (rideDistance > 0) {
                this.rideText = "骑行" + rideDistance + "米";
            }

        }
    }

    /**
     * Copies the single tip and the tip list from the leg when present. It then replaces
     * emergencyTipList with a new list that holds only its non-empty entries, so callers get no
     * blank entries; with no leg, the default empty list is just filtered again.
     */
    private void collectEmergencyTips() {
        if (this.legs != null && this.legs.hasEmergencyTip()) {
            this.emergencyTip = this.legs.getEmergencyTip();
        }

        if (this.legs != null && this.legs.getEmergencyTipsCount() > 0) {
            this.emergencyTipList = this.legs.getEmergencyTipsList();
        }

        ArrayList<String> emergencyTipListTemp = new ArrayList();

        for (int i = 0; i < this.emergencyTipList.size(); ++i) {
            if (!TextUtils.isEmpty(this.emergencyTipList.get(i))) {
                emergencyTipListTemp.add(this.emergencyTipList.get(i));
            }
        }

        this.emergencyTipList = emergencyTipListTemp;
    }

    /**
     * Builds one RouteLineItem for each step group. The group's first step picks the segment type
     * and colors, and every step of the group adds to the segment text.
     */
    private void buildSegments() {
        this.segments.clear();
        if (this.legs != null) {
            int count = this.legs.getStepsCount();

            for (int i = 0; i < count; ++i) {
                Bus.Routes.Legs.Steps steps = this.legs.getSteps(i);
                // Skips empty groups, and groups whose first step is type 5 (the type summed into
                // walkText) and has no vehicle.
                if (steps.getStepCount() > 0 && (steps.getStep(0).getVehicle() != null || steps.getStep(0).getType() != 5)) {
                    RouteLineItem segment = new RouteLineItem();
                    if (steps.getStep(0).getType() == 7) {
                        segment.setType(1);
                        segment.setBgColor("#ffffff");
                        segment.setBorderColor("#3377FF");
                    } else if (BusRouteUtils.isSubwayStep(steps.getStep(0))) {
                        segment.setType(3);
                        // Subway segments use the line's own color for fill and border, and fall
                        // back to the default blue when the line has none.
                        String color = steps.getStep(0).getVehicle().getLineColor();
                        if (StringUtils.isEmpty(color)) {
                            color = "#3377FF";
                        }

                        segment.setBgColor(color);
                        segment.setBorderColor(color);
                    } else if (BusRouteUtils.isRailStep(steps.getStep(0))) {
                        segment.setType(5);
                        segment.setBgColor("#ffffff");
                        segment.setBorderColor("#b3F49536");
                        // hasSubwayLine and subwayVehicleType are set only here, in the rail
                        // branch.
                        this.hasSubwayLine = true;
                        this.subwayVehicleType = steps.getStep(0).getVehicle().getType();
                    } else if (BusRouteUtils.isFerryStep(steps.getStep(0))) {
                        segment.setType(2);
                        segment.setBgColor("#ffffff");
                        segment.setBorderColor("#b3F49536");
                    } else if (BusRouteUtils.isCableCarStep(steps.getStep(0))) {
                        segment.setType(4);
                        segment.setBgColor("#579DFF");
                        segment.setBorderColor("#579DFF");
                    } else {
                        segment.setType(0);
                        segment.setBgColor("#ffffff");
                        segment.setBorderColor("#3377FF");
                    }

                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.setLength(0);
                    int size = steps.getStepCount();

                    // A type 7 step adds its distance as digits, and a type 3 step adds its
                    // vehicle name, or the alias for a subway step, with "/" before every name
                    // after the first step. The start label follows only the last step of the
                    // group, and only when that step is a depot. Example: lines A and B, with B a
                    // depot, give "A/B(始发)".
                    for (int j = 0; j < size; ++j) {
                        Bus.Routes.Legs.Steps.Step step = steps.getStep(j);
                        this.isDepot = step.getIsDepot() == 1;
                        String tokenString = this.isDepot ? "(始发)" : "";
                        if (step.getType() == 7) {
                            stringBuilder.append(String.valueOf(step.getDistance()));
                        } else if (step.getType() == 3) {
                            Bus.Routes.Legs.Steps.Step.Vehicle vehicle = step.getVehicle();
                            // A first step whose vehicle type is 15 and that has a parent name
                            // makes that parent name the whole text of the group and ends the
                            // group early.
                            if (j == 0 && vehicle != null && vehicle.getType() == 15 && !TextUtils.isEmpty(vehicle.getParentName())) {
                                stringBuilder.append(vehicle.getParentName());
                                if (j == steps.getStepCount() - 1) {
                                    stringBuilder.append(tokenString);
                                }
                                break;
                            }

                            if (vehicle != null) {
                                if (j > 0) {
                                    stringBuilder.append("/");
                                }

                                if (BusRouteUtils.isSubwayStep(step) && !TextUtils.isEmpty(step.getVehicle().getAliasName())) {
                                    stringBuilder.append(step.getVehicle().getAliasName());
                                } else {
                                    stringBuilder.append(vehicle.getName());
                                }

                                if (j == steps.getStepCount() - 1) {
                                    stringBuilder.append(tokenString);
                                }
                            }
                        }
                    }

                    segment.setText(stringBuilder.toString());
                    this.segments.add(segment);
                }
            }

        }
    }

    /**
     * Finds the first step group that starts with a type 3 step carrying a vehicle. Inside it, the
     * first step whose vehicle has both a headway and a name fills headway, aliasName (alias
     * preferred over name), uid, startUid and isSubway. It also fills subwayCrowdedness, but only
     * when CrowdInfo.hasInfo accepts the copied values.
     */
    private void findSubwayInfo() {
        if (this.legs != null && this.legs.getStepsCount() > 0) {
            for (int i = 0; i < this.legs.getStepsCount(); ++i) {
                Bus.Routes.Legs.Steps steps = this.legs.getSteps(i);
                Bus.Routes.Legs.Steps.Step firstStep = this.legs.getSteps(i).getStep(0);
                if (firstStep != null && firstStep.getType() == 3 && firstStep.hasVehicle()) {
                    for (int j = 0; j < steps.getStepCount(); ++j) {
                        Bus.Routes.Legs.Steps.Step step = this.legs.getSteps(i).getStep(j);
                        if (step != null && step.getVehicle() != null && !TextUtils.isEmpty(step.getVehicle().getHeadway()) && !TextUtils.isEmpty(step.getVehicle().getName())) {
                            this.headway = step.getVehicle().getHeadway();
                            if (!TextUtils.isEmpty(step.getVehicle().getAliasName())) {
                                this.aliasName = step.getVehicle().getAliasName();
                            } else {
                                this.aliasName = step.getVehicle().getName();
                            }

                            this.uid = step.getVehicle().getUid();
                            this.startUid = step.getVehicle().getStartUid();
                            Bus.Routes.Legs.Steps.Step.Vehicle.SubwayCrowdedness subwayCrowdedness = step.getVehicle().getSubwayCrowdedness();
                            if (subwayCrowdedness != null) {
                                BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo info = new BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo();
                                info.setExtraText(subwayCrowdedness.getExtraText());
                                info.setIconType(subwayCrowdedness.getIconType());
                                info.setIconUrl(subwayCrowdedness.getIconUrl());
                                info.setLoadRateText(subwayCrowdedness.getLoadRateText());
                                info.setLoadRateValue(subwayCrowdedness.getLoadRateValue());
                                info.setStatusText(subwayCrowdedness.getStatusText());
                                if (BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo.hasInfo(info)) {
                                    this.subwayCrowdedness = info;
                                }
                            }

                            this.isSubway = BusRouteUtils.isSubwayStep(step);
                            return;
                        }
                    }
                    // Returning here even when no step matched keeps the search to that first
                    // qualifying group; later groups are never examined.
                    return;
                }
            }

        }
    }

    /**
     * For each group whose first step has a vehicle, counts one plus that step's line stops.
     * Example: two such groups with 4 and 6 line stops give 2 + 10, which is "12站"; a leg with
     * none gives "0站".
     */
    private void countStations() {
        if (this.legs != null) {
            int stationCount = 0;
            int count = this.legs.getStepsCount();

            for (int i = 0; i < count; ++i) {
                Bus.Routes.Legs.Steps.Step step = this.legs.getSteps(i).getStep(0);
                if (step.getVehicle() != null) {
                    ++stationCount;
                    stationCount += step.getLineStopsCount();
                }
            }

            this.stationCountText = stationCount + "站";
        }
    }

    /**
     * A tip flag of 0 sets tipText to null instead of the empty default, so readers must handle
     * both. Otherwise a non-empty tip text is stripped of markup through Html.fromHtml, and its
     * background string is turned into tipColorRgb.
     */
    private void parseTip() {
        if (this.legs != null) {
            this.legs.getArriveTime();
            if (this.legs.getTip() == 0) {
                this.tipText = null;
            } else {
                String rawTipText = this.legs.getTipText();
                if (!TextUtils.isEmpty(rawTipText)) {
                    this.tipText = Html.fromHtml(rawTipText).toString();
                    this.tipColorRgb = StringFormatUtils.getRGB(this.legs.getTipBackground());
                }
            }

        }
    }

    /**
     * Starts from RouteUtil.getTotalPrice as "<price>元". Line prices are stored in hundredths and
     * divided by 100 here; line type 1 prices are summed into subwayPrice and line type 0 prices
     * into surburPrice.
     */
    private void computePrice() {
        if (this.legs != null) {
            float totalPrice = RouteUtil.getTotalPrice(this.legs.getLinePriceList());
            boolean subwayExist = false;
            float subwayPrice = 0.0F;
            float surburPrice = 0.0F;
            List<Bus.Routes.Legs.LinePrice> linePrices = this.legs.getLinePriceList();
            if (linePrices != null && linePrices.size() > 0) {
                for (Bus.Routes.Legs.LinePrice linePrice : linePrices) {
                    if (linePrice != null && linePrice.hasLineType() && 1 == linePrice.getLineType() && linePrice.hasLinePrice() && linePrice.getLinePrice() > 0.0D) {
                        subwayPrice = (float) ((double) subwayPrice + ((double) linePrice.getLinePrice()) / 100.0D);
                        subwayExist = true;
                    }

                    if (linePrice != null && linePrice.hasLineType() && linePrice.getLineType() == 0 && linePrice.hasLinePrice() && linePrice.getLinePrice() > 0.0D) {
                        surburPrice = (float) ((double) surburPrice + ((double) linePrice.getLinePrice()) / 100.0D);
                    }
                }
            }

            if (totalPrice > 0.0F) {
                this.priceText = formatPrice(totalPrice) + "元";
            }

            // When the leg price is the string "-1", some line type 1 price was positive and no
            // line type 0 price was, the text is replaced by a subway-only price. Example: type 1
            // prices 300 and 200 give 5.0, shown as "地铁5元".
            if ("-1".equals(this.legs.getPrice()) && subwayExist && surburPrice == 0.0F) {
                this.priceText = "地铁" + formatPrice(subwayPrice) + "元";
            }

        }
    }

    /**
     * Looks only at the first group whose first step is type 3. The first step with real-time bus
     * info, or a positive rtbus status, gives realtimeStop through
     * BusArrivalInfoUtil.getVehicleKey. If there is none, a second pass takes the first step with
     * a real-time vehicle, and realtimeStop stays empty when neither pass matches.
     */
    private void findRealtimeStop() {
        if (this.legs != null) {
            int count = this.legs.getStepsCount();

            int i;
            for (i = 0; i < count; ++i) {
                Bus.Routes.Legs.Steps steps = this.legs.getSteps(i);
                List<Bus.Routes.Legs.Steps.Step> stepList = steps.getStepList();
                if (stepList != null && stepList.get(0).getType() == 3) {
                    for (int j = 0; j < stepList.size(); ++j) {
                        Bus.Routes.Legs.Steps.Step step = stepList.get(j);
                        if (BusArrivalInfoUtil.hasRtbusInfo(step) || step.getVehicle().getRtbusStatus() > 0) {
                            this.realtimeStop = BusArrivalInfoUtil.getVehicleKey(step);
                            break;
                        }
                    }

                    if (TextUtils.isEmpty(this.realtimeStop)) {
                        for (i = 0; i < stepList.size(); ++i) {
                            Bus.Routes.Legs.Steps.Step step = stepList.get(i);
                            if (BusArrivalInfoUtil.hasRealtimeVehicle(step)) {
                                this.realtimeStop = BusArrivalInfoUtil.getVehicleKey(step);
                                return;
                            }
                        }
                    }
                    break;
                }
            }

        }
    }

    private void readShuttleTip() {
        if (this.legs != null && this.legs.hasShuttleTip()) {
            this.shuttleLabel = this.legs.getShuttleTip().getLabelText();
        }
    }

    /**
     * For each endpoint, prefers the wd text, then the rgc name, then an empty string. When option
     * or the endpoint is null, the name stays null, which is always the case with the two-argument
     * constructor.
     */
    private void readEndpointNames() {
        if (this.option != null && this.option.getStart() != null) {
            if (!TextUtils.isEmpty(this.option.getStart().getWd())) {
                this.startName = this.option.getStart().getWd();
            } else if (!TextUtils.isEmpty(this.option.getStart().getRgcName())) {
                this.startName = this.option.getStart().getRgcName();
            } else {
                this.startName = "";
            }
        }

        if (this.option != null && this.option.getEnd() != null) {
            if (!TextUtils.isEmpty(this.option.getEnd().getWd())) {
                this.endName = this.option.getEnd().getWd();
            } else if (!TextUtils.isEmpty(this.option.getEnd().getRgcName())) {
                this.endName = this.option.getEnd().getRgcName();
            } else {
                this.endName = "";
            }
        }

    }

    /**
     * Takes the start name of the first group whose first step's vehicle has one, and appends "上车"
     * only when that name is non-empty. A start name that is present but empty still ends the
     * search, leaving boardingText empty.
     */
    private void readBoardingStart() {
        if (this.legs != null) {
            List<Bus.Routes.Legs.Steps> stepss = this.legs.getStepsList();

            for (Bus.Routes.Legs.Steps steps : stepss) {
                if (steps.getStep(0).hasVehicle() && steps.getStep(0).getVehicle().hasStartName()) {
                    this.boardingText = steps.getStep(0).getVehicle().getStartName();
                    this.boardingText = this.boardingText + (TextUtils.isEmpty(this.boardingText) ? "" : "上车");
                    break;
                }
            }

        }
    }

    /**
     * Duration uses the long form of formatDuration. Distances above 1000 m are shown in
     * kilometres with one decimal, so 2500 gives "2.5公里". Anything up to 1000 stays in metres, so
     * 1000 gives "1000米" and 0 gives "0米".
     */
    private void computeDistanceAndDuration() {
        if (this.legs != null) {
            int distance = this.legs.getDistance();
            this.durationText = formatDuration(this.legs.getDuration(), false);
            if (distance > 1000) {
                this.distanceText = (new DecimalFormat(".0")).format((float) distance / 1000.0F) + "公里";
            } else {
                this.distanceText = this.legs.getDistance() + "米";
            }

        }
    }

    private void readTipRtbus() {
        if (this.legs != null) {
            this.tipRtbus = this.legs.getTipRtbus();
        }

    }

    /**
     * Runs each field builder once during construction. The title is not built here, so it stays
     * empty until refreshTitle is called.
     */
    private void initAll() {
        this.loadTipLabel();
        this.buildSegments();
        this.parseTip();
        this.computeDistanceAndDuration();
        this.countStations();
        this.computeWalkDistance();
        this.computeRideDistance();
        this.computePrice();
        this.readTipRtbus();
        this.findRealtimeStop();
        this.findSubwayInfo();
        this.readBoardingStart();
        this.readShuttleTip();
        this.collectEmergencyTips();
        this.readEndpointNames();

    }

    /**
     * Requires a non-null legs, because buildLineText reads it without a guard. Builds the plain,
     * untruncated line text and passes it with typePattern to RegexHighlighter, so the embedded
     * right and shifazhan markers are what the pattern matches.
     */
    public void refreshTitle() {
        this.iconMode = false;
        CharSequence lineText = this.buildLineText(false, false);
        this.title = RegexHighlighter.highlight(lineText, this.typePattern);
    }

    /**
     * Joins the step groups with the "right" token. legs must be non-null. If every group is
     * skipped, sb stays empty and the empty text is returned.
     */
    private CharSequence buildLineText(boolean addMark, boolean isSearching) {
        // sb keeps the raw text with its markers. charSequence collects only the visible text,
        // without "right" or the depot marker, and is what the 18-character limit is checked
        // against.
        StringBuilder sb = new StringBuilder();
        StringBuilder charSequence = new StringBuilder();
        int stepsCount = this.legs.getStepsCount();

        for (int i = 0; i < stepsCount; ++i) {
            Bus.Routes.Legs.Steps steps = this.legs.getSteps(i);
            // Uses the same skip rule as buildSegments: such a group adds nothing, not even a
            // separator.
            if (steps.getStep(0).getVehicle() == null && steps.getStep(0).getType() == 5) {
                continue;
            }

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.setLength(0);
            // In icon mode each group starts with a three-letter marker (bik, sub, fer or bus).
            // Subway groups also get an icon tinted with the line color, falling back to the
            // default blue, and the icon is kept in bitmaps.
            if (iconMode) {
                if (steps.getStep(0).getType() == 7) {
                    stringBuilder.append("bik");
                } else if (BusRouteUtils.isSubwayStep(steps.getStep(0))) {
                    stringBuilder.append("sub");
                    String color = steps.getStep(0).getVehicle().getLineColor();
                    if (StringUtils.isEmpty(color)) {
                        color = "#3377FF";
                    }

                    Bitmap icon = BusIconFactory.getDrawableBitmap(2131365136);
                    int colorInt = Color.parseColor(color);
                    Bitmap tintBitmap = BusIconFactory.tintBitmap(colorInt, icon);
                    bitmaps.add(tintBitmap);
                } else if (steps.getStep(0).getType() == 3 && steps.getStep(0).hasVehicle() && steps.getStep(0).getVehicle().getType() == 8) {
                    stringBuilder.append("fer");
                } else {
                    stringBuilder.append("bus");
                }
            } else if (steps.getStep(0).getType() == 7 && isSearching) {
                stringBuilder.append("bik");
            }

            int size = steps.getStepCount();

            for (int j = 0; j < size; ++j) {
                Bus.Routes.Legs.Steps.Step step = steps.getStep(j);
                this.isDepot = step.getIsDepot() == 1;
                // In icon mode a depot is marked with the visible start label; otherwise it gets
                // the shifazhan marker, which is later removed from the visible count.
                String tokenString = this.iconMode ? (this.isDepot ? "(始发)" : "") : (this.isDepot ? "shifazhan" : "");
                // A length of 3 means only the marker has been written, so in icon mode this is
                // the first step that follows it.
                if (iconMode && stringBuilder.length() == 3) {
                    if (step.getType() == 7) {
                        stringBuilder.append("骑行");
                    } else {
                        if (step.getVehicle() != null) {
                            stringBuilder.append(step.getVehicle().getName());
                        }
                        stringBuilder.append(tokenString);
                    }
                } else if (stringBuilder.length() != 0 && !TextUtils.equals(stringBuilder, "bik")) {
                    if (step.getVehicle() != null) {
                        if (j <= 2) {
                            stringBuilder.append("/");
                            stringBuilder.append(step.getVehicle().getName());
                        }

                        if (j == 3) {
                            stringBuilder.append("等");
                        }
                    }
                } else if (step.getType() == 7) {
                    stringBuilder.append("骑行");
                } else {
                    // Reached with an empty builder on a step that is not type 7, which must carry
                    // a vehicle here; its name is followed by the depot token.
                    stringBuilder.append(step.getVehicle().getName());
                    stringBuilder.append(tokenString);
                }
            }

            sb.append(stringBuilder);
            CharSequence visibleText = stringBuilder.toString().replaceAll("shifazhan", "");
            charSequence.append(visibleText);
            // With addMark, once the visible text passes 18 characters, the raw text so far is
            // returned with "..." and later groups are dropped. Without it, groups "A/B" and "C"
            // join as "A/BrightC".
            if (addMark && charSequence.length() > 18) {
                return sb.subSequence(0, sb.length()) + "...";
            }

            sb.append("right");
        }

        // drop the trailing "right" separator
        return sb.length() == 0 ? "" : sb.subSequence(0, sb.length() - 5);
    }

    /**
     * Works like computeRideDistance but for type 5 steps. Here a step with an empty spath list
     * still counts when its distance is positive. Example: 1200 m gives "步行1.2公里" and 300 m gives
     * "步行300米".
     */
    private void computeWalkDistance() {
        if (this.legs != null) {
            ArrayList<Integer> dists = new ArrayList();
            dists.add(0);
            int stepsCount = this.legs.getStepsCount();

            for (int j = 0; j < stepsCount; ++j) {
                Bus.Routes.Legs.Steps steps = this.legs.getSteps(j);
                int stepCount = steps.getStepCount();

                for (int k = 0; k < stepCount; ++k) {
                    Bus.Routes.Legs.Steps.Step step = steps.getStep(k);
                    if (step.getSpathList() != null && (!step.getSpathList().isEmpty() || step.getDistance() > 0) && step.getDictInstruction() != null && step.getType() == 5) {
                        dists.set(0, dists.get(0) + step.getDistance());
                    }
                }
            }

            int walkingDistance = dists.get(0).intValue();
            if (dists.get(0) > 1000) {
                this.walkText = "步行" + new DecimalFormat(".0").format((float) walkingDistance / 1000.0F) + "公里";
            } else if (dists.get(0) > 0) {
                this.walkText = "步行" + walkingDistance + "米";
            }

        }
    }

    // Formats with two decimals and trims trailing zero digits
    private String formatPrice(float price) {
        // Example: 3.5 becomes "3.50", whose fraction 50 ends in zero, so the result is "3.5". 3.0
        // has fraction 0 and gives "3", while 3.25 stays "3.25".
        String priceText = String.format("%.2f", price);

        try {
            // 46 is the character code of '.'. Any parse failure falls through to the two-decimal
            // text.
            int dotPos = priceText.indexOf(46);
            if (priceText.length() > dotPos + 1) {
                String stringPrice = priceText.substring(dotPos + 1, priceText.length());
                int decimalPrice = Integer.parseInt(stringPrice);
                if (decimalPrice % 10 <= 0 || decimalPrice <= 9) {
                    if (decimalPrice > 0) {
                        return priceText.substring(0, priceText.length() - 1);
                    } else {
                        stringPrice = priceText.substring(0, dotPos);
                        return stringPrice;
                    }
                }
            }
        } catch (Exception e) {
        }

        return priceText;
    }

    /**
     * Returns -1 when there is no leg; otherwise returns the leg's duration in the seconds unit
     * that formatDuration expects.
     */
    public int getDuration() {
        return this.legs != null ? this.legs.getDuration() : -1;
    }

    public void loadTipLabel() {
        if (this.legs != null) {
            this.tipLabel = this.legs.getTipLabel();
        }

    }

    /**
     * Recycles each collected icon bitmap that is not already recycled.
     */
    public void recycleBitmaps() {
        if (this.bitmaps != null && !this.bitmaps.isEmpty()) {
            for (Bitmap bitmap : this.bitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                    this.bitmaps = null;
                }
            }
        }

    }
}
