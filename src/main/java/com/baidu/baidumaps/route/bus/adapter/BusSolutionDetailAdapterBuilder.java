/*
 * Collects settings for a BusSolutionDetailAdapter through chained setters and creates the adapter
 * in build. Each build call makes a new BSDLBusItemAssistant from the current routeType and a new
 * adapter, then registers one factory per supported item type. Setters therefore take effect only
 * if they are called before build. Unset fields keep their defaults: zero index and type, false
 * screenshot, and null items, key, list view and, for the no-argument constructor, context.
 */
package com.baidu.baidumaps.route.bus.adapter;

import android.content.Context;
import android.widget.ListView;

import com.baidu.baidumaps.route.bus.bean.BusSolutionDetailListItemBean;
import com.baidu.baidumaps.route.bus.widget.solutiondetail.BSDLBusItemAssistant;

import java.util.List;

import itemfactory.BikeItemFactory;
import itemfactory.BusItemFactory;
import itemfactory.EndNodeItemFactory;
import itemfactory.PoiExitStationItemFactory;
import itemfactory.StartEndEmptyItemFactory;
import itemfactory.StartNodeItemFactory;
import itemfactory.TempItemFactory;
import itemfactory.WalkItemFactory;

public class BusSolutionDetailAdapterBuilder {
    private Context context;

    private int routeIndex;

    private String redisKey;

    private List<BusSolutionDetailListItemBean> items;

    private ListView listView;

    private boolean screenshot = false;

    private int routeType;

    public BusSolutionDetailAdapterBuilder(Context context) {
        this.context = context;
    }

    /**
     * Without a context, the adapter gets null unless setContext is called before build.
     */
    public BusSolutionDetailAdapterBuilder() {

    }

    private BusSolutionDetailAdapter createAdapter(Context context, int routeIndex, String redisKey,
                                                   ListView listView, List<BusSolutionDetailListItemBean> items,
                                                   boolean screenShot, int routeType) {
        // The assistant is created per adapter, so two adapters built by one builder never share
        // one.
        BSDLBusItemAssistant assistant = new BSDLBusItemAssistant(routeType);
        BusSolutionDetailAdapter adapter = new BusSolutionDetailAdapter(context, routeIndex, redisKey,
                listView, assistant, items, screenShot, routeType);
        // Type mapping: 0 start node, 1 end node, 2 walk, 3, 4, 5, 11 and 13 bus, 12 exit station,
        // 6 bike, 8 temp and 10 empty start or end. Types 7 and 9 get no factory. Every registered
        // type falls inside the 14 view types the adapter declares.
        adapter.registerFactory(0,
                new StartNodeItemFactory());
        adapter.registerFactory(1,
                new EndNodeItemFactory());
        adapter.registerFactory(2,
                new WalkItemFactory());
        adapter.registerFactory(3,
                new BusItemFactory());
        adapter.registerFactory(4,
                new BusItemFactory());
        adapter.registerFactory(5,
                new BusItemFactory());
        adapter.registerFactory(13,
                new BusItemFactory());
        adapter.registerFactory(11,
                new BusItemFactory());
        adapter.registerFactory(12,
                new PoiExitStationItemFactory());
        adapter.registerFactory(6,
                new BikeItemFactory());
        adapter.registerFactory(8,
                new TempItemFactory());
        adapter.registerFactory(10,
                new StartEndEmptyItemFactory());
        return adapter;
    }

    public BusSolutionDetailAdapter build() {
        return createAdapter(context, routeIndex, redisKey, listView, items, screenshot, routeType);
    }

    /**
     * Each setter returns this so calls can be chained before build.
     */
    public BusSolutionDetailAdapterBuilder setItems(List<BusSolutionDetailListItemBean> items) {
        this.items = items;
        return this;
    }

    public BusSolutionDetailAdapterBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public BusSolutionDetailAdapterBuilder setScreenshot(boolean screenshot) {
        this.screenshot = screenshot;
        return this;
    }

    public BusSolutionDetailAdapterBuilder setListView(ListView listView) {
        this.listView = listView;
        return this;
    }

    public BusSolutionDetailAdapterBuilder setRedisKey(String redisKey) {
        this.redisKey = redisKey;
        return this;
    }

    public BusSolutionDetailAdapterBuilder setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
        return this;
    }

    public BusSolutionDetailAdapterBuilder setRouteType(int routeType) {
        this.routeType = routeType;
        return this;
    }
}
