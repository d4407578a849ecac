/*
 * Holds the detail page's PoiState and derives data from it: the result entries to show, the
 * current result, the parsed Inf, and flags such as whether a cloud template applies. Other
 * presenters read and change state through the view model's dataPresenter field, so this object is
 * the page's shared store. Both getContentsList and getCurrentPoiResult choose between the child
 * result list and the single result by using currentChildIndex.
 */
package com.baidu.baidumaps.poi.detail.presenter;

import android.os.Bundle;

import com.baidu.baidumaps.poi.common.PoiDetailHelper;
import com.baidu.baidumaps.poi.common.PoiState;
import com.baidu.baidumaps.poi.detail.PoiDetailViewModel;
import com.baidu.entity.pb.Inf;
import com.baidu.entity.pb.PoiResult;
import com.baidu.entity.pb.PoiResult.Contents;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.platform.comapi.search.convert.ResultCache;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailDataPresenter extends MvvmPresenter<PoiDetailViewModel> {
    public static final int MAX_ITEMS = 10;
    public PoiState state = new PoiState();

    /**
     * 获取对服务器协议Inf的解析
     */
    public static Inf parseInf(PoiState poiInfo) {
        // The stored bytes are used only for favorites. If parsing fails or gives null, the code
        // falls through to the search-result cache.
        if (poiInfo != null && poiInfo.infBytes != null) {
            if (poiInfo.isFavorite) {
                Inf inf = null;

                try {
                    inf = Inf.parseFrom(poiInfo.infBytes);
                } catch (Exception e) {

                }

                if (inf != null) {
                    return inf;
                }
            }
        }

        // The cached message is cast to Inf, so if that cache slot holds another message type the
        // cast throws ClassCastException.
        ResultCache.Item item =
                SearchResolver.getInstance().querySearchResultCache(6);
        Inf inf = null;

        if (item != null) {
           inf = (Inf) item.messageLite;
        }

        return inf != null ? inf : null;
    }

    /**
     * Entries of poi type 2 or 4 are dropped in every path. If the child results give any entries,
     * those are returned. Otherwise the current result's entries are filtered, and in a
     * multi-result, uncollected state only entries with a positive acc flag are kept. For example,
     * two type-1 entries with acc flags 0 and 3 give just the second. When the current result has
     * no entries, its raw list is returned, which may be null.
     */
    public List<PoiResult.Contents> getContentsList() {
        List<PoiResult> poiResultList = state.poiResultList ;
        List<PoiResult.Contents> list = new ArrayList<>();
        List<Contents> contents = null;

        if (poiResultList != null) {
            for (PoiResult poiResult : poiResultList) {
                if (poiResult != null) {
                    contents = poiResult.getContentsList();
                }

                if (contents == null || contents.isEmpty()) {
                    continue;
                }

                for (Contents c : contents) {
                    if (c.getPoiType() != 2 && c.getPoiType() != 4) {
                        list.add(c);
                    }
                }
            }
        }

        if (!list.isEmpty()) {
            return list;
        }

        List<Contents> contentsList;
        PoiResult q = getCurrentPoiResult();
        List<Contents> result = new ArrayList<>();

        if (q != null) {
            contentsList = q.getContentsList();
        } else {
            contentsList = null;
        }

        if (contentsList != null && !contentsList.isEmpty()) {
            if (state.isMultiResult && !state.isCollected) {
                for (int i = 0; i < contentsList.size(); i++) {
                    Contents c = contentsList.get(i);

                    if (c.getAccFlag() > 0) {
                        if (c.getPoiType() != 2 && c.getPoiType() != 4) {
                            result.add(c);
                        }
                    }
                }
            } else {
                for (int i = 0; i < contentsList.size(); i++) {
                    Contents c = contentsList.get(i);

                    if (c.getPoiType() != 2 && c.getPoiType() != 4) {
                        result.add(c);
                    }
                }
            }
        } else {
            result = contentsList;
        }

        return result;
    }

    public boolean hasCloudTemplate() {
        Inf inf = parseInf(state);
        PoiState poiInfo = this.state;

        // True only when one trigger condition holds, an Inf with content and a cloud template
        // exists, and maxCount is not 4. Because && binds tighter than ||, the last trigger reads
        // as retryCount == 1 together with pageType != 0x3a4.
        return poiInfo != null &&
                (poiInfo.zoomLevel == 1
                        || poiInfo.isShowSug
                        || poiInfo.isError
                        || poiInfo.isChildrenShown
                        || poiInfo.retryCount == 1 && poiInfo.pageType != 0x3a4)
                && inf != null
                && inf.hasContent()
                && inf.getContent().hasCloudTemplate()
                && poiInfo.maxCount != 4;
    }

    public PoiResult getCurrentPoiResult() {
        PoiResult result;
        if (state.poiResultList != null) {
            // An index past the end falls back to the single poiResult. For example, index 2 with
            // a list of size 2 returns poiResult.
            if (state.currentChildIndex < state.poiResultList.size()) {
                result = state.poiResultList.get(state.currentChildIndex);
            } else {
                result = state.poiResult;
            }
        } else {
            result = state.poiResult;
        }

        return result;
    }

    public boolean isSpecialPoi() {
        return (state.isBackFromMap || state.isFavorite)
                && (state.pageType == 302 || state.pageType == 21 || state.pageType == 11)
                && state.isEditable;
    }

    public void saveState(Bundle outstate) {
        // A null bundle is ignored. Otherwise the bundle and the shared state are both passed to
        // PoiDetailHelper.initFromBundle.
        if (outstate == null) {
            return;
        }

        PoiDetailHelper.initFromBundle(outstate, state);
    }
}
