/*
 * A process-wide singleton that fills a BusRouteCache from a Bus result and answers lookups from
 * it, along with a current key that callers set and read. load() must run first, because it
 * creates and resets the cache. For each route, load scans the step groups of the route's first
 * leg and stores each arrival info built from the qualifying steps, under a key made from its end
 * and start station. It records those keys under the route index and sets the route's flag.
 * checkStep, onResume and onPause use the cache without a null check.
 */
package com.baidu.baidumaps.route.bus.bean;

import android.text.TextUtils;

import com.baidu.baidumaps.route.bus.busutil.BusArrivalInfoUtil;
import com.baidu.entity.pb.Bus;

import app.map.url.BusRouteUtils;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class BusRouteManager {
    private static final String TAG = "d";
    private String currentKey;
    private BusRouteCache cache;

    /**
     * Only groups whose first step is type 3 and is rejected by isBusStep are scanned, and every
     * step in such a group is checked. hasPrecise ends up true if any checkStep reported it. The
     * first step of each group is read unconditionally, so no group may be empty.
     */
    private StepResult collectFlags(int index, Bus.Routes.Legs legs) {
        StepResult res = new StepResult();

        for (int i = 0; i < legs.getStepsCount(); ++i) {
            List<Bus.Routes.Legs.Steps.Step> steps = legs.getSteps(i).getStepList();
            if (steps.get(0).getType() == 3 && !BusRouteUtils.isBusStep(steps.get(0))) {
                Iterator it = legs.getSteps(i).getStepList().iterator();

                while (it.hasNext()) {
                    Bus.Routes.Legs.Steps.Step step = (Bus.Routes.Legs.Steps.Step) it.next();
                    StepResult r = this.checkStep(step, index);
                    if (!res.hasPrecise && r.hasPrecise) {
                        res.hasPrecise = true;
                    }
                }
            }
        }

        return res;
    }

    private BusRouteManager() {

    }

    public static BusRouteManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void setName(int pos, String name) {
        if (this.cache != null) {
            this.cache.setName(pos, name);
        }

    }

    /**
     * When buildVehicleInfo yields nothing, the step is ignored and both fields stay false.
     * Otherwise hasPrecise follows the info's isCrowded, and the info is stored under
     * concatUids(end, start) and recorded for the route index. Two steps with the same end and
     * start share one entry, and the later one replaces the earlier.
     */
    public StepResult checkStep(Bus.Routes.Legs.Steps.Step step, int index) {
        StepResult res = new StepResult();
        res.valid = false;
        res.hasPrecise = false;
        BusStationArrivalInfo val = BusArrivalInfoUtil.buildVehicleInfo(step, true);
        if (val != null) {
            if (val.isCrowded()) {
                res.hasPrecise = true;
            }

            String key = BusArrivalInfoUtil.concatUids(val.getEndStation(), val.getStartStation());
            this.cache.putRoute(key, val);
            this.cache.addKey(index, key);
        }

        return res;
    }

    /**
     * Empties the cache maps but keeps them allocated, so getRoute returns null until load() runs
     * again.
     */
    public void reset() {
        this.currentKey = "";
        if (this.cache != null) {
            this.cache.clearAll();
        }

    }

    public String getCurrentKey() {
        return this.currentKey;
    }


    public ConcurrentHashMap<Integer, Boolean> getFlags() {
        return this.cache != null ? this.cache.getFlags() : null;
    }


    /**
     * A null or empty key, or a missing cache, gives null without touching the maps.
     */
    public BusStationArrivalInfo getRoute(String key) {
        return !TextUtils.isEmpty(key) && this.cache != null && this.cache.containsRoute(key) ? this.cache.getRoute(key) : null;
    }

    /**
     * Each route's flag is set at its own index, so after loading n routes there are flags for
     * 0..n-1. A null Bus, or one with no routes, leaves the cache reset and empty.
     */
    public void load(Bus custom) {
        if (this.cache == null) {
            this.cache = new BusRouteCache();
        }

        this.cache.reset();
        if (custom != null && custom.getRoutesCount() > 0) {
            for (int i = 0; i < custom.getRoutesCount(); ++i) {
                Bus.Routes.Legs legs = custom.getRoutes(i).getLegs(0);
                StepResult res = this.collectFlags(i, legs);
                this.cache.setFlag(i, res.hasPrecise);
            }
        }

    }

    public boolean isEmpty() {
        return this.cache == null || this.cache.isEmpty();
    }

    public void onResume() {
        this.cache.onResume();
    }

    public void onPause() {
        this.cache.onPause();
    }

    public void setCurrentKey(String key) {
        this.currentKey = key;
    }

    public static class StepResult {
        public boolean valid;
        public boolean hasPrecise;

        public StepResult() {
        }
    }

    private static class InstanceHolder {
        private static final BusRouteManager INSTANCE = new BusRouteManager();

        private InstanceHolder() {
        }
    }
}
