/*
 * Turns the detail state into focus calls on the dynamic POI overlay of the shared map view.
 * focusCurrent and focusFirst both fetch that overlay and do nothing when it is absent or no
 * detail is loaded. The focus index comes from the state's scroll position, offset by the number
 * of entries that getPoiContents collects from the stored search results.
 */
package com.baidu.baidumaps.poi.detail.presenter;

import com.baidu.baidumaps.poi.detail.PoiDetailViewModel;
import com.baidu.entity.pb.PoiResult;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.platform.comapi.map.PoiDynamicMapOverlay;

import java.util.ArrayList;
import java.util.List;

public class PoiDetailOverlayPresenter extends MvvmPresenter<PoiDetailViewModel>{
    public void focusCurrent() {
        PoiDynamicMapOverlay overlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance().getMapView().getOverlay(PoiDynamicMapOverlay.class);
        if (overlay != null && component.dataPresenter.state.detailInfo != null) {
            String uid = component.dataPresenter.state.detailInfo.uid;
            int scrollPosition = component.dataPresenter.state.scrollPosition;
            // Past the filtered list, the list size is subtracted. With 3 entries and scroll
            // position 5 the overlay index is 2; otherwise the scroll position is used as is.
            int index = isFocusInList() ? component.dataPresenter.state.scrollPosition - getPoiContents().size() : scrollPosition;
            overlay.setFocus(index, true, uid);
        }
    }

    public void focusFirst() {
        PoiDynamicMapOverlay overlay = (PoiDynamicMapOverlay) MapViewFactory.getInstance().getMapView().getOverlay(PoiDynamicMapOverlay.class);
        if (overlay != null && component.dataPresenter.state.detailInfo != null) {
            overlay.setFocus(0, true, component.dataPresenter.state.detailInfo.uid);
        }
    }

    /**
     * True only for a non-empty filtered list and a scroll position at or beyond its size. The
     * list is rebuilt on each call.
     */
    private  boolean isFocusInList() {
        return getPoiContents() != null && !getPoiContents().isEmpty() && component.dataPresenter.state.scrollPosition - getPoiContents().size() >= 0;
    }


    /**
     * Flattens the contents of every non-null result into a new list, keeping only entries of POI
     * type 2 or 4 in their original order. It returns an empty list, never null, when nothing
     * matches.
     */
    public List<PoiResult.Contents> getPoiContents() {
        List<PoiResult.Contents> mPoiContentsList = new ArrayList<>();
        if (component.dataPresenter.state.poiResultList != null && component.dataPresenter.state.poiResultList.size() > 0) {
            for (PoiResult poiResult : component.dataPresenter.state.poiResultList) {
                if(poiResult == null){
                    continue;
                }
                List<PoiResult.Contents> l_mPoiContentsList = poiResult.getContentsList();
                if (l_mPoiContentsList != null && l_mPoiContentsList.size() > 0) {
                    for (int i = 0; i < l_mPoiContentsList.size(); i++) {
                        PoiResult.Contents contents = l_mPoiContentsList.get(i);
                        if (contents == null) continue;
                        if (contents.getPoiType() == 2 || contents.getPoiType() == 4) {
                            mPoiContentsList.add(contents);
                        }
                    }
                }
            }
        }
        return mPoiContentsList;
    }

}
