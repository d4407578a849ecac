/*
 * Drives the POI search page. It turns suggestion clicks, the search button and choices from the
 * floating city list into search requests, adding log and ranking params. Every request shares one
 * response handler and the component's LocationContext, both built by init, so init has to run
 * before any search. A typed query is held in component.historyInfo until clearPendingSuggestion
 * saves it, while clicked suggestions are saved at once. View updates from background threads are
 * posted to the search page's UI schedule.
 */
package com.baidu.baidumaps.poi.adapter.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.baidumaps.entry.DefaultEntryController;
import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiParser;
import com.baidu.baidumaps.poi.adapter.PoiListAdapter;
import com.baidu.baidumaps.poi.home.PoiHomeNavigator;
import com.baidu.baidumaps.poi.home.PoiSearchPage;
import com.baidu.baidumaps.poi.home.PoiSearchViewModel;
import com.baidu.baidumaps.poi.model.LocationContext;
import com.baidu.baidumaps.poi.model.PoiCityItem;
import com.baidu.baidumaps.poi.model.PoiItemModel;
import com.baidu.baidumaps.poi.model.PoiResultCallback;
import com.baidu.baidumaps.poi.model.PoiSearchHelper;
import com.baidu.baidumaps.poi.model.PoiSearchResponseHandler;
import com.baidu.baidumaps.poi.utils.PoiHistoryUtils;
import com.baidu.baidumaps.poi.widget.BMCityListAlertPage;
import com.baidu.baidumaps.util.PoiUtils;
import com.baidu.baidumaps.util.WebShellLauncher;
import com.baidu.entity.pb.SusvrResponse;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.mapview.MapInfoProvider;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.controller.ForceSearchWrapper;
import com.baidu.mapframework.provider.search.controller.OneSearchWrapper;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.CityListResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiSearchActionPresenter extends MvvmPresenter<PoiSearchViewModel> {

    /**
     * Null until initMapState runs, and shared by every request sent from here.
     */
    private PoiSearchResponseHandler searchCallback;

    /**
     * 悬浮城市列表选择
     *
     * @param cityItem
     */
    private void onCitySelected(CityListResult.Citys cityItem) {
        // The city's own searchquery wins when present; otherwise the current input is searched. A
        // type 0 city runs a plain search, and any other type runs a forced search in that city.
        String searchKey = TextUtils.isEmpty(cityItem.searchquery) ? component.searchText.get() : cityItem.searchquery;
        if (cityItem.type == 0) {
            oneSearch(searchKey, cityItem.mCode);
        } else {
            // A null tag is passed, so no "bid" is added.
            forceSearch(searchKey, cityItem.mCode, null);
        }
    }

    /**
     * Searches the given city with the current map bounds, city code and location from
     * component.state.
     */
    private void forceSearch(String text, int cityId, String tag) {
        // The trimmed query must be 1 to 99 characters. Otherwise nothing happens and no loading
        // indicator is shown.
        String query = text.trim();
        if (query.length() == 0 || query.length() > 99) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(tag)) {
            params.put("bid", tag);
        }
        // These are the same da_src and da_act values oneSearch sends.
        params.put("da_src", "cityResultPg.correctWdBt");
        params.put("da_act", "click");

        component.loadingVisible.set(true);
        // Read back as is_force_search when the list bundle is built.
        component.pendingSearch = true;
        SearchControl.searchRequest(new ForceSearchWrapper(query, cityId, 0, component.state.bounds,
                component.state.cityCode, component.state.getLocation(), params), searchCallback);
    }

    /**
     * Must run before any search, since the response handler is created here. Each call replaces
     * the whole location state.
     */
    private void initMapState() {
        // The new handler is bound to the component, so responses update its fields.
        searchCallback = new PoiSearchResponseHandler(component);

        component.state = new LocationContext();
        component.state.bounds = MapInfoProvider.getMapInfo().getMapBound();
        component.state.cityCode = (int) MapInfoProvider.getMapInfo().getMapLevel();
        // The float map level is truncated and then capped. For example, 19.5 becomes 19, then 18.
        component.state.cityCode = Math.min(component.state.cityCode, 18);
        component.state.location = new Point(PoiHomeNavigator.searchModel.centerX, PoiHomeNavigator.searchModel.centerY);
        // Nearby searches start at page 1, others at page 0.
        component.state.pageIndex = PoiHomeNavigator.searchModel.isFromNearby ? 1 : 0;
    }

    /**
     * True only when a tag is given and params has no "bid". performSearch then uses a forced
     * search; otherwise it uses a plain one.
     */
    private boolean canSearchWithoutBid(String bid, Map<String, Object> params) {
        // For example, bid "12" with params lacking "bid" gives true. If params already holds
        // "bid", or bid is null or empty, the result is false.
        return !TextUtils.isEmpty(bid) && !params.containsKey("bid");
    }

    /**
     * 单搜
     *
     * @param text
     */
    private void oneSearch(String text, int cityId) {
        // Follows the same 1-to-99 trimmed-length rule as forceSearch. Unlike it, this neither
        // sets pendingSearch nor passes the map bounds.
        String query = text.trim();
        if (query.length() == 0 || query.length() > 99) {
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("da_src", "cityResultPg.correctWdBt");
        params.put("da_act", "click");
        component.loadingVisible.set(true);
        SearchControl.searchRequest(new OneSearchWrapper(text, cityId,
                component.state.getLocation(), params), searchCallback);
    }


    /**
     * 建议点击统计log
     */
    public void logSuggestionClick(int index, PoiItemModel item, String pageTag) {
        // The log name joins "PoiSearchPG." with pageTag. A pageTag of "home" gives
        // "PoiSearchPG.home".
        Map<String, Object> logParams = new HashMap<>();
        logParams.put("index", index);
        logParams.put("text", item.title);
        ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJClick, "PoiSearchPG." + pageTag, logParams);
    }

    /**
     * 建议点击操作
     *
     * @param item
     * @param spos
     */
    public void onSuggestionClick(PoiItemModel item, int spos) {
        // A suggestion with a jump URL is only opened. It is not saved to history and starts no
        // search.
        SusvrResponse.PoiElement.Jump jump = item.jump;
        if (jump != null && !TextUtils.isEmpty(jump.getUrl())) {
            // Only the "browser" type opens the web shell; every other type, including null, goes
            // through the open API parser.
            if (item.jump.getJumpType() != null && "browser".equals(item.jump.getJumpType())) {
                Context context = TaskManagerFactory.getTaskManager().getContext();
                WebShellLauncher.openWebShell(item.jump.getUrl(), null, context);
            } else {
                new OpenApiParser(
                        new DefaultEntryController(
                                TaskManagerFactory.getTaskManager().getContainerActivity()))
                        .open(item.jump.getUrl());
            }
            return;
        }
        // The address text is built before any state changes, and it is used both as the query and
        // as the new input text.
        String searchKey = PoiUtils.buildAddressText(item);
        PoiHistoryUtils.savePoiHistory(item);
        // Cleared because this suggestion is saved directly above, so clearPendingSuggestion will
        // not save it again.
        component.historyInfo = null;
        Map<String, Object> params = new HashMap<>();
        String da_src_suffix;
        // poiType 0 counts as a suggestion and any other value as a history entry. With pageTag
        // "home" the result is "home.sersug" or "home.serhistory".
        if (item.poiType == 0) {
            da_src_suffix = ".sersug";
        } else {
            da_src_suffix = ".serhistory";
        }
        params.put("da_src", PoiHomeNavigator.searchModel.pageTag + da_src_suffix);
        // sl and sug_input record the typed text before setInputText replaces it with the address.
        params.put("sl", component.searchText.get().length());
        params.put("sug_input", component.searchText.get());
        // The result type is derived from the item together with the last suggestion response kept
        // on the component.
        params.put("sug", PoiUtils.getResultType(item, component.suggestResponse));
        params.put("spos", spos);
        params.put("sut", 0);
        // se_id is sent only when the tag name is non-empty.
        if (!TextUtils.isEmpty(item.tagName)) {
            PoiUtils.putIfNotEmpty(params, "se_id", item.tagName);
        }
        if (!TextUtils.isEmpty(item.poiUid)) {
            params.put("bid", item.poiUid);
            params.put("fbid", item.poiUid);
        }
        // A non-empty poiId replaces the bid taken from poiUid, while fbid keeps poiUid.
        if (!TextUtils.isEmpty(item.poiId)) {
            params.put("bid", item.poiId);
        }

        String abTestCode = null;
        // indexCode 0 means no tag. Otherwise it is passed as text, e.g. 12 becomes "12". With a
        // bid in params, the search is still a plain one.
        if (item.indexCode != 0) {
            abTestCode = String.valueOf(item.indexCode);
        }
        // The search is sent before the input text is changed to the built address.
        performSearch(searchKey, abTestCode, params);
        setInputText(searchKey);
        // After the search, the input shows the built address, the cursor is moved to its end, and
        // then the voice bar and keyboard are released.
        moveCursorToEnd();
        refreshSearchInput();
    }

    public void onSearchClick(boolean history) {
        Map<String, Object> params = new HashMap<>();
        // The raw input is used, and only emptiness is checked here. performSearch itself does not
        // check length.
        String searchKey = component.searchText.get();
        // Empty input is ignored. The tag is null, so this always runs a plain search.
        if (TextUtils.isEmpty(searchKey)) {
            return;
        }
        // The history flag changes only da_src. With pageTag "home" it gives "home.sersug" when
        // true and "home.searchBt" when false.
        params.put("da_src", history ? PoiHomeNavigator.searchModel.pageTag + ".sersug" : PoiHomeNavigator.searchModel.pageTag + ".searchBt");
        // Kept pending and saved later by clearPendingSuggestion.
        component.historyInfo = PoiHistoryUtils.createSuggestion(searchKey);
        params.put("sug", 0);
        params.put("sl", component.searchText.get().length());
        params.put("sug_input", component.searchText.get());
        performSearch(searchKey, null, params);
        refreshSearchInput();
    }

    /**
     * Builds the rows for the floating city list from the given cities.
     */
    public List<PoiCityItem> buildCityItems(CityListResult result, ArrayList<CityListResult.Citys> citys, int poiType) {
        // The header item (type 3) is always first, so the list is never empty. Cities without a
        // viewName are skipped.
        List<PoiCityItem> items = new ArrayList<>();
        items.add(new PoiCityItem("当前城市没找到结果,试试其他城市吧", 3));
        for (CityListResult.Citys cityItem : citys) {
            if (TextUtils.isEmpty(cityItem.viewName)) {
                continue;
            }
            // Each remaining city becomes a type 2 row wrapping the Citys object, in input order.
            items.add(new PoiCityItem(2, cityItem));
        }
        return items;
    }

    /**
     * View work must run on the main thread, so calls from other threads are posted to the search
     * page's UI task.
     */
    public void refreshSearchInput() {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            component.searchPresenter.releaseVoiceBar();
            PoiUtils.hideSoftKeyboard(component.binding.poiSearchEditor);
        } else {
            // The posted task is scheduled for the search page's UI with UNDEFINED_MODULE.
            LooperManager.executeTask(Module.UNDEFINED_MODULE, new LooperTask() {
                @Override
                public void run() {
                    component.searchPresenter.releaseVoiceBar();
                    PoiUtils.hideSoftKeyboard(component.binding.poiSearchEditor);
                }
            }, ScheduleConfig.uiPage(PoiSearchPage.class.getName()));
        }
    }

    /**
     * Calling init again rebuilds both the response handler and the location state from the
     * current map.
     */
    public void init() {
        initMapState();
    }

    public void moveCursorToEnd() {
        // The cursor position is read when the task runs, so it reflects whatever text the editor
        // holds by then.
        PoiUtils.executeSearchTask(new LooperTask() {
            @Override
            public void run() {
                // Failures are ignored, so a cursor move after the view is gone does nothing.
                try {
                    component.binding.poiSearchEditor.setSelection(component.binding.poiSearchEditor.getText().length());
                } catch (Exception e) {
                    //ignore
                }
            }
        });
    }

    /**
     * 清理 悬浮输入建议
     */
    public void clearPendingSuggestion() {
        // Saves at most once per pending entry, because the entry is cleared after saving.
        if (component.historyInfo != null) {
            // The second argument passed to saveSuggestionAsync is true.
            PoiHistoryUtils.saveSuggestionAsync(component.historyInfo, true);
            component.historyInfo = null;
        }
    }

    /**
     * Sends a search and adds entries to the caller's params map: route_traffic 1, a default sug,
     * and ldata when one is available. Callers see these additions afterwards.
     */
    public void performSearch(String text, String tag, Map<String, Object> params) {
        // The text passes through PoiUtils.replaceAmpersand before being sent.
        String query = PoiUtils.replaceAmpersand(text);
        params.put("route_traffic", 1);
        // Callers' sug value is kept; 0 is only the default.
        if (!params.containsKey("sug")) {
            params.put("sug", 0);
        }
        // keyword is used once and takes precedence over searchTag, which persists across
        // searches.
        if (!TextUtils.isEmpty(component.keyword)) {
            // For example, keyword "k" sends ldata "k" and empties keyword, so the next search
            // falls back to searchTag, if one is set.
            params.put("ldata", component.keyword);
            //每次使用后清除，避免影响后续的搜索
            component.keyword = "";
        } else if (!TextUtils.isEmpty(PoiHomeNavigator.searchModel.searchTag)) {//传递到搜索请求中的searchTag
            params.put("ldata", PoiHomeNavigator.searchModel.searchTag);
        }
        params.putAll(params);
        if (canSearchWithoutBid(tag, params)) {
            // Reached only when tag is non-empty and params has no "bid". Suggestion clicks with a
            // poiUid or poiId always go to oneSearch.
            PoiSearchHelper.forceSearch(query, tag, component.state, params, searchCallback);
        } else {
            PoiSearchHelper.oneSearch(query, tag, component.state, params, searchCallback);
        }
        // The bound used for this request is recorded after it is sent.
        component.mapBound = component.state.bounds;
        // The loading indicator is turned on after the request is sent, whichever search type was
        // chosen.
        component.loadingVisible.set(true);
    }

    public void onSearchResponse(String burst, LocationContext context, SearchResponse response) {
        // The burst text, location context and response are handed to
        // PoiSearchHelper.suggestionSearch.
        PoiSearchHelper.suggestionSearch(burst, context, response);
    }

    public void setInputText(String text) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // On the main thread the text is set at once. Other threads post it to the search
            // page's UI with POI_SEARCH_MODULE.
            component.searchText.set(text);
        } else {
            LooperManager.executeTask(Module.POI_SEARCH_MODULE, new LooperTask() {
                @Override
                public void run() {
                    component.searchText.set(text);
                }
            }, ScheduleConfig.uiPage(PoiSearchPage.class.getName()));
        }
    }

    /**
     * 悬浮城市列表
     *
     * @param cityListResponse
     */
    public void showCityList(CityListResult cityListResponse) {
        // A null result shows nothing and leaves the alert page's earlier settings in place.
        if (cityListResponse == null) {
            return;
        }
        ArrayList<CityListResult.Citys> cityInfos = cityListResponse.getCitys();
        // The header row comes first, then one row for each city with a name.
        PoiListAdapter adapter = new PoiListAdapter(buildCityItems(cityListResponse, cityInfos, 1));
        // The listeners and adapter are set statically on the alert page, and must be in place
        // before navigating to it.
        BMCityListAlertPage.setVoiceCityListener(new PoiResultCallback() {
            @Override
            public void onResult(PoiCityItem item) {
                // A row chosen this way searches in that city through onCitySelected.
                onCitySelected(item.getCity());
            }
        });
        // The title shows the current input text.
        BMCityListAlertPage.setTitle(component.searchText.get());
        BMCityListAlertPage.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == null) {
                    return;
                }
                // Only tagged views trigger a search. The tag is expected to be a
                // CityListResult.Citys.
                if (v.getTag() != null) {
                    ControlLogStatistics.getInstance().addLog("NewPoiCityListPG.cellClick");
                    onCitySelected((CityListResult.Citys) v.getTag());
                    // Only this title-click path opens the progress dialog, and it passes no
                    // cancel listener.
                    showProgress(null);
                }
            }
        });
        BMCityListAlertPage.setAdpter(adapter);
        // Navigation happens last, after the listeners, title and adapter are set.
        TaskManagerFactory.getTaskManager().navigateTo(TaskManagerFactory.getTaskManager().getContext(), BMCityListAlertPage.class.getName());
    }

    /**
     * A null onCancelListener is allowed, as the title click passes.
     */
    public void showProgress(DialogInterface.OnCancelListener onCancelListener) {
        // Assumes the container activity is a FragmentActivity; otherwise the cast throws.
        MProgressDialog.show((FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity(), onCancelListener);
    }
}
