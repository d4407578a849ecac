/*
 * Drives the search box on the POI search page: text changes become suggestion requests, the
 * returned suggestion response becomes list items, and the search key, back button and voice input
 * are handled. bindEvents wires the listeners. Each non-empty query goes to the action presenter
 * with searchResponse as callback, which reads the cached suggestion result and passes converted
 * items to the suggestion presenter. The keyboard is shown on resume and hidden on pause.
 */
package com.baidu.baidumaps.poi.adapter.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import app.cards.PoiTextStyler;

import com.baidu.baidumaps.poi.home.PoiSearchViewModel;
import com.baidu.baidumaps.poi.model.PoiItemModel;
import com.baidu.baidumaps.poi.widget.VoiceBar;
import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.convert.ResultCache;

import java.math.BigInteger;
import java.util.ArrayList;

public class PoiSearchPresenter extends MvvmPresenter<PoiSearchViewModel> {

    /**
     * Rebuilt each time the editor gains focus and released through releaseVoiceBar.
     */
    private VoiceBar voiceBar;

    @Override
    public void onPause() {
        PoiUtils.hideSoftKeyboard(viewModel.binding.poiSearchEditor);
    }

    @Override
    public void onResume() {
        showKeyboard();
    }

    public SearchResponse searchResponse = new SearchResponse() {
        @Override
        public void onSearchComplete(SearchResponseResult searchResponseResult) {
            // The result is read from the resolver's cache under key 13 rather than from the
            // callback argument, and the cached message is cast to SusvrResponse.
            ResultCache.Item item = SearchResolver.getInstance().querySearchResultCache(13);
            if (item != null && item.messageLite != null) {
                SusvrResponse response = (SusvrResponse) item.messageLite;
                // With no POIs nothing changes: the old list and the clear button stay as they
                // were.
                if (response.getPoiArrayCount() > 0) {
                    viewModel.clearVisible.set(true);
                    showPoiResults(response);
                }
            }
        }

        @Override
        public void onSearchError(SearchError searchError) {

        }
    };

    private void showPoiResults(SusvrResponse in) {
        ArrayList<PoiItemModel> uiResults = new ArrayList<>();
        String tag = seIdToString(in);
        // poiIndex and i advance together, so both indexes equal the element's position in the
        // response.
        int poiIndex = 0;
        for (int i = 0; i < in.getPoiArrayCount(); i++) {
            SusvrResponse.PoiElement element = in.getPoiArray(i);

            // Each element is decorated with the whole response before it is converted.
            PoiTextStyler.decorateElement(element, in);
            PoiItemModel poi = convertPoi(element, poiIndex++);
            poi.tagName = tag;
            poi.index = i;
            // Only the last item is marked selected.
            if (i == in.getPoiArrayCount() - 1) {
                poi.selected = true;
            }

            uiResults.add(poi);
        }

        if (!uiResults.isEmpty()) {
            viewModel.sugPresenter.updateSugList(uiResults);
        }
    }

    private PoiItemModel convertPoi(SusvrResponse.PoiElement poiElement, int index) {
        PoiItemModel poiItem = new PoiItemModel();
        poiItem.poiElement = poiElement;
        // Type 0 makes the adapter show this item as a search row.
        poiItem.poiType = 0;
        poiItem.title = poiElement.getPoiName();
        poiItem.fallbackText = poiElement.getSubTitle();
        poiItem.sortIndex = poiElement.getCityid();
        poiItem.poiUid = poiElement.getUid();
        // navigateText is set only when a distance is given; an empty distance leaves the model's
        // default.
        if (!TextUtils.isEmpty(poiElement.getDistance())) {
            poiItem.navigateText = poiElement.getDistance();
        }
        poiItem.richText = poiElement.getDisplayQuery();
        poiItem.layoutMode = poiElement.getCatalogId();
        return poiItem;
    }

    /**
     * Turns the signed 64-bit session id into its unsigned decimal string: the eight bytes are
     * taken big-endian and BigInteger with signum 1 reads them as non-negative, so an id of -1
     * gives 18446744073709551615. Returns null when the response has no id.
     */
    private static String seIdToString(SusvrResponse in) {
        if (!in.hasSeId()) {
            return null;
        }
        final long seId = in.getSeId();
        final byte[] seIdBytes = {(byte)(seId >> 56), (byte)(seId >> 48),
                (byte)(seId >> 40), (byte)(seId >> 32),
                (byte)(seId >> 24), (byte)(seId >> 16),
                (byte)(seId >> 8), (byte)(seId >> 0)};
        return new BigInteger(1, seIdBytes).toString();
    }

    private View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {

            // Search or Enter on key-down starts a search; any other key event, including key-up
            // of those keys, scrolls the suggestion list back to the top. Returning false lets the
            // editor still handle the key.
            if (keyEvent != null && keyEvent.getAction() == KeyEvent.ACTION_DOWN
                    && (i == KeyEvent.KEYCODE_SEARCH || i == KeyEvent.KEYCODE_ENTER)) {
                viewModel.actionPresenter.onSearchClick(false);
            } else {
                viewModel.binding.poiSugList.scrollTo(0, 0);
            }
            return false;
        }
    };

    private void onQueryChanged(String s) {
        // An empty or null query hides the clear button and sends no request; the list already
        // shown is not cleared here.
        if (TextUtils.isEmpty(s)) {
            viewModel.clearVisible.set(false);
            return;
        }

        viewModel.actionPresenter.onSearchResponse(s, viewModel.state, searchResponse);
    }

    private void showKeyboard() {
        // Focus is requested first so the keyboard has a focused editor to attach to; a focus
        // change here can also run the focus listener from bindEvents, which rebuilds the voice
        // bar.
        viewModel.binding.poiSearchEditor.requestFocus();
        InputMethodManager manager = (InputMethodManager) TaskManagerFactory.getTaskManager()
                .getContainerActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(viewModel.binding.poiSearchEditor, InputMethodManager.SHOW_FORCED);
    }

    public void releaseVoiceBar() {
        if (voiceBar != null) {
            voiceBar.release();
            voiceBar = null;
        }
    }

    public void bindEvents() {
        viewModel.searchText.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The cast assumes searchText is an ObservableField<String>, since the callback is
                // registered on it.
                ObservableField<String> newField = (ObservableField<String>) observable;
                String query = newField.get();
                onQueryChanged(query);
            }
        });

        viewModel.binding.poiSearchEditor.setOnKeyListener(keyListener);

        viewModel.binding.poiSearchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back hands an empty bundle to the page host's goBack.
                viewModel.adapter.goBack(new Bundle());
            }
        });

        viewModel.binding.poiSearchEditor.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On gaining focus any previous voice bar is released before a new one is made, so
                // at most one is held; losing focus leaves the current one in place.
                if (b) {
                    if (voiceBar != null) {
                        voiceBar.release();
                        voiceBar = null;
                    }
                    voiceBar = new VoiceBar(viewModel, viewModel.searchText);
                }
            }
        });
    }
}
