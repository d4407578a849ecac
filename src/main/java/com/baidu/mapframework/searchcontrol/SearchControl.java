/*
 * Static entry point for map searches. It builds a SearchRequest from a SearchWrapper's params and
 * either hands it to a dispatcher, to the online searcher, or to an offline searcher chosen by
 * SearchDispatchAnalysiser. Results are read back by request id from the shared baseline searcher,
 * except for international offline results, which come from SearchOfflineInternational. Cancelling
 * by result both stops the engine request and removes the request id from the bookkeeping maps of
 * the searcher that matches the result's data type, so a later response is not delivered through
 * those maps.
 */
package com.baidu.mapframework.searchcontrol;

import com.baidu.mapframework.provider.search.controller.SearchWrapper;
import com.baidu.mapframework.searchcontrol.baseline.SearchBaseLine;
import com.baidu.mapframework.searchcontrol.baseline.SearchOffline;
import com.baidu.mapframework.searchcontrol.baseline.SearchOnline;
import com.baidu.mapframework.searchcontrol.baseline.SearchOnlineToOffiline;
import com.baidu.mapframework.searchcontrol.internation.SearchOfflineInternational;
import com.baidu.mapframework.searchcontrol.internation.SearchOnlineToOfflineInternational;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.exception.JsonResultException;
import com.baidu.platform.comapi.newsearch.exception.ProtobufResultException;
import com.baidu.platform.comapi.newsearch.params.SearchParams;
import com.google.protobuf.micro.MessageMicro;

import com.baidu.platform.comapi.newsearch.exception.SearchResultException;

/**
 * 搜索控制入口，以静态方法提供搜索、取消及查询数据
 */
public final class SearchControl {

    /**
     * Cancels by callback object rather than by result; the analysiser decides which searcher's
     * maps the callback belongs to.
     */
    public static boolean cancelRequest(SearchResponse response) {
        return SearchDispatchAnalysiser.getInstance().cancleResponse(response);
    }

    /**
     * 获取bytearray数据
     *
     * @param strKey 数据标识
     */
    public static byte[] getByteArrayData(int strKey) {
        // Reads from the shared baseline searcher by id; a SearchResultException is swallowed and
        // turned into null.
        try {
            return SearchBaseLine.searcher.getByteArrayResult(strKey);
        } catch (SearchResultException e) {
        }
        return null;
    }

    /**
     * 获取JSON数据
     *
     * @param strKey 数据标识
     */
    public static String getJSONData(int strKey) {
        // Both JSON and generic result exceptions are swallowed, so callers get an empty string,
        // not null, on failure.
        try {
            return SearchBaseLine.searcher.getJSONResult(strKey);
        } catch (JsonResultException e) {
        } catch (SearchResultException e) {
        }
        return "";
    }

    /**
     * 获取pb数据
     *
     * @param result 搜索结果
     */
    public static MessageMicro getPBData(SearchResponseResult result) {
        // Returns null for a null result and also when a ProtobufResultException is caught.
        MessageMicro data = null;
        if (result == null) {
            return null;
        }
        try {
            int strKey = result.getRequestId();
            String resultDataType = result.resultDataType;
            // International offline results are not looked up by id: the single data field of
            // SearchOfflineInternational is returned for any request id.
            if ("OFFLINEINTERNATION".equals(resultDataType)
                    || "ONLINETOOFFLINEINTERNATION".equals(resultDataType)) {
                data = SearchOfflineInternational.getInstance().data;
            } else {
                data = SearchBaseLine.searcher.getPBResult(strKey);
            }
        } catch (ProtobufResultException e) {
        }
        return data;
    }

    /**
     * Skips all online/offline analysis and always sends through SearchOnline.
     */
    public static void searchOnlineRequest(SearchWrapper searchWrapper,
            SearchResponse searchResponse) {
        SearchParams sp = searchWrapper.getSearchParams();
        SearchRequest sr = new SearchRequest(sp);
        SearchOnline.getInstance().sendRequest(sr, searchResponse);
    }

    /**
     * 强制离线搜索
     *
     * @param searchWrapper  搜索参数封装
     * @param searchResponse 回调监听
     */
    public static void searchOfflineRequest(SearchWrapper searchWrapper,
            SearchResponse searchResponse) {
        // International offline is checked first; it requires no network, an offline-capable qt
        // and a supported location.
        SearchParams sp = searchWrapper.getSearchParams();
        SearchRequest sr = new SearchRequest(sp);
        // If neither check passes, nothing is sent here and the callback is not invoked by this
        // method.
        if (SearchDispatchAnalysiser.getInstance().analysisOfflineInternation(sr)) {
            // 离线国际化搜索
            SearchOfflineInternational.getInstance().sendRequest(sr, searchResponse);
        }
        else if (SearchDispatchAnalysiser.getInstance().analysisOfflineBaseline(sr)) {
            // 离线baseLine搜索
            SearchOffline.getInstance().sendRequest(sr, searchResponse);
        }
    }

    /**
     * 统一搜索代理函数
     *
     * @param searchWrapper  搜索参数封装
     * @param searchResponse 回调监听
     * @return 分发器返回的请求结果
     */
    public static int searchRequest(SearchWrapper searchWrapper,
            SearchResponse searchResponse) {
        // A new SearchRequest is built on each call, so each search gets its own request id.
        SearchParams sp = searchWrapper.getSearchParams();
        SearchRequest sr = new SearchRequest(sp);
        // The dispatcher is picked per request and its dispatchRequest result is returned
        // unchanged.
        return SearchDispatcherFactory.createSearchDispatcher(sr).dispatchRequest(sr, searchResponse);
    }

    /**
     * The result's request id is the key for both the engine cancel and the map removals; a null
     * result is ignored.
     */
    public static void cancelRequest(SearchResponseResult responsrResult) {
        if (responsrResult == null) {
            return;
        }
        int strKey = responsrResult.getRequestId();
        String resultDataType = responsrResult.resultDataType;
        // International types cancel through SearchOfflineInternational instead of the baseline
        // searcher.
        if ("OFFLINEINTERNATION".equals(resultDataType)
                || "ONLINETOOFFLINEINTERNATION".equals(resultDataType)) {
            SearchOfflineInternational.getInstance().cancelRequest(strKey);
            // A pure offline international request only lives in the offline international request
            // map.
            if ("OFFLINEINTERNATION".equals(resultDataType)
                    && SearchOfflineInternational.getInstance().getRequestMap()
                            .containsKey(strKey)) {
                SearchOfflineInternational.getInstance().getRequestMap().remove(strKey);
            }
            // An online-to-offline international request may also have an entry in the on-to-off
            // id map, so both are cleared.
            if ("ONLINETOOFFLINEINTERNATION".equals(resultDataType)) {
                if (SearchOfflineInternational.getInstance().getRequestMap()
                        .containsKey(strKey)) {
                    SearchOfflineInternational.getInstance().getRequestMap()
                            .remove(strKey);
                }
                if (SearchOnlineToOfflineInternational.getInstance().getOnToOffId()
                        .containsKey(strKey)) {
                    SearchOnlineToOfflineInternational.getInstance().getOnToOffId()
                            .remove(strKey);
                }
            }
        } else {
            // Any non-international type, including an unknown one, is cancelled in the baseline
            // engine; the maps are only cleared for the three known types.
            SearchBaseLine.searcher.cancelRequest(strKey);
            if ("ONLINE".equals(resultDataType)) {
                if (SearchOnline.getInstance().getRequestMap()
                        .containsKey(strKey)) {
                    SearchOnline.getInstance().getRequestMap().remove(strKey);
                }
            } else if ("OFFLINE".equals(resultDataType)) {
                if (SearchOffline.getInstance().getRequestMap()
                        .containsKey(strKey)) {
                    SearchOffline.getInstance().getRequestMap()
                            .remove(strKey);
                }
            } else if ("ONLINETOOFFLINE".equals(resultDataType)) {
                // Online-to-offline clears the on-to-off id map and both the online and offline
                // request maps.
                if (SearchOnlineToOffiline.getInstance().getOnToOffId()
                        .containsKey(strKey)) {
                    SearchOnlineToOffiline.getInstance().getOnToOffId()
                            .remove(strKey);
                }
                if (SearchOnline.getInstance().getRequestMap()
                        .containsKey(strKey)) {
                    SearchOnline.getInstance().getRequestMap().remove(strKey);
                }
                if (SearchOffline.getInstance().getRequestMap()
                        .containsKey(strKey)) {
                    SearchOffline.getInstance().getRequestMap()
                            .remove(strKey);
                }
            }
        }
    }

    /**
     * type转resultType
     *
     * @param type 搜索类型
     * @return 结果key，未知类型返回0
     */
    public static int typeToResultKey(int type) {
        // Maps a search type to a result key by lookup; several types share a key, e.g. 11, 12,
        // 21, 302, 923 and 927 all give 1.
        int resultKey = 0;
        switch (type) {
            case 2:
                resultKey = 5;
                break;
            case 4:
                resultKey = 38;
                break;
            case 6:
                resultKey = 6;
                break;
            case 7:
                resultKey = 2;
                break;
            case 11:
            case 12:
            case 21:
            case 302:
            case 923:
            case 927:
                resultKey = 1;
                break;
            case 14:
                resultKey = 10;
                break;
            case 15:
                resultKey = 21;
                break;
            case 23:
                resultKey = 3;
                break;
            case 26:
            case 28:
                resultKey = 4;
                break;
            case 31:
                resultKey = 9;
                break;
            case 33:
                resultKey = 14;
                break;
            case 48:
                resultKey = 19;
                break;
            case 49:
            case 943:
                resultKey = 23;
                break;
            case 300:
                resultKey = 17;
                break;
            case 500:
            case 508:
                resultKey = 7;
                break;
            case 506:
                resultKey = 13;
                break;
            case 510:
                resultKey = 15;
                break;
            case 801:
                resultKey = 18;
                break;
            case 916:
                resultKey = 33;
                break;
            case 926:
                resultKey = 25;
                break;
            case 928:
                resultKey = 35;
                break;
            // For example, type 932 gives result key 11.
            case 932:
                resultKey = 11;
                break;
            case 941:
                resultKey = 12;
                break;
            case 944:
                resultKey = 37;
                break;
            case 948:
                resultKey = 40;
                break;
            case 949:
                resultKey = 41;
                break;
            case 950:
                resultKey = 42;
                break;
            case 951:
                resultKey = 39;
                break;
            case 953:
                resultKey = 45;
                break;
            case 955:
                resultKey = 43;
                break;
            case 956:
                resultKey = 46;
                break;
            case 957:
                resultKey = 47;
                break;
            case 958:
                resultKey = 48;
                break;
            // Any type not listed falls through and returns the initial 0.
            default:
                break;
        }
        return resultKey;
    }

}
