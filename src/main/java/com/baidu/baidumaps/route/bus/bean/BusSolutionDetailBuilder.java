/*
 * Turns one route of a Bus result into the ordered list of item beans that a detail view shows.
 * Each builder adds a start item when the result has an option, fills the body through one of
 * three fill methods, adds an end item from the head step of the last group, and then pads the
 * list with insertPlaceholders. The fills walk the leg's step groups in order, using only each
 * group's first step. They emit walk, bike, vehicle, transit and shuttle items, and hand each item
 * the style of the item before it and the style of the next group. Each fill then marks the last
 * item final and may call updateShuttleInfo. The style codes mostly match the classify methods: 2
 * for type 5, 6 for type 7, 4 for bus steps, 8 for shuttle starts and 3 for other type 3 steps.
 */
package com.baidu.baidumaps.route.bus.bean;

import android.text.TextUtils;

import app.map.url.BusRouteUtils;

import com.baidu.entity.pb.Bus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BusSolutionDetailBuilder {

    private static final int TYPE_WALK = 0;
    private static final int TYPE_BUS = 1;
    private static final int TYPE_TRANSFER = 2;
    private static final int TYPE_OTHER = 3;

    /**
     * Needs at least three items, normally a start, the body and an end. When the second item is
     * not itemType 2 or 8, a type-10 item goes in at index 1 and the first item's bottomConnStatus
     * becomes 4. Then, on the possibly longer list, when the item before the last is not itemType
     * 2, another type-10 item goes in before the last item, copying that item's mIsImpreciseEnd,
     * and the last item's topConnStatus becomes 2. Example: [A, B(itemType 4), C] becomes [A, 10,
     * B, 10, C]; with B of itemType 2 nothing is added.
     */
    public static void insertPlaceholders(List<BusSolutionDetailListItemBean> busSolutionDetailListItemBeans) {
        if (busSolutionDetailListItemBeans != null && busSolutionDetailListItemBeans.size() >= 3) {
            BusSolutionDetailListItemBean beanItem;
            if (busSolutionDetailListItemBeans.get(1).itemType != 2 &&
                    busSolutionDetailListItemBeans.get(1).itemType != 8) {
                beanItem = new BusSolutionDetailListItemBean();
                beanItem.itemType = 10;
                busSolutionDetailListItemBeans.add(1, beanItem);
                busSolutionDetailListItemBeans.get(0).bottomConnStatus = 4;
            }

            int size = busSolutionDetailListItemBeans.size();
            BusSolutionDetailListItemBean mLastItem = busSolutionDetailListItemBeans.get(size - 2);
            if (mLastItem.itemType != 2) {
                busSolutionDetailListItemBeans.get(size - 1).topConnStatus = 2;
                beanItem = new BusSolutionDetailListItemBean();
                beanItem.itemType = 10;
                beanItem.mIsImpreciseEnd = mLastItem.mIsImpreciseEnd;
                busSolutionDetailListItemBeans.add(size - 1, beanItem);
            }
        }
    }

    /**
     * Returns 8 when the first info of some shuttle entry starts with stepKey; otherwise it
     * returns the ordinary class, with 0 as the fallback. Builders pass either getKey or getMapKey
     * as stepKey.
     */
    public static int classifyStartStep(Bus.Routes.Legs.Steps.Step costom, String stepKey, BusSolutionDetail busSolutionDetail) {
        return !TextUtils.isEmpty(findMapKeyByStepKey(stepKey, busSolutionDetail)) ? 8 : classifyStepOrZero(costom);
    }

    /**
     * Type 3 steps are tested in a fixed order: bus 4, ferry 5, cable car 11, rail 13, then any
     * other step with a vehicle 3. A type 3 step without a vehicle, or any type other than 3, 5 or
     * 7, gives -1. In this class it only classifies the end item's step.
     */
    public static int classifyStep(Bus.Routes.Legs.Steps.Step costom) {
        int type = costom.getType();
        switch (type) {
            case 3:
                if (BusRouteUtils.isBusStep(costom)) {
                    return 4;
                }

                if (BusRouteUtils.isFerryStep(costom)) {
                    return 5;
                }

                if (BusRouteUtils.isCableCarStep(costom)) {
                    return 11;
                }

                if (BusRouteUtils.isRailStep(costom)) {
                    return 13;
                }

                if (costom.hasVehicle()) {
                    return 3;
                }
                break;
            case 5:
                return 2;
            case 7:
                return 6;
        }
        return -1;
    }

    /**
     * For a non-bus type 3 head, the whole step list of group index is searched, and any step
     * whose key is in shuttleMap makes the result true. Any other head is checked by its own key
     * only. index must be the group that mHeadStep heads.
     */
    public static boolean isStepInRoute(Bus.Routes.Legs.Steps.Step mHeadStep, int index,BusSolutionDetail solutionDetail) {
        if (mHeadStep.getType() == 3 && !BusRouteUtils.isBusStep(mHeadStep)) {
            List<Bus.Routes.Legs.Steps.Step> stepList = solutionDetail.legs.getSteps(index).getStepList();
            Iterator it = stepList.iterator();

            Bus.Routes.Legs.Steps.Step step;
            do {
                if (!it.hasNext()) {
                    return false;
                }

                step = (Bus.Routes.Legs.Steps.Step) it.next();
            } while(!solutionDetail.shuttleMap.containsKey(step.getKey()));

            return true;
        } else {
            return solutionDetail.shuttleMap.containsKey(mHeadStep.getKey());
        }
    }

    /**
     * The text is "至", then "地铁" plus the start name of the first head that isBusStep accepts from
     * group index onward, or "终点" when none follows, then "，可选择". The search includes group index
     * itself, so a bus head at index names its own start stop.
     */
    private static String buildTerminalText(Bus.Routes.Legs mCustom, int index) {
        StringBuffer text = new StringBuffer();
        text.append("至");
        Bus.Routes.Legs.Steps.Step nextStep = null;
        for (int i = index; i < mCustom.getStepsCount(); ++i) {
            Bus.Routes.Legs.Steps.Step head = mCustom.getSteps(i).getStep(0);
            if (BusRouteUtils.isBusStep(head)) {
                nextStep = head;
                break;
            }
        }
        text.append(nextStep != null ? "地铁" + nextStep.getVehicle().getStartName() : "终点");
        text.append("，可选择");
        return text.toString();
    }

    /**
     * Uses the same mapping as classifyStep but falls back to 0 instead of -1, so start items and
     * shuttle items never receive -1.
     */
    public static int classifyStepOrZero(Bus.Routes.Legs.Steps.Step costom) {
        int type = costom.getType();
        switch (type) {
            case 3:
                if (BusRouteUtils.isBusStep(costom)) {
                    return 4;
                }

                if (BusRouteUtils.isFerryStep(costom)) {
                    return 5;
                }

                if (BusRouteUtils.isCableCarStep(costom)) {
                    return 11;
                }

                if (BusRouteUtils.isRailStep(costom)) {
                    return 13;
                }

                if (costom.hasVehicle()) {
                    return 3;
                }
                break;
            case 5:
                return 2;
            case 7:
                return 6;
        }
        return 0;
    }

    /**
     * Returns an empty list when index is not below the route count, and only the route's first
     * leg is used. hasRouteStep picks the body fill: fillRouteDetailItems when any group head's
     * key is in the shuttle map, fillDetailItems otherwise. When isSameRec is true,
     * updateShuttleInfo is skipped.
     */
    public static List<BusSolutionDetailListItemBean> buildDetailList(Bus mCustom, int index, boolean isSameRec) {
        List<BusSolutionDetailListItemBean> beans = new ArrayList<>();
        if (index < mCustom.getRoutesCount()) {
            Bus.Routes.Legs legs = mCustom.getRoutes(index).getLegs(0);
            BusSolutionDetail solutionDetail = BusShuttleConverter.buildSolutionDetail(legs);

            BusSolutionDetailListItemBean startItemBean;
            Bus.Routes.Legs.Steps.Step step;
            int stepType;
            if (mCustom.getOption() != null) {
                step = legs.getSteps(0).getStep(0);
                stepType = classifyStartStep(step, step.getKey(), solutionDetail);
                startItemBean = BusSolutionDetailItemFactory.createStartItemBean(mCustom.getOption().getStart(), index, stepType, step);
                beans.add(startItemBean);
            }

            if (hasRouteStep(solutionDetail.legs, solutionDetail.shuttleMap)) {
                fillRouteDetailItems(mCustom, beans, solutionDetail, index, isSameRec);
            } else {
                fillDetailItems(mCustom, beans, solutionDetail, index, isSameRec);
            }

            BusSolutionDetailListItemBean endItemBean;
            if (mCustom.getOption() != null) {
                step = legs.getSteps(legs.getStepsCount() - 1).getStep(0);
                stepType = classifyStep(step);
                // The step count passed is that of solutionDetail.legs, the legs the body was
                // built from.
                endItemBean = BusSolutionDetailItemFactory.createEndItemBean(mCustom, mCustom.getOption().getEnd(), index, stepType, step, solutionDetail.legs.getStepsCount());
                beans.add(endItemBean);
            }

            insertPlaceholders(beans);
        }

        return beans;
    }

    /**
     * Takes an already built detail and always uses fillRouteDetailItems with isSameRec false, so
     * updateShuttleInfo always runs.
     */
    public static List<BusSolutionDetailListItemBean> buildDetailListPlain(Bus mCustom, BusSolutionDetail mDetail, int index) {
        List<BusSolutionDetailListItemBean> beans = new ArrayList<>();
        Bus.Routes.Legs.Steps.Step costom;
        int stepType;
        if (mCustom.getOption() != null) {
            costom = mDetail.legs.getSteps(0).getStep(0);
            stepType = classifyStartStep(costom, costom.getKey(), mDetail);
            BusSolutionDetailListItemBean startItemBean = BusSolutionDetailItemFactory.createStartItemBean(mCustom.getOption().getStart(), index, stepType, costom);
            beans.add(startItemBean);
        }

        fillRouteDetailItems(mCustom, beans, mDetail, index, false);
        if (mCustom.getOption() != null) {
            costom = mDetail.legs.getSteps(mDetail.legs.getStepsCount() - 1).getStep(0);
            stepType = classifyStep(costom);
            BusSolutionDetailListItemBean endItemBean = BusSolutionDetailItemFactory.createEndItemBean(mCustom, mCustom.getOption().getEnd(), index, stepType, costom, mDetail.legs.getStepsCount());
            beans.add(endItemBean);
        }

        insertPlaceholders(beans);
        return beans;
    }

    /**
     * The start step's getMapKey, not its getKey, is matched against shuttle entries. While
     * BusRouteData reports isFirstLoad, the body is built without shuttle items through
     * fillDetailItems; after that, fillShuttleItems is used.
     */
    public static List<BusSolutionDetailListItemBean> buildShuttleDetailList(Bus mCustom, BusSolutionDetail mDetail, int index) {
        List<BusSolutionDetailListItemBean> beans = new ArrayList<>();
        Bus.Routes.Legs.Steps.Step step;
        int stepType;
        if (mCustom.getOption() != null) {
            step = mDetail.legs.getSteps(0).getStep(0);
            stepType = classifyStartStep(step, step.getMapKey(), mDetail);
            BusSolutionDetailListItemBean startItemBean = BusSolutionDetailItemFactory.createStartItemBean(mCustom.getOption().getStart(), index, stepType, step);
            beans.add(startItemBean);
        }

        if(BusRouteData.getInstance().isFirstLoad){
            fillDetailItems(mCustom, beans, mDetail, index, false);
        }else{
            fillShuttleItems(mCustom, beans, mDetail, index);
        }
        if (mCustom.getOption() != null) {
            step = mDetail.legs.getSteps(mDetail.legs.getStepsCount() - 1).getStep(0);
            stepType = classifyStep(step);
            BusSolutionDetailListItemBean endItemBean = BusSolutionDetailItemFactory.createEndItemBean(mCustom, mCustom.getOption().getEnd(), index, stepType, step, mDetail.legs.getStepsCount());
            beans.add(endItemBean);
        }

        insertPlaceholders(beans);
        return beans;
    }

    /**
     * Runs the same search as isStepInRoute but returns the shuttle list of the first matching
     * step in the group. It returns null when no step matches, and that null is passed on to
     * createStepItemBean.
     */
    private static List<ShuttleInfo> findShuttleInfos(Bus.Routes.Legs.Steps.Step step, int index, BusSolutionDetail detail) {
        if (step.getType() == 3 && !BusRouteUtils.isBusStep(step)) {
            List<Bus.Routes.Legs.Steps.Step> subSteps = detail.legs.getSteps(index).getStepList();
            Iterator it = subSteps.iterator();

            Bus.Routes.Legs.Steps.Step subStep;
            do {
                if (!it.hasNext()) {
                    return null;
                }

                subStep = (Bus.Routes.Legs.Steps.Step) it.next();
            } while (!detail.shuttleMap.containsKey(subStep.getKey()));

            return detail.shuttleMap.get(subStep.getKey());
        } else {
            return detail.shuttleMap.get(step.getKey());
        }
    }

    /**
     * Differs from fillRouteDetailItems in its keys. Shuttle starts and next-group styles are
     * matched by getMapKey, and isRec only checks whether the head's own key is in shuttleMap.
     * Step items get shuttleMap.get of the head key directly, the bike and step factories receive
     * true where the other fills pass false, and updateShuttleInfo always runs.
     */
    private static void fillShuttleItems(Bus mCustom, List<BusSolutionDetailListItemBean> mItems, BusSolutionDetail detail, int index) {
        Bus.Routes.Legs legs = detail.legs;
        int lastStyle = -1;
        for (int i = 0; i < legs.getStepsCount(); ++i) {
            Bus.Routes.Legs.Steps.Step step = legs.getSteps(i).getStep(0);
            // The first group always sees lastStyle 0, whatever the caller added before the body.
            if (i == 0) {
                lastStyle = 0;
            }

            int nextStyle = 1;
            Bus.Routes.Legs.Steps.Step nextStep = null;
            // The last group sees nextStyle 1. The next group's head is passed as nextStep only
            // when that group classifies as 4.
            if (i != legs.getStepsCount() - 1) {
                nextStyle = classifyStartStep(legs.getSteps(i + 1).getStep(0), legs.getSteps(i + 1).getStep(0).getMapKey(), detail);
                if (nextStyle == 4) {
                    nextStep = legs.getSteps(i + 1).getStep(0);
                }
            }

            boolean isRec = detail.shuttleMap.containsKey(step.getKey());
            int type = step.getType();
            // When a shuttle entry's first key equals this head's map key, the entry's map key is
            // looked up among the head keys. If a head with that key is found, a shuttle item goes
            // in before this group's own item and lastStyle becomes 8; if none is found, nothing
            // is added.
            String terminal = findMapKeyByStepKey(step.getMapKey(), detail);
            if (!TextUtils.isEmpty(terminal)) {
                Bus.Routes.Legs.Steps.Step terminalStep = null;
                for (int j = 0; j < legs.getStepsCount(); ++j) {
                    Bus.Routes.Legs.Steps.Step head = legs.getSteps(j).getStep(0);
                    if (head.getKey().equals(terminal)) {
                        terminalStep = head;
                        break;
                    }
                }

                if (terminalStep != null) {
                    mItems.add(BusSolutionDetailItemFactory.createShuttleItemBean(buildTerminalText(legs, i), index, detail, terminalStep, lastStyle, classifyStepOrZero(step)));
                    lastStyle = 8;
                }
            }

            // The type checks are independent ifs. A head that is none of type 5, type 7, non-bus
            // type 3 or a bus step adds no item and leaves lastStyle unchanged.
            if (type == 5) {
                mItems.add(BusSolutionDetailItemFactory.createWalkItemBean(step, isBetweenTransport(legs, i), index, i, isRec, detail, lastStyle, nextStyle, nextStep));
                lastStyle = 2;
            }

            if (type == 7) {
                mItems.add(BusSolutionDetailItemFactory.createBikeItemBean(step, mCustom.getOption().getStart(), mCustom.getOption().getEnd(), isRec, detail, null, true, index, i, lastStyle, nextStyle, nextStep, String.valueOf(mCustom.getCurrentCity().getCode())));
                lastStyle = 6;
            }

            if (type == 3 && !BusRouteUtils.isBusStep(step)) {
                mItems.add(BusSolutionDetailItemFactory.createStepItemBean(mCustom, detail, index, i, isRec, null, true, detail.shuttleMap.get(step.getKey()), lastStyle, nextStyle));
                lastStyle = 3;
            }

            // A bus step adds a transit item and, when its vehicle's exit port has a tip, an
            // exit-station item right after it. lastStyle becomes 4 in both cases.
            if (BusRouteUtils.isBusStep(step)) {
                mItems.add(BusSolutionDetailItemFactory.createTransitItemBean(step, index, i, lastStyle, nextStyle));
                if (step.getVehicle() != null && step.getVehicle().getExitPort() != null && step.getVehicle().getExitPort().hasTip()) {
                    mItems.add(BusSolutionDetailItemFactory.createExitStationItemBean(step, index, i));
                }
                lastStyle = 4;
            }
        }

        // The last item in the list is marked final and gets the destination uid when the option's
        // end has one. When the body added nothing, that last item may be the caller's start item.
        if (mItems != null && mItems.size() > 0) {
            mItems.get(mItems.size() - 1).isFinalStep = true;
            if (mCustom != null && mCustom.getOption() != null && mCustom.getOption().getEnd() != null && mCustom.getOption().getEnd().hasUid()) {
                mItems.get(mItems.size() - 1).endUid = mCustom.getOption().getEnd().getUid();
            }
        }

        BusSolutionDetailItemFactory.updateShuttleInfo(legs, index);
    }

    /**
     * This variant has no shuttle handling: it adds no shuttle items, passes isRec false and null
     * shuttle infos to every item, and matches next-group styles by getKey. updateShuttleInfo is
     * skipped when isSameRec is true.
     */
    public static void fillDetailItems(Bus mCustom, List<BusSolutionDetailListItemBean> mItems, BusSolutionDetail detail, int index, boolean isSameRec) {
        Bus.Routes.Legs legs = detail.legs;
        int lastStyle = -1;
        for (int i = 0; i < legs.getStepsList().size(); ++i) {
            Bus.Routes.Legs.Steps.Step step = legs.getSteps(i).getStep(0);
            int type = step.getType();
            if (i == 0) {
                lastStyle = 0;
            }

            int nextStyle = 1;
            Bus.Routes.Legs.Steps.Step nextStep = null;
            if (i != legs.getStepsCount() - 1) {
                nextStyle = classifyStartStep(legs.getSteps(i + 1).getStep(0), legs.getSteps(i + 1).getStep(0).getKey(), detail);
                if (nextStyle == 4) {
                    nextStep = legs.getSteps(i + 1).getStep(0);
                }
            }

            if (type == 5) {
                mItems.add(BusSolutionDetailItemFactory.createWalkItemBean(step, isBetweenTransport(legs, i), index, i, false, detail, lastStyle, nextStyle, nextStep));
                lastStyle = 2;
            }

            if (type == 7) {
                mItems.add(BusSolutionDetailItemFactory.createBikeItemBean(step, mCustom.getOption().getStart(), mCustom.getOption().getEnd(), false, detail, null, false, index, i, lastStyle, nextStyle, nextStep, String.valueOf(mCustom.getCurrentCity().getCode())));
                lastStyle = 6;
            }

            if (type == 3 && !BusRouteUtils.isBusStep(step)) {
                mItems.add(BusSolutionDetailItemFactory.createStepItemBean(mCustom, detail, index, i, false, null, false, null, lastStyle, nextStyle));
                lastStyle = 3;
            }

            if (BusRouteUtils.isBusStep(step)) {
                mItems.add(BusSolutionDetailItemFactory.createTransitItemBean(step, index, i, lastStyle, nextStyle));
                if (step.getVehicle() != null && step.getVehicle().getExitPort() != null && step.getVehicle().getExitPort().hasTip()) {
                    mItems.add(BusSolutionDetailItemFactory.createExitStationItemBean(step, index, i));
                }
                lastStyle = 4;
            }
        }

        if (mItems != null && mItems.size() > 0) {
            mItems.get(mItems.size() - 1).isFinalStep = true;
            if (mCustom != null && mCustom.getOption() != null && mCustom.getOption().getEnd() != null && mCustom.getOption().getEnd().hasUid()) {
                mItems.get(mItems.size() - 1).endUid = mCustom.getOption().getEnd().getUid();
            }
        }

        if (!isSameRec) {
            BusSolutionDetailItemFactory.updateShuttleInfo(legs, index);
        }
    }

    /**
     * This shuttle-aware variant is keyed by getKey. isRec comes from isStepInRoute, so a vehicle
     * group counts when any of its steps is in the shuttle map, and step items receive
     * findShuttleInfos for that group.
     */
    public static void fillRouteDetailItems(Bus mCustom, List<BusSolutionDetailListItemBean> mItems, BusSolutionDetail detail, int index, boolean isSameRec) {
        Bus.Routes.Legs legs = detail.legs;
        int lastStyle = -1;
        for (int i = 0; i < legs.getStepsCount(); ++i) {
            Bus.Routes.Legs.Steps.Step step = legs.getSteps(i).getStep(0);
            if (i == 0) {
                lastStyle = 0;
            }

            int nextStyle = 1;
            Bus.Routes.Legs.Steps.Step nextStep = null;
            // Example with no shuttle entries and heads [type 5, bus, type 5]: i=0 gets nextStyle
            // 4 with the bus head as nextStep, i=1 gets 2 and no nextStep, and i=2 gets 1.
            if (i != legs.getStepsCount() - 1) {
                nextStyle = classifyStartStep(legs.getSteps(i + 1).getStep(0), legs.getSteps(i + 1).getStep(0).getKey(), detail);
                if (nextStyle == 4) {
                    nextStep = legs.getSteps(i + 1).getStep(0);
                }
            }

            int type = step.getType();
            boolean isRec = isStepInRoute(step, i, detail);
            // Shuttle starts are matched by the head's getKey here, not its getMapKey.
            String terminal = findMapKeyByStepKey(step.getKey(), detail);
            if (!TextUtils.isEmpty(terminal)) {
                Bus.Routes.Legs.Steps.Step terminalStep = null;
                for (int j = 0; j < legs.getStepsCount(); ++j) {
                    Bus.Routes.Legs.Steps.Step head = legs.getSteps(j).getStep(0);
                    if (head.getKey().equals(terminal)) {
                        terminalStep = head;
                        break;
                    }
                }

                if (terminalStep != null) {
                    mItems.add(BusSolutionDetailItemFactory.createShuttleItemBean(buildTerminalText(legs, i), index, detail, terminalStep, lastStyle, classifyStepOrZero(step)));
                    lastStyle = 8;
                }
            }

            if (type == 5) {
                mItems.add(BusSolutionDetailItemFactory.createWalkItemBean(step, isBetweenTransport(legs, i), index, i, isRec, detail, lastStyle, nextStyle, nextStep));
                lastStyle = 2;
            }

            if (type == 7) {
                mItems.add(BusSolutionDetailItemFactory.createBikeItemBean(step, mCustom.getOption().getStart(), mCustom.getOption().getEnd(), isRec, detail, null, false, index, i, lastStyle, nextStyle, nextStep, String.valueOf(mCustom.getCurrentCity().getCode())));
                lastStyle = 6;
            }

            if (type == 3 && !BusRouteUtils.isBusStep(step)) {
                mItems.add(BusSolutionDetailItemFactory.createStepItemBean(mCustom, detail, index, i, isRec, null, false, findShuttleInfos(step, i, detail), lastStyle, nextStyle));
                lastStyle = 3;
            }

            if (BusRouteUtils.isBusStep(step)) {
                mItems.add(BusSolutionDetailItemFactory.createTransitItemBean(step, index, i, lastStyle, nextStyle));
                if (step.getVehicle() != null && step.getVehicle().getExitPort() != null && step.getVehicle().getExitPort().hasTip()) {
                    mItems.add(BusSolutionDetailItemFactory.createExitStationItemBean(step, index, i));
                }
                lastStyle = 4;
            }
        }

        if (mItems != null && mItems.size() > 0) {
            mItems.get(mItems.size() - 1).isFinalStep = true;
            if (mCustom != null && mCustom.getOption() != null && mCustom.getOption().getEnd() != null && mCustom.getOption().getEnd().hasUid()) {
                mItems.get(mItems.size() - 1).endUid = mCustom.getOption().getEnd().getUid();
            }
        }

        if (!isSameRec) {
            BusSolutionDetailItemFactory.updateShuttleInfo(legs, index);
        }
    }

    /**
     * Returns true as soon as one group head's key is in shuttleMap, and false for a null map.
     * Only heads are checked, whereas isStepInRoute searches whole vehicle groups.
     */
    private static boolean hasRouteStep(Bus.Routes.Legs legs, HashMap<String, List<ShuttleInfo>> shuttleMap) {
        boolean isStepInRoute = false;
        for(int i = 0; i < legs.getStepsList().size(); i++){
            Bus.Routes.Legs.Steps.Step step = legs.getSteps(i).getStep(0);
            if(shuttleMap != null && shuttleMap.containsKey(step.getKey())){
                isStepInRoute = true;
                break;
            }
        }
        return isStepInRoute;
    }

    /**
     * Compares stepKey with the first key of the first ShuttleInfo in each entry and returns that
     * entry's map key, or "" when nothing matches. With several matches, the first in the map's
     * iteration order wins. Every entry must hold at least one info with at least one key.
     */
    public static String findMapKeyByStepKey(String stepKey, BusSolutionDetail detail) {
        Iterator iterator = detail.shuttleMap.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry<String, List<ShuttleInfo>> entry = (Map.Entry) iterator.next();
            if (((String)((ShuttleInfo) entry.getValue().get(0)).getKeys().get(0)).equals(stepKey)) {
                return entry.getKey();
            }
        }

        return "";
    }

    /**
     * Returns false for the first and last group; otherwise true only when both neighbouring heads
     * are bus steps. Example: heads [bus, walk, bus] give true for i=1 and false for i=0 and i=2.
     */
    public static boolean isBetweenTransport(Bus.Routes.Legs legs, int i) {
        return i == 0 || i == legs.getStepsCount() - 1 ? false : BusRouteUtils.isBusStep(legs.getSteps(i - 1).getStep(0)) && BusRouteUtils.isBusStep(legs.getSteps(i + 1).getStep(0));
    }
}
