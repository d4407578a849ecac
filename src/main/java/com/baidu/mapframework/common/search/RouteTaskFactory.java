/*
 * Builds Task objects whose results reach callers through each task's Tracker, which callers read
 * with getTracker before or after calling execute. Two tasks run no search: execute marks success
 * at once with an empty result carrying only a fixed business type. The foot task prepares its
 * search parameters in the constructor, adding a fallback map bound and a "loc" extra. On execute
 * it starts an online or lite foot/bike search whose callback moves the tracker to success or
 * failure. Failures arrive as RouteSearchErrorExecption carrying request id, result type, data
 * type and error code.
 */
package com.baidu.mapframework.common.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.baidumaps.route.footbike.model.FootBikeRouteSearchParam;
import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.search.SearchResult;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.mapframework.common.overlay.PointDescOverlay;
import com.baidu.mapframework.location.LocationChangeListener;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.scenefw.binding.Task;
import com.baidu.mapframework.scenefw.binding.Tracker;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

import java.util.HashMap;

public class RouteTaskFactory {
    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * The constructor receives isQueryLegacy as needComplete; if returnPlainText is also true, the
     * traffic-last copy is chosen instead.
     */
    public static Task<SearchResponseResult> createFootRouteTask(CommonSearchParam param,
                                                                 boolean online, boolean returnPlainText, boolean isQueryLegacy) {
        return new FootSearchTask(param, online, returnPlainText, isQueryLegacy);
    }

    public static Task<SearchResponseResult> createBikeRouteWithData() {
        return new BikeSearchTaskWithData();
    }

    public static Task<SearchResponseResult> createFootRouteWithData() {
        return new FootSearchTaskWithData();
    }

    /**
     * Completes synchronously without any request, so cancel has nothing to stop; each execute
     * hands the tracker a new result object.
     */
    static class BikeSearchTaskWithData implements Task<SearchResponseResult> {
        Tracker<SearchResponseResult> tracker = new Tracker<>();

        @Override
        public void execute() {
            SearchResponseResult result = new SearchResponseResult();
            result.resultBussinessType = 926;
            tracker.setSuccess(result);
        }

        @Override
        public void cancel() {

        }

        @Override
        public Tracker<SearchResponseResult> getTracker() {
            return tracker;
        }
    }

    /**
     * Works like the bike variant above; only the business type written into the result differs.
     */
    static class FootSearchTaskWithData implements Task<SearchResponseResult> {
        Tracker<SearchResponseResult> tracker = new Tracker<>();

        @Override
        public void execute() {
            SearchResponseResult result = new SearchResponseResult();
            result.resultBussinessType = 31;
            tracker.setSuccess(result);
        }

        @Override
        public void cancel() {

        }

        @Override
        public Tracker<SearchResponseResult> getTracker() {
            return tracker;
        }
    }

    /**
     * The fields are public and set through the constructor; searchResult is never assigned in the
     * shown code, so it stays null here.
     */
    public static class RouteSearchErrorExecption extends Exception {
        public AbstractSearchResult searchResult;
        public int errorCode;
        public int requestId;
        public String resultDataType;
        public int resultType;

        public RouteSearchErrorExecption(int requestId, int resultType, String resultDataType, int errorCode) {
            this.requestId = requestId;
            this.resultType = resultType;
            this.resultDataType = resultDataType;
            this.errorCode = errorCode;
        }
    }

    static class FootSearchTask implements Task<SearchResponseResult> {
        private final FootBikeRouteSearchParam searchParam;
        Tracker<SearchResponseResult> tracker = new Tracker<>();

        private boolean online = false;

        /**
         * The parameter variant is chosen by precedence: returnPlainText first, then needComplete,
         * otherwise the plain deepCopy.
         */
        public FootSearchTask(CommonSearchParam param, boolean online, boolean returnPlainText, boolean needComplete) {
            this.online = online;
            if (returnPlainText){
                searchParam = FootBikeRouteSearchParam.deepCopyTrafficLast(param);
            } else if (needComplete){
                searchParam = FootBikeRouteSearchParam.deepCopyLegacy(param);
            } else {
                searchParam = FootBikeRouteSearchParam.deepCopy(param);
            }
            // A bound whose four corner coordinates are all zero is treated as unset and replaced
            // by the bound from RouteUtil.getBackMapBound().
            if (searchParam.mMapBound.leftBottomPt.getIntX() == 0 &&
                searchParam.mMapBound.leftBottomPt.getIntY() == 0 &&
                searchParam.mMapBound.rightTopPt.getIntX() == 0 &&
                searchParam.mMapBound.rightTopPt.getIntY() == 0){
                searchParam.mMapBound = RouteUtil.getBackMapBound();
            }

            // When the location is valid, extras is replaced by a new map holding only "loc",
            // formatted "(lng,lat)" from BD09 coordinates truncated to int, e.g. longitude
            // 12956000.7 and latitude 4825000.2 give "(12956000,4825000)". With no valid location,
            // extras is left as the copy set it.
            if (LocationManager.getInstance().isLocationValid()) {
                searchParam.extras = new HashMap<>();
                searchParam.extras.put("loc", "(" + (int)LocationManager.getInstance().
                        getCurLocation(LocationChangeListener.CoordType.CoordType_BD09).longitude + "," +
                        ((int)LocationManager.getInstance().getCurLocation(
                                LocationChangeListener.CoordType.CoordType_BD09).latitude + ")"));
            }
        }

        /**
         * Null until execute runs; each execute replaces it, so cancel targets only the latest
         * request.
         */
        private com.baidu.mapframework.searchcontrol.SearchResponse searchCallback;

        /**
         * Both callback methods write into the same tracker that getTracker exposes.
         */
        private void createSearchCallback() {
            searchCallback = new com.baidu.mapframework.searchcontrol.SearchResponse() {

                @Override
                public void onSearchComplete(SearchResponseResult result) {
                    tracker.setSuccess(result);
                }

                @Override
                public void onSearchError(SearchError error) {
                    // The framework error becomes a SearchResult. Its resultKey is passed as the
                    // exception's resultType and its errorCode as its errorCode.
                    SearchResult routeSearchError = RouteNaviHelper.getInstance().
                            buildSearchErrorResult(error);
                    tracker.setFailed(new RouteSearchErrorExecption(
                            routeSearchError.requestId, routeSearchError.resultKey,
                            error.resultDataType, routeSearchError.errorCode));

                }
            };
        }

        @Override
        public void cancel() {
            // Passes the callback from the latest execute; before any execute this is null.
            SearchControl.cancelRequest(searchCallback);
        }


        @Override
        public void execute() {
            // Loading is set before the request starts, and the callback must exist before the
            // search call, which receives it.
            tracker.setLoading();

            PointDescOverlay.getInstance().reset();

            createSearchCallback();

            int searchRet = -1;
            // The online flag from the factory chooses between the full search and the lite
            // search.
            if (online) {
                searchRet = RouteNaviHelper.getInstance().searchFootBike(searchParam, searchCallback);
            } else {
                searchRet = RouteNaviHelper.getInstance().searchFootBikeLite(searchParam, searchCallback);
            }
            // A negative return means the search did not start, so failure is reported directly
            // with request id -1, a fixed result type, data type "OFFLINE" and a fixed error code.
            if (searchRet < 0) {
                tracker.setFailed(new RouteSearchErrorExecption(-1,
                        31, "OFFLINE",
                        313000013));
            }
        }

        @Override
        public Tracker<SearchResponseResult> getTracker() {
            return tracker;
        }
    }

    /**
     * toString quotes the value, e.g. result "ok" prints SearchResponse{result='ok'}.
     */
    public static class SearchResponse {
        public String result;

        @Override
        public String toString() {
            return "SearchResponse{" +
                    "result='" + result + '\'' +
                    '}';
        }
    }
}
