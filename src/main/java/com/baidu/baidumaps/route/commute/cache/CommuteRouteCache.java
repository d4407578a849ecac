/*
 * Holds commute route data in one lazily created instance. It keeps a CommuteRouteStore, which the
 * constructor creates and initializes, a Bus response, and per-route lists of RouteLineItem that
 * sum up each route's first leg for a thumbnail. buildRouteList turns one route into items, one
 * for each step group it keeps, styled and named by transport kind, and buildRouteLists stores
 * them keyed by route index. clear drops the Bus reference and empties both the store and the
 * route lists, while initStore swaps in a fresh store.
 */
package com.baidu.baidumaps.route.commute.cache;

import android.text.TextUtils;
import android.util.SparseArray;

import com.baidu.baidumaps.route.bus.bean.BusStationArrivalInfo;
import com.baidu.baidumaps.route.bus.bean.RouteLineItem;
import com.baidu.entity.pb.Bus;
import com.baidu.navisdk.util.common.StringUtils;

import java.util.ArrayList;
import java.util.List;

import app.map.url.BusRouteUtils;

/**
 * 上下班路线线路缓存
 */
public class CommuteRouteCache {
    private CommuteRouteStore store;
    /**
     * Keyed by route index, from 0 to the route count minus 1, each value being that route's
     * thumbnail items in step order.
     */
    private SparseArray<List<RouteLineItem>> routeLists;
    private Bus bus;

    /**
     * The holder class is loaded on the first call, so the instance and its store are built then,
     * once, under the JVM's class-initialization locking.
     */
    public static CommuteRouteCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private CommuteRouteCache() {
        initStore();
    }

    /**
     * 构建缩略图每条线路的元素列表
     *
     * @param bus Bus对象
     */
    private void buildRouteLists(Bus bus) {
        // Reuses the existing SparseArray, so a reference taken earlier from getRouteLists sees
        // the rebuilt contents.
        if (routeLists == null) {
            routeLists = new SparseArray<>();
        } else {
            routeLists.clear();
        }
        // A null Bus or one with no routes leaves routeLists empty rather than null.
        if (bus == null || bus.getRoutesCount() <= 0) {
            return;
        }
        for (int i = 0; i < bus.getRoutesCount(); i++) {
            ArrayList<RouteLineItem> routeItems = buildRouteList(bus, i);
            routeLists.put(i, routeItems);
        }
    }

    private ArrayList<RouteLineItem> buildRouteList(Bus bus, int index) {
        ArrayList<RouteLineItem> routeItems = new ArrayList<>();
        // Only leg 0 of the route is read, so every route must have at least one leg.
        Bus.Routes.Legs leg = bus.getRoutes(index).getLegs(0);
        Bus.Routes.Legs.Steps steps;
        for (int i = 0; i < leg.getStepsCount(); i++) {
            steps = leg.getSteps(i);
            if (steps.getStepCount() > 0) {
                // Skips a step group whose head step has no vehicle and a type of 5 or 7. For
                // example, a null vehicle with type 5 fails the first clause, while a head step
                // with a vehicle passes both clauses whatever its type.
                if ((steps.getStep(0).getVehicle() != null || steps.getStep(0).getType() != 5)
                        && (steps.getStep(0).getVehicle() != null || steps.getStep(0).getType() != 7)) {
                    RouteLineItem contentItem = new RouteLineItem();

                    // Item type codes chosen here: bus 3, ferry 2, rail 5, cable car 4, anything
                    // else 0.
                    if (BusRouteUtils.isBusStep(steps.getStep(0))) {
                        contentItem.setType(3);
                        String lineColor = steps.getStep(0).getVehicle().getLineColor();
                        // Falls back to a fixed blue when the vehicle gives no line colour.
                        if (StringUtils.isEmpty(lineColor)) {
                            lineColor = "#3377FF";
                        }
                        contentItem.setBgColor(lineColor);
                        contentItem.setBorderColor(lineColor);
                    } else if (BusRouteUtils.isFerryStep(steps.getStep(0))) {
                        contentItem.setType(2);
                        contentItem.setBgColor("#ffffff");
                        contentItem.setBorderColor("#b3F49536");
                    } else if (BusRouteUtils.isRailStep(steps.getStep(0))) {
                        contentItem.setType(5);
                        contentItem.setBgColor("#ffffff");
                        contentItem.setBorderColor("#b3F49536");
                    } else if (BusRouteUtils.isCableCarStep(steps.getStep(0))) {
                        contentItem.setType(4);
                        contentItem.setBgColor("#579DFF");
                        contentItem.setBorderColor("#579DFF");
                    } else {
                        contentItem.setType(0);
                        contentItem.setBgColor("#FFFFFF");
                        contentItem.setBorderColor("#3377FF");
                    }

                    StringBuilder name = new StringBuilder();
                    boolean hasParentCar = false;
                    Bus.Routes.Legs.Steps.Step headStep = steps.getStep(0);

                    // A cable car with a parent name is labelled by that name alone, and
                    // hasParentCar stops the "/..." suffix from being added below.
                    if (BusRouteUtils.isCableCarStep(headStep)
                            && !TextUtils.isEmpty(headStep.getVehicle().getParentName())) {
                        hasParentCar = true;
                        name.append(headStep.getVehicle().getParentName());
                    } else {
                        // Buses prefer their alias name, and other vehicles use the plain name.
                        if (BusRouteUtils.isBusStep(headStep)
                                && !TextUtils.isEmpty(headStep.getVehicle().getAliasName())) {
                            name.append(headStep.getVehicle().getAliasName());
                        } else {
                            name.append(headStep.getVehicle().getName());
                        }
                    }
                    // A group with more than one step gets "/..." after the head step's name. For
                    // example, a head named "A" in a two-step group becomes "A/...".
                    if (steps.getStepCount() > 1 && !hasParentCar) {
                        name.append("/...");
                    }

                    contentItem.setText(name.toString());

                    routeItems.add(contentItem);
                }
            }
        }
        return routeItems;
    }

    /**
     * 清空缓存数据,调用该方法应谨慎
     */
    public void clear() {
        // The store and routeLists are emptied in place rather than replaced, so references
        // already held by callers stay valid but empty.
        if (bus != null) {
            bus = null;
        }
        if (store != null) {
            store.clearAll();
        }
        if (routeLists != null) {
            routeLists.clear();
        }
    }

    /**
     * 返回缓存对象
     *
     * @return 缓存
     */
    public CommuteRouteStore getStore() {
        return store;
    }

    /**
     * 获取缩略图每条线路的元素列表
     *
     * @return SparseArray<List<RouteLineItem>> 缩略图每条线路的元素列表
     */
    public SparseArray<List<RouteLineItem>> getRouteLists() {
        return routeLists;
    }

    /**
     * 获取Bus对象
     *
     * @return Bus对象
     */
    public Bus getBus() {
        return bus;
    }

    /**
     * 获得缓存路线
     *
     * @param key 路线key
     * @return 路线数据
     */
    public BusStationArrivalInfo getCachedRoute(String key) {
        // An empty key, a missing store or an unknown key all give null.
        if (!TextUtils.isEmpty(key) && store != null && store.containsRoute(key)) {
            return store.getRoute(key);
        } else {
            return null;
        }
    }

    /**
     * 初始化
     */
    public void initStore() {
        // Replaces the store object, so a reference obtained earlier from getStore keeps pointing
        // at the old one.
        store = new CommuteRouteStore();
        store.init();
    }

    private static class SingletonHolder {
        private static final CommuteRouteCache INSTANCE = new CommuteRouteCache();
    }
}
