/*
 * Backs a list where the user picks one candidate for a route start, end or via point. Candidates
 * are POI results or, when result_list_type is 2, cities. initViews reads the page arguments,
 * fills the adapter from cached search results and wires item taps. A tap writes the chosen node
 * into RouteSearchManager's shared parameters, then leaves the page by an exit that depends on the
 * calling page, on whether navigation is running and on whether a walking search is pending. Voice
 * input can make the same selection through handleVoiceResult, with getSearchTitle and
 * getPoiListJson supplying the prompt and candidate list.
 */
package com.baidu.baidumaps.route.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.baidumaps.entry.MapEntryController;
import com.baidu.baidumaps.route.RouteVoiceEvent;
import com.baidu.baidumaps.route.adapter.RouteCityListAdapter;
import com.baidu.baidumaps.route.model.RouteInfo;
import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.model.RouteResultBundle;
import com.baidu.baidumaps.route.page.RouteResultListComponent;
import com.baidu.baidumaps.route.page.RouteSearchResultListPage;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.baidumaps.route.util.ListConverter;
import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.baidumaps.route.util.RouteSearchState;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.baidunavis.NavigationManager;
import com.baidu.baidunavis.control.NaviControlManager;
import com.baidu.baiduwalknavi.controller.WalkRouteSearchController;
import com.baidu.mapframework.app.fpstack.HistoryRecord;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchNode;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.mapframework.voice.sdk.VoiceRouteParams;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.voice.sdk.model.VoiceIntentResponse;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.search.convert.ResultCache;
import com.baidu.platform.comapi.util.BMEventBus;
import com.baidu.platform.comapi.util.SwitchableLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import mapcontrol.RouteSearchManager;

public class RouteResultPresenter extends MvvmPresenter<RouteResultListComponent> {


    /**
     * When true, each applied selection and prepareArguments post a RouteVoiceEvent.
     */
    private boolean goRouteScene = false;
    // 标识是否来源于任务栈
    private boolean fromTaskStack = false;
    // 弹出数据选择页的输入框
    private int inputStartEnd;
    /**
     * Caller code from the page arguments. Values 4, 5, 7 and 8 set fromTaskStack, and 2 also
     * loads cached results. The value is copied into RouteSearchState.index when state is posted.
     */
    private int fromPage;

    /**
     * Shown as the list title, and appended after the city name when a city row is picked; for
     * example, city "Hangzhou" with keyword "West Lake" becomes "Hangzhou,West Lake".
     */
    private String searchKeyword;
    // 结果列表类型
    private int resultListType;

    private RouteSearchResultListPage resultListPage;
    // 来自数据选择
    private RouteResultBundle routeModel;

    /**
     * One adapter serves both lists: setData for POI rows and setCitys for city rows.
     */
    private RouteCityListAdapter adapter;

    private ArrayList<AddrListResult.Citys> cityList;
    // 当前选中数据
    private int selectedIndex;

    /**
     * Read from the arguments only on forward entry. When true, the page answers the voice module
     * after loading its data, and onStart skips its sticky state post.
     */
    private boolean returnVoiceIntentResponse;

    /**
     * The inflated header becomes the list's first row, which is why onItemClick subtracts the
     * header count from the tapped position.
     */
    private View createHeaderView() {
        View headerView = LayoutInflater.from(component.getContext()).inflate(2131559247, null);
        TextView selectHintTv = headerView.findViewById(2130840879);
        selectHintTv.setText(buildSelectHint());
        return headerView;
    }

    /**
     * Copies the navigation entry type into the bundle. Types 7 and 34 also add car_type, and type
     * 3 is remapped so that it is stored as entryType 4. The value is logged before and after the
     * mapping.
     */
    private void addEntryTypeToBundle(Bundle bundle) {
        int entryType = BNRoutePlaner.getInstance().getEntryType();
        SwitchableLog.log("routelog", "entry1 = " + entryType);
        switch (entryType) {
            case 7:
            case 34:
                bundle.putInt("car_type", RoutePreferenceManager.getInstance().getCarType());
                break;
            case 3:
                entryType = 4;
                break;
        }
        SwitchableLog.log("routelog", "entry2 = " + entryType);
        bundle.putInt("entryType", entryType);
    }

    // 向语音模块回传选择提示
    private void sendVoiceRouteRequest() {
        // The spoken prompt is getSearchTitle's text, and the page's infoToUpload result is
        // attached as upload info.
        VoiceIntentResponse response = new VoiceIntentResponse.Builder()
                .setNeedVoiceInput(true)
                .setMultiRound(true)
                .setSpeech(((RouteResultListComponent) component).presenter.getSearchTitle())
                .setUploadInfo(resultListPage.infoToUpload()).build();

        VoiceController.getInstance().onIntentResponse(response);
    }

    /**
     * Builds the header prompt from the field being edited, adding a city suffix for city lists.
     * For example, inputStartEnd 1 with resultListType 2 gives 选择终点所在城市. The default inputStartEnd
     * of -1 matches no case and leaves just 选择.
     */
    private String buildSelectHint() {
        StringBuilder builder = new StringBuilder();
        builder.append("选择");
        switch (inputStartEnd) {
            case 0:
                builder.append("起点");
                break;
            case 1:
                builder.append("终点");
                break;
            case 2:
                builder.append("途径点");
                break;
        }
        if (resultListType == 2) {
            builder.append("所在城市");
        }
        return builder.toString();
    }

    /**
     * For task-stack callers there are two exits. If the app was not launched through
     * MapEntryController and navigation is running, it goes back and then publishes the result.
     * Otherwise it flags NaviControlManager, publishes, and removes the stack record. For other
     * callers, a pending walk search receives the chosen end node; if none is pending, the page
     * goes back with from_page set.
     */
    private void finishSelection() {
        if (fromTaskStack) {
            if (!MapEntryController.sLaunched && NavigationManager.getInstance().isNavigating()) {
                Bundle bundle = new Bundle();
                bundle.putString("from_page", "RouteSearchResultListPage");
                ((RouteResultListComponent) component).page.goBack(bundle);
                selectAndPostResult();
            } else {
                NaviControlManager.fromRouteResult = true;
                // Captured before selectAndPostResult runs, so the record removed afterwards is
                // the one that was latest at selection time.
                HistoryRecord lastRecord = TaskManagerFactory.getTaskManager().getLatestRecord();
                selectAndPostResult();
                TaskManagerFactory.getTaskManager().removeStackRecord(lastRecord);
            }
        } else {
            if (WalkRouteSearchController.getInstance().isSearching()) {
                // The walk controller gets its own param built from the same row index, separate
                // from the shared parameters applySelectedNode already updated.
                setWalkEndNode(routeModel, selectedIndex, inputStartEnd);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("from_page", "RouteSearchResultListPage");
                ((RouteResultListComponent) component).page.goBack(bundle);
            }
        }
    }

    /**
     * Defaults matter here. An input_start_end of -1 matches no case in the switches.
     * result_list_type falls back to 1, which takes the POI branches since only 2 means cities.
     * from_page falls back to 0, which loads no cached data.
     */
    private void readPageArguments() {
        Bundle bundle = resultListPage.getPageArguments();
        inputStartEnd = bundle.getInt("input_start_end", -1);
        searchKeyword = bundle.getString("keyword", "");
        fromPage = bundle.getInt("from_page", 0);
        resultListType = bundle.getInt("result_list_type", 1);
        goRouteScene = bundle.getBoolean("go_route_scene", false);
        // A voice reply is requested only on forward entry, so coming back to this page does not
        // prompt the voice module again.
        if (!resultListPage.isNavigateBack()) {
            returnVoiceIntentResponse = bundle.getBoolean("return_voice_intent_response", false);
        } else {
            returnVoiceIntentResponse = false;
        }
    }

    private void loadCityList() {
        // Prefers the holder's result and falls back to RouteNaviHelper's. If both are null,
        // cityList keeps its previous value, possibly null, and the adapter gets no cities.
        AddrListResult addrListResult = SearchResultHolder.getInstance().addrListResult;
        if (addrListResult == null) {
            addrListResult = RouteNaviHelper.getInstance().addrListResult;
        }
        if (addrListResult != null) {
            cityList = RouteUtil.getCityData(inputStartEnd, addrListResult);
        }
    }

    // 根据不同类型拿到对应的缓存数据
    private void updateListData() {
        // fromTaskStack is set only here and is never reset to false in this class.
        if (fromPage == 4 || fromPage == 5
                || fromPage == 7
                || fromPage == 8) {
            fromTaskStack = true;
        }
        // Cached data is loaded only for caller 2 or task-stack callers. For other callers,
        // routeModel and cityList keep whatever they held, and the adapter is filled only from
        // whichever of them is non-null.
        if (fromPage == 2 || fromTaskStack) {
            if (resultListType == 2) {
                loadCityList();
            } else {
                loadSearchResult();
            }
        }
        if (routeModel != null) {
            adapter.setData(routeModel);
            adapter.notifyDataSetChanged();
        }
        if (cityList != null) {
            adapter.setCitys(cityList);
            adapter.notifyDataSetChanged();
        }

        // 通过导航意图jump 而且不是从后退到此页面
        if (returnVoiceIntentResponse && !resultListPage.isNavigateBack()) {
            sendVoiceRouteRequest();
        }
    }

    private void loadSearchResult() {
        // The resolver returns a cache key for this query. A result that is not a String, or a key
        // with no cache entry, leaves routeModel unchanged.
        Object obj = SearchResolver.getInstance().querySearchResult(3, 0);
        if (obj != null && obj instanceof String) {
            String uid = (String) obj;
            ResultCache.Item item = ResultCache.getInstance().get(uid);
            if (item == null) {
                return;
            }
            AddrListResult result = (AddrListResult) item.entity;
            routeModel = ListConverter.fromAddrListResult(result, inputStartEnd);
        }
    }

    // 从缓存中设置对应cityid信息
    private void selectAndPostResult() {
        // The chosen row is written into the shared parameters first, so the state posted next
        // carries the updated nodes.
        applySelectedNode(selectedIndex);

        RouteSearchState state = new RouteSearchState();
        state.index = fromPage;
        state.searchParam = RouteSearchManager.getInstance().getParam();
        // A sticky post keeps this state available to subscribers that register after it is sent.
        BMEventBus.getInstance().postSticky(state);
    }

    /**
     * City rows with a code above 0 overwrite keyword, city ids, a zero point and type 2 on the
     * existing start or end node; a code of 0 or less leaves it untouched. POI rows get a fresh
     * node with type 1 when the location is valid and 2 otherwise. That node takes the list's
     * status as its city id when status is positive. An inputStartEnd of 2 or -1 changes no node
     * but still replaces the param.
     */
    private void applySelectedNode(int index) {
        CommonSearchParam param = RouteSearchManager.getInstance().getParam();
        if (resultListType == 2) {
            AddrListResult.Citys city = cityList.get(index);
            switch (inputStartEnd) {
                case 0:
                    if (city.code > 0) {
                        param.mStartNode.keyword = city.name + "," + searchKeyword;
                        param.mStartNode.cityId = city.code;
                        param.mStartNode.pt = new Point(0.0, 0.0);
                        param.mStartNode.cityID = String.valueOf(city.code);
                        param.mStartNode.type = 2;
                    }
                    break;
                case 1:
                    if (city.code > 0) {
                        param.mEndNode.keyword = city.name + "," + searchKeyword;
                        param.mEndNode.cityId = city.code;
                        param.mEndNode.pt = new Point(0.0, 0.0);
                        param.mEndNode.cityID = String.valueOf(city.code);
                        param.mEndNode.type = 2;
                    }
                    break;
            }
        } else {
            CommonSearchNode node = CommonSearchNode.newInstance();
            // index must lie within routes; onItemClick derives it from the list position minus
            // the header rows.
            RouteInfo info = routeModel.routes.get(index);
            node.uid = info.uid;
            node.keyword = info.title;
            if (RouteUtil.validPoint(info.location)) {
                node.pt = info.location;
                node.type = 1;
            } else {
                node.type = 2;
            }

            node.extra = info.subTitle;

            node.floorId = info.tag;
            node.buildingId = info.distance;
            switch (inputStartEnd) {
                // 起点
                case 0:
                    param.mStartNode = node;
                    if (routeModel.status > 0) {
                        node.cityId = routeModel.status;
                        node.cityID = String.valueOf(routeModel.status);
                    }
                    break;
                // 终点
                case 1:
                    // The row's duration text is parsed as JSON, and a dtype key sets bWanda. Text
                    // that is not valid JSON is ignored, so the node is still applied.
                    if (!TextUtils.isEmpty(info.duration)) {
                        try {
                            JSONObject jsonObject = new JSONObject(info.duration);
                            if (jsonObject.has("dtype")) {
                                node.bWanda = jsonObject.optInt("dtype");
                            }
                        } catch (JSONException e) {
                        }
                    }
                    param.mEndNode = node;
                    if (routeModel.status > 0) {
                        node.cityId = routeModel.status;
                        node.cityID = String.valueOf(routeModel.status);
                    }
                    break;
            }
        }
        RouteSearchManager.getInstance().replaceParam(param);
        // When goRouteScene is set, a RouteVoiceEvent is posted carrying
        // returnVoiceIntentResponse.
        if (goRouteScene) {
            BMEventBus.getInstance().post(new RouteVoiceEvent(returnVoiceIntentResponse));
        }
    }

    /**
     * A SELECT action picks row result.index the way a tap does. A pending walk search gets the
     * end node, a task-stack caller goes through finishSelection, and otherwise the page goes
     * back. A fill_text intent instead replaces the edited node with one holding only the spoken
     * POI name, then starts a route search for that field.
     */
    public void handleVoiceResult(VoiceResult result) {
        // 传入意图切换页面的情况
        if (VoiceRouteParams.SELECT.equals(result.action)) {
            if (WalkRouteSearchController.getInstance().isSearching()) {
                setWalkEndNode(routeModel, result.index, inputStartEnd);
            } else {
                selectedIndex = result.index;
                applySelectedNode(selectedIndex);
                if (fromTaskStack) {
                    NaviControlManager.fromRouteResult = true;
                    // finishSelection applies the same node again inside selectAndPostResult
                    // before publishing. The return skips the plain goBack below, because
                    // finishSelection chooses its own exit.
                    finishSelection();
                    return;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putString("from_page", "RouteSearchResultListPage");
            ((RouteResultListComponent) component).page.goBack(bundle);
        } else if (!TextUtils.isEmpty(result.intent) && "fill_text".equals(result.intent)) {
            CommonSearchParam param = RouteSearchManager.getInstance().getParam();
            switch (inputStartEnd) {
                case 0:
                    param.mStartNode = CommonSearchNode.newInstance();
                    param.mStartNode.keyword = result.poiName;
                    break;
                case 1:
                    param.mEndNode = CommonSearchNode.newInstance();
                    param.mEndNode.keyword = result.poiName;
                    break;
                case 2:
                    // set(0, ...) requires mThroughNodes to be non-null and non-empty; only the
                    // first via point is replaced.
                    param.mThroughNodes.set(0, CommonSearchNode.newInstance());
                    param.mThroughNodes.get(0).keyword = result.poiName;
                    break;
            }

            RouteSearchManager.getInstance().replaceParam(param);
            // This fully qualified class is a different RouteSearchManager from the imported one;
            // it starts the search for the edited field with an empty bundle.
            com.baidu.baidumaps.route.RouteSearchManager.getInstance().startRouteSearch(inputStartEnd, new Bundle());
        }
    }



    @Override
    public void onStart(){
        super.onStart();
        // For task-stack callers, the current params are published again on every start, unless a
        // voice reply is pending.
        if (fromTaskStack && !returnVoiceIntentResponse) {
            RouteSearchState state = new RouteSearchState();
            state.index = fromPage;
            state.searchParam = RouteSearchManager.getInstance().getParam();
            BMEventBus.getInstance().postSticky(state);
        }
    }

    /**
     * Lists candidates for the voice side in list order: names only for cities, uid plus name for
     * POIs. A row whose put throws is left out while the others are still added. cityList or
     * routeModel must be non-null for the chosen branch.
     */
    public JSONArray getPoiListJson() {
        JSONArray array = new JSONArray();
        if (resultListType == 2) {
            for (AddrListResult.Citys e : cityList) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("name", e.name);
                    array.put(obj);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

            }
        } else {
            for (RouteInfo e : routeModel.routes) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("uid", e.uid);
                    obj.put("name", e.title);
                    array.put(obj);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }
        SwitchableLog.log("routelog", "poilist = " + array.toString());
        return array;
    }

    /**
     * City lists reuse the header prompt. POI lists ask which number is the start, destination or
     * via point; for example, inputStartEnd 1 gives 目的地是第几个, and -1 gives just 是第几个.
     */
    public String getSearchTitle() {
        String fullTitle = "";
        if (resultListType == 2) {
            fullTitle = buildSelectHint();
        } else {
            switch (inputStartEnd) {
                case 0:
                    fullTitle += "起点";
                    break;
                case 1:
                    fullTitle += "目的地";
                    break;
                case 2:
                    fullTitle += "途经点";
                    break;
            }
            fullTitle += "是第几个";
        }
        return fullTitle;
    }

    public void prepareArguments() {
        Bundle bundle = new Bundle();
        bundle.putInt("input_start_end", inputStartEnd);
        bundle.putBoolean("return_voice_intent_response", returnVoiceIntentResponse);
        RouteConfig.getInstance().getRouteVehicleType();
        addEntryTypeToBundle(bundle);

        // With goRouteScene set, the voice event is posted. Otherwise, a running walk search
        // receives the currently selected row as its end node.
        if (goRouteScene) {
            BMEventBus.getInstance().post(new RouteVoiceEvent(returnVoiceIntentResponse));
        } else {
            if (WalkRouteSearchController.getInstance().isSearching()) {
                setWalkEndNode(routeModel, selectedIndex, inputStartEnd);
            }
        }
    }

    /**
     * Must run before any tap or voice handling, since it sets resultListPage, the argument fields
     * and the adapter those paths use. readPageArguments comes first because both the header text
     * and updateListData read the fields it fills.
     */
    public void initViews() {

        resultListPage =( (RouteResultListComponent)component).page;

        readPageArguments();

        adapter = new RouteCityListAdapter(component.getContext());
        // The header counts as a list row, so item positions start after it.
        View headerView = createHeaderView();
        ( (RouteResultListComponent)component).binding.routeResultLv.addHeaderView(headerView);
        ( (RouteResultListComponent)component).binding.routeResultLv.setAdapter(adapter);



        updateListData();
        (( (RouteResultListComponent)component).binding.routeListTitle).setText(searchKeyword);
        (( (RouteResultListComponent)component).binding.routeResultLv).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header are ignored. With one header, position 3 maps to
                // selectedIndex 2.
                if (position < (( (RouteResultListComponent)component).binding.routeResultLv).getHeaderViewsCount()) {
                    return;
                }
                selectedIndex = position - (( (RouteResultListComponent)component).binding.routeResultLv).getHeaderViewsCount();
                applySelectedNode(selectedIndex);
                // On the task-stack path, finishSelection applies the same index a second time
                // through selectAndPostResult before posting the state.
                finishSelection();
            }
        });
        (( (RouteResultListComponent)component).binding.routeResultListBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultListPage.goBack();
            }
        });
    }

    /**
     * Works like the POI branch of applySelectedNode, but on a bundle given by the caller, and it
     * also handles via points. For case 2 it creates the via list if missing and stores the node
     * at slot idx through setThroughNode. A null bundle, null routes, or an index at or beyond the
     * route count returns without changing anything.
     */
    public void applyNodeAtIndex(RouteResultBundle bundle, int index, int inputStartEnd, int idx) {
        if (bundle == null || bundle.routes == null || bundle.routes.size() <= index) {
            return;
        }
        CommonSearchParam param = RouteSearchManager.getInstance().getParam();
        CommonSearchNode node = CommonSearchNode.newInstance();
        RouteInfo info = bundle.routes.get(index);
        node.uid = info.uid;
        node.keyword = info.title;
        if (RouteUtil.validPoint(info.location)) {
            node.pt = info.location;
            node.type = 1;
        } else {
            node.type = 2;
        }
        node.extra = info.subTitle;

        node.floorId = info.tag;
        node.buildingId = info.distance;
        switch (inputStartEnd) {
            // 起点
            case 0:
                param.mStartNode = node;
                if (bundle.status > 0) {
                    node.cityId = bundle.status;
                    node.cityID = String.valueOf(bundle.status);
                }
                break;
            // 终点
            case 1:
                if (!TextUtils.isEmpty(info.duration)) {
                    try {
                        JSONObject jsonObject = new JSONObject(info.duration);
                        if (jsonObject.has("dtype")) {
                            node.bWanda = jsonObject.optInt("dtype");
                        }
                    } catch (JSONException e) {
                    }
                }
                param.mEndNode = node;
                if (bundle.status > 0) {
                    node.cityId = bundle.status;
                    node.cityID = String.valueOf(bundle.status);
                }
                break;
            case 2:
                if (param.mThroughNodes == null) {
                    param.mThroughNodes = new ArrayList<>();
                }
                if (bundle.status > 0) {
                    node.cityId = bundle.status;
                    node.cityID = String.valueOf(bundle.status);
                }
                param.setThroughNode(node, idx);
                break;
        }
        RouteSearchManager.getInstance().replaceParam(param);
    }

    /**
     * Builds a fresh CommonSearchParam holding only an end node made from row index, leaving the
     * shared route params as they are, and passes it to the walk controller. Out-of-range input
     * returns early, as in applyNodeAtIndex.
     */
    private void setWalkEndNode(RouteResultBundle bundle, int index, int inputStartEnd) {
        if (bundle == null || bundle.routes == null || bundle.routes.size() <= index) {
            return;
        }
        CommonSearchParam param = new CommonSearchParam();
        CommonSearchNode node = CommonSearchNode.newInstance();
        RouteInfo info = bundle.routes.get(index);

        node.uid = info.uid;
        node.keyword = info.title;
        if (RouteUtil.validPoint(info.location)) {
            node.pt = info.location;
            node.type = 1;
        } else {
            node.type = 2;
        }
        node.extra = info.subTitle;

        node.floorId = info.tag;
        node.buildingId = info.distance;
        param.mEndNode = node;
        WalkRouteSearchController.getInstance().resumeSearchIfPending(param);
    }
}
