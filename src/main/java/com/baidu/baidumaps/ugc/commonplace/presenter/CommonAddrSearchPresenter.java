/*
 * Wires the search input, the result list and the save path for a chosen place. onCreateView reads
 * the arguments and finds the views. The first onResume then sets the back button, builds the list
 * from empty input, and posts focusSearchInput, which fills in keyword. Each non-empty edit sends
 * a suggestion request, and SuggestionCallback stores the reply and rebuilds the rows. A tap is
 * routed by item type. A row with a location is saved through onAddressPicked at once; a row
 * without one is searched first, and a result of type 11 opens CommonAddrSelectPage, whose pick
 * also ends in onAddressPicked.
 */
package com.baidu.baidumaps.ugc.commonplace.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.baidumaps.ugc.commonplace.adapter.AddressAdapter;
import com.baidu.baidumaps.history.api.poi.local.LocalPoiHistoryApi;
import com.baidu.baidumaps.poi.utils.PoiHistoryUtils;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidumaps.ugc.commonplace.CommonAddrSearchComponent;
import com.baidu.baidumaps.ugc.commonplace.CommonAddrSelectPage;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressManager;
import com.baidu.baidumaps.ugc.commonplace.CommonAddressPage;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.maps.caring.R;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.provider.search.controller.SuggestionSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.location.CoordinateUtil;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.SwitchableLog;
import app.poi.data.PoiRecord;
import ugc.commonplace.CommonPlaceUtils;
import app.cards.PoiTextStyler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Search page for choosing a common address. An empty input shows local history, and typed text
 * shows suggestions. The chosen place is saved as home, as company or as a frequent address
 * depending on searchType.
 */
public class CommonAddrSearchPresenter extends MvvmPresenter<CommonAddrSearchComponent> {

    private EditText searchInput;
    private RecyclerView resultList;
    private AddressAdapter resultAdapter;
    /**
     * The latest accepted suggestion reply; buildResults reads it whenever the input is non-empty.
     */
    private SusvrResponse suggestionResponse;
    private SuggestionCallback suggestionCallback = new SuggestionCallback();
    private PoiSearchCallback searchCallback = new PoiSearchCallback();
    private ResultItemClickListener itemClickListener = new ResultItemClickListener();
    /**
     * Lets onResume set the back button, build the list and focus the input only once.
     */
    private boolean firstResume = true;
    /**
     * Set when a keyword is prefilled, so the watcher ignores the setText in focusSearchInput
     * instead of requesting suggestions for it.
     */
    private boolean skipNextTextChange = false;

    /**
     * The initial input text, also used as the name filter for local history while the input is
     * empty.
     */
    private String keyword;
    private boolean useMyLocationItem = false;

    /**
     * Title of the frequent address being edited, from backParams; when it is empty or missing,
     * saveAddress adds a new place instead.
     */
    private String backTitle;
    private Bundle backParams;

    /**
     * Stays -1 unless backParams or a voice page's comeFrom supplies a value. 0 saves the pick as
     * the home address, 1 as the company; every other value goes to saveAddress.
     */
    private int searchType = -1;
    /** Set when voice opened this page to set home or company: which, and the spoken request. */
    private String comeFrom;
    private VoiceResult voiceResult;

    public static final int SEARCH_LIMIT = 30;

    /**
     * The row type is stored on each PoiRecord and switched on in ResultItemClickListener;
     * buildResults sets it only on the clear row and the my-location row.
     */
    public static final int ITEM_TYPE_SELECT = 0;
    public static final int ITEM_TYPE_RECENT = 1;
    public static final int ITEM_TYPE_CLEAR = 2;
    public static final int ITEM_TYPE_UNUSED = 3;
    public static final int ITEM_TYPE_LOCATE = 4;

    /**
     * Builds the first rows from the current input, so searchInput and resultList must already be
     * found by onCreateView.
     */
    private void setupResultList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(component.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        resultAdapter = new AddressAdapter(buildResults());
        resultAdapter.setClickListener(itemClickListener);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(component.getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(
                component.getContext(), R.drawable.divider
        ));
        resultList.addItemDecoration(dividerItemDecoration);
        resultList.setLayoutManager(layoutManager);
        resultList.setAdapter(resultAdapter);
    }

    private void onSearchFailed() {
    }

    /**
     * Sets the select page's listener before navigating there, so a point picked on that page is
     * saved through onAddressPicked and this page then goes back as well.
     */
    private void openMapPicker(SearchResponseResult result) {
        CommonAddrSelectPage.setListener(new CommonAddrSelectPage.OnAddressSelectedListener() {
            @Override
            public void onAddressSelected(int index, String name, String geo, boolean isLoc) {
                onAddressPicked(name, geo);
                component.pageNavigator.goBack(new Bundle());
            }
        });

        TaskManagerFactory.getTaskManager().navigateTo(
                component.getContext(), CommonAddrSelectPage.class.getName(), new Bundle()
        );
    }

    class ResultItemClickListener implements AddressAdapter.AddressClickListener {

        /**
         * Select rows go back on their own only when they carry a location. Locate and recent rows
         * go back right after their handler. The clear row stays on the page behind a confirmation
         * dialog.
         */
        @Override
        public void onItemClick(PoiRecord item, int index) {
            switch (item.getItemType()) {
                case ITEM_TYPE_SELECT:
                    onItemSelected(item);
                    break;
                case ITEM_TYPE_LOCATE:
                    onLocateItemSelected(item);
                    component.pageNavigator.goBack(new Bundle());
                    break;
                case ITEM_TYPE_CLEAR:
                    confirmClearHistory();
                    break;
                case ITEM_TYPE_RECENT:
                    onPlainItemSelected(item);
                    component.pageNavigator.goBack(new Bundle());
                    break;
                default:
                    break;
            }
        }
    }

    private class PoiSearchCallback implements SearchResponse {

        @Override
        public void onSearchComplete(SearchResponseResult result) {
            MProgressDialog.dismiss();
            // Only result type 11 opens the map picker; any other type goes to onSearchFailed.
            if (result.getResultType() != 11) {
                onSearchFailed();
                return;
            }

            openMapPicker(result);
        }

        @Override
        public void onSearchError(SearchError error) {
            onSearchFailed();
        }
    }

    /**
     * Searches by the row's name with HTML markup removed, adding its uid as bid when there is
     * one. The search uses the current map bound and level and the device point, and the reply
     * goes to PoiSearchCallback.
     */
    private void searchPoi(PoiRecord item) {
        HashMap<String, Object> args = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(item.getUid())) {
            args.put("bid", item.getUid());
        }
        String keyword = Html.fromHtml(item.getName()).toString();
        OneSearchWrapper onSearchWrapper = new OneSearchWrapper(keyword,
                String.valueOf(0), 0,
                MapInfoProvider.getMapInfo().getMapBound(),
                (int) MapInfoProvider.getMapInfo().getMapLevel(), currentPoint(),
                args);
        SearchControl.searchRequest(onSearchWrapper, searchCallback);
    }

    private class SuggestionCallback implements SearchResponse {

        @Override
        public void onSearchComplete(SearchResponseResult result) {
            // A reply whose key is not 13 is ignored and the current rows stay; a matching reply
            // is read from the resolver cache rather than from result.
            if (SearchControl.typeToResultKey(result.getResultType()) != 13) {
                return;
            }
            suggestionResponse = (SusvrResponse) SearchResolver.getInstance().queryMessageLiteResult(13);
            refreshResults();
        }

        @Override
        public void onSearchError(SearchError error) {

        }
    }

    /**
     * Page arguments must be non-null. comeFrom overrides any searchType from backParams: for
     * example, homeSet lower-cases to homeset, which contains home and gives 0, while companySet
     * gives 1.
     */
    private void readPageArguments() {
        Bundle args = component.pageNavigator.getPageArguments();
        keyword = args.getString("keyword", "");
        backParams = args.getBundle("backParams");
        if (backParams != null) {
            searchType = backParams.getInt("searchType", -1);
            backTitle = backParams.getString("addrTitle", "");
        }
        // Voice opens this page with comeFrom set_home/homeSet or set_company/companySet.
        comeFrom = args.getString("comeFrom");
        voiceResult = (VoiceResult) args.getSerializable("desVoiceResult");
        if (comeFrom != null) {
            searchType = comeFrom.toLowerCase().contains("home") ? 0 : 1;
        }
    }

    /**
     * Empties only the rows on screen; the dialog clears the stored history just before this.
     */
    private void clearHistory() {
        resultAdapter.setItems(new ArrayList<PoiRecord>());
        resultAdapter.notifyDataSetChanged();
    }

    private void onAddressPicked(String name, String geo) {
        if (searchType == 0) {
            CommonAddressManager.getInstance().setHomeAddress(name, geo);
        } else if (searchType == 1) {
            CommonAddressManager.getInstance().setCompanyAddress(name, geo);
        } else {
            saveAddress(backTitle, name, geo);
        }
        // The spoken request the page was opened for (desVoiceResult) goes on to its route once its home or company
        // is set; a page opened without one (traffic) replays no earlier request.
        if (voiceResult != null) {
            CommonAddressPage.notifyVoiceResult(voiceResult);
        }
    }

    private void onPlainItemSelected(PoiRecord item) {
    }

    private void onLocateItemSelected(PoiRecord item) {
    }

    /**
     * History rows, and suggestions with a zero coordinate, have no location, so they need a POI
     * search before they can be saved.
     */
    private void onItemSelected(PoiRecord item) {
        if (item.getLocation() == null) {
            searchPoi(item);
        } else {
            onAddressPicked(Html.fromHtml(item.getName()).toString(),
                    CoordinateUtil.pointToGeoString(item.getLocation()));
            Bundle backParams = new Bundle();
            component.pageNavigator.goBack(backParams);
        }
    }

    /**
     * Sends the request for the last location city, map bound and level; the reply arrives in
     * SuggestionCallback.
     */
    private void requestSuggestions(String key) {
        SuggestionSearchWrapper onSearchWrapper =
                new SuggestionSearchWrapper(key, 0, GlobalConfig.getInstance().getLastLocationCityCode(),
                        MapInfoProvider.getMapInfo().getMapBound(),
                        (int) MapInfoProvider.getMapInfo().getMapLevel(),
                        RouteUtil.getMyLocation(), 5, true);
        SearchControl.searchRequest(onSearchWrapper, suggestionCallback);
    }

    /**
     * With no old name, adds a new place tagged user_add. Otherwise it replaces the frequent
     * address named oldName, keeps that address's tag, and shows a toast on DUPLICATE. If no
     * frequent address has that name, nothing is saved.
     */
    private void saveAddress(String oldName, String newName, String geo) {

        if (TextUtils.isEmpty(oldName)) {
            CommonPlaceUtils.addCommonPlace(newName, geo, "", "user_add");
        } else {
            CommonAddressManager.SimpleAddress oldAddr = findAddressByName(oldName);
            if (oldAddr != null) {
                String tagFlag = oldAddr.tag;
                CommonPlaceUtils.AddResult rs = CommonPlaceUtils.addUserPlace(
                        oldName, newName, geo, tagFlag
                );
                if (rs == CommonPlaceUtils.AddResult.DUPLICATE) {
                    Context ctx = TaskManagerFactory.getTaskManager().getContainerActivity();
                    MToast.show(ctx, ctx.getString(R.string.common_addr_same_addr));
                }
            }
        }
    }

    /**
     * Scrolls to the top because the whole row set is replaced.
     */
    private void refreshResults() {
        List<PoiRecord> items = buildResults();
        resultAdapter.setItems(items);
        resultAdapter.notifyDataSetChanged();
        resultList.scrollToPosition(0);
    }

    /**
     * There are three cases. Empty input lists up to 5 history entries matching keyword, plus a
     * clear row when there is at least one. The my-location row appears only when it is enabled
     * and there are no suggestions. Otherwise there is one row per suggestion. For example, empty
     * input with 2 matching history entries gives 3 rows.
     */
    private List<PoiRecord> buildResults() {
        List<PoiRecord> results = new ArrayList<>();

        if (TextUtils.isEmpty(searchInput.getText().toString())) {
            List<FavHistoryInfo> infos = LocalPoiHistoryApi.queryByNamePage(keyword, 0, 5);
            for (FavHistoryInfo info : infos) {
                PoiRecord item = new PoiRecord();
                item.setName(info.strHisValue);
                item.setTag(info.strHisExtraValue);
                results.add(item);
            }
            if (!results.isEmpty()) {
                PoiRecord item = new PoiRecord();
                item.setItemType(ITEM_TYPE_CLEAR);
                item.setName("清空历史记录");
                item.setTag("");
                results.add(item);
            }
            return results;
        } else if (useMyLocationItem && (suggestionResponse == null || suggestionResponse.getPoiArrayCount() == 0)) {
            PoiRecord item = new PoiRecord();
            item.setName("我的位置");
            item.setItemType(ITEM_TYPE_LOCATE);
            item.setTag("");
            results.add(item);
            return results;
        }



        try {
            // If suggestionResponse is still null while the input has text, this throws, the
            // exception is caught and logged, and the list comes back empty.
            for (int i = 0; i < suggestionResponse.getPoiArrayCount(); i++) {
                SusvrResponse.PoiElement element = suggestionResponse.getPoiArray(i);
                // 处理带有富文本标签的源文本
                if (!TextUtils.isEmpty(element.getPoiName())) {
                    // The styled text is written back into the element, which changes the cached
                    // reply itself.
                    String poiName = PoiTextStyler.replaceStyleTags(element.getPoiName(), suggestionResponse);
                    element.setPoiName(poiName);
                }
                if (!TextUtils.isEmpty(element.getDisplayQuery())) {
                    String displayQuery = PoiTextStyler.replaceStyleTags(element.getDisplayQuery(), suggestionResponse);
                    element.setDisplayQuery(displayQuery);
                }
                if (!TextUtils.isEmpty(element.getLine1Column2())) {
                    String line1Column2 = PoiTextStyler.replaceStyleTags(element.getLine1Column2(), suggestionResponse);
                    element.setLine1Column2(line1Column2);
                }
                PoiRecord item = new PoiRecord();
                item.poiElement = element;
                item.setName(element.getPoiName());
                item.setTag(element.getSubTitle());
                item.setCityId(element.getCityid());
                if (element.hasUid()) {
                    item.setUid(element.getUid());
                }
                // A location is kept only when both coordinates are non-zero; otherwise, selecting
                // the row starts a POI search.
                if (element.getPoiX() != 0.0 && element.getPoiY() != 0.0){
                    item.setLocation(new Point(element.getPoiX(), element.getPoiY()));
                }
                item.setDistance(element.getDistance());
                results.add(item);
            }

            ControlLogStatistics.getInstance().addArg("hasChildNum", 0);
            ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.hasChildSugShow");
        } catch (Exception e) {
            SwitchableLog.error(getClass().getName(), e.getMessage());
        }

        return results;
    }

    class SearchInputWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only non-empty text sends a request; rows are rebuilt when the reply arrives, not
            // here.
            if (skipNextTextChange) {
                skipNextTextChange = false;
                return;
            }
            if (!TextUtils.isEmpty(s)) {
                requestSuggestions(s.toString());
            }
        }
    }

    /**
     * The stored local history and the shown rows are cleared only by the positive button; the
     * negative button just closes the dialog.
     */
    private void confirmClearHistory() {
        BMAlertDialog dialog = new BMAlertDialog.Builder(
                TaskManagerFactory.getTaskManager().getContainerActivity()
        ).setTitle("清空历史记录").setMessage("您确定要清空搜索历史吗?").setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PoiHistoryUtils.clearLocalHistory();
                clearHistory();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}
        }).create();
        dialog.show();
    }

    /**
     * Returns the first frequent address whose name equals name exactly, or null if there is none.
     */
    private CommonAddressManager.SimpleAddress findAddressByName(String name) {
        CommonAddressManager.SimpleAddress[] addrs = CommonAddressManager.getInstance().getFrequentAddresses();
        for (CommonAddressManager.SimpleAddress addr : addrs) {
            if (addr.name.equals(name)) {
                return addr;
            }
        }
        return null;
    }

    /**
     * The coordinates are cast to int, which drops the fractions; without a valid location this
     * returns null, and searchPoi passes that on.
     */
    private Point currentPoint() {
        if (LocationManager.getInstance().isLocationValid()) {
            LocationManager.LocData locData = LocationManager.getInstance().getCurLocation(null);
            return new Point((int) locData.longitude, (int) locData.latitude);
        }
        return null;
    }

    private String readHintArgument() {
        Bundle args = component.pageNavigator.getPageArguments();
        return args.getString("hint", "");
    }

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                component.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Runs on the looper: it sets keyword, selects all of it and asks for the keyboard. This
     * setText is the change that skipNextTextChange skips.
     */
    private void focusSearchInput() {
        LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask() {
            @Override
            public void run() {
                searchInput.requestFocus();
                searchInput.setText(keyword);
                searchInput.setSelection(0, searchInput.getText().toString().length());

                InputMethodManager imm = (InputMethodManager) component.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(searchInput, 0);
                }
            }
        }, ScheduleConfig.forData());
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        // Must come first: keyword, searchType and voiceResult are needed later by onResume and by
        // every pick.
        readPageArguments();

        searchInput = component.getContentView().findViewById(R.id.mySearchInput);
        searchInput.addTextChangedListener(new SearchInputWatcher());
        searchInput.setHint(readHintArgument());
        resultList = component.getContentView().findViewById(R.id.poiResultList);
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Order matters here. The list is built while the input is still empty, so it shows
        // history, and skipNextTextChange is set before focusSearchInput posts the setText of
        // keyword.
        if (firstResume) {
            firstResume = false;
            component.getContentView().findViewById(R.id.commonAddrBack).setOnClickListener(
                    new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    component.pageNavigator.goBack(new Bundle());
                }
            });
            setupResultList();
            if (!TextUtils.isEmpty(keyword)) {
                skipNextTextChange = true;
            }
            focusSearchInput();
        }
    }
}
