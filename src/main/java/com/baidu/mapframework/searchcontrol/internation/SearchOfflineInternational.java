/*
 * Sends international searches to the offline city engine and hands the engine's callback results
 * back to the waiting SearchResponse. sendRequest turns the request into JSON and submits it with
 * a fresh callback. It records the returned qid in the inherited requestMap, and the request's id
 * in responseAddrMap keyed by the response's toString. When the engine calls back, response logs
 * the result and onIntetnationResponse finds the request, directly by qid or through the
 * offline-to-online id map, then clears the bookkeeping. cancelRequest uses responseAddrMap to
 * find the id to cancel.
 */
package com.baidu.mapframework.searchcontrol.internation;

import com.baidu.mapframework.provider.search.model.SearchModel;
import com.baidu.mapframework.searchcontrol.BussinesSuccessRate;
import com.baidu.mapframework.searchcontrol.SearchEntity;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.searchcontrol.baseline.SearchBaseLineImpl;
import com.baidu.mapframework.searchcontrol.baseline.SearchOnline;
import com.baidu.offlineEngine.OfflineCityResolver;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.UrlProvider;
import com.baidu.platform.comapi.newsearch.UrlProviderFactory;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufListResult;
import com.baidu.platform.comapi.newsearch.result.ProtobufResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.google.protobuf.micro.MessageMicro;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SearchOfflineInternational extends SearchBaseLineImpl{
    /**
     * Holds the last protobuf message taken from a successful callback; each success overwrites
     * it, so it reflects only the most recent result.
     */
    public MessageMicro data;
    public static SearchOfflineInternational getInstance() {
        return SearchOfflineHolder.instance;
    }

    private final UrlProvider urlProvider = UrlProviderFactory.getUrlProvider();

    //回包地址对应qid记录
    public ConcurrentHashMap<String, Integer> responseAddrMap = new ConcurrentHashMap<>();

    /**
     * Each request gets a new callback, and both outcomes go back into response on this singleton.
     */
    private OfflineCityResolver.LoginResultCallback createCallback() {
        return new OfflineCityResolver.LoginResultCallback() {
            @Override
            public void onFailed(int requestId, int resultType, int errorCode) {
                SearchOfflineInternational.this.response(new SearchError(requestId, resultType, "OFFLINEINTERNATION", errorCode));
            }

            @Override
            public void onSuccess(int requestId, int resultType, List<MessageMicro> mb) {
                // With two or more messages the whole list is delivered and data keeps the second
                // one. With exactly one, a single result is delivered. An empty list delivers
                // nothing, so the waiting caller gets no response.
                if (mb.size() > 1) {
                    data = mb.get(1);
                    SearchOfflineInternational.this.response(new ProtobufListResult(requestId, resultType, mb));
                } else if(mb.size() == 1) {
                    data = mb.get(0);
                    SearchOfflineInternational.this.response(new ProtobufResult(requestId, resultType, mb.get(0)));
                }
            }
        };
    }

    @Override
    public int sendRequest(SearchRequest searchRequest, SearchResponse searchResponse) {
       // A null request is rejected with 0, the same value returned when the engine call throws.
       if(searchRequest == null){
            return 0;
        }
        String jsonParam = searchRequest.getSearchParams().formJsonData(urlProvider);
        try {
            int qid = OfflineCityResolver.getInstance().sendRequest(jsonParam, createCallback());
            SearchEntity entity = new SearchEntity(searchRequest, searchResponse);
            if(requestMap != null && !requestMap.containsKey(qid)){
                requestMap.put(qid, entity);
            }
            // Only the first id is kept for a given response string, so reusing one SearchResponse
            // for several searches keeps the earliest id.
            if(responseAddrMap != null && !responseAddrMap.containsKey(searchResponse.toString())){
                responseAddrMap.put(searchResponse.toString(), searchRequest.getRequestId());
            }
            return qid;
        } catch (Exception ex) {
        }
        return 0;
    }

    private SearchOfflineInternational(){
    }

    @Override
    public void response(AbstractSearchResult searchResult) {
        if(searchResult == null){
            return;
        }
        //数据统计埋点
        SearchModel.getInstance().onGetResult(searchResult, true);

        // Results of type 932 are not delivered to the caller but are still counted and logged
        // below.
        if(searchResult.getResultType() != 932) {
            onIntetnationResponse(searchResult);
        }

        //数据分级监
        SearchEntity entity = SearchOnline.getInstance().getRequestMap().get(searchResult.getRequestId());
        BussinesSuccessRate.addQTSInternationControlLog(entity == null ? null : entity.searchRequest, searchResult.getResultType(),
                2, 0L, 0, 0, 3, true);
    }

    public void onIntetnationResponse(AbstractSearchResult result){
        SearchEntity entity;
        int responseId = result.getRequestId();
        // Direct offline requests are keyed by their own qid in requestMap and are passed to
        // onResponse with that map and the OFFLINEINTERNATION tag.
        if(requestMap != null && requestMap.containsKey(responseId)){
            onResponse(result, requestMap, responseId, "OFFLINEINTERNATION");
            entity = requestMap.get(responseId);
            if(entity == null){
                return;
            }
            SearchResponse searchResponse = entity.searchResponse;
            //收到回调后应该从缓存中移除此回调的信息
            if(responseAddrMap != null && responseAddrMap.containsKey(searchResponse.toString()) ){
                responseAddrMap.remove(searchResponse.toString());
            }
        }else{
            // Otherwise the id may belong to a search switched from online to offline. The map
            // turns the offline qid into the online qid that keys SearchOnline's request map; for
            // example, offline qid 12 mapped to online qid 5 is delivered through entry 5.
            Map<Integer, Integer> map = SearchOnlineToOfflineInternational.getInstance().getOnToOffId();
            if(map != null && map.containsKey(responseId)){
                int realResponseId = map.get(responseId);
                Map<Integer, SearchEntity> onlineRequestMap = SearchOnline.getInstance().getRequestMap();
                if(onlineRequestMap != null && onlineRequestMap.containsKey(realResponseId)){
                    onResponse(result, onlineRequestMap, realResponseId, "ONLINETOOFFLINEINTERNATION");
                    // The id mapping and any requestMap entry are dropped after delivery, so a
                    // repeated callback for the same qid matches neither branch.
                    if(map.containsKey(responseId)){
                        map.remove(responseId);
                    }
                    if(requestMap != null && requestMap.containsKey(responseId)){
                        requestMap.remove(responseId);
                    }
                    entity = onlineRequestMap.get(responseId);
                    if(entity == null){
                        return;
                    }
                    SearchResponse searchResponse = entity.searchResponse;
                    //收到回调后应该从缓存中移除此回调的信息
                    if(responseAddrMap != null && responseAddrMap.containsKey(searchResponse.toString()) ){
                        responseAddrMap.remove(searchResponse.toString());
                    }
                }
            }
        }
    }

    public void cancelRequest(int responseId) {
        OfflineCityResolver.getInstance().cancelRequest(responseId);
    }

    /**
     * 通过条件来取消请求
     *
     * @param searchResponse 检索回调
     * @return true
     */
    public boolean cancelRequest(SearchResponse searchResponse) {
        int realResponse;
        // Cancels the id that sendRequest stored for this response object. When none is recorded
        // nothing is cancelled, and true is returned either way.
        if (responseAddrMap != null && responseAddrMap.containsKey(searchResponse.toString())) {
            realResponse = responseAddrMap.get(searchResponse.toString());
            cancelRequest(realResponse);
        }
        return true;
    }

    private static class SearchOfflineHolder {
        static final SearchOfflineInternational instance = new SearchOfflineInternational();
    }
}
