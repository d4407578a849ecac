/*
 * Handles searches that fall back from online to offline. sendOnToOffRequest resends the request
 * through the offline international searcher and records which offline qid stands for which online
 * qid. The offline searcher's callbacks deliver the result and use getOnToOffId to find the online
 * request, so response here does nothing.
 */
package com.baidu.mapframework.searchcontrol.internation;

import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.searchcontrol.baseline.SearchOnlineToOffiline;
import com.baidu.platform.comapi.newsearch.SearchRequest;
import com.baidu.platform.comapi.newsearch.result.AbstractSearchResult;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 联网检索切离线检索流程
 */
public class SearchOnlineToOfflineInternational extends SearchOnlineToOffiline{

    //qid<offlineQid, onlineQid>
    private ConcurrentHashMap<Integer, Integer> onToOffIdMap = new ConcurrentHashMap<>();

    public static SearchOnlineToOfflineInternational getInstance() {
        return SearchOfflineHolder.instance;
    }
    @Override
    public Map<Integer, Integer> getOnToOffId() {
        return onToOffIdMap;
    }

    @Override
    public void sendOnToOffRequest(int onlineQid, SearchRequest searchRequest, SearchResponse searchResponse){
        // A failed send returns 0, and that 0 then becomes the key stored here.
        int offlineQid = sendRequest(searchRequest, searchResponse);
        if(onToOffIdMap != null && !onToOffIdMap.containsKey(onlineQid)){
            onToOffIdMap.put(offlineQid, onlineQid);
        }
    }

    @Override
    public void response(AbstractSearchResult searchResult) {

    }

    @Override
    public int sendRequest(SearchRequest searchRequest, SearchResponse searchResponse) {
      return SearchOfflineInternational.getInstance().sendRequest(searchRequest, searchResponse);
    }

    private SearchOnlineToOfflineInternational(){
    }

    private static class SearchOfflineHolder {
        static final SearchOnlineToOfflineInternational instance = new SearchOnlineToOfflineInternational();
    }
}
