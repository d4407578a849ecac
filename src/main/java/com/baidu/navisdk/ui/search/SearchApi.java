/*
 * Search entry points for navigation: POI, voice and suggestion searches each report back through
 * a SearchCallback.
 */
package com.baidu.navisdk.ui.search;

/**
 * POI search used during navigation; results come back through the callback.
 */
public interface SearchApi {

    void searchPoi(String keyword, SearchCallback listener);

    void searchByVoice(String keyword, String voiceQuery, String speechId, int routeCityId, SearchCallback listener);

    void searchSuggestion(String keyword, SearchCallback listener);
}
