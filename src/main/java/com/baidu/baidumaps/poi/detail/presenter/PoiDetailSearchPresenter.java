/*
 * Runs a detail search for the current POI and merges a matching response into the shared state.
 * requestDetailSearch sends the POI's uid and name, plus location data, through SearchControl. The
 * listener accepts only detail results whose uid equals the current one, so responses for another
 * POI are dropped. applySearchResult then copies the cached Inf bytes into the state and asks the
 * sheet, title and map presenters to redraw.
 */
package com.baidu.baidumaps.poi.detail.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.baidumaps.poi.common.PoiDetailHelper;
import com.baidu.baidumaps.poi.detail.PoiDetailViewModel;
import com.baidu.baidumaps.poi.utils.PoiBundleHelper;
import com.baidu.entity.pb.Inf;
import com.baidu.mapframework.provider.search.controller.PoiDetailSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.PoiDetailInfo;
import com.baidu.platform.comapi.search.convert.ResultCache;

public class PoiDetailSearchPresenter extends MvvmPresenter<PoiDetailViewModel> {
    public static final int STATE_ONE = 1;
    public static final int STATE_TWO = 2;
    public static final int STATE_THREE = 3;
    public static final int STATE_FOUR = 4;

    /**
     * The merge happens even when the cache has no item. The Inf bytes, the dynamic-click Inf and
     * the three refreshes all need the cached item.
     */
    private void applySearchResult(PoiDetailInfo detail) {
        PoiDetailHelper.mergeDetailInfo(component.dataPresenter.state, detail);

        String key = (String) SearchResolver.getInstance().querySearchResult(6, 0);
        ResultCache.Item item = ResultCache.getInstance().get(key);
        if (item != null) {
            Inf postDetailInf = (Inf) item.messageLite;

            component.dataPresenter.state.encodedData = postDetailInf.toByteArray();
            // state.inf is replaced only when the Inf carries at least one dynamic click entry;
            // otherwise the earlier value stays.
            if (postDetailInf.getContent().getDynamicclick() != null && postDetailInf.getContent().getDynamicclick().size() != 0) {
                component.dataPresenter.state.inf = postDetailInf;
            }
            component.sheetPresenter.refreshView();
            component.infoPresenter.bindTitle();
            component.mapPresenter.refreshOverlay();
        }
    }


    private SearchResponse searchListener = new SearchResponse() {
        @Override
        public void onSearchComplete(SearchResponseResult searchResponseResult) {
            // Only result key 6 is handled; other result types and search errors are ignored.
            int resType = SearchControl.typeToResultKey(searchResponseResult.getResultType());
            switch (resType) {
                case 6:
                    PoiDetailInfo poiDetailInfo = (PoiDetailInfo) SearchResolver.getInstance().querySearchResult(6, 1);
                    if (poiDetailInfo == null) {
                        return;
                    } else {
                        if (!TextUtils.isEmpty(poiDetailInfo.uid)) {
                            if (component.dataPresenter.state.detailInfo != null && poiDetailInfo.uid.equals(component.dataPresenter.state.detailInfo.uid)) {
                                applySearchResult(poiDetailInfo);
                            }
                        }
                    }
                    break;
            }
        }

        @Override
        public void onSearchError(SearchError searchError) {
        }
    };

    public void requestDetailSearch(Bundle bundle) {
        if(bundle == null) {
            // A null bundle is replaced so the location can always be added.
            bundle = new Bundle();
        }
        PoiBundleHelper.putPoiLocation(bundle, component.dataPresenter.state);
        PoiDetailSearchWrapper wrapper = new PoiDetailSearchWrapper(component.dataPresenter.state.detailInfo.uid, bundle);
        wrapper.setShouldAddClickParam(true);
        wrapper.setGeoname(component.dataPresenter.state.detailInfo.name);
        SearchControl.searchRequest(wrapper, searchListener);
    }

}
