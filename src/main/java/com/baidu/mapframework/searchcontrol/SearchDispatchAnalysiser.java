/*
 * Decides how each search request is served: international offline, baseline offline or online. It
 * checks network availability, a cloud switch, the type of the SearchParams and the "qt" value in
 * their JSON form, and for international routing the current or last-known city. It also receives
 * baseline results, storing them in SearchModel before dispatch, and cancels requests by mapping a
 * callback's string form to a request id and removing that id from the searchers' request maps. It
 * is a lazily created singleton shared by SearchControl and the searchers.
 */
package com.baidu.mapframework.searchcontrol;

import android.text.TextUtils;

import com.baidu.mapframework.common.cloudcontrol.switchcloudcontrol.SwitchCloudController;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.provider.search.model.SearchModel;
import com.baidu.mapframework.searchcontrol.baseline.SearchBaseLine;
import com.baidu.mapframework.searchcontrol.baseline.SearchBaseLineDispatcher;
import com.baidu.mapframework.searchcontrol.baseline.SearchOffline;
import com.baidu.mapframework.searchcontrol.baseline.SearchOnline;
import com.baidu.mapframework.searchcontrol.internation.SearchInterNationalDispatcher;
import com.baidu.mapframework.searchcontrol.internation.SearchOfflineInternational;
import com.baidu.offlineEngine.OfflineEngine;
import com.baidu.offlineEngine.OfflineCityResolver;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.newsearch.SearchAnalysiser;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.baidu.platform.comapi.newsearch.params.detail.PoiDetailSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.AreaSearchParams;
import com.baidu.platform.comapi.newsearch.params.poi.OneSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.CurrentCitySearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.NewCurrentCitySearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.ReverseGeoCodeSearchParams;
import com.baidu.platform.comapi.newsearch.params.suggestion.SuggestionSearchParams;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.NetworkUtil;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchDispatchAnalysiser implements SearchAnalysiser {
    /**
     * The qt values that isInternationalOffLineSearch accepts as offline-capable.
     */
    private static final String[] offlineQtTypes = { "s", "bus", "cars",
            "bd2", "walkplan", "infp", "rgc", "sug" };

    /**
     * Passed to formJsonData and taken from UrlProviderFactory once, when the singleton is built.
     */
    private final UrlProvider urlProvider = UrlProviderFactory.getUrlProvider();

    /**
     * The holder class delays creating the singleton until getInstance is first called, and class
     * initialization makes that creation happen once.
     */
    private static class SearchAnalysiserHolder {
        static final SearchDispatchAnalysiser instance = new SearchDispatchAnalysiser();
    }

    public static SearchDispatchAnalysiser getInstance() {
        return SearchAnalysiserHolder.instance;
    }

    private boolean initialized = false;

    /**
     * 用于对不同离线搜索结果进行区分的hashmap
     */
    public ConcurrentHashMap<String, Integer> responseAddrMap = new ConcurrentHashMap<String, Integer>();

    private SearchDispatchAnalysiser() {
    }

    /**
     * 在线离线判定算法，默认在线
     */
    public SearchBaseLine analysisBaseLine(SearchRequest request) {
        // Offline is chosen only when there is no network and the request qualifies for offline
        // baseline; with a network every request goes online.
        if (!NetworkUtil.isNetworkAvailable(AppContextProvider
                .getContext()) && analysisOfflineBaseline(request)) {
            // The request is repacked for offline use before the offline searcher is returned.
            new SearchParamAnalysiser().packOfflineSearchParams(request, false);
            // 埋点
            BussinesSuccessRate.addQTSControlLog(request,
                    -1, BussinesSuccessRate.ONLINEFAIL, 0,
                    0, 0,
                    BussinesSuccessRate.OFFLINE_DIRECT);
            // The log call passes -1 as dataType, so the request's own searchType decides the log
            // type; only the error remapping would see the -1.
            return SearchOffline.getInstance();
        } else {
            return SearchOnline.getInstance();
        }
    }

    /**
     * Every non-null result is stored in SearchModel first; a result of type 932 is stored but not
     * dispatched to listeners.
     */
    @Override
    public void analysisBaseLineNotifier(AbstractSearchResult absResult) {
        if (absResult == null) {
            return;
        }

        // 分发之前先存储结果
        SearchModel.getInstance().onGetResult(absResult, false);

        if (absResult.getResultType() != 932) {
            SearchBaseLineDispatcher.getInstance().dispatchResponse(absResult);
        }
    }

    /**
     * 离线BASELINE判断
     *
     * @param request
     * @return
     */
    public boolean analysisOfflineBaseline(SearchRequest request) {

        // The "NSPoiOffline" cloud switch defaults to true; when it is off, no request counts as
        // offline-capable here.
        if (!SwitchCloudController.getInstance().getSwitch("NSPoiOffline",
                true)) {
            return false;
        }
        // This check does not look at the network; callers such as analysisBaseLine combine it
        // with a network check.
        return isOffLineSearch(request.getSearchParams());
    }

    /**
     * 离线国际化判断
     *
     * @param request
     * @return
     */
    public boolean analysisOfflineInternation(SearchRequest request) {
        // All three conditions must hold, and the support check repacks the request's online
        // params as a side effect.
        if (!NetworkUtil.isNetworkAvailable(AppContextProvider.getContext())
                && isInternationalOffLineSearch(request.getSearchParams())
                && isSupportInternational(new SearchParamAnalysiser(), request)) {
            return true;
        }
        return false;
    }

    /**
     * 离线搜索分析器
     *
     * @param sp
     * @return
     */
    public boolean isInternationalOffLineSearch(SearchParams sp) {
        // Null params, empty JSON, JSON without a "uri_param" object, or a qt outside
        // offlineQtTypes all give false.
        if (sp == null) {
            return false;
        }
        String content = sp.formJsonData(urlProvider);
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        try {
            JSONObject jo = new JSONObject(content);
            // optString yields an empty string for a missing qt, which matches none of the listed
            // types.
            String qt = jo.getJSONObject("uri_param").optString("qt");
            for (String offlineQtType : offlineQtTypes) {
                if (TextUtils.equals(qt, offlineQtType)) {
                    return true;
                }
            }
            return false;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * 判断是否要执行离线请求
     *
     * @param errorObj
     * @return
     */
    public boolean isOffLineForErrorCode(SearchError errorObj) {
        // Any error code except 11 allows an offline retry.
        return errorObj.getErrorCode() != 11;
    }

    public boolean isOffLineSearch(SearchParams sp) {
        if (sp == null) {
            return false;
        }

        // Params that produce empty JSON are treated as not offline-capable even if their type
        // would qualify.
        if (TextUtils.isEmpty(sp.formJsonData(urlProvider))) {
            return false;
        }

        //部分搜索接口支持离线搜索，这边需要先甄别一下
        return sp instanceof OneSearchParams
                || sp instanceof AreaSearchParams
                || sp instanceof PoiDetailSearchParams
                || sp instanceof ReverseGeoCodeSearchParams
                || sp instanceof SuggestionSearchParams
                || sp instanceof CurrentCitySearchParams
                || sp instanceof NewCurrentCitySearchParams;
    }

    /**
     * 取消响应
     *
     * @param response
     * @return
     */
    public boolean cancleResponse(SearchResponse response) {
        // The callback is identified by its toString() value, which is the key into both
        // responseAddrMaps.
        if (response == null || TextUtils.isEmpty(response.toString())) {
            return false;
        }

        String respAddr = response.toString();
        if (TextUtils.isEmpty(respAddr)) {
            return false;
        }

        //国际化相关
        if (SearchOfflineInternational.getInstance().responseAddrMap
                .containsKey(respAddr)) {
            // The international map is checked first; a match removes the request and callback
            // entries and returns that searcher's cancel result.
            Integer reqHandleAddr = SearchOfflineInternational.getInstance().responseAddrMap
                    .get(respAddr);
            if (reqHandleAddr != null
                    && SearchOfflineInternational.getInstance().requestMap
                            .containsKey(reqHandleAddr)) {
                SearchOfflineInternational.getInstance().requestMap
                        .remove(reqHandleAddr);
            }

            SearchOfflineInternational.getInstance().responseAddrMap
                    .remove(respAddr);
            return SearchOfflineInternational.getInstance().cancelRequest(
                    response);
        }

        // Baseline path: the callback's string maps to a request id stored in the online or
        // offline request map.
        if (responseAddrMap != null && responseAddrMap.containsKey(respAddr)) {
            Integer reqHandleAddr = responseAddrMap.get(respAddr);
            // The online map is checked before the offline one; the callback entry is removed only
            // when one of them held the id.
            if (reqHandleAddr != null
                    && SearchOnline.getInstance().requestMap
                            .containsKey(reqHandleAddr)) {
                //不能批量取消，所以删除未处理完的条目
                SearchOnline.getInstance().requestMap.remove(reqHandleAddr);
                responseAddrMap.remove(respAddr);
            } else if (reqHandleAddr != null
                    && SearchOffline.getInstance().requestMap
                            .containsKey(reqHandleAddr)) {
                SearchOffline.getInstance().requestMap.remove(reqHandleAddr);
                responseAddrMap.remove(respAddr);
            }
            //不能批量取消，所以删除未处理完的条目
            SearchBaseLine.searcher.cancelRequest(reqHandleAddr);
        }

        // The baseline path reports false even after cancelling; only the international path
        // returns a cancel result.
        return false;
    }

    /**
     * Bounds used by isSupportInternational on the last location city code.
     */
    public static final int INTERNATIONALCITYID1 = 2909;
    public static final int INTERNATIONALCITYID2 = 2910;
    public static final int INTERNATIONALCITYID3 = 2934;
    public static final int INTERNATIONALCITYID4 = 9000;

    /**
     * 判断是否在国际化范围：无网时由离线引擎按坐标判断，有网时按最近定位城市编码判断
     */
    public boolean isSupportInternational(SearchParamAnalysiser searchAnaParam,
            SearchRequest searchRequest) {
        // Packing online params fills onlineLon and onlineLat, which the no-network branch reads,
        // so this call must come first.
        searchAnaParam.packOnlineSearchParams(searchRequest);
        boolean isSupport = false;
        // Without a network the offline engine decides from the coordinates and the city code
        // resolved from them.
        if (!NetworkUtil.isNetworkAvailable(AppContextProvider.getContext())) {
            int cityCode = OfflineCityResolver.getCityCode(
                    searchAnaParam.onlineLon, searchAnaParam.onlineLat);
            isSupport = OfflineEngine.getInstance().isSupported(searchAnaParam.onlineLon,
                    searchAnaParam.onlineLat, cityCode);
        } else {
            int cityCode = GlobalConfig.getInstance().getLastLocationCityCode();
            // With a network the city code alone decides: for example 2909 and 2920 pass, 2935
            // fails, and 9000 or any larger code passes.
            isSupport = cityCode == INTERNATIONALCITYID1
                    || (cityCode >= INTERNATIONALCITYID2 && cityCode <= INTERNATIONALCITYID3)
                    || (cityCode >= INTERNATIONALCITYID4);
        }
        return isSupport;
    }

    /**
     * International offline gets its own dispatcher; every other request, online or offline, goes
     * to the baseline dispatcher.
     */
    public SearchDispatcher analysisRequest(SearchRequest request) {
        if (analysisOfflineInternation(request)) {
            return SearchInterNationalDispatcher.getInstance();
        }

        return SearchBaseLineDispatcher.getInstance();
    }

}
