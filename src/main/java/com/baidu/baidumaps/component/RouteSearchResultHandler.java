/*
 * Turns a finished route search into the next step: a result-list page for an ambiguous start, end
 * or through point, a filled-in start node, or a navigation. The shared singleton registers with
 * RouteSearchModel as an observer, and update() unregisters it and hands a successful SearchResult
 * to handleRouteSearch. That method has RouteNaviHelper parse the result into the shared
 * searchParam, then branches on the result key. When the user picks an entry on the list page,
 * onEvent gets the RouteSearchState back from the event bus, starts navigation from the current
 * location and registers the observer again. Because of this, observer registration and event-bus
 * registration must stay paired with their removals.
 */
package com.baidu.baidumaps.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.baidumaps.entry.parse.newopenapi.OpenApiUtils;
import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.page.RouteSearchResultListPage;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchResult;
import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.baidumaps.route.util.RouteSearchState;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.component.comcore.message.ComParams;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.voice.sdk.core.VoiceController;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeplan.BNRoutePlaner;
import com.baidu.navisdk.module.routepreference.RoutePreferenceManager;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.basestruct.Point;
import com.baidu.platform.comapi.search.AddrListResult;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.Observable;
import java.util.Observer;

public class RouteSearchResultHandler implements Observer, BMEventBus.OnEvent {
    protected Dialog dialog;
    /**
     * Read once, when the singleton is built, so it stays the container activity that was current
     * at the first getInstance call.
     */
    Context context = TaskManagerFactory.getTaskManager().getContainerActivity();
    private ComParams comParams;
    private static RouteSearchResultHandler instance;
    /**
     * Shared across calls: parseResult fills it, fillMyLocationNode edits its start node, and the
     * list pages receive it.
     */
    private CommonSearchParam searchParam = new CommonSearchParam();

    private RouteSearchResultHandler() {
    }

    /**
     * Built lazily on the first call; every later caller gets the same object, and with it the
     * same dialog and searchParam.
     */
    public static RouteSearchResultHandler getInstance() {
        if (null == instance) {
            instance = new RouteSearchResultHandler();
        }

        return instance;
    }

    /**
     * cancel() rather than dismiss(), so any cancel listener still fires; a failure is printed and
     * swallowed so callers carry on.
     */
    private void dismissDialog() {
        try {
            if (null != dialog && dialog.isShowing()) {
                dialog.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Voice output is finished before the empty check, so showToast(null) or showToast("") only
     * stops voice and shows nothing.
     */
    private void showToast(String message) {
        VoiceController.getInstance().finishVoice();
        if (null == message || message.equals("")) {
            return;
        }
        MToast.show(AppContextProvider.getContext(), message);
    }

    /**
     * A null cached result opens no page; the through-point priority index is passed along so the
     * page can mark which through point is being chosen.
     */
    private void startResultListPage(int type, AddrListResult cachedResult, CommonSearchParam params) {
        if (null == cachedResult) {
            return;
        }
        RouteSearchResultListPage.startPage(params, type, 8, 0, this, context, true, cachedResult.throughPrioIndex);
    }

    /**
     * Does nothing unless the route planner entry equals 39; otherwise it rewrites the start node
     * as the current location.
     */
    private void fillMyLocationNode() {
        if (BNRoutePlaner.getInstance().getEntry() != 39)
            return;
        CommonSearchParam searchParam = this.searchParam;
        String cityCode = LocationManager.getInstance().getCurLocation(null).cityCode;
        // cityId stays 0 when the city code is empty or not numeric, because the parse error is
        // swallowed.
        int cityId = 0;
        if (!TextUtils.isEmpty(cityCode)) {
            try {
                cityId = Integer.valueOf(cityCode);
            } catch (NumberFormatException exception) {
            }
        }
        searchParam.mStartNode.keyword = "我的位置";
        searchParam.mStartNode.type = 3;
        searchParam.mStartNode.cityId = cityId;
    }

    /**
     * Any earlier dialog is closed first, so at most one is showing; firstNode 0 selects the start
     * title and any other value selects the end title.
     */
    private void showPointDialog(int firstNode, View view) {
        dismissDialog();
        dialog = new BMAlertDialog.Builder(context).setTitle(firstNode == 0 ? "您要找的起点是:" : "您要找的终点是:")
                .setView(view).create();
        dialog.setOnKeyListener(keyListener);
        dialog.show();
    }

    // The back key closes the dialog only once
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        private boolean handled = false;

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Returns true for every key, so the dialog consumes all key events; only the first
            // back press while showing closes it.
            if ((keyCode == KeyEvent.KEYCODE_BACK) && RouteSearchResultHandler.this.dialog.isShowing()) {
                if (!handled) {
                    handled = true;
                    // The cancel listener is cleared before cancel(), so closing here does not run
                    // it.
                    RouteSearchResultHandler.this.dialog.setOnCancelListener(null);
                    dismissDialog();
                    showToast("");
                }
            }
            return true;
        }
    };

    /**
     * City-list ambiguity is checked before address-list ambiguity. targetIndex picks the node: 0
     * is the start (0), the last index is the end (1), anything else is a through point (2). For
     * example, a cityList of size 3 with targetIndex 2 gives 1. With a size-1 list, index 0
     * matches the first test and gives 0.
     */
    private void handleSearchResult(final CommonSearchParam searchParam, AddrListResult cachedResult) {
        if (null == cachedResult) {
            showToast("");
            return;
        }

        // Taken at call time rather than from the cached context field, so the page opens on the
        // activity that is current now.
        final Activity curActivity = TaskManagerFactory.getTaskManager().getContainerActivity();
        if (cachedResult.isShouldPopCityList) {
            if (cachedResult.targetIndex == 0) {
                navigateToResultList(curActivity, 0, cachedResult, false, true);
            } else if (cachedResult.targetIndex == (cachedResult.cityList.size() - 1)) {
                navigateToResultList(curActivity, 1, cachedResult, false, true);
            } else {
                navigateToResultList(curActivity, 2, cachedResult, false, true);
            }
        } else if (cachedResult.isShouldPopAddrList) {
            if (cachedResult.targetIndex == 0) {
                startResultListPage(0, cachedResult, searchParam);
            } else if (cachedResult.targetIndex == (cachedResult.prioList.size() - 1)) {
                startResultListPage(1, cachedResult, searchParam);
            } else {
                startResultListPage(2, cachedResult, searchParam);
            }
        } else {
            showToast("搜索失败");
        }
    }

    /**
     * Reads the AddrListResult that parseResult left in RouteNaviHelper; without one, the call
     * only stops voice.
     */
    protected void handleCachedResult(CommonSearchParam searchParam) {
        AddrListResult cachedResult = RouteNaviHelper.getInstance().addrListResult;
        if (null != cachedResult) {
            handleSearchResult(searchParam, cachedResult);
        } else {
            showToast(null);
        }
    }

    /**
     * Parsing runs before the switch, so the cached result exists when key 3 is handled. Key 3 is
     * handled later on a looper task in the OPENPI module, while key 18 is handled at once on the
     * caller's thread.
     */
    public void handleRouteSearch(SearchResult result) {
        Object objResult = SearchResolver.getInstance().querySearchResult(result.resultKey, 0);
        RouteNaviHelper.getInstance().parseResult((String) objResult, result.resultKey, true,
                searchParam);
        switch (result.resultKey) {
            case 3:
                LooperManager.executeTask(Module.OPENPI_MODULE, new LooperTask() {
                    @Override
                    public void run() {
                        handleCachedResult(searchParam);
                    }
                }, ScheduleConfig.forData());
                break;
            case 18:
                fillMyLocationNode();
                break;
            default:
                break;
        }
    }

    public void addSearchObserver() {
        RouteSearchModel.getInstance().addModelObserver(this);
    }

    public void setComParams(ComParams comParams) {
        this.comParams = comParams;
    }

    /**
     * Returns false only for a null cachedResult, and true otherwise. An inputStartEnd outside 0–2
     * puts no keyword in the bundle but still navigates.
     */
    public boolean navigateToResultList(Context context, int inputStartEnd, AddrListResult cachedResult,
                                        boolean isFromMap, boolean isVoiceIntent) {

        if (null == cachedResult) {
            return false;
        }
        Bundle bundle = new Bundle();
        switch (inputStartEnd) {
            case 0:
                bundle.putString("keyword", cachedResult.mStKeyword);
                break;

            case 1:
                bundle.putString("keyword", cachedResult.mEnKeyWord);
                break;

            case 2:
                bundle.putString("keyword", cachedResult.mThroughKeyword);
                bundle.putInt("WHICH_THROUGH_SELECT", cachedResult.throughPrioIndex);
                break;

        }
        // Registered before navigating so the page's RouteSearchState reaches onEvent; onEvent
        // unregisters it again.
        BMEventBus.getInstance().regist(this, Module.ROUTE_MODULE, RouteSearchState.class);
        // If the result-list page is already on top, it is popped first so the new one replaces it
        // instead of stacking.
        if (null != TaskManagerFactory.getTaskManager().getLatestRecord()
                && TextUtils.equals(TaskManagerFactory.getTaskManager().getLatestRecord().pageName,
                RouteSearchResultListPage.class.getName())) {
            TaskManagerFactory.getTaskManager().onGoBack();
        }
        bundle.putInt("from_page", 8);
        bundle.putInt("from_page_type", RouteConfig.getInstance().getRouteSelectType());
        bundle.putInt("input_start_end", inputStartEnd);
        bundle.putInt("result_list_type", 2);
        bundle.putBoolean("return_voice_intent_response", isVoiceIntent);

        TaskManagerFactory.getTaskManager().navigateTo(context,
                RouteSearchResultListPage.class.getName(), bundle);

        return true;
    }

    @Override
    public void onEvent(Object object) {
        if (object instanceof RouteSearchState) {
            RouteSearchState routeEvent = (RouteSearchState) object;
            // Only index 8 is handled. The first such event unregisters, so later ones are not
            // received until navigateToResultList registers again.
            if (routeEvent.index == 8) {
                BMEventBus.getInstance().unregist(this);
                CommonSearchParam searchParam = routeEvent.searchParam;
                if (null != searchParam) {
                    Point ptMyLoc = RouteUtil.getMyLocation();
                    Point ptEndXY = new Point(searchParam.mEndNode.pt);
                    String keyword =  searchParam.mEndNode.keyword;
                    String uid =  searchParam.mEndNode.uid;
                    String cityId =  searchParam.mEndNode.cityID;
                    Bundle bundle = new Bundle();
                    int strategy = RoutePreferenceManager.getInstance().getPreference();
                    bundle.putInt("calc_route_vehicle_type",1);
                    // A valid end point navigates with its coordinates, uid and city. Otherwise a
                    // non-empty keyword navigates by keyword alone, and if both are missing no
                    // navigation starts. The observer is re-added in every case where searchParam
                    // is non-null.
                    boolean isPointValid = OpenApiUtils.isPointValid(ptEndXY);
                    if(isPointValid){
                        RouteNaviHelper.getInstance().navigateWithNodes(ptMyLoc, ptEndXY, keyword, uid, cityId, 39, searchParam.mThroughNodes,strategy, bundle);
                    }else if(!TextUtils.isEmpty(keyword)){
                        RouteNaviHelper.getInstance().navigateWithNodes(ptMyLoc, null, keyword, null, null, 39, searchParam.mThroughNodes,strategy, bundle);
                    }
                    addSearchObserver();
                }
            }
        }
    }

    public void removeSearchObserver() {
        RouteSearchModel.getInstance().removeModelObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Message notifications are ignored and the observer stays registered; any other data is
        // cast to SearchResult.
        if (data instanceof Message) {
            return;
        }

        SearchResult result = (SearchResult) data;
        // Removed before handling, so each registration receives at most one search result; the
        // progress dialog is closed on both success and failure.
        removeSearchObserver();
        MProgressDialog.dismiss();

        if (result.success) {
            handleRouteSearch(result);
        } else {
            showToast("导航失败");
        }
    }
}
