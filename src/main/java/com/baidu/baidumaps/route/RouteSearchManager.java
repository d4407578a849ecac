/*
 * Starts bus, car or walk route searches from the shared parameters in
 * mapcontrol.RouteSearchManager, then routes the outcome to a result page, an address list or a
 * toast. startRouteSearchWithMode shows a cancelable progress dialog. Bus and walk results come
 * back through the inner SearchCallback, while car searches add this object as an observer of
 * RouteSearchModel and are handled in update. The singleton keeps the last search type, its Bundle
 * and an optional external SearchResponse, and when that response is set both paths forward to it
 * instead of navigating. An address-list result registers for RouteVoiceEvent, and its arrival
 * reruns the search with the last type.
 */
package com.baidu.baidumaps.route;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.baidu.baidumaps.route.bus.busutil.BusRouteSearchParamBuilder;
import com.baidu.baidumaps.route.busscene.BusRoutePage;
import com.baidu.baidumaps.route.busscene.BusRouteSearchParam;
import com.baidu.baidumaps.route.car.CarRouteSearchParam;
import com.baidu.baidumaps.route.footbike.RouteWalkResultPage;
import com.baidu.baidumaps.route.footbike.model.FootBikeRouteSearchParam;
import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchResult;
import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.baidumaps.route.util.RouteHistoryHelper;
import com.baidu.baidumaps.route.util.RouteUtil;
import com.baidu.navisdk.util.logic.NaviLocationManager;
import com.baidu.baidunavis.page.CarRouteResultPage;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.offlineEngine.OfflineEngine;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.BMEventBus;

import java.util.Observable;
import java.util.Observer;

import org.jetbrains.annotations.NotNull;


public class RouteSearchManager implements BMEventBus.OnEvent, Observer {
    /**
     * Created on the first getInstance call and then reused, so the search state below is shared
     * by all callers.
     */
    private static RouteSearchManager instance;
    /**
     * Type of the last dispatched search (0 bus, 1 car, 2 walk), or -1 before any. It is reused by
     * onEvent to repeat the search and stored in RouteConfig on success.
     */
    private int routeSelectType;
    /**
     * Extras of the latest search; update reads the voice flag from it and passes it to the car
     * result page.
     */
    private Bundle searchArgs;
    private SearchCallback searchCallback;
    /**
     * While non-null, the result handlers here forward raw results to it and return before
     * dismissing the progress dialog or opening any page.
     */
    private SearchResponse responseCallback;

    private RouteSearchManager() {
        routeSelectType = -1;
        searchCallback = new SearchCallback();
    }

    /**
     * Container activity of the task manager, used as the Context for navigation, history and the
     * address list.
     */
    private Context getContext() {
        return TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    public static RouteSearchManager getInstance() {
        if (instance == null) {
            instance = new RouteSearchManager();
        }
        return instance;
    }

    /**
     * Clears any external listener first so results get the built-in handling; 34 is passed
     * through as the navi mode for car searches.
     */
    public boolean startRouteSearch(int type, Bundle extras) {
        responseCallback = null;
        return startRouteSearchWithMode(type, extras, 34);
    }

    /**
     * Returns false for any type other than 0, 1 or 2, leaving routeSelectType unchanged.
     * Otherwise it returns true once dispatch is done, even when the bus branch stops early.
     */
    public boolean startRouteSearchWithMode(int type, Bundle extras,int naviMode) {
        boolean ret = true;
        this.searchArgs = extras;
        searchCallback.setExtras(extras);
        // Drops any voice-event registration left by an earlier address-list result; it is
        // registered again only if this search yields one.
        unregisterEventBus();

        // Cancelling the dialog cancels the SearchCallback request and detaches the model
        // observer, which covers both the bus/walk path and the car path.
        MProgressDialog.show((FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity(),
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        SearchControl.cancelRequest(searchCallback);
                        RouteSearchModel.getInstance().removeModelObserver(RouteSearchManager.this);
                    }
                });

        // All three branches start from this shared parameter object; the car and walk branches
        // copy it before searching.
        CommonSearchParam param = mapcontrol.RouteSearchManager.getInstance().getParam();
        switch (type) {
            case 0:
                //公交规划
                BusRouteSearchParam busRouteParam = BusRouteSearchParamBuilder.createBusSearchParam(param);
                // When offline data covers either endpoint, no bus request is sent: the dialog
                // closes and a failure toast is shown.
                if (isOfflineRoute(busRouteParam)) {
                    MProgressDialog.dismiss();
                    MToast.show(AppContextProvider.getAppContext(), "抱歉，路线规划失败\n请重新选择起终点进行尝试");
                } else {
                    com.baidu.baidumaps.route.search.RouteSearchManager.getInstance().searchBusRouteWithParam(busRouteParam, searchCallback);
                }
                break;
            case 1:
                //驾车规划
                BNRouteGuider.getInstance().setNaviMode(1);
                CarRouteSearchParam carRouteSearchParam = new CarRouteSearchParam();
                carRouteSearchParam.copy(param);
                // The car result arrives through update, so the observer is attached before the
                // request is issued.
                RouteSearchModel.getInstance().addModelObserver(this);
                com.baidu.baidumaps.route.search.RouteSearchManager.getInstance().searchCarRoute(carRouteSearchParam,naviMode);
                break;
            case 2:
                //步行规划
                FootBikeRouteSearchParam footBikeRouteSearchParam = FootBikeRouteSearchParam.deepCopy(param);
                com.baidu.baidumaps.route.search.RouteSearchManager.getInstance().searchMultiWalkRoute(footBikeRouteSearchParam, searchCallback);
                break;
            default:
                return false;
        }

        // Recorded after dispatch so onEvent and both result handlers know which kind of search
        // was requested.
        this.routeSelectType = type;
        return ret;
    }

    public boolean startRouteSearchWithCallback(int type, @NotNull SearchResponse callback,Bundle bundle){
        // Kept until the next startRouteSearch. Until then, SearchCallback and update() forward to
        // it and skip their own handling.
        responseCallback = callback;
        return startRouteSearchWithMode(type, bundle, 34);
    };

    /**
     * True when OfflineEngine covers the start or end node's point and city. Any exception, such
     * as a null node, yields false, and the search goes ahead.
     */
    private boolean isOfflineRoute(CommonSearchParam param) {
        boolean ret;
        try {
            OfflineEngine engine = OfflineEngine.getInstance();
            ret = engine.isCovered(param.mStartNode.pt.getDoubleX(), param.mStartNode.pt.getDoubleY(), param.mStartNode.cityId);
            // Short-circuits, so the end node is checked only when the start node is not covered.
            ret = ret || engine.isCovered(param.mEndNode.pt.getDoubleX(), param.mEndNode.pt.getDoubleY(), param.mEndNode.cityId);
        } catch (Exception e) {
            ret = false;
        }
        return ret;
    }

    private void registerEventBus() {
        BMEventBus.getInstance().regist(this, Module.ROUTE_MODULE, RouteVoiceEvent.class);
    }

    /**
     * Runs on a data-scheduled concurrent task: it reads the stored result for key 18 as a string,
     * parses it with the current parameters, then saves the route history and the search keys.
     */
    private void runRouteSearch() {
        ConcurrentTask task = new ConcurrentTask() {
            @Override
            public void run() {
                CommonSearchParam param = mapcontrol.RouteSearchManager.getInstance().getParam();
                String result = (String)SearchResolver.getInstance().querySearchResult(18, 0);
                RouteNaviHelper.getInstance().parseResult(result,
                                                          18,
                                                          true,
                                                          param);
                RouteHistoryHelper.saveRouteHistory(param);
                RouteUtil.addSearchKeyToHistory(getContext(), param);
            }
        };
        ConcurrentManager.executeTask(Module.ROUTE_MODULE, task, ScheduleConfig.forData());
    }

    private void unregisterEventBus() {
        BMEventBus.getInstance().unregist(this);
    }

    /**
     * 收到语音事件后按上次的类型重新规划
     */
    @Override
    public void onEvent(Object event) {
        if(event instanceof RouteVoiceEvent) {
            RouteVoiceEvent  voiceEvent = (RouteVoiceEvent) event;
            // A fresh Bundle carries only the voice flag, so the earlier search's extras are not
            // reused, and startRouteSearch also clears any external listener.
            Bundle bundle = new Bundle();
            bundle.putBoolean("return_voice_intent_response", voiceEvent.voiceResponse);
            startRouteSearch(routeSelectType, bundle);
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        // With an external listener, that listener receives an empty result with business type 801
        // instead of the model's data, and the observer is detached.
        if (responseCallback != null){
            RouteSearchModel.getInstance().removeModelObserver(this);
            SearchResponseResult result = new SearchResponseResult();
            result.resultBussinessType = 801;
            responseCallback.onSearchComplete(result);
            return;
        }
        // Notifications that are not a SearchResult are ignored and leave the observer attached.
        if (arg instanceof SearchResult) {
            RouteSearchModel.getInstance().removeModelObserver(this);
            MProgressDialog.dismiss();
            SearchResult searchResult = (SearchResult) arg;
            if (searchResult.success) {
                // Result keys other than 18 and 3 only close the dialog and detach the observer.
                switch (searchResult.resultKey) {
                    // Key 18 stores the type, refreshes the navi location, starts background
                    // parsing and posts navigation to the car result page with the search extras.
                    case 18:
                        RouteConfig.getInstance().setRouteSelectType(routeSelectType);
                        NaviLocationManager naviLocationManager = NaviLocationManager.getInstance();
                        naviLocationManager.refreshLocation();
                        runRouteSearch();
                        LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask() {
                            @Override
                            public void run() {
                                TaskManagerFactory.getTaskManager().navigateTo(getContext(), CarRouteResultPage.class.getName(), searchArgs);
                            }
                        }, ScheduleConfig.forData());
                        break;
                    // Key 3 listens for voice events, then shows the address list on the looper
                    // with the voice flag from the search extras, which is false when the extras
                    // are null.
                    case 3:
                        registerEventBus();
                        final boolean voiceResponse = searchArgs != null ? searchArgs.getBoolean("return_voice_intent_response", false) : false;

                        LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask() {
                            @Override
                            public void run() {
                                RouteUtil.onAddressList(getContext(), true, voiceResponse);
                            }
                        }, ScheduleConfig.forData());
                        break;
                }
            } else {
                // Failure shows the result's error text and cancels the voice panel; no page is opened.
                MToast.show(searchResult.errorInfo);
                VoiceUIController.getInstance().cancel();
            }
        }
    }

    /**
     * 路线检索结果回调
     */
    class SearchCallback implements SearchResponse {
        /**
         * The same Bundle as searchArgs, set on every startRouteSearchWithMode call and passed to
         * the bus and walk result pages.
         */
        private Bundle extras;
        public void setExtras(Bundle extras) {
            this.extras = extras;
        }

        @Override
        public void onSearchComplete(SearchResponseResult response) {
            if (responseCallback != null){
                responseCallback.onSearchComplete(response);
                return;
            }
            MProgressDialog.dismiss();

            // Maps the response type to a result key and reads the stored SearchResult from
            // RouteSearchModel; the switch then picks a page or a message, and keys not listed do
            // nothing after the dialog closes.
            int resultType = SearchControl.typeToResultKey(response.getResultType());
            SearchResult result = RouteSearchModel.getInstance().getSearchResult(resultType); 
            switch (result.resultKey) {
                // Key 10 stores the type and opens the bus result page.
                case 10:
                    RouteConfig.getInstance().setRouteSelectType(routeSelectType);
                    TaskManagerFactory.getTaskManager().navigateTo(getContext(), BusRoutePage.class.getName(), extras);
                    break;
                case 3:
                    registerEventBus();
                    final boolean voiceResponse = extras != null ? extras.getBoolean("return_voice_intent_response", false) : false;
                    RouteUtil.onAddressList(getContext(), true, voiceResponse);
                    break;
                // Key 9: errorCode 0 opens the walk result page. Otherwise the voice panel is
                // cancelled and the toast uses errorInfo when it is non-empty, or else the
                // resolver's text for the code.
                case 9:
                    RouteConfig.getInstance().setRouteSelectType(routeSelectType);
                    if(result.errorCode == 0) {
                        TaskManagerFactory.getTaskManager().navigateTo(getContext(), RouteWalkResultPage.class.getName(), extras);
                    } else {
                        VoiceUIController.getInstance().cancel();
                        String errStr = !TextUtils.isEmpty(result.errorInfo) ? result.errorInfo : SearchResolver.getInstance()
                                .getSearchErrorInfo(result.errorCode);
                        MToast.show(errStr);
                    }
                    break;
                // Key 19 shows a toast saying cross-city searches are not supported and cancels
                // the voice panel.
                case 19:
                    MToast.show("暂不支持跨城方案检索");
                    VoiceUIController.getInstance().cancel();
                    break;
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            // Errors also go only to the external listener when one is set, and the dialog stays
            // open.
            if (responseCallback != null){
                responseCallback.onSearchError(error);
                return;
            }
            MProgressDialog.dismiss();
            // The toast text comes from the resolver for the error's code.
            MToast.show(SearchResolver.getInstance().getSearchErrorInfo(error.getErrorCode()));
            VoiceUIController.getInstance().cancel();
        }
    }
}
