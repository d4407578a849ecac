/*
 * Static helpers that keep the bus route detail pager's shared state in the BusRouteData singleton
 * consistent and derive values from it. The slot arithmetic shows a wrap-around layout in
 * solutionDetailLists and solutionBeans: route i sits in slot i+1, slot 0 mirrors the last route
 * and slot length+1 mirrors the first. Refresh and load methods write built details into those
 * slots. Reader methods fetch slot position+1 and derive text, flags or switch codes from its item
 * list. Other helpers build step-key strings, copy shuttle filters, save the viewed route to
 * recent history on a background task and push extra bytes to the dynamic map overlay.
 */
package com.baidu.baidumaps.route.bus.busutil;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.route.RouteArgs;
import com.baidu.baidumaps.route.bus.bean.BusRouteData;
import com.baidu.baidumaps.route.bus.bean.BusRouteExtra;
import com.baidu.baidumaps.route.bus.bean.BusRouteItem;
import com.baidu.baidumaps.route.bus.bean.BusSolutionDetail;
import com.baidu.baidumaps.route.bus.bean.BusSolutionDetailBuilder;
import com.baidu.baidumaps.route.bus.bean.BusSolutionDetailListItemBean;
import com.baidu.baidumaps.route.bus.bean.ShuttleInfo;
import com.baidu.baidumaps.route.bus.dynamicmap.BusDynamicDataManager;
import com.baidu.baidumaps.route.bus.duhelper.recent.RecentSeeManager;
import com.baidu.entity.pb.Bus;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.map.BusDynamicMapOverlay;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no fields of its own; every method reads or writes the BusRouteData singleton or its
 * arguments, so callers must fill that singleton first.
 */
public class BusRouteUtil {


    /**
     * Stores a refreshed route's summary and item list in the pager slots, then posts a RouteArgs
     * on BMEventBus carrying laststep, refreshtype and the shuttle data, and finally queues a
     * history save of solutionDetail.bus.
     */
    public static void postRouteRefresh(Context context, BusSolutionDetail solutionDetail, int index,
                                           int lastStep, int refreshType, ShuttleInfo data) {
        BusRouteItem summary = solutionDetail.routeSummary;
        List<BusSolutionDetailListItemBean> detailData = solutionDetail.detailItems;
        // Both slot lists must hold at least length+2 entries, or the set calls below throw
        // IndexOutOfBoundsException.
        int length = BusRouteData.getInstance().bus.getRoutesCount();
        // In first-load or walk-better mode every slot gets the same data, so each pager page
        // shows this one route.
        if (BusRouteData.getInstance().isFirstLoad || BusRouteData.getInstance().isWalkBetter) {
            for (int i = 0; i < BusRouteData.getInstance().solutionDetailLists.size(); ++i) {
                BusRouteData.getInstance().solutionDetailLists.set(i, detailData);
                BusRouteData.getInstance().solutionBeans.set(i, summary);
            }
        } else {
            // These are two separate ifs, not else-if. With length 3, index 0 writes slot 4 and
            // then slot 1 through the else branch, index 2 writes slots 0 and 3, and index 1
            // writes slot 2. With length 1, index 0 ends up in slots 2, 0 and 1.
            if (index == 0) {
                BusRouteData.getInstance().solutionDetailLists.set(length + 1, detailData);
                BusRouteData.getInstance().solutionBeans.set(length + 1, summary);
            }
            if (index == length - 1) {
                BusRouteData.getInstance().solutionDetailLists.set(0, detailData);
                BusRouteData.getInstance().solutionDetailLists.set(length, detailData);
                BusRouteData.getInstance().solutionBeans.set(0, summary);
                BusRouteData.getInstance().solutionBeans.set(length, summary);
            } else {
                BusRouteData.getInstance().solutionDetailLists.set(index + 1, detailData);
                BusRouteData.getInstance().solutionBeans.set(index + 1, summary);
            }
        }
        RouteArgs routeArgs = new RouteArgs();
        routeArgs.routeType = 1058;
        Bundle bundle = new Bundle();
        bundle.putInt("laststep", lastStep);
        bundle.putInt("refreshtype", refreshType);
        routeArgs.setExtras(bundle);
        routeArgs.routeData = data;
        // The event is posted before the history save is queued, so listeners react to the refresh
        // without waiting for persistence.
        BMEventBus.getInstance().post(routeArgs);
        saveRecentBus(solutionDetail.bus);
    }


    /**
     * Returns the last item's pointPositionText only when index is the second-to-last item of slot
     * position+1 and that item has itemType 6. For example, with 5 items, index 3 of type 6
     * returns item 4's text. Any other case returns "".
     */
    public static String getNextPointText(int index, int position) {
        if (position+1 < BusRouteData.getInstance().solutionDetailLists.size()|| BusRouteData.getInstance().isFirstLoad) {
            // During first load only slot 1 is read, whatever position was passed.
            if (BusRouteData.getInstance().isFirstLoad) {
                position = 0;
            }
            List<BusSolutionDetailListItemBean> temp = BusRouteData.getInstance().solutionDetailLists
                    .get(position + 1);
            if (index == temp.size() - 2 && temp.get(index).itemType == 6)
                return temp.get(index + 1).pointPositionText;
        }
        return "";
    }


    /**
     * Key is "r", the index, "_", then the key of the first Step in each steps group, each
     * followed by "_". With index 2 and step keys a and b this gives "r2_a_b_". Only getStep(0) of
     * each group counts.
     */
    public static String buildLegKey(final BusSolutionDetail solutionDetail,int index) {
        Bus.Routes.Legs aLeg = solutionDetail.legs;
        StringBuilder key = new StringBuilder("r" +index+ "_");
        for (int i = 0; i < aLeg.getStepsCount(); ++i) {
            Bus.Routes.Legs.Steps aStep = aLeg.getSteps(i);
            Bus.Routes.Legs.Steps.Step theStep = aStep.getStep(0);
            key.append(theStep.getKey()).append("_");
        }
        return key.toString();
    }

    /**
     * Same layout as buildLegKey but uses map keys and appends the label. With index 1, map keys x
     * and y and label L, this gives "r1_x_y_L_".
     */
    public static String buildMapLegKey(final BusSolutionDetail solutionDetail,String label,int index) {
        Bus.Routes.Legs aLeg = solutionDetail.legs;
        StringBuilder key = new StringBuilder("r" +index+ "_");
        for (int i = 0; i < aLeg.getStepsCount(); ++i) {
            Bus.Routes.Legs.Steps aStep = aLeg.getSteps(i);
            Bus.Routes.Legs.Steps.Step theStep = aStep.getStep(0);
            key.append(theStep.getMapKey()).append("_");
        }
        key.append(label).append("_");
        return key.toString();
    }

    /**
     * Replaces the steps whose key appears in data.getKeys() with the pace keys. The pace keys are
     * written once, at the first matching step, and later matches add nothing. With keys {b,c},
     * paces p1,p2 and steps a,b,c,d at index 0 the result is "r0_a_p1_p2_d_".
     */
    public static String buildLegKeyExcluding(final BusSolutionDetail solutionDetail, ShuttleInfo data,int index) {
        Bus.Routes.Legs aLeg = solutionDetail.legs;
        StringBuilder key = new StringBuilder("r" +index+ "_");
        boolean first = true;
        for (int i = 0; i < aLeg.getStepsCount(); ++i) {
            Bus.Routes.Legs.Steps aStep = aLeg.getSteps(i);
            Bus.Routes.Legs.Steps.Step theStep = aStep.getStep(0);
            List<String> keys = data.getKeys();
            List<ShuttleInfo.PaceInfo> infos = data.getPaces();
            if (keys.contains(theStep.getKey())) {
                if (first) {
                    for (ShuttleInfo.PaceInfo item : infos) {
                        key.append(item.getKey()).append("_");
                    }
                }
                first = false;
            } else {
                key.append(theStep.getKey()).append("_");
            }
        }
        return key.toString();
    }

    /**
     * Prefers a cached bean looked up by the route name stored for selectedIndex and returns route
     * 0 of its bus. Without a stored name or a cached bean it falls back to
     * bus.getRoutes(selectedIndex).
     */
    public static Bus.Routes getRoutesOrCached(Bus bus,int selectedIndex) {
        return BusRouteData.getInstance().containsName(selectedIndex) && BusRouteData.getInstance()
                .containsBean(BusRouteData.getInstance().getName(selectedIndex))
                ? BusRouteData.getInstance().getStepBean(BusRouteData.getInstance().getName(selectedIndex)).bus.getRoutes(0) :
                bus.getRoutes(selectedIndex);
    }


    /**
     * Walks the items of slot currentItem+1 and, for each item with hasShuttle, appends
     * "flag,code|". Type 3 maps to code 3, type 6 to 7 and type 2 to 5. The flag is 0 for the
     * first match and 1 afterwards, so shuttle items of types 2 then 3 give "0,5|1,3|". The result
     * is empty when no item matches or the slot is out of range.
     */
    public static String buildShuttleSwitchCode(int currentItem){
        StringBuilder builder = new StringBuilder();
        int temp = 0;
        if (currentItem +1< BusRouteData.getInstance().solutionDetailLists.size() || BusRouteData.getInstance().isFirstLoad) {
            if (BusRouteData.getInstance().isFirstLoad) {
                currentItem = 0;
            }
            final List<BusSolutionDetailListItemBean> items = BusRouteData.getInstance().solutionDetailLists
                    .get(currentItem + 1);

            for (int i = 0; i < items.size(); i++) {
                BusSolutionDetailListItemBean item = items.get(i);
                // An item has a single itemType, so at most one of the three blocks appends for
                // it.
                if (item.itemType == 3 && item.hasShuttle) {
                    if (temp == 0) {
                        temp = 1;
                        builder.append("0,");
                        builder.append(3);
                        builder.append("|");
                    } else {
                        builder.append("1,");
                        builder.append(3);
                        builder.append("|");
                    }

                }
                if (item.itemType == 6 && item.hasShuttle) {
                    if (temp == 0) {
                        temp = 1;
                        builder.append("0,");
                        builder.append(7);
                        builder.append("|");
                    } else {
                        builder.append("1,");
                        builder.append(7);
                        builder.append("|");
                    }
                }
                if (item.itemType == 2 && item.hasShuttle) {
                    if (temp == 0) {
                        temp = 1;
                        builder.append("0,");
                        builder.append(5);
                        builder.append("|");
                    } else {
                        builder.append("1,");
                        builder.append(5);
                        builder.append("|");
                    }
                }
            }
    }
        return builder.toString();
    }


    /**
     * Returns the key of the first pace whose type equals the current shuttle type, or "" when
     * none matches or there are no paces.
     */
    public static String getSelectedText(ShuttleInfo data) {
        for (int i = 0; i < data.getPaces().size(); ++i) {
            ShuttleInfo.PaceInfo temp = data.getPaces().get(i);
            if (temp.getType() == data.getShuttleType()) {
                return temp.getKey();
            }
        }
        return "";
    }


    /**
     * When solutionDetail is null, it reads leg 0 of route selectedIndex from the shared bus. The
     * result is true only when currentItem is 1 and the first Step of the leg's first steps group
     * has type 3. An empty leg throws rather than returning false.
     */
    public static boolean isWalkingFirstLeg(BusSolutionDetail solutionDetail,int currentItem,int selectedIndex){
        Bus.Routes.Legs aLeg = solutionDetail == null ? BusRouteData.getInstance().bus
                .getRoutes(selectedIndex).getLegs(0) : solutionDetail.legs;

        return currentItem - 1 == 0
                && aLeg.getSteps(0).getStep(0).getType() == 3;
    }


    /**
     * Returns false for a missing or empty list, a negative position, or a position whose slot
     * position+1 does not exist.
     */
    public static boolean isNearLastItem(int index,int position) {
        if (BusRouteData.getInstance().solutionDetailLists == null || BusRouteData.getInstance().solutionDetailLists.size() <= 0
                || position < 0) {
            return false;
        }
        if (position + 1 >= BusRouteData.getInstance().solutionDetailLists.size()) {
            return false;
        }
        if (position + 1 >= BusRouteData.getInstance().solutionDetailLists.size()
                && !BusRouteData.getInstance().isFirstLoad) {
            return false;
        }
        // After the bounds checks, first load still redirects the lookup to slot 1.
        if (BusRouteData.getInstance().isFirstLoad) {
            position = 0;
        }
        List<BusSolutionDetailListItemBean> temp = BusRouteData.getInstance().solutionDetailLists
                .get(position + 1);
        // True when index is the second-to-last item, or the third-to-last when the item after it
        // has itemType 7. With 6 items, index 4 is true, and so is index 3 if item 4 is type 7.
        if (index == temp.size() - 2) {
            return true;
        } else if (index == temp.size() - 3 && temp.get(index+1).itemType == 7) {
            return true;
        }
        return false;
    }

    /**
     * Builds a new detail that shares legs, routeSummary and bus with item. The detailItems list
     * is new but holds the same element objects. rawData falls back to the dynamic manager's
     * recommend data for i when item has none.
     */
    public static BusSolutionDetail cloneSolution(BusSolutionDetail item, int i) {
        BusSolutionDetail busSolutionDetail = new BusSolutionDetail();
        if (item.rawData == null) {
            busSolutionDetail.rawData = BusDynamicDataManager.getInstance().getRecommendData(i);
        } else {
            busSolutionDetail.rawData = item.rawData;
        }
        busSolutionDetail.legs = item.legs;
        busSolutionDetail.routeSummary = item.routeSummary;
        if (item.detailItems != null) {
            busSolutionDetail.detailItems = new ArrayList<>();
            for (BusSolutionDetailListItemBean element : item.detailItems) {
                busSolutionDetail.detailItems.add(element);
            }
        }
        // HashMap.clone copies only the map, so both details share the same List<ShuttleInfo>
        // values. item.shuttleMap must be a non-null HashMap.
        busSolutionDetail.shuttleMap = (HashMap<String, List<ShuttleInfo>>) item.shuttleMap.clone();
        busSolutionDetail.bus = item.bus;
        busSolutionDetail.skipShuttle = item.skipShuttle;
        return busSolutionDetail;
    }

    /**
     * Builds the summary and item list for route index from the shared bus and writes them into
     * the slots with the same layout as postRouteRefresh. Out-of-range indexes are skipped. Unlike
     * postRouteRefresh, only isWalkBetter fills every slot, and isFirstLoad is not checked.
     */
    private static void loadRouteIntoCache(int index) {
        if (BusRouteData.getInstance().bus != null && BusRouteData.getInstance().bus.getRoutesList() != null
                && BusRouteData.getInstance().bus.getRoutesList().size() > index) {
            Bus.Routes route = BusRouteData.getInstance().bus.getRoutes(index);
            if (route.getLegs(0) != null) {
                Bus.Routes.Legs aLeg = BusRouteData.getInstance().bus.getRoutes(index).getLegs(0);
                BusRouteItem summary = new BusRouteItem(aLeg, BusRouteData.getInstance().bus.getOption(), index);
                List<BusSolutionDetailListItemBean> detailData = BusSolutionDetailBuilder.buildDetailList(BusRouteData.getInstance().bus, index, false);
                int size = BusRouteData.getInstance().bus.getRoutesCount();
                if (BusRouteData.getInstance().isWalkBetter) {
                    for (int i = 0; i < BusRouteData.getInstance().solutionDetailLists.size(); ++i) {
                        BusRouteData.getInstance().solutionDetailLists.set(i, detailData);
                        BusRouteData.getInstance().solutionBeans.set(i, summary);
                    }
                } else {
                    if (index == 0) {
                        BusRouteData.getInstance().solutionDetailLists.set(size + 1, detailData);
                        BusRouteData.getInstance().solutionBeans.set(size + 1, summary);
                    }
                    if (index == size - 1) {
                        BusRouteData.getInstance().solutionDetailLists.set(0, detailData);
                        BusRouteData.getInstance().solutionDetailLists.set(size, detailData);
                        BusRouteData.getInstance().solutionBeans.set(0, summary);
                        BusRouteData.getInstance().solutionBeans.set(size, summary);
                    } else {
                        BusRouteData.getInstance().solutionDetailLists.set(index + 1, detailData);
                        BusRouteData.getInstance().solutionBeans.set(index + 1, summary);
                    }
                }
            }
        }
    }

    /**
     * Only the map keys are used, each as a route index. Entries load in HashMap iteration order,
     * and a NumberFormatException silently ends the remaining loads.
     */
    public static void loadRoutesFromMap(HashMap<Integer, String> reqRoute) {
        if (reqRoute != null) {
            try {
                Set<Map.Entry<Integer, String>> reqs = reqRoute.entrySet();
                if (reqs != null) {
                    for (Map.Entry<Integer, String> entry : reqs) {
                        loadRouteIntoCache(Integer.parseInt(entry.getKey().toString()));
                    }
                }
            } catch (NumberFormatException e) {
            }
        }
    }

    /**
     * Runs on the route-bus module's data scheduler, so the caller returns before anything is
     * saved, and a null bus makes the task a no-op. The bus passed in is modified in place (redis
     * key, city, guide switch) before it is serialized.
     */
    public static void saveRecentBus(final Bus bus) {
        ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                if (null == bus) {
                    return;
                }
                // 把redis_key放到Extra中保存到历史浏览记录中
                if (TextUtils.isEmpty(bus.getRedisKey()) && !TextUtils.isEmpty(BusRouteData.getInstance().getRedisKey())) {
                    // 如果为空
                    String key = BusRouteData.getInstance().getRedisKey();
                    bus.setRedisKey(key);
                }
                // A city id that is missing or not positive is filled in, first from the shared
                // bus's option city info and otherwise from its current-city code.
                int cityId = 0;
                if (bus.getOption() != null) {
                    if (bus.getOption().getCityInfo() != null) {
                        cityId = bus.getOption().getCityInfo().getCityId();
                    }
                }
                if (cityId <= 0) {
                    if (BusRouteData.getInstance().bus != null && BusRouteData.getInstance().bus.hasOption()
                            && BusRouteData.getInstance().bus.getOption().hasCityInfo()
                            && BusRouteData.getInstance().bus.getOption().getCityInfo().getCityId() > 0
                            && bus.getOption().getCityInfo() != null) {
                        int code = BusRouteData.getInstance().bus.getOption().getCityInfo().getCityId();
                        bus.getOption().getCityInfo().setCityId(code);
                    } else if (BusRouteData.getInstance().bus != null && BusRouteData.getInstance().bus.hasCurrentCity()
                            && BusRouteData.getInstance().bus.getCurrentCity().getCode() > 0) {
                        int code = BusRouteData.getInstance().bus.getCurrentCity().getCode();
                        // The second fallback writes into bus.getCurrentCity(), not into the
                        // option's city info.
                        bus.getCurrentCity().setCode(code);

                    }
                }
                boolean navi = BusRouteData.getInstance().isNaviMode();
                boolean cityLine = BusRouteData.getInstance().isCityLine();
                // getRouteNames must return at least two entries; the first becomes the start
                // guide name and the second the stop guide name.
                String[] names = BusRouteData.getInstance().getRouteNames();
                int futureSwitchTag = BusRouteData.getInstance().getRouteCount();
                Bus.Option.GuideSwitch guideSwitch = new Bus.Option.GuideSwitch();
                guideSwitch.setMasterSwitch(navi ? 1 : 0);
                guideSwitch.setAutoSwitch(cityLine ? 1 : 0);
                guideSwitch.setStartGuideName(names[0]);
                guideSwitch.setStopGuideName(names[1]);
                bus.getOption().setGuideSwitch(guideSwitch);
                bus.getOption().setFutureSwitch(futureSwitchTag);

                int duration = bus.getRoutes(0).getLegs(0).getDuration();
                // Adds 3600 to the first leg's duration, so a duration of 1200 gives 4800, which
                // is stored through setIndex and recorded in the statistics call.
                int timeout = duration + 60 * 60;

                // The bus is serialized after every field above has been set, so the saved bytes
                // include the redis key, the city fix and the guide switch.
                final BusRouteExtra extra = new BusRouteExtra(bus.toByteArray());
                extra.setIndex(timeout);
                extra.setTimestamp(System.currentTimeMillis());
                extra.setType(0);
                extra.setEnabled(true);
                // History saving and statistics happen only when the shared bus's option has an
                // end point; otherwise the built extra is dropped.
                if (BusRouteData.getInstance().bus.getOption() != null && BusRouteData.getInstance().bus.getOption().getEnd() != null) {
                    String uid = BusRouteData.getInstance().bus.getOption().getEnd().getUid();
                    if (TextUtils.isEmpty(uid)) {
                        // Without an end uid, the label becomes "j" followed by the current time
                        // in whole seconds.
                        uid = "j" + System.currentTimeMillis() / 1000;
                    }
                    extra.setLabel(uid);
                    RealTimeBusPrefs.getInstance().setJustSeeBusRouteEndUid(uid);
                    RecentSeeManager.getInstance().saveRecent(uid, extra);

                    // The timestamp is converted from milliseconds to seconds before it is
                    // recorded.
                    busstats.BusStatistics.recordRouteView((int) (extra.getTimestamp()/1000),duration,timeout);
                }
            }
        }, ScheduleConfig.forData());
    }


    /**
     * Mirrors the pace keys into keyCodes and passes the same paces list object to setPaceList.
     */
    public static void syncFilterLists(ShuttleInfo data) {
        List<String> keys = new ArrayList<>();
        List<ShuttleInfo.PaceInfo> paces = data.getPaces();
        for (ShuttleInfo.PaceInfo element : paces) {
            keys.add(element.getKey());
        }
        data.setKeyCodes(keys);
        data.setPaceList(paces);
    }

    /**
     * Every error code, listed or not, shows the same toast text.
     */
    public static void showSwitchFailToast(int error) {
        switch (error) {
            case -2:
            case -1:
            case 11110001:
            case 11110101:
                MToast.show("切换失败");
                break;
            default:
                MToast.show("切换失败");
                break;
        }
    }


    /**
     * Returns null for a null or empty list. Otherwise each copy takes label as its key and the
     * pace keys of data as its keys, so all copies share one keys list. The remaining fields are
     * passed over as the same references.
     */
    public static List<ShuttleInfo> copyFilters(List<ShuttleInfo> list,ShuttleInfo data,String label) {
        if (null != list && list.size() > 0) {
            List<ShuttleInfo> result = new ArrayList<>();
            List<String> keys = new ArrayList<>();
            for (ShuttleInfo.PaceInfo dto : data.getPaces()) {
                keys.add(dto.getKey());
            }
            for (ShuttleInfo dto : list) {
                ShuttleInfo info = new ShuttleInfo();
                info.setDuration(dto.getDuration());
                info.setDistance(dto.getDistance());
                info.setKey(label);
                info.setKeys(keys);
                info.setPaces(dto.getPaces());
                info.setShuttleType(dto.getShuttleType());
                info.setPaceList(dto.getPaceList());
                info.setKeyCodes(dto.getKeyCodes());
                info.setKeyNames(dto.getKeyNames());
                result.add(info);
            }

            return result;
        }
        return null;
    }


    /**
     * Does nothing when no dynamic overlay is registered or extData is null. The data, scene 3 and
     * the empty poi uid are set before SetOverlayShow and UpdateOverlay, so the redraw uses the
     * new values.
     */
    public static void updateOverlayExtData(byte[] extData) {
        BusDynamicMapOverlay mMapOverlay = (BusDynamicMapOverlay) MapViewFactory.getInstance().getMapView()
                .getOverlay(BusDynamicMapOverlay.class);
        if (null != mMapOverlay && null != extData) {
            mMapOverlay.setRouteExtData(extData);
            mMapOverlay.setScene(3);
            mMapOverlay.setPoiUid("");
            mMapOverlay.SetOverlayShow(true);
            mMapOverlay.UpdateOverlay();
        }

    }

}
