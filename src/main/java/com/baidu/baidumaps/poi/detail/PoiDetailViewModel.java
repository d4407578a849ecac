/*
 * View model that owns the page's layout binding and one public field for each sub-presenter.
 * Presenters reach one another and the views through these fields. The binding and presenter
 * fields are not set here. They must be assigned before getView, saveState, restoreState or
 * initPresenters runs, or those calls throw NullPointerException.
 */
package com.baidu.baidumaps.poi.detail;

import android.os.Bundle;
import android.view.View;

import com.baidu.baidumaps.poi.detail.presenter.PoiDetailDataPresenter;
import com.baidu.baidumaps.poi.detail.presenter.PoiDetailMapListener;
import com.baidu.baidumaps.poi.detail.presenter.PoiDetailMapPresenter;
import com.baidu.baidumaps.poi.detail.presenter.PoiDetailOverlayPresenter;
import com.baidu.baidumaps.poi.detail.presenter.PoiDetailPanelPresenter;
import com.baidu.baidumaps.poi.detail.presenter.PoiDetailSearchPresenter;
import com.baidu.baidumaps.poi.detail.presenter.PoiDetailTitlePresenter;
import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.uicomponent.mvvm.BaseComponent;
import com.baidu.maps.caring.databinding.PoiDetailLayoutBinding;

public class PoiDetailViewModel extends BaseComponent {
    public PoiDetailLayoutBinding binding;
    public PoiDetailTitlePresenter infoPresenter;
    public com.baidu.baidumaps.poi.detail.presenter.PoiDetailPresenter sheetPresenter;
    public PoiDetailMapPresenter mapPresenter;
    public PoiDetailPanelPresenter panelPresenter;
    public PoiDetailDataPresenter dataPresenter;
    public PoiDetailMapListener listenerPresenter;
    public PoiDetailSearchPresenter statePresenter;
    public PoiDetailOverlayPresenter actionPresenter;
    public PoiDetailPresenter presenter;
    public BasePage page;

    public PoiDetailViewModel(BasePage page) {
        this.page = page;
    }

    @Override
    public View getView() {
        return binding.getRoot();
    }

    public void saveState(Bundle outstate) {
        dataPresenter.saveState(outstate);
    }

    public void restoreState() {
        // An empty Bundle is passed, so the detail search request gets no arguments from here.
        Bundle arguments = new Bundle();

        statePresenter.requestDetailSearch(arguments);
    }

    /**
     * Runs the title listeners, then the sheet view, then the map move, which also adds the POI
     * overlay, and last the map layout and panel listeners.
     */
    public void initPresenters() {
        infoPresenter.bindListeners();
        sheetPresenter.bindView();
        mapPresenter.animateToPoi();
        panelPresenter.bindMapLayout();
    }
}
