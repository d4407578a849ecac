/*
 * Mutable holder for the result of one route calculation: raw route bytes and ids, built card
 * items, tab, step, long-distance, yellow-tip and template data, and status flags. Route bytes,
 * route id, search id, POI result, traffic POIs and calc state are read and written under this
 * object's monitor; the other fields have unsynchronized accessors. reset() releases the owned
 * helpers and returns most fields to their starting values, so the same instance can be reused for
 * a new calculation.
 */
package com.baidu.navisdk.module.routeresultbase.logic.calcroute.model;

import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.TrafficPois;
import com.baidu.navisdk.module.routeresultbase.view.support.module.longdistance.LongDistanceModule;
import com.baidu.navisdk.module.routeresultbase.view.template.model.TemplateDataCache;
import com.baidu.navisdk.module.yellowtips.model.YellowTipsManager;
import com.baidu.navisdk.ui.widget.recyclerview.RecyclerAdapter;

import java.util.ArrayList;

import base.RouteResultData;

public class CalcRouteData implements RouteResultData {

    /**
     * Null until card data is built; hasBuildData() treats any non-null list as built, and reset()
     * sets it back to null.
     */
    private ArrayList<RecyclerAdapter> items;
    /**
     * Starts as loading, and reset() restores loading under the monitor.
     */
    private CalcRouteState calcState = CalcRouteState.CALC_ROUTE_LOADING;

    private byte[] routeBytes;
    private int routeId;
    private String searchId;

    private String routeName;

    /**
     * Starts true; reset() does not touch this flag.
     */
    private boolean routeVisible = true;
    private int routeIndex;
    private BuildRouteState buildState = BuildRouteState.BUILD_ROUTE_NOT_READY;
    private StepsPageData stepsData;
    private RouteTypeInfo routeType;
    private boolean calcFinished = false;
    private boolean autoRefresh = true;
    private TemplateDataCache templateData;
    private TrafficPois trafficPois;
    private RouteTabData tabData;
    private LongDistanceModule longDistanceData;
    private YellowTipsManager yellowTipData;
    private PoiResult poiResult;
    private boolean hasLongDistance;
    /**
     * -1 means nothing selected; reset() restores selectedIndex to -1 but leaves lastIndex
     * unchanged.
     */
    private int selectedIndex = -1;
    private int lastIndex = -1;
    private boolean enabled = true;
    private boolean needRefresh;
    private RouteTabData currentTabData = null;
    /**
     * 算路成功后的第一条天气消息才重新解析路线数据
     */
    private boolean firstReceiveWeatherMsg;

    /**
     * The yellow-tip manager is created up front from the route type, so getYellowTipData() is
     * non-null unless a null is passed to its setter.
     */
    public CalcRouteData(int routeType) {
        this.yellowTipData = new YellowTipsManager(routeType);
    }

    public void setItems(ArrayList<RecyclerAdapter> items) {
        this.items = items;
    }

    public void setBuildState(BuildRouteState buildState) {
        this.buildState = buildState;
    }

    public void setRouteIndex(int routeIndex) {
        this.routeIndex = routeIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Uses the same monitor that reset() holds while clearing route bytes, POI result, traffic
     * POIs and calc state, so other synchronized callers see those four change together.
     */
    public synchronized void setCalcState(CalcRouteState calcState) {
        this.calcState = calcState;
    }

    public void setRouteName(String routeName) {
        this.routeName = routeName;
    }

    public void setCurrentTabData(RouteTabData currentTabData) {
        this.currentTabData = currentTabData;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public void setLongDistanceData(LongDistanceModule longDistanceData) {
        this.longDistanceData = longDistanceData;
    }

    public void setHasLongDistance(boolean hasLongDistance) {
        this.hasLongDistance = hasLongDistance;
    }

    /**
     * Stores the array reference as given; the caller's array and this field are the same object.
     */
    public synchronized void setRouteBytes(byte[] routeBytes) {
        this.routeBytes = routeBytes;
    }

    public synchronized void setRouteId(int routeId) {
        this.routeId = routeId;
    }

    public synchronized void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public synchronized void setPoiResult(PoiResult poiResult) {
        this.poiResult = poiResult;
    }

    public void setRouteType(RouteTypeInfo routeType) {
        this.routeType = routeType;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setYellowTipData(YellowTipsManager yellowTipData) {
        this.yellowTipData = yellowTipData;
    }

    /**
     * Package-private, so only classes in this model package can set the steps data.
     */
    void setStepsData(StepsPageData stepsData) {
        this.stepsData = stepsData;
    }

    public void setRouteVisible(boolean routeVisible) {
        this.routeVisible = routeVisible;
    }

    /**
     * Package-private like setStepsData; tabData and currentTabData are separate fields, and each
     * is set through its own setter.
     */
    void setTabData(RouteTabData tabData) {
        this.tabData = tabData;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    /**
     * clearAll() is called on the previous cache before it is replaced; passing the same instance
     * again clears it and then keeps it.
     */
    public void setTemplateData(TemplateDataCache templateData) {
        if (this.templateData != null) {
            this.templateData.clearAll();
        }
        this.templateData = templateData;
    }

    public synchronized void setTrafficPois(TrafficPois trafficPois) {
        this.trafficPois = trafficPois;
    }

    public void setCalcFinished(boolean calcFinished) {
        this.calcFinished = calcFinished;
    }

    public ArrayList<RecyclerAdapter> getItems() {
        return items;
    }

    public BuildRouteState getBuildState() {
        return buildState;
    }

    public int getRouteIndex() {
        return routeIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public synchronized CalcRouteState getCalcState() {
        return calcState;
    }

    public String getRouteName() {
        return routeName;
    }

    public RouteTabData getCurrentTabData() {
        return currentTabData;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public LongDistanceModule getLongDistanceData() {
        return longDistanceData;
    }

    public synchronized byte[] getRouteBytes() {
        return routeBytes;
    }

    public synchronized int getRouteId() {
        return routeId;
    }

    public synchronized String getSearchId() {
        return searchId;
    }

    public synchronized PoiResult getPoiResult() {
        return poiResult;
    }

    public RouteTypeInfo getRouteType() {
        return routeType;
    }

    public YellowTipsManager getYellowTipData() {
        return yellowTipData;
    }

    public StepsPageData getStepsData() {
        return stepsData;
    }

    public RouteTabData getTabData() {
        return tabData;
    }

    public TemplateDataCache getTemplateData() {
        return templateData;
    }

    public synchronized TrafficPois getTrafficPois() {
        return trafficPois;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean hasLongDistance() {
        return hasLongDistance;
    }

    public boolean isAutoRefresh() {
        return autoRefresh;
    }

    public boolean isRouteVisible() {
        return routeVisible;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public boolean isFirstReceiveWeatherMsg() {
        return firstReceiveWeatherMsg;
    }

    public void setFirstReceiveWeatherMsg(boolean firstReceiveWeatherMsg) {
        this.firstReceiveWeatherMsg = firstReceiveWeatherMsg;
    }

    /**
     * 路线卡片数据是否已由算路结果建好
     */
    public boolean hasBuildData() {
        // Checks only for non-null, so an empty item list still counts as built.
        return items != null;
    }

    public boolean isCalcFinished() {
        return calcFinished;
    }

    /**
     * Yellow tips are cleared but the manager is kept, while the long-distance module is released
     * and then dropped. routeId, searchId, routeType, templateData, hasLongDistance, lastIndex,
     * needRefresh, routeVisible and firstReceiveWeatherMsg keep their values across a reset.
     */
    public void reset() {
        if (yellowTipData != null) {
            yellowTipData.clear();
        }
        if (longDistanceData != null) {
            longDistanceData.release();
        }
        currentTabData = null;
        longDistanceData = null;
        tabData = null;
        // These four fields have synchronized accessors, so they are cleared together inside one
        // lock.
        synchronized (this) {
            routeBytes = null;
            poiResult = null;
            trafficPois = null;
            calcState = CalcRouteState.CALC_ROUTE_LOADING;
        }
        // The remaining fields go back to their declared defaults: index 0, not-ready build state,
        // autoRefresh and enabled true, selection -1.
        routeName = null;
        routeIndex = 0;
        buildState = BuildRouteState.BUILD_ROUTE_NOT_READY;
        stepsData = null;
        calcFinished = false;
        autoRefresh = true;
        items = null;
        selectedIndex = -1;
        enabled = true;
    }
}
