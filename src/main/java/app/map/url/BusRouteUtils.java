/*
 * Reads fields of a transit route-planning response (the protobuf Bus) for the route screens,
 * without changing it. The guide getters turn the option's guide switch into on/off checks and
 * into button labels. The point getters choose a route by index, read only its first leg, and
 * build a GeoPoint from a two-element coordinate list. The step classifiers sort steps and lower
 * steps into rail, ferry, cable car, bus or subway by vehicle type code. The converters copy
 * crowdedness and subway port data into UI bean objects. All members are static and share no state
 * except getOutServiceIdx, which reads the bus held by BusRouteData.
 */
package app.map.url;

import android.text.TextUtils;

import com.baidu.baidumaps.route.bus.bean.BusSolutionDetailListItemBean.SubwayPort;
import com.baidu.baidumaps.route.bus.bean.BusRouteData;
import com.baidu.baidumaps.route.bus.bean.BusStationArrivalInfo.RealTimeBusInfo.CrowdInfo;
import com.baidu.entity.pb.Bus;
import com.baidu.entity.pb.Bus.Routes;
import com.baidu.entity.pb.Bus.Routes.Legs;
import com.baidu.entity.pb.Bus.Routes.Legs.Steps;
import com.baidu.entity.pb.Bus.Routes.Legs.Steps.Step;
import com.baidu.entity.pb.Bus.Routes.Legs.Steps.Step.Vehicle.SubwayCrowdedness;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

/**
 * Bus路线工具类
 */

public class BusRouteUtils {
    
    public static final int DEFAULT_INDEX = 1;

    private static final int GUIDE_OFF = 0;

    /**
     * Any switch value other than this one, including 0 and 2, makes isAutoGuideEnabled and
     * isMasterGuideEnabled return false.
     */
    private static final int GUIDE_ON = 1;

    private static final int GUIDE_AUTO = 2;

    /**
     * 获取导航文本
     *
     * @return
     */
    public static String[] getGuideTexts(Bus bus) {
        // Slot 0 holds the label for starting guidance and slot 1 the label for stopping it; both
        // slots are always filled.
        String texts[] = new String[2];

        if (isMasterGuideEnabled(bus)) {
            // A null or empty name from the server falls back to the built-in label, so the
            // returned array never holds an empty entry while the master switch is on.
            if (TextUtils.isEmpty(bus.getOption().getGuideSwitch()
                    .getStartGuideName())) {
                texts[0] = "实时导航";
            } else {
                texts[0] = bus.getOption().getGuideSwitch().getStartGuideName();
            }

            if (TextUtils.isEmpty(bus.getOption().getGuideSwitch()
                    .getStopGuideName())) {
                texts[1] = "关闭导航";
            } else {
                texts[1] = bus.getOption().getGuideSwitch().getStopGuideName();
            }
        } else {
            // With the master switch off, or a null bus, the fixed reminder labels are used and
            // any names sent by the server are ignored.
            texts[0] = "到站提醒";
            texts[1] = "取消提醒";
        }
        return texts;
    }

    /**
     * 获取当前出行方案终点GeoPoint
     *
     * @return startPoint
     */
    public static GeoPoint getStartLocationPoint(Bus mBus, int index) {
        GeoPoint startPoint = null;
        Bus.Routes.Legs mLegs = null;
        // Returns null for a negative index, a null bus, or an index at or past the route count,
        // so getRoutes is only called with a valid position.
        if(index < 0 || mBus == null || mBus.getRoutesCount() <= index || mBus.getRoutes(index) == null){
            return null;
        }else {
            // Only leg 0 of the chosen route is read; any later legs have no effect on the result.
            mLegs = mBus.getRoutes(index).getLegs(0);
        }
        if (mLegs != null) {
            List<Integer> startLocationList = mLegs.getSendLocationList();
            // The list must hold exactly two values, x then y; any other size goes to the
            // fallback.
            if (startLocationList != null && startLocationList.size() == 2) {
                double miceX = startLocationList.get(0);
                double miceY = startLocationList.get(1);
                // The list is x first, but GeoPoint is given y first, so the two values are
                // swapped here.
                startPoint = new GeoPoint(miceY, miceX);
            } else {
                // Fallback: the first Step of the last Steps entry. This is the same lookup
                // getLastStepLocationPoint makes. If it also fails, the method returns null.
                List<Steps> mSteps = mLegs.getStepsList();
                if (mSteps != null && mSteps.size() > 0) {
                    Steps stepPoint = mSteps.get(mSteps.size() - 1);
                    if (stepPoint != null && stepPoint.getStepList().size() >0) {
                        Steps.Step step = stepPoint.getStep(0);
                        if (step != null && step.getSendLocationList() != null && step.getSendLocationList().size() == 2) {
                            double miceX = step.getSendLocationList().get(0);
                            double miceY = step.getSendLocationList().get(1);
                            startPoint = new GeoPoint(miceY, miceX);
                        }
                    }
                }
            }
        }

        return startPoint;
    }

    /**
     * 获取最后一个步骤的Point
     */
    public static GeoPoint getLastStepLocationPoint(Bus mBus, int index) {
        GeoPoint startPoint = null;
        Bus.Routes.Legs mLegs = null;
        if (index < 0 || mBus == null || mBus.getRoutesCount() <= index || mBus.getRoutes(index) == null) {
            return null;
        } else {
            mLegs = mBus.getRoutes(index).getLegs(0);
        }
        if (mLegs != null) {
            List<Steps> mSteps = mLegs.getStepsList();
            if (mSteps != null && mSteps.size() > 0) {
                // With three Steps entries this reads entry 2 and then its Step 0; an empty Step
                // list or a coordinate list whose size is not 2 gives null.
                Steps stepPoint = mSteps.get(mSteps.size() - 1);
                if (stepPoint != null && stepPoint.getStepList().size() >0) {
                    Step step = stepPoint.getStep(0);
                    if (step != null && step.getSendLocationList() != null && step.getSendLocationList().size() == 2) {
                        double miceX = step.getSendLocationList().get(0);
                        double miceY = step.getSendLocationList().get(1);
                        startPoint = new GeoPoint(miceY, miceX);
                    }
                }
            }
        }
        return startPoint;
    }

    /**
     * 获取futureSwitch值，没有时为0
     *
     * @return
     */
    public static int getFutureSwitch(Bus bus) {
        // Returns 0 for a null bus, a null option or a future switch that was never set, so
        // callers cannot tell an explicit 0 from a missing value.
        if (bus != null && bus.getOption() != null) {
            if (bus.getOption().hasFutureSwitch()) {
                return bus.getOption().getFutureSwitch();
            }
        }
        return 0;
    }

    /**
     * 获取outServiceIdx值，没有时为-1
     *
     * @return
     */
    public static int getOutServiceIdx() {
        // Unlike the other getters this takes no Bus and reads the one held by BusRouteData; -1 covers
        // a missing bus, option or index.
        int index = -1;
        Bus bus = BusRouteData.getInstance().bus;
        if (bus != null) {
            if (bus.hasOption() && bus.getOption().hasOutServiceIdx()) {
                index = bus.getOption().getOutServiceIdx();
            }
        }
        return index;
    }

    /**
     * 获取第一个 点的GeoPoint
     */
    public static GeoPoint getFirstStepStartPoint(Bus mBus, int index) {
        GeoPoint startPoint = null;
        Bus.Routes.Legs mLegs = null;
        if (index < 0 || mBus == null || mBus.getRoutesCount() <= index || mBus.getRoutes(index) == null) {
            return null;
        } else {
            mLegs = mBus.getRoutes(index).getLegs(0);
        }
        // Checking that the step count is above zero is what allows mSteps.get(0) on the next
        // lines without an index error.
        if (mLegs == null || !(mLegs.getStepsCount() > 0)) {
            return startPoint;
        }
        List<Steps> mSteps = mLegs.getStepsList();
        Step step = null;
        // This unbraced if covers only the next statement; if the first Steps entry has no Step,
        // step stays null and the method returns null.
        if (mSteps.get(0).getStepCount() > 0)
            step = mSteps.get(0).getStep(0);
        // Reads the step's start coordinates, not the send coordinates used by the two getters
        // above; x and y are swapped into GeoPoint in the same way.
        if (step != null && (step.getSstartLocationList() != null) && (step.getSstartLocationList().size() == 2)) {
            double miceX = step.getSstartLocationList().get(0);
            double miceY = step.getSstartLocationList().get(1);
            startPoint = new GeoPoint(miceY, miceX);
        }

        return startPoint;
    }

    /**
     * 获取是否开始自动导航
     *
     * @return
     */
    public static boolean isAutoGuideEnabled(Bus bus) {
        // Short-circuit order matters: each null check guards the call after it, so a missing bus,
        // option or guide switch yields false rather than an exception.
        return bus != null
                && bus.getOption() != null
                && bus.getOption().getGuideSwitch() != null
                && bus.getOption().getGuideSwitch().getAutoSwitch() == GUIDE_ON;
    }

    /**
     * 获取后台控制全局导航是否显示
     *
     * @return
     */
    public static boolean isMasterGuideEnabled(Bus bus) {
        return bus != null
                && bus.getOption() != null
                && bus.getOption().getGuideSwitch() != null
                && bus.getOption().getGuideSwitch().getMasterSwitch() == GUIDE_ON;
    }

    /**
     * 是否结束站模糊
     *
     * @return
     */
    public static boolean hasImpreciseEndStation(Bus bus, int index, boolean isFirstResult) {
        // When isFirstResult is true, the index passed in is ignored and route 0 is always
        // examined.
        if (isFirstResult) {
            index = 0;
        }
        if (bus != null && bus.getRoutesCount() > index) {
            Routes routes = bus.getRoutes(index);
            if (routes != null && routes.getLegs(0) != null) {
                Legs legs = routes.getLegs(0);
                // Scans from the last Steps entry down to entry 1; entry 0 is never examined. With
                // four entries the loop visits 3, 2 and 1.
                for (int i = legs.getStepsCount() - 1; i > 0; i--) {
                    Steps steps = legs.getSteps(i);
                    // Null entries are skipped rather than ending the scan, so an earlier entry
                    // can still decide the result.
                    if (steps == null || steps.getStep(0) == null) {
                        continue;
                    }
                    Step step = steps.getStep(0);
                    // 从后往前找到的第一个类型为3的步骤决定结果
                    if (step.getType() == 3) {
                        boolean address = false;
                        // A matching step without a vehicle counts as precise. Only the value 1
                        // marks it imprecise.
                        if (step.getVehicle() != null) {
                            address = step.getVehicle().getImpreciseEndStation() == 1;
                        }
                        return address;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Rail vehicle codes are 16, 2, 4 and 5. isRailStep repeats this set for Step, so a change
     * here must be made there too.
     */
    public static boolean isRailLowerStep(Steps.Step.LowerSteps.LowerStep ls) {
        return ls.getType() == 3
                && ls.hasVehicle()
                && (ls.getVehicle().getType() == 16
                || ls.getVehicle().getType() == 2
                || ls.getVehicle().getType() == 4 || ls.getVehicle()
                .getType() == 5);
    }

    /**
     * Ferry is vehicle code 8, the same code isFerryStep checks; only type-3 steps with a vehicle
     * can match.
     */
    public static boolean isFerryLowerStep(Steps.Step.LowerSteps.LowerStep ls) {
        return ls.getType() == 3
                && ls.hasVehicle()
                && ls.getVehicle().getType() == 8;
    }

    /**
     * Cable car is vehicle code 15, the same code isCableCarStep checks.
     */
    public static boolean isCableCarLowerStep(Steps.Step.LowerSteps.LowerStep ls) {
        return ls.getType() == 3
                && ls.hasVehicle()
                && ls.getVehicle().getType() == 15;
    }

    /**
     * Bus vehicle codes are 1, 13, 14 and 12, mirrored in isBusStep. The five sets (rail, ferry,
     * cable car, bus, subway) share no code, so a step matches at most one classifier.
     */
    public static boolean isBusLowerStep(Steps.Step.LowerSteps.LowerStep ls) {
        return ls.getType() == 3
                && ls.hasVehicle()
                && (ls.getVehicle().getType() == 1
                || ls.getVehicle().getType() == 13
                || ls.getVehicle().getType() == 14 || ls.getVehicle()
                .getType() == 12);
    }

    /**
     * Subway codes are 0, 6, 10 and 11, the same set isSubwayStep checks on a step's vehicle. A
     * raw type code can be tested here without a step.
     */
    public static boolean isSubwayVehicleType(int vehicleType) {
        return vehicleType == 0 || vehicleType == 6 || vehicleType == 10
                || vehicleType == 11;
    }

    public static boolean isRailStep(Steps.Step s) {
        return s.getType() == 3
                && s.hasVehicle()
                && (s.getVehicle().getType() == 16
                || s.getVehicle().getType() == 2
                || s.getVehicle().getType() == 4 || s.getVehicle().getType() == 5);
    }

    public static boolean isFerryStep(Steps.Step s) {
        return s.getType() == 3
                && s.hasVehicle()
                && s.getVehicle().getType() == 8;
    }

    public static boolean isSubwayStep(Steps.Step s) {
        return s.getType() == 3
                && s.hasVehicle()
                && (s.getVehicle().getType() == 0
                || s.getVehicle().getType() == 6
                || s.getVehicle().getType() == 10 || s.getVehicle().getType() == 11);
    }

    public static boolean isCableCarStep(Steps.Step s) {
        return s.getType() == 3
                && s.hasVehicle()
                && s.getVehicle().getType() == 15;
    }

    public static boolean isBusStep(Steps.Step s) {
        return s.getType() == 3
                && s.hasVehicle()
                && (s.getVehicle().getType() == 1
                || s.getVehicle().getType() == 13
                || s.getVehicle().getType() == 14 || s.getVehicle().getType() == 12);
    }

    /**
     * Null when s, its vehicle or its crowdedness is missing, or when the filled object fails the
     * static check hasInfo.
     */
    public static CrowdInfo getSubwayCrowdedness(Steps.Step s) {
        CrowdInfo cd = null;
        if (s != null) {
            Step.Vehicle v = s.getVehicle();
            if (v != null && v.hasSubwayCrowdedness()) {
                SubwayCrowdedness sc = v.getSubwayCrowdedness();
                if (sc != null) {
                    // Each display field is copied into a new bean. CrowdInfo.hasInfo then decides
                    // whether the result is worth showing, and a copy that fails the check is
                    // dropped.
                    cd = new CrowdInfo();
                    cd.setExtraText(sc.getExtraText());
                    cd.setIconType(sc.getIconType());
                    cd.setIconUrl(sc.getIconUrl());
                    cd.setLoadRateText(sc.getLoadRateText());
                    cd.setLoadRateValue(sc.getLoadRateValue());
                    cd.setStatusText(sc.getStatusText());
                    if (!CrowdInfo.hasInfo(cd)) {
                        cd = null;
                    }
                }
            }
        }
        return cd;
    }

    /**
     * Returns null when the step or its vehicle is null, or when the vehicle has no entrance port;
     * otherwise a new bean is built from it.
     */
    public static SubwayPort getEntrancePort(Steps.Step s) {
        if (s != null) {
            Step.Vehicle v = s.getVehicle();
            if (v != null && v.getEntrancePort() != null) {
                return toSubwayPort(v.getEntrancePort());
            }
        }
        return null;
    }

    /**
     * Same lookup as getEntrancePort, applied to the exit port of the step's vehicle.
     */
    public static SubwayPort getExitPort(Steps.Step s) {
        if (s != null) {
            Step.Vehicle v = s.getVehicle();
            if (v != null && v.getExitPort() != null) {
                return toSubwayPort(v.getExitPort());
            }
        }
        return null;
    }

    /**
     * Maps uid, name and tip directly, and maps x to longitude and y to latitude; a null input
     * returns null.
     */
    private static SubwayPort toSubwayPort(Step.Vehicle.SubwayPort sp) {
        SubwayPort ret = null;
        if (sp != null) {
            ret = new SubwayPort();
            ret.subwayPortUid = sp.getUid();
            ret.subwayPortName = sp.getName();
            ret.subwayPortTip = sp.getTip();
            ret.subwayPortLongitude = sp.getX();
            ret.subwayPortLatitude = sp.getY();
        }
        return ret;
    }
}
