/*
 * Runs POI searches for the list page and loads further pages as the user scrolls to the end. A
 * scroll state change calls loadNextPage, which builds next-page parameters and passes them to
 * executeSearch. executeSearch picks an area, BD, force or one-search wrapper, remembers the
 * parameters, and stores a modified copy of searchInfo.params as searchArguments. On a response,
 * the cached result is restored and earlier pages are dropped for search types that start over.
 * The arguments are then re-applied, items appended and the adapter refreshed. The loading flag,
 * searchType and searchArguments carry state from request to response.
 */
package com.baidu.baidumaps.poi.list.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baidumaps.poi.list.PoiListViewModel;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.mapframework.provider.search.controller.AreaSearchWrapper;
import com.baidu.mapframework.provider.search.controller.BDSearchWrapper;
import com.baidu.mapframework.provider.search.controller.ForceSearchWrapper;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

import com.baidu.baidumaps.poi.model.PoiListSearchParams;

public class PoiSearchPresenter extends MvvmPresenter<PoiListViewModel> {

    /**
     * Blocks new next-page requests while one is pending. It is cleared by any search response
     * or error, so scrolling can request the page again afterwards.
     */
    private boolean loading = false;
    /**
     * clearResultsIfNeeded starts over for GUIDE_SEARCH, FILTER_SEARCH, ERROR_SEARCH and
     * MAPBOUND_SEARCH; NEXT_PAGE_SEARCH and ADS_SEARCH keep the pages already loaded.
     */
    public enum SearchType {
        GUIDE_SEARCH,
        /**
         * 下一页
         */
        NEXT_PAGE_SEARCH,
        ADS_SEARCH,
        /**
         * 筛选检索
         */
        FILTER_SEARCH,
        /**
         * 地图区域内搜索
         */
        MAPBOUND_SEARCH,
        /**
         * 搜索错误需要重新检索的
         */
        ERROR_SEARCH,
    }

    /**
     * Read when a response arrives, so it has to describe the request in flight.
     */
    public SearchType searchType;
    /**
     * Its forceSearch flag carries over into the next page request.
     */
    public PoiListSearchParams lastParams;

    public RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires on every scroll state change; loadNextPage decides whether anything is
            // fetched.
            loadNextPage();
        }
    };

    private void clearResultsIfNeeded() {
        if (SearchType.GUIDE_SEARCH.equals(searchType) ||
                SearchType.FILTER_SEARCH.equals(searchType)||
                SearchType.ERROR_SEARCH.equals(searchType) ||
                SearchType.MAPBOUND_SEARCH.equals(searchType)
        ) {
            viewModel.dataPresenter.poiResults.clear();
            viewModel.dataPresenter.poiItems.clear();
        }
    }

    private boolean hasCorrection() {
        // Reads the first page, so the data presenter must already hold at least one result.
        return viewModel.dataPresenter.getFirstResult().getCorrectionInfo() != null &&
                viewModel.dataPresenter.getFirstResult().getCorrectionInfo().getCorrectionQuerysCount() > 0;
    }

    private void loadNextPage() {

        if (loading) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) viewModel.binding.poiListView.getLayoutManager();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        int totalItemCount = viewModel.binding.poiListView.getAdapter().getItemCount();

        // Fires only when the last adapter item is visible; with 20 items, last visible position
        // 19 triggers a load.
        if (lastVisibleItem >= totalItemCount - 1) {
            PoiListSearchParams nextParams = new PoiListSearchParams();
            nextParams.keyword = viewModel.searchInfo.searchKey;
            nextParams.extParams = PoiUtils.getExtParams(viewModel.searchInfo.params);
            // Entries put later win: arguments' ext params, then da_src, then extBundle, then
            // "from", then state.extras, so the last three can override da_src.
            nextParams.extParams.put("da_src", "PoiListPG.pagenext");
            PoiUtils.copyBundleToMap(nextParams.extParams, viewModel.searchInfo.extBundle);
            if( TextUtils.equals(viewModel.searchInfo.searchFrom , "push")) {
                nextParams.extParams.put("from", viewModel.searchInfo.searchFrom);
            }
            searchType = SearchType.NEXT_PAGE_SEARCH;
            // searchInfo.pageIndex itself advances only when the response re-applies
            // searchArguments, which carry this page index.
            nextParams.pageIndex = viewModel.searchInfo.pageIndex + 1;
            if (viewModel.state.extras != null) {
                nextParams.extParams.putAll(viewModel.state.extras);
            }

            // Once a request was forced, or the first page has correction queries, every later
            // page is forced too.
            if ((lastParams != null && lastParams.forceSearch)
                    || hasCorrection()) {
                nextParams.forceSearch = true;
            }
            executeSearch(nextParams);
            loading = true;
        }

    }

    private SearchResponse searchResponse = new SearchResponse(){
        @Override
        public void onSearchComplete(final SearchResponseResult response) {
            MProgressDialog.dismiss();
            loading = false;
            viewModel.dataPresenter.getFirstResult().getCurrentCity().getCode();
            // Later buildSearchArguments calls then mark "search_box" instead of "frompb".
            viewModel. searchInfo.fromPb = false;
            int resultKey = SearchControl.typeToResultKey(response.getResultType());
            // Only result key 1 is handled; other result types only dismiss the progress dialog
            // and clear the loading flag.
            if (resultKey == 1) {
                // If the cache holds no result, the page is closed with an empty bundle.
                if (!viewModel.dataPresenter.restoreFromCache()) {
                    viewModel.page.goBack(new Bundle());
                    return;
                }
                // Runs after the restore, so state.result already holds the new page; after
                // clearing, applyArguments appends it as the new first page.
                clearResultsIfNeeded();
                // These arguments come from the executeSearch call for this request.
                viewModel.dataPresenter.applyArguments(viewModel.searchInfo.searchArguments);
                viewModel.dataPresenter.updatePoiItems(false);
                viewModel.listViewPresenter.adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            MProgressDialog.dismiss();
            // Clearing the flag lets the next scroll retry the same page.
            loading = false;
            MToast.show("检索出错"+error.getErrorCode());
        }

    };

    public void executeSearch(PoiListSearchParams params) {
        MapBound bound = PoiUtils.buildBound(viewModel.searchInfo);
        Point mapCenter = RouteUtil.getMyLocation();
        // A cityCode of -1 means the city of the page currently shown.
        int city = params.cityCode == -1 ? viewModel.searchInfo.currentResult.getCurrentCity().getCode() : params.cityCode;
        // Zoom level falls back to 12 when the arguments have no "map_level".
        int level = viewModel.searchInfo.params.getInt("map_level", 12);
        // Area search takes precedence over BD search, which takes precedence over force and
        // one-search.
        if (params.areaSearch )  {
            // Area search uses the given bound, or else a bound built around the search center,
            // and still passes the view bound separately.
            final MapBound mapBound = params.mapBound != null ? params.mapBound : PoiUtils.buildCenterBound(viewModel.searchInfo);
            SearchControl.searchRequest(new AreaSearchWrapper(params.keyword, city, params.pageIndex, level , mapBound, bound, mapCenter, params.extParams), searchResponse);
        }else if (params.bdSearch) {
            SearchControl.searchRequest(new BDSearchWrapper(params.keyword,params.mapBound ,params.pageIndex ,params.bdSearchOption,params.extParams), searchResponse);
        }else {
            final MapBound mapBound = params.mapBound != null ? params.mapBound :bound;
            // Either the page state or the request can force the search.
            if(viewModel.state.forceSearch || params.forceSearch) {
                SearchControl.searchRequest(new ForceSearchWrapper(params.keyword, city, params.pageIndex, mapBound, level, mapCenter, params.extParams), searchResponse);
            }else {
                //走one检索
                SearchControl.searchRequest(new OneSearchWrapper(params.keyword, String.valueOf(city), params.pageIndex, mapBound, level, mapCenter, params.extParams), searchResponse);
            }
        }
        lastParams = params;
        // A shallow Bundle clone, so the puts below do not change searchInfo.params.
        viewModel.searchInfo.searchArguments = (Bundle) viewModel.searchInfo.params.clone();
        viewModel.searchInfo.searchArguments.putString("search_key", params.keyword);
        viewModel.searchInfo.searchArguments.putString("origin_key", viewModel.searchInfo.originKey);
        viewModel.searchInfo.searchArguments.putSerializable("ext_params", params.extParams);
        viewModel.searchInfo.searchArguments.putString("search_key", params.keyword);
        // Carries the requested page index, so applying these arguments on response moves
        // searchInfo.pageIndex forward.
        viewModel.searchInfo.searchArguments.putInt("page_index", params.pageIndex);
    }

}
