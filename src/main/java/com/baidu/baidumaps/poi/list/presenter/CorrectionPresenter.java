/*
 * Shows a horizontal strip of suggested corrected queries as a header of the POI list, and reruns
 * the search when one is tapped. show first checks that the current result carries correction type
 * 6. It then builds the strip from the result's correction queries and title, and attaches it as a
 * list header. A tap gathers the original keyword, the tapped query's assist info, the JSON of all
 * queries, the assist info and the city code from the first cached result. These go into search
 * params with searchType set to ERROR_SEARCH, which are handed to the search presenter.
 * selectedIndex survives between shows, so a rebuilt strip greys and scrolls to the last tapped
 * entry.
 */
package com.baidu.baidumaps.poi.list.presenter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baidumaps.poi.list.PoiListViewModel;
import com.baidu.baidumaps.poi.list.adapter.CorrectionQueryAdapter;
import com.baidu.baidumaps.poi.model.PoiSearchItem;
import com.baidu.baidumaps.poi.utils.HtmlUtils;
import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.entity.pb.PoiResult;
import com.baidu.maps.caring.R;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.platform.comapi.basestruct.Point;

import com.baidu.baidumaps.poi.model.PoiListSearchParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CorrectionPresenter extends MvvmPresenter<PoiListViewModel> {
    private TextView titleView;
    private RecyclerView recyclerView;
    private CorrectionQueryAdapter adapter;
    private View view;
    /**
     * Kept on the presenter because each showCorrectionList makes a new adapter that reads it
     * once.
     */
    public int selectedIndex = 0;

    /**
     * Needs view from showCorrectionList; calling this first would add a null header.
     */
    private void attachView() {
        // Sets the layout params here because the header was inflated with no parent.
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        viewModel.binding.poiListView.addHeaderView(view);
    }

    private void showCorrectionList() {

        // state.result must be non-null here.
        ArrayList<PoiSearchItem> items = buildQueryList(viewModel.state.result);

        // Inflated with a null root, so the XML layout params are not applied.
        view = LayoutInflater.from(viewModel.getContext()).inflate(R.layout.correction_list_layout, null);
        titleView = view.findViewById(R.id.correction_text);
        recyclerView = view.findViewById(R.id.correction_list_view);

        titleView.setText(getCorrectionTitle(viewModel.state.result));


        LinearLayoutManager manager = new LinearLayoutManager(viewModel.getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        adapter = new CorrectionQueryAdapter(selectedIndex, new CorrectionQueryAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int position, PoiSearchItem item) {
                // Stored before the search so the strip built for the next result highlights this
                // entry.
                selectedIndex = position;

                String oldKeyWord = "";
                HashMap<String, Object> correctionParams = new HashMap<>();
                // City code stays 0 when the result has no current city code.
                int cityId = 0;
                // Reads the first cached result, not state.result, so poiResults must be
                // non-empty.
                PoiResult mResult = viewModel.dataPresenter.poiResults.get(0);
                if(mResult.hasCorrectionInfo()) {
                    // The search keyword is the original word, trimmed. The tapped entry's
                    // keyword, which buildQueryList took from its assist info, goes separately as
                    // correction_click_query.
                    oldKeyWord = mResult.getCorrectionInfo().hasOriWord() ?
                            mResult.getCorrectionInfo().getOriWord().trim() : "";
                    correctionParams.put("correction_click_query", item.keyword);
                    if (mResult.getCorrectionInfo().hasAssistInfo()) {
                        // correction_querys is added only when assist info exists and the list is
                        // non-empty; queriesToJson may still return null.
                        if (mResult.getCorrectionInfo().getCorrectionQuerysCount() > 0) {
                            correctionParams.put("correction_querys",
                                    queriesToJson(mResult.getCorrectionInfo().getCorrectionQuerysList()));
                        }
                        correctionParams.put("correction_assist_info", mResult.getCorrectionInfo().getAssistInfo());
                    }
                }

                if (mResult.hasCurrentCity() && mResult.getCurrentCity().hasCode()) {
                    cityId = mResult.getCurrentCity().getCode();
                }

                Point currentLocation = new Point(0.0, 0.0);
                if (LocationManager.getInstance().isLocationValid()) {
                    currentLocation.setIntX((int) LocationManager.getInstance().getCurLocation(null).longitude);
                    currentLocation.setIntY((int) LocationManager.getInstance().getCurLocation(null).latitude);
                }

                // The progress dialog is shown before the search starts.
                MProgressDialog.show(viewModel.page.getActivity(), null, "正在检索");
                PoiListSearchParams params = buildSearchParams(oldKeyWord, correctionParams, cityId);
                viewModel.searchPresenter.executeSearch(params);


                HashMap<String, Object> nidLog = new HashMap<String, Object>();
                nidLog.put("city", cityId);
                // Logs the click with the city code used for the search.
                ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "PoiListPG.citySelectClick", nidLog);

            }
        });
        // Items are set before setAdapter because the adapter sends no change notification.
        adapter.setItems(items);
        recyclerView.setAdapter(adapter);

        // Keeps the previously tapped entry in view in the horizontal strip.
        recyclerView.scrollToPosition(selectedIndex);


        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, "PoiListPG.citySelectShow");

    }


    /**
     * Maps each correction query in order to an item whose title is the query and whose keyword is
     * the assist info. Example: two queries give two items, and zero give an empty list.
     */
    private ArrayList<PoiSearchItem> buildQueryList(PoiResult result) {
        ArrayList<PoiSearchItem> list = new ArrayList<>();

        if (result.getCorrectionInfo().getCorrectionQuerysCount() > 0) {
            List<PoiResult.CorrectionInfo.CorrectionQuerys> correction_list
                    = result.getCorrectionInfo().getCorrectionQuerysList();

            for (int i = 0; i < correction_list.size(); i++) {
                PoiSearchItem t = new PoiSearchItem();
                t.title = correction_list.get(i).getQuery();
                t.keyword = correction_list.get(i).getQueryAssistInfo();
                list.add(t);
            }

        }
        return list;
    }

    /**
     * Uses title_h when the plain title is empty, then strips HTML tags for the TextView.
     */
    private String getCorrectionTitle(PoiResult result) {
        String correctionTilte = result.getCorrectionInfo().getTitle();
        correctionTilte = TextUtils.isEmpty(correctionTilte) ?
                result.getCorrectionInfo().getTitleH() : correctionTilte;

        return HtmlUtils.stripHtmlTags(correctionTilte);
    }

    /**
     * Builds a JSON array of {query_assist_info, query} objects. Returns null for a null or empty
     * list, or if building throws.
     */
    private String queriesToJson(List<PoiResult.CorrectionInfo.CorrectionQuerys> correctionQuerys) {
        try {
            JSONArray jar = new JSONArray();
            if (correctionQuerys != null && !correctionQuerys.isEmpty()) {
                for (PoiResult.CorrectionInfo.CorrectionQuerys querys : correctionQuerys) {
                    JSONObject jo = new JSONObject();
                    jo.put("query_assist_info", querys.getQueryAssistInfo());
                    jo.put("query", querys.getQuery());
                    jar.put(jo);
                }
                return jar.toString();
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    /**
     * Besides building the params, this sets the search presenter's searchType to ERROR_SEARCH as
     * a side effect.
     */
    public PoiListSearchParams buildSearchParams(String keyword, HashMap<String, Object> extras, int cityId) {
        PoiListSearchParams searchParams = new PoiListSearchParams();

        searchParams.extParams = extras;

        searchParams.autoSearch = true;
        searchParams.isNearby = false;
        searchParams.isDetail = false;

        searchParams.keyword = keyword;
        searchParams.mapBound = PoiUtils.buildBound(viewModel.searchEnv);
        // Map level falls back to 12 when the environment params have no map_level.
        searchParams.mapLevel = viewModel.searchEnv.params.getInt("map_level", 12);
        searchParams.cityCode = cityId;
        viewModel.searchPresenter.searchType = PoiSearchPresenter.SearchType.ERROR_SEARCH;
        return searchParams;
    }


    /**
     * True only for correction type 6. state.result must be non-null.
     */
    public boolean hasCorrection() {
        PoiResult result = viewModel.state.result;
        return result.hasCorrectionInfo()
                && result.getCorrectionInfo().getCorrectionType() == 6;
    }


    /**
     * The view is built before it is attached; attachView depends on that order.
     */
    public void show() {
        if (hasCorrection()) {
            showCorrectionList();
            attachView();
        }
    }
}
