/*
 * Drives the screen where the user picks a route start or end point, turning typed text into
 * either server suggestions or filtered local history. onCreateView reads the views and the page
 * arguments, and initView then builds the list and fills the field with the passed keyword. After
 * that, InputTextWatcher sends a suggestion request for non-empty text, or reloads history when
 * the text is empty. SearchResponseHandler stores each suggestion response in suggestResponse and
 * rebuilds the list from it. Tapping a row stores the chosen node in RouteSearchManager and goes
 * back with a do_search flag. initView and the watcher share skipNextTextChange so that filling in
 * the passed keyword does not start a request.
 */
package com.baidu.baidumaps.route.presenter;

import com.baidu.baidumaps.R;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cards.PoiTextStyler;
import com.baidu.baidumaps.history.api.poi.local.LocalPoiHistoryApi;
import com.baidu.baidumaps.poi.utils.PoiHistoryUtils;
import com.baidu.baidumaps.route.adapter.RouteAddrListAdapter;
import com.baidu.baidumaps.route.model.PoiInfo;
import com.baidu.baidumaps.route.page.RouteInputComponent;
import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.controller.SuggestionSearchWrapper;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.favorite.FavHistoryInfo;
import com.baidu.platform.comapi.favorite.FavoriteHistory;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.search.SuggestionHistoryInfo;
import com.baidu.platform.comapi.util.SwitchableLog;

import mapcontrol.RouteSearchManager;

import java.util.ArrayList;
import java.util.List;

public class RouteInputPresenter extends MvvmPresenter<RouteInputComponent> {

    public static final int MAX_RESULT_COUNT = 30;
    /**
     * Row-type codes stored on each PoiInfo through setResultType; SuggestionClickListener picks
     * its action by switching on them.
     */
    public static final int TYPE_SUGGESTION = 0;
    public static final int TYPE_HISTORY = 1;
    public static final int TYPE_CLEAR_HISTORY = 2;
    public static final int TYPE_ROUTE_SELECT_BUS = 3;
    public static final int TYPE_MY_LOCATION = 4;
    /**
     * Type of the empty row that loadFavoriteHistory inserts at the head of a non-empty history
     * list.
     */
    public static final int TYPE_NEARBY_PLACEHOLDER = 11;

    private EditText inputEditText;
    private RecyclerView recyclerView;
    private RouteAddrListAdapter adapter;
    /**
     * Read from the "keyword" page argument in onCreateView, written into the field by
     * showInputMethod, and reset to empty in onDestroyView.
     */
    private String keyword;
    /**
     * Latest suggestion result, null until the first response arrives; when it is null or has no
     * POIs, buildSuggestionItems yields only the my-location row.
     */
    private SusvrResponse suggestResponse;
    /**
     * Set as a side effect of getHintText from the "input_start_end" argument.
     */
    private int startEndType = 0;
    private SearchResponseHandler searchCallback = new SearchResponseHandler();
    private SuggestionClickListener itemClickListener = new SuggestionClickListener();

    /**
     * One-shot flag: when set, the next afterTextChanged call clears it and returns without
     * requesting suggestions or reloading history.
     */
    private boolean skipNextTextChange = false;
    private InputTextWatcher textWatcher = new InputTextWatcher();


    /**
     * Relies on onCreateView having run first, because inputEditText, recyclerView and keyword are
     * all assigned there.
     */
    public void initView() {
        View root = component.getInflatedView();
        root.findViewById(R.id.input_back_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back this way passes a bundle with no do_search entry, unlike
                // finishWithResult.
                Bundle result = new Bundle();
                component.host.goBack(result);
            }
        });
        setupRecyclerView();
        // The keyword is only put into the field later, inside the task posted by showInputMethod;
        // this flag stops that single text change from firing a suggestion request. An empty
        // keyword causes no text change, so the flag stays off.
        if (!TextUtils.isEmpty(keyword)) {
            skipNextTextChange = true;
        }
        showInputMethod();
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(component.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // With no response yet, this list holds only the my-location row; loadHistory replaces it
        // a few lines later.
        adapter = new RouteAddrListAdapter(buildSuggestionItems());
        // Passes the click listener to the adapter through its setCityAdapter method.
        adapter.setCityAdapter(itemClickListener);

        DividerItemDecoration decoration;
        decoration = new DividerItemDecoration(component.getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(component.getContext(), R.drawable.search_addr_item_driver);
        decoration.setDrawable(drawable);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The field is still empty here because setText runs in a later task, so the first history
        // list is unfiltered.
        loadHistory();
    }

    private void showInputMethod() {
        // Run as a LooperTask on the route module with ScheduleConfig.forData() rather than
        // inline.
        LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask() {
            @Override
            public void run() {
                // Fills in the passed keyword (its text change is skipped by the watcher) and selects it
                inputEditText.requestFocus();
                inputEditText.setText(keyword);
                // Selects the whole prefilled text, so the first keystroke replaces it.
                inputEditText.setSelection(0, inputEditText.getText().toString().length());
                InputMethodManager imm = (InputMethodManager) component.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(inputEditText, 0);
                }
            }
        }, ScheduleConfig.forData());
    }

    /**
     * Every caller in this class passes true, so do_search is true whenever a row or the keyboard
     * action ends the page.
     */
    private void finishWithResult(boolean canBusCommute) {
        Bundle result = new Bundle();
        result.putBoolean("do_search", canBusCommute);
        component.host.goBack(result);
    }

    /**
     * The text is trimmed first, so input made only of spaces leaves the page open. Otherwise the
     * raw text becomes the route node and the page finishes. moveCursor is not read.
     */
    private void submitSearch(boolean moveCursor) {
        String keyword = inputEditText.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        RouteSearchManager.getInstance().setKeywordNode(keyword);
        finishWithResult(true);
    }

    private void clearList() {
        // Called after the local history is wiped, so the list shows no rows at all rather than
        // the my-location row.
        adapter.updateItems(new ArrayList<PoiInfo>());
        adapter.notifyDataSetChanged();
    }

    private void handleSelectedItem(PoiInfo item) {
        saveSuggestionHistory(item);
    }

    private void handleHistoryItem(PoiInfo item) {
        saveSuggestionHistory(item);
    }

    private void handleMyLocationItem(PoiInfo item) {
        RouteSearchManager.getInstance().setCurrentNodeToMyLocation();
    }

    /**
     * Copies a clicked row into a SuggestionHistoryInfo and hands it to RouteSearchManager as the
     * chosen node. Several PoiInfo slots carry values under other names, filled by
     * buildSuggestionItems and loadFavoriteHistory: distance goes to subNodeType, walkTime is the
     * fallback city id, sortWeight goes to catalogId, category to floorId and summary to
     * buildingId.
     */
    private void saveSuggestionHistory(PoiInfo clickPoi) {
        SuggestionHistoryInfo historyInfo = new SuggestionHistoryInfo();
        historyInfo.setSubtitle(clickPoi.getAddress());
        String title = clickPoi.getTitle();
        if (!TextUtils.isEmpty(title)) {
            // The title may contain HTML, so tags are stripped and whitespace is trimmed before it
            // is saved as the add-word.
            historyInfo.setAddword(Html.fromHtml(title).toString().trim());
        }
        if (!TextUtils.isEmpty(clickPoi.getUid())) {
            historyInfo.setUid(clickPoi.getUid());
        }

        String name = clickPoi.getName();
        // Names can carry the font tags added by highlightKeyword; they are stripped here, and a
        // null name is kept as null.
        historyInfo.setTitle(null == name ? name : Html.fromHtml(name).toString());
        historyInfo.setType(clickPoi.getResultType());
        historyInfo.setPoint(clickPoi.getLocation());
        historyInfo.setSubNodeType(clickPoi.getDistance());

        // A suggestion row uses its element's city id when that id is positive. History rows have
        // no poiElement, so cityId stays 0 and walkTime is used instead; for example, a history
        // entry with cityId 131 stored in walkTime ends up with cityId 131.
        int cityId = 0;
        if (clickPoi.poiElement != null) {
            cityId = clickPoi.poiElement.getCityid();
        }
        historyInfo.cityId = cityId;
        if (cityId <= 0) {
            historyInfo.cityId = clickPoi.getWalkTime();
        }
        historyInfo.catalogId = clickPoi.sortWeight;
        historyInfo.floorId = clickPoi.getCategory();
        historyInfo.buildingId = clickPoi.getSummary();
        RouteSearchManager.getInstance().setNodeFromSuggestion(historyInfo);
    }

    /**
     * Filters history by the current text, capped at 5 entries. When anything matches, the clear
     * row and the placeholder are added, so the list holds at most 7 rows.
     */
    private void loadHistory() {
        List<PoiInfo> array = new ArrayList<>();
        loadFavoriteHistory(inputEditText.getText().toString(), array, 0, 5);
        adapter.updateItems(array);
        adapter.notifyDataSetChanged();
    }

    /**
     * Converts the configured route select type 0, 1 or 2 into the request's type 2, 3 or 4; any
     * other value keeps the default 2.
     */
    private void requestSuggestions(String keyword) {
        RouteConfig config = RouteConfig.getInstance();
        int selectType = 2;
        int routeType = config.getRouteSelectType();
        if (routeType == 0) {
            selectType = 2;
        } else if (routeType == 1) {
            selectType = 3;
        } else if (routeType == 2) {
            selectType = 4;
        }
        // The request carries the last location's city code, the current map bound and zoom level,
        // and the user's location; the result comes back through searchCallback.
        int cn = GlobalConfig.getInstance().getLastLocationCityCode();
        SearchControl.searchRequest(new SuggestionSearchWrapper(keyword,
                0,
                cn,
                MapInfoProvider.getMapInfo().getMapBound(),
                (int) MapInfoProvider.getMapInfo().getMapLevel(),
                RouteUtil.getMyLocation(),
                selectType,
                true), searchCallback);
    }

    private void refreshSuggestions() {
        List<PoiInfo> items = buildSuggestionItems();
        adapter.updateItems(items);
        adapter.notifyDataSetChanged();
        // Scrolls back to the top so a fresh result set always starts at its best match.
        recyclerView.scrollToPosition(0);
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, "RouteInputPG.sugShow");
    }

    /**
     * Turns suggestResponse into list rows. Style tags in the name, display query and line-one
     * text are rewritten in place inside the response elements themselves, not in copies.
     */
    private List<PoiInfo> buildSuggestionItems() {
        List<PoiInfo> items = new ArrayList<>();
        if (suggestResponse == null || suggestResponse.getPoiArrayCount() == 0) {
            PoiInfo myLoc = new PoiInfo();
            myLoc.setName("我的位置");
            myLoc.setResultType(TYPE_MY_LOCATION);
            myLoc.setAddress("");
            items.add(myLoc);
        } else {
            // Counts elements that carry sub-POIs; the count is logged once after the loop.
            int childCount = 0;
            try {
                for (int i = 0; i < suggestResponse.getPoiArrayCount(); i++) {
                    SusvrResponse.PoiElement poiElement = suggestResponse.getPoiArray(i);
                    if (!TextUtils.isEmpty(poiElement.getPoiName())) {
                        poiElement.setPoiName(PoiTextStyler.replaceStyleTags(poiElement.getPoiName(),
                                suggestResponse));
                    }
                    if (!TextUtils.isEmpty(poiElement.getDisplayQuery())) {
                        poiElement.setDisplayQuery(PoiTextStyler.replaceStyleTags(poiElement.getDisplayQuery(),
                                suggestResponse));
                    }
                    if (!TextUtils.isEmpty(poiElement.getLine1Column2())) {
                        poiElement.setLine1Column2(PoiTextStyler.replaceStyleTags(poiElement.getLine1Column2(),
                                suggestResponse));
                    }
                    PoiInfo info = new PoiInfo();
                    info.poiElement = poiElement;
                    info.setResultType(TYPE_SUGGESTION);
                    info.setName(poiElement.getPoiName());
                    info.setAddress(poiElement.getSubTitle());
                    // Every suggestion row gets distance 4, and saveSuggestionHistory later copies
                    // that value into subNodeType.
                    info.setDistance(4);
                    if (poiElement.hasUid()) {
                        info.setUid(poiElement.getUid());
                    }
                    // The city id is kept in the walkTime slot; saveSuggestionHistory reads it
                    // back when the element's own city id is not positive.
                    info.setWalkTime(poiElement.getCityid());
                    if (poiElement.getSubPoiArrayCount() > 0) {
                        List<SusvrResponse.PoiElement.SubPoi> subPoiList = new ArrayList<>();
                        subPoiList.addAll(poiElement.getSubPoiArrayList());
                        info.setSubPois(subPoiList);
                        info.setIndex(poiElement.getSubPoiType());
                        childCount++;
                    }
                    if (!TextUtils.isEmpty(poiElement.getDistance())) {
                        info.setTag(poiElement.getDistance());
                    }
                    // A location is set only when both coordinates are non-zero; otherwise the row
                    // has no point.
                    if (poiElement.getPoiX() != 0.0 && poiElement.getPoiY() != 0.0) {
                        info.setLocation(new Point(poiElement.getPoiX(), poiElement.getPoiY()));
                    }
                    info.sortWeight = poiElement.getCatalogId();
                    info.extraInfo = poiElement.hasMultiName() ? poiElement.getMultiName() : "";
                    items.add(info);
                }
                ControlLogStatistics.getInstance().addArg("hasChildNum", childCount);
                ControlLogStatistics.getInstance().addLog("RouteSearchInputPG.hasChildSugShow");
            } catch (Exception e) {
                SwitchableLog.error(getClass().getName(), e.getMessage());
            }
        }

        return items;
    }

    /**
     * Confirming wipes the local POI history and empties the list; cancelling changes nothing.
     */
    private void showClearHistoryDialog() {
        new BMAlertDialog.Builder(TaskManagerFactory.getTaskManager().getContainerActivity())
            .setTitle("清空历史记录")
            .setMessage("您确定要清空搜索历史吗?")
            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    PoiHistoryUtils.clearLocalHistory();
                    clearList();
                }
            })
            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).create().show();
    }

    /**
     * Appends up to capacity history rows matching myInfo to inputs. It returns without logging if
     * either the history instance or the query result is null. offset is not passed on; the query
     * always asks for page 0.
     */
    public void loadFavoriteHistory(String myInfo, @NonNull List<PoiInfo> inputs, int offset, int capacity) {
        if (FavoriteHistory.getSearchHistoryInstance() == null) {
            return;
        }
        // When myInfo is a suffix of the my-location label, for example the full label itself, the
        // filter is dropped and all history is queried.
        if ("我的位置".endsWith(myInfo)) {
            myInfo = "";
        }
        List<FavHistoryInfo> histories = LocalPoiHistoryApi.queryByNamePage(myInfo, 0, capacity);
        if (histories == null) {
            return;
        }
        for (int i = 0; i < histories.size() && i < capacity; i++) {
            PoiInfo poi = new PoiInfo();
            poi.setResultType(TYPE_HISTORY);

            if (histories.size() > i) {
                if (histories.get(i) != null) {
                    FavHistoryInfo info = histories.get(i);
                    if (!TextUtils.isEmpty(info.generateKey())) {
                        // The stored key is shown with the leading part that matches myInfo
                        // wrapped in font tags by highlightKeyword.
                        poi.setName(highlightKeyword(info.generateKey(), myInfo));
                    }
                    if (!TextUtils.isEmpty(info.strHisExtraValue)) {
                        poi.setAddress(info.strHisExtraValue);
                    } else {
                        poi.setAddress("");
                    }
                    if (!TextUtils.isEmpty(info.l1c2Str)) {
                        poi.fallbackTitle = info.l1c2Str;
                    }
                    if (!TextUtils.isEmpty(info.fbid)) {
                        poi.setRemark(info.fbid);
                    }
                    if (!TextUtils.isEmpty(info.bid)) {
                        poi.setPhone(info.bid);
                    }
                    // The UID falls back in order from uid to bid to fbid; bid and fbid are also
                    // kept in the phone and remark slots.
                    if (!TextUtils.isEmpty(info.uid)) {
                        poi.setUid(info.uid);
                    } else if (!TextUtils.isEmpty(info.bid)) {
                        poi.setUid(info.bid);
                    } else if (!TextUtils.isEmpty(info.fbid)) {
                        poi.setUid(info.fbid);
                    }
                    if (!TextUtils.isEmpty(info.addWord)) {
                        poi.setTitle(info.addWord);
                    }
                    if (!TextUtils.isEmpty(info.floorId)) {
                        poi.setCategory(info.floorId);
                    }
                    if (!TextUtils.isEmpty(info.buildingId)) {
                        poi.setSummary(info.buildingId);
                    }
                    // Integer.MIN_VALUE marks an unset sut, so the rank is left unchanged in that
                    // case.
                    if (info.sut != Integer.MIN_VALUE) {
                        poi.setRank(info.sut);
                    }
                    poi.sortWeight = info.catalogId;
                    // History keeps its city id in walkTime, the same slot that suggestion rows
                    // use.
                    poi.setWalkTime(info.cityId);
                    inputs.add(poi);

                } else {
                    histories.get(i);
                }
            }
        }

        // The check looks at inputs, not histories, so rows already in the caller's list also
        // trigger the extra rows. For example, three matches produce: placeholder, h1, h2, h3,
        // then the clear row.
        if (!inputs.isEmpty()) {
            PoiInfo item = new PoiInfo();
            item.setResultType(TYPE_CLEAR_HISTORY);
            item.setName("清空历史记录");
            item.setAddress("");
            inputs.add(item);
            inputs.add(0, createPlaceholderItem());
        }

        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, "RouteInputPG.historyShow");
    }
    private static PoiInfo createPlaceholderItem() {
        PoiInfo placeholder = new PoiInfo();
        placeholder.setResultType(TYPE_NEARBY_PLACEHOLDER);
        return placeholder;
    }

    /**
     * Besides building the hint, this sets startEndType: 0 gives the start-point hint, 1 gives the
     * end-point hint, and any other value gives an empty hint.
     */
    private String getHintText() {
        String inputHint = "";
        startEndType = component.host.getPageArguments().getInt("input_start_end");
        switch (startEndType) {
            case 0:
                inputHint = "输入起点";
                break;
            case 1:
                inputHint = "输入终点";
                break;
            default:
                break;
        }
        return inputHint;
    }

    /**
     * Called from onPause so the keyboard is closed when the page is left.
     */
    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) component.getContext().getSystemService(Context
                .INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0); //强制隐藏键盘
    }

    /**
     * Detaches the watcher so later text changes on this EditText no longer reach this presenter.
     */
    @Override
    public void onDestroyView() {
        inputEditText.removeTextChangedListener(textWatcher);
        keyword = "";
    }

    /**
     * The watcher is attached before initView fills in the keyword, which is why
     * skipNextTextChange is needed. keyword is read here so initView can see it.
     */
    @Override
    public void onCreateView() {
        super.onCreateView();

        View root = component.getInflatedView();
        inputEditText = root.findViewById(R.id.et_input);
        inputEditText.addTextChangedListener(textWatcher);
        inputEditText.setHint(getHintText());
        // Enter or Search on key-down submits when the field has text. Both key-down and key-up
        // for these keys are consumed, so the EditText never handles them itself; all other keys
        // fall through.
        inputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (inputEditText != null && !TextUtils.isEmpty(inputEditText.getText().toString())) {
                            submitSearch(false);
                        }
                        return true;
                    }
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                        return true;
                    }
                }
                return false;
            }
        });
        recyclerView = root.findViewById(R.id.search_addr_recyclerview);
        keyword = component.host.getPageArguments().getString("keyword", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        hideSoftInput();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reacts only to result key 13 and reads that result back from SearchResolver rather than from
     * the response object. Errors are ignored, so the list keeps whatever it showed before.
     */
    private class SearchResponseHandler implements SearchResponse {
        @Override
        public void onSearchComplete(SearchResponseResult response) {
            int type = SearchControl.typeToResultKey(response.getResultType());
            if (type != 13)
                return;
            suggestResponse = (SusvrResponse) SearchResolver.getInstance().queryMessageLiteResult(13);

            refreshSuggestions();
        }

        @Override
        public void onSearchError(SearchError error) {

        }
    }

    class InputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Non-empty text asks the server for suggestions; cleared text goes back to the history
         * list.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (skipNextTextChange) {
                skipNextTextChange = false;
                return;
            }

            if (!TextUtils.isEmpty(s)) {
                requestSuggestions(s.toString());
            } else {
                loadHistory();
            }
        }
    }

    class SuggestionClickListener implements RouteAddrListAdapter.OnItemClickListener {

        /**
         * Every row type except clear-history stores a node (for my-location, the current
         * location) and finishes with do_search true. Clear-history only opens the confirmation
         * dialog, and unknown types do nothing.
         */
        @Override
        public void onItemClick(PoiInfo item, int position) {
            int type = item.getResultType();
            switch (type) {
                case TYPE_NEARBY_PLACEHOLDER:
                    handleSelectedItem(item);
                    finishWithResult(true);
                    break;
                case TYPE_SUGGESTION:
                    saveSuggestionHistory(item);
                    finishWithResult(true);
                    ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "RouteInputPG.sugClick");
                    break;
                case TYPE_HISTORY:
                    handleHistoryItem(item);
                    finishWithResult(true);
                    ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "RouteInputPG.historyClick");
                    break;
                case TYPE_CLEAR_HISTORY:
                    showClearHistoryDialog();
                    break;
                case TYPE_MY_LOCATION:
                    handleMyLocationItem(item);
                    finishWithResult(true);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Wraps the part of target that matches query as a prefix in a dark font tag. For target
     * "Station Rd" and query "Sta", the result is the tagged "Sta" followed by "tion Rd". An empty
     * query wraps the whole target, an exact match closes the tag at the end, and a query that
     * does not start target leaves it untouched.
     */
    public String highlightKeyword(String target, String query) {
        StringBuilder sb = new StringBuilder(target);
        if (query.length() == 0) {
            sb.append("</font>");
            sb.insert(0, "<font color=\"#333333\">");
        } else if (sb.indexOf(query) == 0) {
            if (sb.length() == query.length()) {
                sb.append("</font>");
            } else {
                sb.insert(query.length(), "</font>");
            }
            sb.insert(0, "<font color=\"#333333\">");
        }

        return sb.toString();
    }
}
