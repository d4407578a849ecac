/*
 * Runs route searches for the route home page and sends each outcome to a result page, an address
 * list or a toast. startSearch reads the shared RouteSearchManager parameter, converts it for the
 * selected route type and sends it. Bus and walk requests report through the searchResponse
 * callback, while car requests report through the RouteSearchModel observer and update. A progress
 * dialog opens on every call, and onResume starts searches that page arguments or a return from
 * the result list page ask for.
 */
package com.baidu.baidumaps.route.presenter;

import android.content.DialogInterface;
import android.os.BaseBundle;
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
import com.baidu.baidumaps.route.page.RouteHomeComponent;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchResult;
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
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.offlineEngine.OfflineEngine;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.result.SearchError;

import java.util.Observable;
import java.util.Observer;

import mapcontrol.RouteSearchManager;

public class RouteSearchPresenter extends MvvmPresenter<RouteHomeComponent> implements Observer {

    /**
     * fromType is passed on only for car searches; bus and walk requests ignore it.
     */
    public void startSearch(int fromType) {

        // Cancelling the dialog cancels any pending bus or walk request and detaches the
        // car-result observer, so a late result is not acted on.
        MProgressDialog.show((FragmentActivity) TaskManagerFactory.getTaskManager().getContainerActivity(), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                SearchControl.cancelRequest(searchResponse);
                RouteSearchModel.getInstance().removeModelObserver(RouteSearchPresenter.this);
            }
        });

        // Any request still pending on the shared callback is cancelled before a new one is sent.
        SearchControl.cancelRequest(this.searchResponse);
        CommonSearchParam param = RouteSearchManager.getInstance().getParam();
        // Route type 0 is bus, 1 is car and 2 is walk or bike. Any other value sends no request.
        switch (component.mapPresenter.selectedRouteType) {
            // 公交
            case 0:{
                BusRouteSearchParam busRouteSearchParam = BusRouteSearchParamBuilder.createBusSearchParam(param);
                // When either endpoint has offline data, no bus request is sent. The dialog is
                // dismissed and a failure toast is shown instead.
                if (hasOfflineData(busRouteSearchParam)) {
                    MProgressDialog.dismiss();
                    MToast.show(AppContextProvider.getContext(), "抱歉，路线规划失败\n请重新选择起终点进行尝试");
                } else {
                    com.baidu.baidumaps.route.search.RouteSearchManager.getInstance().searchBusRouteWithParam(busRouteSearchParam, this.searchResponse);
                }
                break;
            }
            // 驾车
            case 1:{
                BNRouteGuider.getInstance().setNaviMode(1);
                CarRouteSearchParam carParam = new CarRouteSearchParam();
                carParam.copy(param);
                // The observer is registered before the request is sent, so update can receive the
                // car result. update removes it again on the first SearchResult.
                RouteSearchModel.getInstance().addModelObserver(this);
                com.baidu.baidumaps.route.search.RouteSearchManager.getInstance().searchCarRoute(carParam, fromType);
                break;
            }
            // 步行骑行
            case 2:{
                // The walk parameter is a deep copy, so the request does not share node objects
                // with the shared parameter.
                FootBikeRouteSearchParam footParam = FootBikeRouteSearchParam.deepCopy(param);
                com.baidu.baidumaps.route.search.RouteSearchManager.getInstance().searchMultiWalkRoute(footParam, this.searchResponse);
                break;
            }
        }
    }

    /**
     * Shared by the bus and walk requests and used as the handle for cancelling them. Being final,
     * it lets cancelRequest always refer to the same object.
     */
    private final SearchResponse searchResponse = new SearchResponse() {

        @Override
        public void onSearchComplete(final SearchResponseResult result) {
            MProgressDialog.dismiss();
            // The callback result gives only a type. That type is mapped to a result key, and the
            // stored SearchResult for that key is read from RouteSearchModel.
            int resultKey = SearchControl.typeToResultKey(result.getResultType());
            SearchResult searchResult = RouteSearchModel.getInstance().getSearchResult(resultKey);

            // Keys 19 (cross-city), 3 (address list), 9 (walk) and 10 (bus) are handled. For any
            // other key the dialog is dismissed and nothing else happens.
            switch (searchResult.resultKey) {
                // 跨城
                case 19: {
                    MToast.show("暂不支持跨城方案检索");
                    break;
                }
                // 地址列表
                case 3: {
                    RouteUtil.onAddressList(component.getContext(), false);
                    break;
                }
                // 步行
                case 9: {
                    if (searchResult.errorCode == 0) {
                        Bundle bn = new Bundle();
                        TaskManagerFactory.getTaskManager().navigateTo(component.getContext(), RouteWalkResultPage.class.getName(), bn);
                    } else {
                        // The result's own error text is preferred. If it is empty, the generic
                        // text for the error code is shown instead.
                        String errorInfo = TextUtils.isEmpty(searchResult.errorInfo) ? (SearchResolver.getInstance().getSearchErrorInfo(searchResult.errorCode)) : searchResult.errorInfo;
                        MToast.show(errorInfo);
                    }
                    break;
                }
                // 公交
                case 10: {
                    // A bus result always opens the bus page; unlike walk results, the error code
                    // is not checked here.
                    Bundle bn = new Bundle();
                    TaskManagerFactory.getTaskManager().navigateTo(component.getContext(), BusRoutePage.class.getName(), bn);
                    break;
                }
            }
        }

        @Override
        public void onSearchError(SearchError error) {
            MProgressDialog.dismiss();
            String errorInfo = SearchResolver.getInstance().getSearchErrorInfo(error.getErrorCode());
            MToast.show(errorInfo);
        }
    };

    /**
     * Returns true if offline data is available at the start point or at the end point. Any
     * exception, such as a missing node or point, makes it return false.
     */
    private boolean hasOfflineData(CommonSearchParam param) {
        try {
            return OfflineEngine.getInstance().isOfflineAvailable(param.mStartNode.pt.getDoubleX(), param.mStartNode.pt.getDoubleY(), param.mStartNode.cityId)
                    || OfflineEngine.getInstance().isOfflineAvailable(param.mEndNode.pt.getDoubleX(), param.mEndNode.pt.getDoubleY(), param.mEndNode.cityId);
        } catch (Exception e) {
        }
        return false;
    }

    public void onPageShow() {
        // A return from another page searches again only if the backward arguments name
        // RouteSearchResultListPage as the source page.
        if (component.host.isNavigateBack()) {
            BaseBundle bn = component.host.getBackwardArguments();
            if (bn != null && bn.getString("from_page", "").equals("RouteSearchResultListPage")) {
                // 从结果输入页面返回，搜索
                startSearch(4);
            }
        } else {
            Bundle bn = component.host.getPageArguments();
            if (bn != null) {
                boolean search = bn.getBoolean("do_search", false);
                int routeRequestFrom = bn.getInt("from_type", 4);
                if (search) {
                    // The flag is removed before searching, so a later resume with the same
                    // arguments does not search a second time. from_type defaults to 4 when
                    // absent.
                    bn.remove("do_search");
                    startSearch(routeRequestFrom);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        onPageShow();
    }

    @Override
    public void update(Observable observable, final Object object) {
        // Only SearchResult notifications are handled. Removing the observer first makes each car
        // request a one-shot listener.
        if (object instanceof SearchResult) {
            RouteSearchModel.getInstance().removeModelObserver(this);
            MProgressDialog.dismiss();
            SearchResult searchResult = (SearchResult)object;
            if (searchResult.success) {
                switch (searchResult.resultKey) {
                    // 驾车
                    case 18: {
                        NaviLocationManager.getInstance().release();
                        // 保存历史相关
                        saveSearchHistory();
                        LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask() {
                            @Override
                            public void run() {
                                TaskManagerFactory.getTaskManager().navigateTo(component.getContext(), CarRouteResultPage.class.getName());
                            }
                        }, ScheduleConfig.forData());
                        break;
                    }
                    // 地址列表
                    case 3: {
                        LooperManager.executeTask(Module.ROUTE_MODULE, new LooperTask() {
                            @Override
                            public void run() {
                                RouteUtil.onAddressList(component.getContext(), false);
                            }
                        }, ScheduleConfig.forData());
                        break;
                    }
                }
            } else {
                //路线检索失败
                MToast.show(searchResult.errorInfo);
            }
        }
    }

    /**
     * The shared parameter is read when the task runs, not when it is queued. The stored result of
     * type 18 is parsed into it before it is saved to route history and to the search-key history.
     */
    private void saveSearchHistory() {
        ConcurrentManager.executeTask(Module.ROUTE_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                CommonSearchParam param = RouteSearchManager.getInstance().getParam();
                String result = (String) SearchResolver.getInstance().querySearchResult(18, 0);
                RouteNaviHelper.getInstance().parseResult(result, 18, true, param);
                RouteHistoryHelper.saveRouteHistory(param);
                RouteUtil.addSearchKeyToHistory(component.getContext(), param);
            }
        }, ScheduleConfig.forData());
    }

}
