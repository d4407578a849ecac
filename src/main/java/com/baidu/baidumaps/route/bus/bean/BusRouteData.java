/*
 * Keeps the current bus route result as one process-wide instance: the raw Bus response, a list of
 * route items, a parallel list of detail lists, selection and navigation flags, and a name/detail
 * cache. updateBus validates a new response, resets flags, tears down earlier state (which also
 * stops a running position manager and resets the route manager and routes cache), then rebuilds
 * both lists and saves the search parameters. Both lists are padded at each end: index 0 repeats
 * the last route and the final index repeats the first, so route i sits at index i + 1.
 * clearRoutes and both updateBus overloads synchronize on this instance.
 */
package com.baidu.baidumaps.route.bus.bean;

import com.baidu.baidumaps.route.bus.cache.BusRoutesCache;
import com.baidu.baidumaps.route.bus.cache.BusSearchParamCache;
import com.baidu.baidumaps.route.bus.position.BusPositionManager;
import com.baidu.entity.pb.Bus;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 此类用于存放公交数据。
 */
public class BusRouteData {

    private static final String TAG = "g";

    public int selectedRouteIndex = 0;
    public int lastRouteIndex = -1;
    public boolean hasUpdated = false;
    public boolean isFirstLoad = false;
    public boolean isRouteChanged = false;
    public boolean isStarted = false;
    public boolean isWalkBetter = false;
    public int lastStepIndex = -1;
    public String defaultTypeName = "市内线路";
    /**
     * Copy-on-write lets readers iterate a snapshot while updateBus clears and refills the list,
     * without a ConcurrentModificationException.
     */
    public List<BusRouteItem> solutionBeans = new CopyOnWriteArrayList<BusRouteItem>();
    public List<List<BusSolutionDetailListItemBean>> solutionDetailLists = new CopyOnWriteArrayList<List<BusSolutionDetailListItemBean>>();
    public Bus bus;

    public int routeCount;
    private AtomicBoolean updating = new AtomicBoolean(false);
    private BusRouteDataCache cache;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialization ensures only one is created, even across threads.
     */
    public static BusRouteData getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final BusRouteData INSTANCE = new BusRouteData();
    }

    private BusRouteData() {
        this.cache = new BusRouteDataCache();
    }

    /**
     * Bitmaps of each item are recycled before the lists are dropped; besides the local lists and
     * cache, this also stops a running position manager and resets the shared route manager and
     * routes cache.
     */
    public synchronized void clearRoutes() {
        if (solutionDetailLists != null && !solutionBeans.isEmpty()) {
            for (BusRouteItem item : solutionBeans) {
                item.recycleBitmaps();
            }
            solutionDetailLists.clear();
        }
        if (solutionBeans != null) {
            solutionBeans.clear();
        }
        if (cache != null) {
            cache.clearAll();
        }
        if (BusPositionManager.getInstance().isRunning()) {
            BusPositionManager.getInstance().stop();
        }
        BusRouteManager.getInstance().reset();
        BusRoutesCache.getInstance().clearAllCache();
    }

    public void clearNameCaches() {
        cache.clearNames();
    }

    public void clearAllCaches() {
        cache.clearBeans();
    }

    public boolean containsBean(String key) {
        return cache.hasBean(key);
    }

    public boolean containsName(int key) {
        return cache.hasName(key);
    }

    public String getModeName() {
        return isNaviMode() ? "导航" : "到站提醒";
    }

    public String[] getRouteNames() {
        return app.map.url.BusRouteUtils.getGuideTexts(bus);
    }

    /**
     * Yields 0 when the bus, its option or its city info is absent.
     */
    public int getCityId() {
        return bus != null && bus.getOption() != null && bus.getOption().getCityInfo() != null
                ? bus.getOption().getCityInfo().getCityId() : 0;
    }

    public int getRouteCount() {
        return app.map.url.BusRouteUtils.getFutureSwitch(bus);
    }

    /**
     * Yields an empty string when no bus has been loaded.
     */
    public String getRedisKey() {
        return bus != null ? bus.getRedisKey() : "";
    }

    public BusSolutionDetail getStepBean(String key) {
        return cache.getBean(key);
    }

    public HashMap<Integer, String> getNameMap() {
        return cache.getNames();
    }

    public String getName(int key) {
        return cache.getName(key);
    }

    public HashMap<String, BusSolutionDetail> getBeanMap() {
        return cache.getBeans();
    }

    /**
     * Passes started = false, so isStarted ends up false after this call.
     */
    public synchronized boolean updateBus(Bus bus) {
        return updateBus(bus, false);
    }

    private synchronized boolean updateBus(Bus bus, boolean started) {
        // An invalid response returns false before anything is changed, so the previous routes
        // stay in place.
        if (!BusRouteValidator.isValidBus(bus)) {
           return false;
        }

        updating.set(true);
        resetFlags();
        // Must come after resetFlags, which would otherwise clear the started value.
        isStarted = started;
        clearRoutes();
        this.bus = bus;
        BusRoutesCache.getInstance().clearAllCache();
        BusRoutesCache.getInstance().setBus(this.bus,-1);
        routeCount = bus.getRoutesCount();

        BusRouteManager.getInstance().load(bus);
        if (bus.hasCurrentCity() && bus.getCurrentCity().hasCode()) {
            BusRouteManager.getInstance().setCurrentKey(String.valueOf(bus.getCurrentCity().getCode()));
        }

        // Example with 3 routes: the list becomes [route 2, route 0, route 1, route 2, route 0],
        // five entries.
        solutionBeans.add(new BusRouteItem(bus.getRoutes(bus.getRoutesCount() - 1).getLegs(0), bus.getOption(), bus.getRoutesCount() - 1));
        for (int i = 0; i < bus.getRoutesCount(); i++) {
            SwitchableLog.debug("dev", "create route:" + i + " solution bean ...");
            BusRouteItem solutionBean = new BusRouteItem(bus.getRoutes(i).getLegs(0), bus.getOption(), i);
            solutionBeans.add(solutionBean);
        }

        solutionBeans.add(new BusRouteItem(bus.getRoutes(0).getLegs(0), bus.getOption(), 0));

        // Built in the same padded order as solutionBeans, so one index refers to the same route
        // in both lists.
        solutionDetailLists.add(BusSolutionDetailBuilder.buildDetailList(bus, bus.getRoutesCount() - 1, false));
        for (int i = 0; i < bus.getRoutesCount(); i++) {
            List<BusSolutionDetailListItemBean> solutionDetail = BusSolutionDetailBuilder.buildDetailList(bus, i, false);
            solutionDetailLists.add(solutionDetail);
        }
        solutionDetailLists.add(BusSolutionDetailBuilder.buildDetailList(bus, 0, false));

        if (solutionBeans.size() > 0 && solutionDetailLists.size() > 0) {
            // Stores the current request parameters from the route search manager together with
            // this bus and the flags as they stand after the reset.
            BusSearchParamCache.getInstance().saveSearchParam(
                    mapcontrol.RouteSearchManager.getInstance().getParam(), bus, isStarted, isFirstLoad);
        }
        updating.set(false);
        return true;
    }

    /**
     * Sets defaultTypeName, which resetFlags leaves alone, so the title stays in effect for later
     * updates; passing started = true keeps isStarted true after the reset.
     */
    @Deprecated
    public boolean updateBusWithTitle(Bus bus, String title) {
        isStarted = true;
        isWalkBetter = false;
        isFirstLoad = false;
        defaultTypeName = title;
        return updateBus(bus, true);
    }

    public boolean isCityLine() {
        return app.map.url.BusRouteUtils.isAutoGuideEnabled(bus);
    }

    public boolean isNaviMode() {
        return app.map.url.BusRouteUtils.isMasterGuideEnabled(bus);
    }

    /**
     * Index trackers go back to -1; selectedRouteIndex and defaultTypeName are left as they are.
     */
    public void resetFlags() {
        isStarted = false;
        isWalkBetter = false;
        isFirstLoad = false;
        isRouteChanged = false;
        lastRouteIndex = -1;
        lastStepIndex = -1;
    }
}
