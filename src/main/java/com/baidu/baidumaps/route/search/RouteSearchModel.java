/*
 * Turns search completion events into SearchResult objects and rebroadcasts them to its own
 * observers. One lazily created instance observes both the route model and SearchResolver. Each
 * update is first filtered through RouteSearchManager's pending bookkeeping. It is then answered
 * from a walk-plan error check, the resolver's error state or the SearchResultHolder cache. Bus
 * searches enter through searchBus, which stores the parameters in BusSearchParamCache before
 * startBusSearch enriches them and hands them to RouteSearchManager.
 */
package com.baidu.baidumaps.route.search;

import android.os.Message;
import android.text.TextUtils;

import com.baidu.baidumaps.route.busscene.BusRouteSearchParam;
import com.baidu.baidumaps.route.bus.cache.BusSearchParamCache;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.route.util.WalkPlanHelper;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.location.CoordinateUtilEx;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.ResultBase;
import com.baidu.platform.comapi.search.convert.PBConvertUtil;
import com.baidu.platform.comapi.util.PlatformLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

/**
 * Acts both as an Observable for its own listeners and as an Observer of the route model and
 * SearchResolver, so every result passes through update before listeners see it.
 */
public class RouteSearchModel extends Observable implements Observer {
    private static final String TAG = "search.RouteSearchModel";
    /**
     * Public status flag; startBusSearch sets it back to 0 at the start of each bus request.
     */
    public int state = 0;
    private int lastRequestId = -1;

    private static RouteSearchModel instance = null;

    /**
     * Detaches from both sources the constructor registered with; the singleton field still holds
     * this instance afterwards, but it receives no further updates.
     */
    public void unregister() {
        com.baidu.baidumaps.route.model.RouteSearchModel.getInstance().deleteObserver(this);
        SearchResolver.getInstance().unRegSearchModel(this);
    }

    /**
     * Private so that getInstance is the only way to obtain the model; registration happens here,
     * so the first getInstance call is what starts listening.
     */
    private RouteSearchModel() {
        com.baidu.baidumaps.route.model.RouteSearchModel.getInstance().addObserver(this);
        SearchResolver.getInstance().regSearchModel(this);
    }

    /**
     * Wraps a code in parentheses for display, e.g. 404 becomes "(404)".
     */
    public String formatCode(int code) {
        return "(" + code + ")";
    }

    /**
     * Decides whether a finished request still matches something being waited for. Route-model
     * events pass only while RouteSearchManager has an active nav task. Otherwise, type 0 uses the
     * resolver's error request id and type 1 always passes. Other types take the id from the
     * result cache, or else from the type's ResultBase. That id must still be pending. If neither
     * source has a result, the id stays 0, so the answer is isPending(0).
     */
    private boolean isRequestValid(int requestType, boolean isFromRouteSearch) {
        int requestId = 0;
        if (requestType == 0) {
            if (isFromRouteSearch) {
                return RouteSearchManager.getInstance().hasActiveNavTask();
            } else {
                requestId = SearchResolver.getInstance().getSearchResultErrorRequestId();
            }
        } else if (isFromRouteSearch) {
            return RouteSearchManager.getInstance().hasActiveNavTask();
        } else {
            if (requestType == 1) {
                return true;
            } else if (SearchResolver.getInstance().querySearchResultCache(requestType) != null) {
                requestId = SearchResolver.getInstance().querySearchResultCache(requestType).requestId;
            } else {
                ResultBase poiResult = (ResultBase)
                        SearchResolver.getInstance().querySearchResult(requestType, 1);
                if (poiResult != null) {
                    requestId = poiResult.getRequestId();
                }
            }
        }
        return RouteSearchManager.getInstance().isPending(requestId);
    }

    /**
     * Lazy singleton, synchronized on the class so two threads cannot each build an instance that
     * registers itself as an observer.
     */
    public static synchronized RouteSearchModel getInstance() {
        if (instance == null)
            instance = new RouteSearchModel();
        return instance;
    }

    /**
     * 获取搜索结果数据
     */
    public SearchResult getSearchResult(int resultType) {
        // A walk-plan failure (examined only for type 9) takes precedence over any cached data.
        SearchResult searchResult = WalkPlanErrorHelper.buildWalkPlanError(resultType);
        if (searchResult != null) {
            return searchResult;
        }
        // Refreshes the holder's field for this type before the request id is read from the cache.
        SearchResultHolder.getInstance().loadResultByType(resultType);
        return buildResultFromCache(resultType);
    }

    /**
     * Builds a success result carrying only the type and the request id; the payload itself stays
     * in SearchResultHolder. Type 1 returns at once with requestId 0 and leaves the pending set
     * untouched.
     */
    public SearchResult buildResultFromCache(int resultType) {
        SearchResult searchResult = new SearchResult();
        searchResult.resultKey = resultType;
        if (resultType == 1) {
            return searchResult;
        }
        if (SearchResolver.getInstance().querySearchResultCache(resultType) != null) { // 优先判断SearchResultCache
            searchResult.requestId = SearchResolver.getInstance().querySearchResultCache(resultType).requestId;
        } else {
            // A failing lookup or cast is swallowed here, leaving requestId at 0.
            try {
                ResultBase result = (ResultBase)
                        SearchResolver.getInstance().querySearchResult(resultType, 1);
                if (result != null) {
                    searchResult.requestId = result.getRequestId();
                }
            } catch (Exception e) {
            }
        }
        // Drops the pending entry whose value is this id, so the request counts as answered.
        RouteSearchManager.getInstance().removeByValue(searchResult.requestId);
        return searchResult;
    }

    /**
     * Converts a SearchError into a failed result, mapping the error's result type to the result
     * key that observers match on.
     */
    public SearchResult buildErrorResult(SearchError error) {
        SearchResult result = new SearchResult();
        result.success = false;
        result.errorCode = error.getErrorCode();
        result.errorInfo = SearchResolver.getInstance().getSearchErrorInfo(error.getErrorCode());
        result.resultKey = SearchControl.typeToResultKey(error.getResultType());
        return result;
    }

    /**
     * Failure result for type 0 events. Resolver events take the resolver's last error code and
     * its request id, and clear that id from the pending set. Route-model events use the route
     * model's routeType as the error code and ask the route model for the message.
     */
    private SearchResult buildSearchResult(boolean isFromRouteSearch) {
        SearchResult result = new SearchResult();
        result.success = false;
        if (!isFromRouteSearch) {
            result.requestId = SearchResolver.getInstance().getSearchResultErrorRequestId();
            result.errorCode = SearchResolver.getInstance().getSearchResultError();
            result.errorInfo = SearchResolver.getInstance().getSearchErrorInfo(result.errorCode);
            RouteSearchManager.getInstance().removeByValue(result.requestId);
        } else {
            int intCode = com.baidu.baidumaps.route.model.RouteSearchModel.getInstance().routeType;
            result.errorCode = intCode;
            // The switch looks at the last four digits, e.g. 10419 % 10000 = 419, but the message
            // lookup always receives the full code.
            switch (intCode % 10000) {
                case 419:
                case 530:
                case 531:
                    result.errorInfo = com.baidu.baidumaps.route.model.RouteSearchModel.getInstance().getErrorMessage(result.errorCode);
                    break;
                default:
                    result.errorInfo = com.baidu.baidumaps.route.model.RouteSearchModel.getInstance().getErrorMessage(result.errorCode);
                    break;

            }
        }
        return result;
    }

    /**
     * 注册观察者
     */
    public void addModelObserver(Observer observer) {
        addObserver(observer);
    }

    /**
     * 删除观察者
     */
    public void removeModelObserver(Observer observer) {
        deleteObserver(observer);
    }

    /**
     * 公交检索
     */
    public int searchBus(BusRouteSearchParam params, SearchResponse caller) {
        // The parameters must be cached first because startBusSearch reads them back from
        // BusSearchParamCache, not from the argument.
        BusSearchParamCache.getInstance().setDefaultParam(params);
        return startBusSearch(caller);
    }

    /**
     * 公交检索
     */
    private int startBusSearch(SearchResponse caller) {
        // Returns 0 without searching when no parameters are cached; otherwise it returns whatever
        // RouteSearchManager's bus search returns.
        state = 0;
        BusRouteSearchParam param = BusSearchParamCache.getInstance().getDefaultParam();

        if (param == null) {
            return 0;
        }

        // A bound whose four corner coordinates are all zero counts as unset, so RouteUtil's
        // back-map bound is used instead.
        if (param.mMapBound.leftBottomPt.getIntX() == 0 && param.mMapBound.leftBottomPt.getIntY() == 0
                && param.mMapBound.rightTopPt.getIntX() == 0 && param.mMapBound.rightTopPt.getIntY() == 0) {
            param.mMapBound = RouteUtil.getBackMapBound();
        }

        // Attaches the current BD09 position as "(longitude,latitude)" only when the location is
        // valid; otherwise any loc value already in the cached extras stays.
        if (LocationManager.getInstance().isLocationValid()) {
            param.extras.put("loc", "(" + LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09).longitude + ","
                    + LocationManager.getInstance().getCurLocation(LocationChangeListener.CoordType.CoordType_BD09).latitude + ")");
        }

        lastRequestId = -1;
        // A null endCity is stored as an empty string, so this extra is always present.
        param.extras.put("start_times", param.endCity == null ? "" : param.endCity);

        // The ic_start, area and type extras are kept only for routeType 2 with a non-empty
        // endName. Every other case removes them, along with ic_end, so values put on the cached
        // param by an earlier search are not sent again.
        if (!TextUtils.isEmpty(param.endName)) {
            if (2 == param.routeType) {
                param.extras.put("ic_start", param.endName);
                param.extras.put("s_area", "0");
                param.extras.put("e_area", "0");
                param.extras.put("type", "1");
            } else {
                param.extras.remove("ic_start");
                param.extras.remove("ic_end");
                param.extras.remove("s_area");
                param.extras.remove("e_area");
                param.extras.remove("type");
            }
        } else {
            param.extras.remove("ic_start");
            param.extras.remove("ic_end");
            param.extras.remove("s_area");
            param.extras.remove("e_area");
            param.extras.remove("type");
        }

        // An empty startCity is filled with the current day as eight digits, year then month then
        // day.
        if (TextUtils.isEmpty(param.startCity)) {
            Date currentDate = new Date(System.currentTimeMillis());
            SimpleDateFormat sMdataformat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            param.startCity = sMdataformat.format(currentDate);
            PlatformLog.log("searcherimpl", "routePlanByBusUsingRTD() : param.mCrossCityBusDate=" + param.startCity);
        }

        return RouteSearchManager.getInstance().searchBusRouteWithParam(param, caller);
    }

    /**
     * 检索结果更新回调
     */
    @Override
    public void update(Observable observable, Object object) {
        // Route-model events follow different validation and error rules from resolver events.
        final boolean isFromRouteSearch = observable instanceof com.baidu.baidumaps.route.model.RouteSearchModel;
        // Message payloads bypass result building and are forwarded unchanged, but only while key
        // 31 is pending.
        if (object instanceof Message) {
            boolean isPending = RouteSearchManager.getInstance().isPending(31);
            if (isPending) {
                setChanged();
                notifyObservers(object);
            }
            return;
        }

        // Any other payload is taken to be the Integer request type.
        int requestType = ((Integer) object).intValue();
        // Types 29 and 30 skip the type whitelist; they only need to be pending under their own
        // type, and their data lands in carsResult.
        final boolean valid = requestType == 30
                || requestType == 29;
        if (valid) {
            boolean isPending = RouteSearchManager.getInstance().isPending(requestType);
            if (isPending) {
                SearchResultHolder.getInstance().loadResultByType(requestType);
                SearchResult result = buildResultFromCache(requestType);
                setChanged();
                notifyObservers(result);
            }
        } else {
            // For route-model events both checks are skipped entirely when RouteNaviHelper's
            // routeType is 7.
            if (isFromRouteSearch) {
                if (com.baidu.baidumaps.route.model.RouteNaviHelper.getInstance().routeType != 7
                        && (!isValidRequestType(requestType) || !isRequestValid(requestType, isFromRouteSearch))) {
                    LogModule.ROUTE_PLAN.log(TAG, "checkRequstById fail requestType = " + requestType);
                    return;
                }
            } else {
                // Resolver events must have a whitelisted type and a still-valid request, or they
                // are dropped silently.
                if (!isValidRequestType(requestType) || !isRequestValid(requestType, isFromRouteSearch)) {
                    return;
                }
            }

            // A type 9 walk plan flagged with a distance error is sent as the failure result, and
            // processing stops there.
            SearchResult walkPlanError = WalkPlanErrorHelper.buildWalkPlanError(requestType);
            if (walkPlanError != null) {
                RouteSearchManager.getInstance().removeByValue(walkPlanError.requestId);
                setChanged();
                notifyObservers(walkPlanError);
                return;
            }

            SearchResult result;
            // Type 0 signals an error; every other type is read back through the result cache.
            if (requestType == 0) {
                result = buildSearchResult(isFromRouteSearch);
            } else {
                SearchResultHolder.getInstance().loadResultByType(requestType);
                result = buildResultFromCache(requestType);
            }
            setChanged();
            notifyObservers(result);
        }
    }

    /**
     * Whitelist of request types handled on the generic path in update; any other type makes
     * update return without notifying.
     */
    private boolean isValidRequestType(int requestType) {
        boolean isValidReqType;
        switch (requestType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 18:
            case 19:
            case 20:
            case 22:
            case 25:
            case 28:
            case 34:
            case 40:
                isValidReqType = true;
                break;
            default:
                isValidReqType = false;
        }
        return isValidReqType;
    }

    /**
     * Detects walk plans that came back flagged by disSy 1 or 3 and turns them into failure
     * results; any other case yields null.
     */
    private static class WalkPlanErrorHelper {

        /**
         * 步行路线规划失败时构建错误结果
         */
        public static SearchResult buildWalkPlanError(int requestType) {
            // Only type 9 is examined. Clearing first also drops every other result that clear()
            // resets in the shared holder.
            if (requestType == 9) {
                SearchResultHolder.getInstance().clear();
                SearchResultHolder.getInstance().loadResultByType(requestType);
                if (SearchResultHolder.getInstance().walkPlan != null && SearchResultHolder.getInstance().walkPlan.getOption() != null) {
                    int disSy = SearchResultHolder.getInstance().walkPlan.getOption().getDisSy();
                    SearchResult result = new SearchResult();
                    result.success = false;
                    result.resultKey = 9;
                    // disSy 1 maps to error code 313000011 with its own message.
                    if (disSy == 1) {
                        result.errorInfo = AppContextProvider.getContext().getString(2131820868);
                        result.errorCode = 313000011;
                        return result;
                    }
                    if (disSy == 3) {
                        // With two end entries, end 0 is the intermediate point. The start-to-mid
                        // leg is checked first, then mid-to-end, and a leg under 1 after int
                        // truncation selects its own message; e.g. a distance of 0.6 truncates to
                        // 0.
                        if (SearchResultHolder.getInstance().walkPlan.getOption().getEndCount() == 2) {
                            Point startPoint = WalkPlanHelper.getStartPoint(SearchResultHolder.getInstance().walkPlan);
                            Point midPoint = PBConvertUtil.decryptPointFromArray(SearchResultHolder.getInstance().walkPlan.getOption().getEnd(0).getSptList());
                            Point endPoint = WalkPlanHelper.getEndPoint(SearchResultHolder.getInstance().walkPlan);
                            int distance1 = (int) CoordinateUtilEx.getDistanceByMc(startPoint, midPoint);
                            if (distance1 < 1) {
                                result.errorInfo = AppContextProvider.getContext().getString(2131820866);
                            } else {
                                int distance2 = (int) CoordinateUtilEx.getDistanceByMc(midPoint, endPoint);
                                if (distance2 < 1) {
                                    result.errorInfo = AppContextProvider.getContext().getString(2131820867);
                                } else {
                                    result.errorInfo = AppContextProvider.getContext().getString(2131820865);
                                }
                            }
                        } else {
                            result.errorInfo = AppContextProvider.getContext().getString(2131820865);
                        }
                        // Every disSy 3 case shares error code 313000012; other disSy values, or a
                        // missing plan or option, fall through to null.
                        result.errorCode = 313000012;
                        return result;
                    }
                }
            }
            return null;
        }
    }
}
