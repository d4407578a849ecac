/*
 * Holds the shared state of the POI list page, and every presenter reads and writes the page
 * through it. Its public fields are wired from outside the constructor: the binding, the
 * presenters, the search environment and the list state. startPresenters is the entry point that
 * fills the list from the data presenter. ListState carries the current result, paging and query
 * fields, so that presenters such as the correction and map presenters can read one copy.
 */
package com.baidu.baidumaps.poi.list;

import android.os.Bundle;
import android.view.View;

import com.baidu.baidumaps.poi.list.presenter.CorrectionPresenter;
import com.baidu.baidumaps.poi.list.presenter.MapPresenter;
import com.baidu.baidumaps.poi.list.presenter.PoiDetailNavPresenter;
import com.baidu.baidumaps.poi.list.presenter.PoiItemBuilder;
import com.baidu.baidumaps.poi.list.presenter.PoiListPresenter;
import com.baidu.baidumaps.poi.list.presenter.PoiListViewPresenter;
import com.baidu.baidumaps.poi.list.presenter.PoiListStatePresenter;
import com.baidu.baidumaps.poi.list.presenter.PoiListTitlePresenter;
import com.baidu.baidumaps.poi.list.presenter.PoiOverlayPresenter;
import com.baidu.baidumaps.poi.list.presenter.PoiSearchPresenter;
import com.baidu.entity.pb.PoiResult;
import com.baidu.maps.caring.databinding.PoiListLayoutBinding;
import com.baidu.mapframework.uicomponent.mvvm.BaseComponent;

import com.baidu.baidumaps.poi.model.SearchCallback;
import com.baidu.baidumaps.poi.model.SearchEnvironment;

import java.util.Map;

public class PoiListViewModel extends BaseComponent {


    /**
     * Shared search context; for example, the correction presenter reads its params for map_level
     * and builds the map bound from it.
     */
    public SearchEnvironment searchEnv = new SearchEnvironment();
    /** The same environment; the list and search presenters read it under this name. */
    public SearchEnvironment searchInfo = searchEnv;
    /**
     * Mutable list state, one per view model. Presenters read result from it, for example to check
     * correction info.
     */
    public ListState state = new ListState();
    public SearchCallback searchCallback;
    public PoiListLayoutBinding binding;
    public PageDelegate pageDelegate;
    public PoiListPage page;
    public PoiVoiceHandler voiceHandler;

    public PoiListPresenter dataPresenter;
    public PoiListStatePresenter statePresenter;
    public MapPresenter mapPresenter;
    public PoiListTitlePresenter titlePresenter;
    public PoiListViewPresenter listViewPresenter;
    public PoiDetailNavPresenter detailNavPresenter;
    public PoiOverlayPresenter overlayPresenter;
    public PoiSearchPresenter searchPresenter;
    public CorrectionPresenter correctionPresenter;
    public PoiItemBuilder itemBuilder;


    /**
     * Only the delegate and page are set here. binding and the presenter fields stay null until
     * assigned elsewhere, so getView and startPresenters must not run before that.
     */
    public PoiListViewModel(PageDelegate pageDelegate, PoiListPage poiListPage) {
        this.pageDelegate = pageDelegate;
        this.page = poiListPage;


    }

    @Override
    public View getView() {
        // Requires binding to have been assigned, or this throws a NullPointerException.
        return binding.getRoot();
    }


    /**
     * Runs three data-presenter steps in a fixed order: load the cached result, apply the incoming
     * arguments, then rebuild the items with false.
     */
    public void startPresenters(Bundle bundle) {

        dataPresenter.loadCachedResult();

        dataPresenter.applyArguments(bundle);
        dataPresenter.updatePoiItems(false);
    }


    /**
     * Non-static inner class, so each instance is tied to its enclosing view model.
     */
    public class ListState {
        public PoiResult result;
        public boolean autoSearch;
        public boolean fromCorrection;
        public int index;
        public int limit;
        public int page;

        public String query;
        public int locX;
        public int locY;
        public boolean forceSearch;
        public Map<String, String> extras;

        /**
         * Starts false on construction.
         */
        public boolean searching;

        public ListState() {
            searching = false;
        }
    }


}
