/*
 * Builds and keeps the bus route search parameters as a singleton. saveSearchParam turns a generic
 * search parameter plus the returned Bus result into a BusRouteSearchParam and holds it as the
 * current one. Unless told to skip, it also copies it into the default parameter, records history
 * and hands it to RouteSearchManager. createSearchParam lets the start, end and option data inside
 * the result override what the request carried.
 */
package com.baidu.baidumaps.route.bus.cache;

import android.text.TextUtils;

import com.baidu.baidumaps.route.busscene.BusRouteSearchParam;
import com.baidu.baidumaps.route.util.RouteHistoryHelper;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.entity.pb.Bus;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;
import com.baidu.platform.comapi.search.PlanNodeInfo;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import mapcontrol.RouteSearchManager;

public class BusSearchParamCache {
    /**
     * Null until setCurrentParam or saveSearchParam runs.
     */
    private BusRouteSearchParam currentParam = null;
    /**
     * One instance kept for the life of the cache; setDefaultParam refills it instead of replacing
     * it, so references obtained from getDefaultParam see later updates.
     */
    private BusRouteSearchParam defaultParam = new BusRouteSearchParam();

    private BusSearchParamCache() {
    }

    public static BusSearchParamCache getInstance() {
        return BusSearchParamCache.BusSearchParamCacheHolder.INSTANCE;
    }

    private static BusRouteSearchParam createSearchParam(CommonSearchParam param, Bus bus) {
        BusRouteSearchParam searchParam = new BusRouteSearchParam();
        searchParam.copy(param);
        // Overrides happen only when the result carries an option with both a start and an end;
        // otherwise the plain copy of param is returned.
        if(bus != null && bus.hasOption() && bus.getOption().hasStart() && bus.getOption().hasEnd()) {
            Bus.Option option = bus.getOption();
            Bus.Option.Start start = option.getStart();
            Bus.Option.End end = option.getEnd();
            if(start.hasUid()) {
                searchParam.mStartNode.uid = start.getUid();
            }

            // A keyword sets the node type to 2 and also copies the uid, even when hasUid is
            // false.
            if(!TextUtils.isEmpty(start.getWd())) {
                searchParam.mStartNode.keyword = start.getWd();
                PlanNodeInfo startNode = searchParam.mStartNode;
                startNode.type = 2;
                startNode.uid = start.getUid();
                searchParam.mStartNode.rgcName = start.getRgcName();
            }

            // The point check comes after the keyword, so it wins: with both a keyword and a valid
            // point, the node ends as type 1 and keeps the keyword.
            if(RouteUtil.validPoint(PBConvertUtil.decryptPointFromArray(start.getSptList()))) {
                searchParam.mStartNode.pt = PBConvertUtil.decryptPointFromArray(start.getSptList());
                searchParam.mStartNode.type = 1;
            }

            if(end.hasUid()) {
                searchParam.mEndNode.uid = end.getUid();
            }

            if(!TextUtils.isEmpty(end.getWd())) {
                searchParam.mEndNode.keyword = end.getWd();
                PlanNodeInfo endNode = searchParam.mEndNode;
                endNode.type = 2;
                endNode.uid = end.getUid();
                searchParam.mEndNode.rgcName = end.getRgcName();
            }

            // For the end node only, a uid without a valid point sets type 0, which also overrides
            // a type 2 set from a keyword.
            if(RouteUtil.validPoint(PBConvertUtil.decryptPointFromArray(end.getSptList()))) {
                searchParam.mEndNode.pt = PBConvertUtil.decryptPointFromArray(end.getSptList());
                searchParam.mEndNode.type = 1;
            } else if(end.hasUid()) {
                searchParam.mEndNode.uid = end.getUid();
                searchParam.mEndNode.type = 0;
            }

            // Inside this branch, strategy and icStart are always taken from the option, while fy,
            // csy and cty are taken only when present; startTimeRange comes from RouteUtil, not
            // from the result.
            searchParam.strategy = RoutePlanByBusStrategy.getByInt(option.getSy());
            searchParam.icStart = option.getIcStart();
            searchParam.startTimeRange = RouteUtil.getStartTimeRangByData();
            if(option.hasFy()) {
                searchParam.fy = option.getFy();
            }

            if(option.hasCsy()) {
                searchParam.csy = option.getCsy();
            }

            if(option.hasCty()) {
                searchParam.cty = option.getCty();
            }
        }

        return searchParam;
    }

    public BusRouteSearchParam getDefaultParam() {
        return this.defaultParam;
    }

    public BusRouteSearchParam getCurrentParam() {
        return this.currentParam;
    }

    public void setCurrentParam(BusRouteSearchParam param) {
        this.currentParam = param;
    }

    public void setDefaultParam(BusRouteSearchParam param) {
        // Refills the same object: reInit first, then copyBusParams from param.
        this.defaultParam.reInit();
        this.defaultParam.copyBusParams(param);
    }

    /**
     * currentParam is replaced on every call. skipUpdate skips everything else; skipHistory skips
     * only the two history writes, and replaceParam still runs.
     */
    public void saveSearchParam(CommonSearchParam param, Bus bus, boolean skipUpdate, boolean skipHistory) {
        this.currentParam = createSearchParam(param, bus);
        if(!skipUpdate) {
            this.setDefaultParam(this.currentParam);
            if(!skipHistory) {
                RouteHistoryHelper.saveRouteHistory(this.currentParam);
                RouteUtil.addSearchKeyToHistory(AppContextProvider.getContext(), this.currentParam);
            }

            RouteSearchManager.getInstance().replaceParam(this.currentParam);
        }

    }

    private static class BusSearchParamCacheHolder {
        private static final BusSearchParamCache INSTANCE = new BusSearchParamCache();
    }
}
