/*
 * Full-screen page showing bus route results. onCreateView builds one BusResultSceneView and keeps
 * its resultScene as the controller, and onResume searches unless the page was reached by
 * navigating back. doSearch parses the cached result, and on success searchBusRoutes updates the
 * shared BusRouteData and BusFilterCache singletons on a concurrent task. It then posts the UI
 * updates to the looper. The destroyed flag is set in onDestroyView and cleared in onViewCreated,
 * and it stops the success UI task from touching a torn-down view.
 */
package com.baidu.baidumaps.route.busscene;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidumaps.route.bus.bean.BusRouteData;
import com.baidu.baidumaps.route.bus.cache.BusFilterCache;
import com.baidu.baidumaps.route.bus.cache.BusSearchParamCache;
import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.route.page.PageNavigationHost;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.entity.pb.Bus;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.looper.LooperManager;
import com.baidu.mapframework.nirvana.looper.LooperTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.provider.search.model.SearchResolver;
import com.baidu.mapframework.uicomponent.fpstack.UIComponentPage;
import com.baidu.mapframework.uicomponent.mvvm.BaseComponent;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.platform.comapi.AppContextProvider;

public class BusRoutePage extends UIComponentPage {
    /**
     * Forwards navigation calls to this page; registerCallback is a no-op.
     */
    private final PageNavigationHost pageCallback = new PageHostAdapter();
    private BaseComponent viewComponent;
    private BusRouteController resultController;
    /**
     * Written by the lifecycle callbacks and read inside the posted looper task.
     */
    private boolean destroyed = false;

    private void bindCallbacks() {
        // Resets the controller's loading state and installs a retry listener that reruns
        // doSearch.
        resultController.setLoadingState(1);
        resultController.setRepeatListener(new BusRetryCallback() {
            @Override
            public void onRetry() {
                doSearch();
            }
        });
    }

    private void onSearchFinished(final int error) {
        // The progress dialog stays up only for error 20; doSearch passes 10, so that path always
        // dismisses it.
        if (error != 20) {
            MProgressDialog.dismiss();
        }

        // The route update runs whatever the error value is.
        searchBusRoutes();
    }

    private void searchBusRoutes() {
        ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                Bus busResult = SearchResultHolder.getInstance().busResult;
                // updateBus returning false selects the no-result branch below.
                if(BusRouteData.getInstance().updateBus(busResult)){
                    // The filter cache is cleared before refiltering so routes from a previous
                    // result are not mixed in.
                    BusFilterCache.getInstance().clearAll();
                    BusFilterCache.getInstance().filterRoutes();
                    LooperManager.executeTask(Module.ROUTE_BUS_MODULE, new LooperTask() {
                        @Override
                        public void run() {
                            // The task may run after onDestroyView, and returning here keeps it
                            // from updating a removed view.
                            if (destroyed) {
                                return;
                            }
                            BusRouteData.getInstance().resetFlags();
                            resultController.setLoadingState(4);
                            BusRouteData.getInstance().resetFlags();
                            ((BusResultSceneView) viewComponent).resultScene.showResult(BusSearchParamCache.getInstance().getCurrentParam().strategy.getNativeValue());
                            ((BusResultSceneView)viewComponent).resultScene.updateBusList(BusRouteData.getInstance().solutionBeans);
                        }
                    }, ScheduleConfig.forData());
                }else{
                    LooperManager.executeTask(Module.ROUTE_BUS_MODULE, new LooperTask() {

                        @Override
                        public void run() {
                            if (resultController != null) {
                                // The error view is given -1, which handleSearchError sends to its
                                // default case, hiding the try-again button, before the prompt
                                // text is replaced.
                                bindCallbacks();

                                if (resultController.getErrorView() != null) {
                                    BusSearchUtils.handleSearchError(resultController.getErrorView(), -1);
                                    resultController.getErrorView().setPromptText("未搜索到结果");
                                }
                            }

                            // The toast is shown even when no controller exists.
                            MToast.show(AppContextProvider.getContext(), "未搜索到结果!");
                        }
                    }, ScheduleConfig.forData());
                }
            }
        }, ScheduleConfig.forData());
    }

    private void doSearch() {
        // The same type value, 10, is passed to the query, the parser and getSearchResult so that
        // all three read the same result.
        String result = (String) SearchResolver.getInstance()
                .querySearchResult(10, 0);

        CommonSearchParam searchParam = new CommonSearchParam();
        boolean isSuc = RouteNaviHelper.getInstance().parseResult(result, 10, true, searchParam);

        RouteSearchModel.getInstance().getSearchResult(10);
        // When parsing fails nothing further happens: the dialog is not dismissed and no error
        // view is shown.
        if(isSuc) {
            onSearchFinished(10);
        }
    }

    @Override
    public void handleVoiceResult(VoiceResult result) {
        // These delegates require onCreateView to have set resultController first.
        resultController.handleVoiceResult(result);
    }

    @Override
    public String infoToUpload() {
        return resultController.infoToUpload();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The component is built once and reused when the view is recreated; only its registration
        // with the component manager is redone each time.
        if (viewComponent == null) {
            BusResultSceneView rootComponent = new BusResultSceneView(pageCallback);
            viewComponent = rootComponent;
            resultController = rootComponent.resultScene;
            resultController.page = this;
        }
        getUIComponentManager().addComponent(viewComponent);

        return viewComponent.getView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        destroyed = true;

        if (viewComponent != null) {
            getUIComponentManager().removeComponent(viewComponent);
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning by back navigation keeps the current results instead of searching again.
        if (viewComponent != null && !((BusResultSceneView) viewComponent).page.isNavigateBack()) {
            doSearch();
        }
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        // Cleared so that a recreated view accepts search results again.
        destroyed = false;
    }

    @Override
    public String getPageLogTag() {
        return "BusRoutePage";
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    class PageHostAdapter implements PageNavigationHost {
        @Override
        public void registerCallback(app.ui2.OnBackPressListener callback) {
        }

        @Override
        public Bundle getBackwardArguments() {
            return BusRoutePage.this.getBackwardArguments();
        }

        @Override
        public Bundle getPageArguments() {
            return BusRoutePage.this.getPageArguments();
        }

        @Override
        public void goBack(Bundle backwardArguments) {
            BusRoutePage.this.goBack(backwardArguments);
        }

        @Override
        public boolean isNavigateBack() {
            return BusRoutePage.this.isNavigateBack();
        }
    }

}
