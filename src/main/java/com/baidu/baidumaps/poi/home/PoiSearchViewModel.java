/*
 * Holds the state and presenters of the POI search screen as one component. The page creates it
 * with a page delegate, the layout binding reads it through bindStore, and refreshPresenters
 * starts the presenters together. The observable fields drive the layout's search text, hint,
 * clear button and loading indicator. Keys typed into the search input go through
 * SearchKeyListener, which either starts a search or scrolls the suggestion list. binding and the
 * presenters are not assigned in this class, and getView, bindStore and the listener need them set
 * first.
 */
package com.baidu.baidumaps.poi.home;

import android.view.KeyEvent;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.baidu.baidumaps.poi.adapter.BasePageDelegate;
import com.baidu.baidumaps.poi.adapter.presenter.PoiHistoryPresenter;
import com.baidu.baidumaps.poi.adapter.presenter.PoiResultPresenter;
import com.baidu.baidumaps.poi.adapter.presenter.PoiSearchPresenter;
import com.baidu.baidumaps.poi.adapter.presenter.PoiSearchActionPresenter;
import com.baidu.baidumaps.poi.adapter.presenter.PoiSugPresenter;
import com.baidu.baidumaps.poi.model.LocationContext;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.maps.caring.databinding.PoiSearchLayoutBinding;
import com.baidu.mapframework.uicomponent.mvvm.BaseComponent;
import com.baidu.platform.comapi.basestruct.MapBound;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;

public class PoiSearchViewModel extends BaseComponent {
    public BasePageDelegate adapter;
    public LocationContext state = new LocationContext();
    public SusvrResponse suggestResponse;
    public PoiSearchLayoutBinding binding;
    public String keyword;
    public boolean pendingSearch;
    /**
     * Starts at 1, so the first page is index 1, not 0.
     */
    public int pageIndex = 1;
    public MapBound mapBound;
    public SuggestionHistoryInfo historyInfo;

    public ObservableField<String> searchText = new ObservableField("");
    public ObservableField<String> hintText = new ObservableField("");
    public ObservableBoolean clearVisible = new ObservableBoolean(false);
    public ObservableBoolean loadingVisible = new ObservableBoolean(false);
    /**
     * The listener reads actionPresenter and sugPresenter only when a key arrives, so both must
     * be assigned before the first key event.
     */
    public View.OnKeyListener keyListener = new SearchKeyListener();
    public PoiSearchPresenter searchPresenter;
    public PoiSearchActionPresenter actionPresenter;
    public PoiSugPresenter sugPresenter;
    public PoiResultPresenter resultPresenter;
    public PoiHistoryPresenter historyPresenter;

    /**
     * Starts at 100. PoiSearchPage.onPause sets it to 300, so the value depends on whether the
     * page has paused before.
     */
    public int scrollDelay = 100;

    public PoiSearchViewModel(BasePageDelegate basePageDelegate) {
        adapter = basePageDelegate;
    }

    @Override
    public View getView() {
        // Throws NullPointerException if binding is still unset when the page asks for its view.
        return binding.getRoot();
    }

    public void bindStore() {
        binding.setStore(this);
    }

    /**
     * Needs the search, action, history and sug presenters to be non-null; resultPresenter is not
     * touched. History is set up before it is loaded.
     */
    public void refreshPresenters() {
        searchPresenter.bindEvents();
        actionPresenter.init();
        historyPresenter.setupRecyclerView();
        historyPresenter.loadHistory();
        sugPresenter.setupSugList();
    }

    private class SearchKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            // search or enter pressed starts the search, any other key event scrolls the suggestions to the top
            if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                    && (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER)) {
                actionPresenter.onSearchClick(false);
            } else {
                ((PoiSearchViewModel) sugPresenter.viewModel).binding.poiSugList.scrollToPosition(0);
            }
            // Returning false leaves the event unconsumed, so the view's own key handling still
            // runs.
            return false;
        }
    }
}
