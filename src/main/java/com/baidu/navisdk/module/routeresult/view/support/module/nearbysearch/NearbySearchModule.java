/*
 * Runs the nearby-search feature of a route result page: a panel of search shortcuts with a
 * dimming shadow view behind it, and a filter bar shown after a search. Both controllers are built
 * lazily from sub-module layout data returned by getPanelData. They share one RouteListener,
 * searchListener, whose callbacks show toasts, record statistics, lock or unlock the page panel
 * and send numbered RouteResultConfig requests to the page. setShadowVisible switches the shadow's
 * visibility and its click listener together. showFilter always closes and rebuilds the filter
 * controller before showing it.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.nearbysearch;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.model.datastruct.DetailInfo;
import com.baidu.navisdk.model.datastruct.SearchResult;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.poisearch.PoiUtils;
import com.baidu.navisdk.poisearch.view.model.NearbySearchRequest;
import com.baidu.navisdk.ui.util.ToastUtils;
import com.baidu.platform.comapi.util.SwitchableLog;
import com.baidu.navisdk.util.common.PreferenceHelper;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import app.layout.NavModule;
import app.layout.SubModule;
import app.nearby2.NearbyResultController;
import app.nearby2.NearbySearchFilterViewController;
import app.navigation.listener.RouteListener;
import app.route.callback.BindableHost;
import moduleparams.BaseModuleParams;
import moduleparams.ViewModuleParams;
import nav.jump.JumpManager;
import nearbysearch.NearbyPoiCategories;
import nearbysearch.NearbySearchFilterParams;
import nearbysearch.NearbySearchPanelParams;
import nearbysearch.ToggleState;
import inflater.ViewInflater;
import trough.TroughManager;

import java.util.List;

public class NearbySearchModule extends RouteResultModule {

    /**
     * 充电站搜索关键字
     */
    private static final String PLACE_NAME_CHARGING_SEARCH = "充电站";

    /**
     * Rebuilt on every showFilter call and stays null until the first one, so hideFilter does
     * nothing before then.
     */
    private NearbySearchFilterViewController filterView;
    /**
     * Created once, on the first showPanel call; hidePanel, resetPanel and onBackPressed do
     * nothing while it is null.
     */
    private NearbyResultController panelView;

    private NearbySearchPanelParams panelModel;
    private NearbySearchFilterParams filterModel;

    /**
     * Given to the progress dialog opened in onClear; it only logs and dismisses that dialog.
     */
    public DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            SwitchableLog.log(tag, "mSearchCancelListener --> force cancel nearby search!!!");
            MProgressDialog.dismiss();
        }
    };
    /**
     * Assigned by initShadowClickListener, which initPanelView calls before it attaches the
     * listener to the shadow view.
     */
    private View.OnClickListener shadowClickListener;
    private View shadowView;

    public NearbySearchModule(RouteResultPageImpl view, NavModule module) {
        super(view, module);
    }

    /**
     * Each call builds new filter params from the filter sub-module's layout data and replaces
     * both filterModel and filterView; showFilter closes the old controller first.
     */
    private void initFilterView() {
        final BaseModuleParams params = getPanelData(SubModule.SUB_NEARBY_SEARCH_FILTER);
        filterModel = new NearbySearchFilterParams();
        filterModel.setRootView(params.rootView);
        filterModel.setContainerView(params.containerView);
        filterModel.setUseInnerAnimation(false);
        filterModel.setSource(0);
        filterModel.setHasDayAndNightStyle(true);//适配DayNight皮肤
        filterModel.setUseInnerAnimation(false);
        filterModel.setOnOutClickListener(new BindableHost.Dispatcher() {
            @Override
            public void dispatch(BindableHost host, int what, Object... params) {
                // Code 2 only logs; code 3 records whether the user added or removed a filter.
                switch (what) {
                    case 2:
                        if (SwitchableLog.isDebug)
                            SwitchableLog.log(tag, "onClick WHAT_CLICK_SELECT_POINT ");
                        break;
                    case 3:
                        if (null == params) {
                            return;
                        }
                        // At least three params are required, but only the first two are read, as
                        // a preference key and a value. If the stored value for that key equals
                        // the clicked value, the filter was already selected and "2" is recorded;
                        // otherwise "1" is recorded. For example, stored "A" and clicked "A"
                        // records "2". A non-String value becomes null, which never equals the
                        // stored string, so "1" is recorded.
                        if (params.length > 2) {
                            String key = params[0] instanceof String ? (String) params[0] : null;
                            String value = params[1] instanceof String ? (String) params[1] : null;
                            String select = PreferenceHelper.getInstance(view.getContext()).getString(key, "");
                            if (select.equals(value)) {// 删除已选
                                UserOpStatistics.getInstance().record("2.a.6", PoiUtils.toStatCategory(value), "2", null);
                            } else {// 增加筛选
                                UserOpStatistics.getInstance().record("2.a.6", PoiUtils.toStatCategory(value), "1", null);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        filterView = new NearbySearchFilterViewController(view.getActivity(), filterModel, searchListener);
    }

    private void initPanelView() {
        // The panel sub-module's data must be a ViewModuleParams, or this cast throws.
        ViewModuleParams panelParams = (ViewModuleParams) getPanelData(SubModule.SUB_NEARBY_SEARCH_PANEL);
        initShadowClickListener();
        shadowView = panelParams.view;
        shadowView.setOnClickListener(shadowClickListener);
        panelModel = new NearbySearchPanelParams();
        //不支持夜间模式
        panelModel.setHasDayAndNightStyle(false);
        panelModel.setSource(0);
        panelModel.setRootView(panelParams.rootView);
        panelModel.setContainerView(panelParams.containerView);
        panelModel.setShowSelectPointTv(true);
        // The 10 dp line padding is converted to pixels for the current screen.
        panelModel.setLinePaddingTopAndBottom(ScreenMetrics.getInstance().dip2px(10));
        panelModel.setOnOutClickListener(new BindableHost.Dispatcher() {
            @Override
            public void dispatch(BindableHost host, int what, Object... params) {
                // Code 1 is a click on a named entry. Four fixed names each send their own request
                // code and close the panel. Any other name only records a statistic with its
                // category and the current filter index, and leaves the panel open.
                switch (what) {
                    case 1:
                        if (null == params) {
                            return;
                        }
                        if (params.length >= 1) {
                            Object name = params[0];
                            if (name instanceof String) {
                                switch ((String) name) {
                                    case "天气":
                                        view.sendRequest(new RouteResultConfig(131128));
                                        hidePanel();
                                        break;
                                    case "服务区":
                                        view.sendRequest(new RouteResultConfig(131127));
                                        hidePanel();
                                        break;
                                    case "途径市":
                                        view.sendRequest(new RouteResultConfig(131126));
                                        hidePanel();
                                        break;
                                    case "途径路":
                                        view.sendRequest(new RouteResultConfig(131125));
                                        hidePanel();
                                        break;
                                    default:
                                        String category = PoiUtils.toStatName((String) name);
                                        UserOpStatistics.getInstance().record("2.a.1", category, "" + PoiUtils.getFilterIndex(), "1");
                                        break;
                                }
                            }
                        }
                        break;
                    // Code 2 closes the panel, sends request 8 to the page, then jumps to target
                    // 5. The bundle carries TroughIndex as the current trough index plus one, so
                    // index 0 is passed as 1.
                    case 2:
                        if (SwitchableLog.isDebug) {
                            SwitchableLog.log(tag,"onClick NearbySearchConstants.WHAT_CLICK_SELECT_POINT");
                        }
                        hidePanel();
                        if (null != view) {
                            view.sendRequest(new RouteResultConfig(8));
                        }
                        Bundle bundle = new Bundle();
                        bundle.putInt("TroughIndex", TroughManager.INSTANCE.getTroughIndex() + 1);
                        JumpManager.getInstance().jumpTo(5, bundle);
                        break;
                    // Code 4 only closes the panel.
                    case 4:
                        hidePanel();
                        break;
                    default:
                        break;
                }
            }
        });
        panelView = new NearbyResultController(view.getActivity(), panelModel, searchListener);
    }

    public void updateFilterState(boolean toShow) {
        if (toShow) {
            showFilter();
        } else {
            hideFilter();
        }
    }

    /**
     * 展示附近搜索小条
     */
    public boolean showPanel() {
        // Returns false when there is no page or the panel is mid-animation; otherwise shows the
        // panel and returns true.
        if (null == view) {
            return false;
        }
        if (null == panelView) {
            initPanelView();
        }

        if (panelView.isAnimating()) {
            return false;
        }
        setShadowVisible(true);
        // The toggle's enabled flag is copied from the page's panel-animating state.
        boolean enableButton = view.isPanelAnimating();
        int paramA = 0;
        // The toggle level comes from the reply to request 131130; it stays 0 if there is no reply
        // or no "paramA" entry.
        ApiResult result = view.executeRequest(new RouteResultConfig(131130));
        if (null != result) {
            paramA = result.getIntOrDefault("paramA", 0);
        }
        ToggleState toggleState = new ToggleState();
        toggleState.setEnabled(enableButton);
        toggleState.setLevel(paramA);
        panelView.show(toggleState);
        return true;
    }

    /**
     * 展示筛选框
     */
    public void showFilter() {
        // The previous filter is closed first, so the old controller is gone before the new one is
        // shown.
        if (null != filterView) {
            filterView.close();
        }
        initFilterView();
        if (null == filterView) {
            return;
        }
        filterView.show();
        if (null != view) {
            // Request 131080 carries the filter's actual shown state after show(); hideFilter
            // sends the same code with false.
            view.sendRequest(new RouteResultConfig(
                    131080,
                    new ApiParam(filterView.isShown())));
        }
    }


    /**
     * 返回键时隐藏附近搜索面板
     */
    @Override
    public boolean onBackPressed() {
        // The back press is consumed only while the panel is visible; otherwise false lets other
        // handlers take it.
        if (panelView != null && panelView.isPanelVisible()) {
            hidePanel();
            return true;
        }
        return false;
    }

    /**
     * 关闭附近搜索面板
     */
    public void hidePanel() {
        if (null == panelView) {
            return;
        }

        // The shadow and its click binding are removed before the panel is hidden.
        setShadowVisible(false);
        panelView.hide();
    }

    /**
     * 强制关闭筛选框
     */
    public void hideFilter() {
        if (null == filterView) {
            return;
        }
        filterView.close();
        // filterView is kept after close; the next showFilter call replaces it.
        if (null != view) {
            view.sendRequest(new RouteResultConfig(
                    131080,
                    new ApiParam(false)));
        }
    }

    /**
     * 重置附近搜索面板
     **/
    public void resetPanel() {
        // Takes the same steps as hidePanel.
        if (null == panelView) {
            return;
        }
        setShadowVisible(false);
        panelView.hide();
    }

    /**
     * 这里什么也不干
     */
    @Override
    public void onStateChanged(RoutePreferType preferType, RouteResultState routeResultState) {

    }

    /**
     * 更新回调
     */
    private final RouteListener searchListener = new RouteListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onStop() {
            // Closes the progress dialog opened in onClear.
            MProgressDialog.dismiss();
        }

        @Override
        public void onRefresh() {
            // Sends request 4 with false through notifyPanelState.
            notifyPanelState(false);
        }

        /**
         * 搜索成功,列表为空
         *
         * @param results
         * @param empty
         */
        @Override
        public void onChecked(SearchResult results, boolean empty) {
            // The result type is recorded as an error code. The panel is then locked and requests
            // 131078 and 131081 are sent together. The toast is picked in order: an empty address
            // gives the first message, a brand filter on the category gives the second, and
            // anything else, including null results, gives the third. Finally the filter is shown
            // and request 4 is sent with false.
            if (null == view) {
                return;
            }
            SwitchableLog.log(tag, "handleNoResultPoi");

            if (results != null) {
                int errorCode = results.getType();
                UserOpStatistics.getInstance().record("2.a.3", "" + errorCode, null, null);
            }

            view.setPanelLocked(true);
            view.sendRequest(new RouteResultConfig(131078), new RouteResultConfig(131081));

            String text = "";
            if (results != null && TextUtils.isEmpty(results.getAddress())) {
                if (SwitchableLog.isDebug) {
                    SwitchableLog.log(tag, "handleNoResultPoi category , subKey empty");
                }
                text = ViewInflater.getContext().getString(2131821452);
            } else if (results != null && PoiUtils.hasBrandFilter(results.getCategory())) {
                if (SwitchableLog.isDebug) {
                    SwitchableLog.log(tag, "handleNoResultPoi category ,select filter");
                }
                text = ViewInflater.getContext().getString(2131821182);
            } else {
                text = ViewInflater.getContext().getString(2131821180);
            }
            // Each branch sets a message, so this only skips the toast when the resolved resource
            // string is empty.
            if (!TextUtils.isEmpty(text)) {
                ToastUtils.show(view.getContext(), text);
            }
            showFilter();
            notifyPanelState(false);
        }

        /**
         * 搜索失败
         *
         * @param results
         * @param no_overlay
         */
        @Override
        public void onExpanded(SearchResult results, boolean no_overlay) {
            // Unlike the other result callbacks, this one hides the shadow, unlocks the panel and
            // sends request 4 with true after its failure toast.
            if (null == view) {
                return;
            }
            SwitchableLog.log(tag, "handleFailurePoi");

            if (results != null) {
                int errorCode = results.getType();
                UserOpStatistics.getInstance().record("2.a.3", "" + errorCode, null, null);
            }

            setShadowVisible(false);
            ToastUtils.show(view.getContext(), ViewInflater.getContext().getString(2131821178));
            view.setPanelLocked(false);
            notifyPanelState(true);
        }

        /**
         * 更新列表
         *
         * @param items
         * @param start
         * @param end
         * @param category
         */
        @Override
        public void onItemsChanged(List<DetailInfo> items, int start, int end, boolean category) {
            if (null != view) {
                view.refreshPage();
            }
        }

        /**
         * 开始搜索，显示进度框
         */
        @Override
        public void onClear() {
            setShadowVisible(false);
            // The page's activity must be a FragmentActivity for this cast. view is used here
            // without a null check.
            MProgressDialog.show((FragmentActivity) view.getActivity(), null, ViewInflater.getContext().getString(2131821179), cancelListener);
        }

        /**
         * 周边搜索成功回调
         *
         * @param labels
         * @param canceled
         */
        @Override
        public void onSelected(SearchResult labels, boolean canceled) {
            // Shows a toast naming the category when the POI list is non-empty and the category is
            // not empty. No toast appears when the list is non-empty but the category is empty. A
            // null or empty list gives the fallback message. The filter is shown afterwards, but
            // request 4 is not sent.
            if (null == view) {
                return;
            }
            SwitchableLog.log(tag, "handleAroundSuccessPoi");
            UserOpStatistics.getInstance().record("2.a.2", "2", null, null);

            view.setPanelLocked(true);
            view.sendRequest(new RouteResultConfig(131078), new RouteResultConfig(131081));
            String text = "";
            if (labels != null && labels.getPoiList() != null && labels.getPoiList().size() > 0) {
                String category = labels.getCategory();
                if (SwitchableLog.isDebug) {
                    SwitchableLog.log(tag, "handleAroundSuccessPoi category = " + category);
                }
                if (!TextUtils.isEmpty(category)) {
                    text = ViewInflater.getContext().getString(2131821181, category);
                }
            } else {
                if (SwitchableLog.isDebug) {
                    SwitchableLog.log(tag, "handleAroundSuccessPoi no result");
                }
                text = ViewInflater.getContext().getString(2131821180);
            }
            if (!TextUtils.isEmpty(text)) {
                ToastUtils.show(view.getContext(), text);
            }
            showFilter();
        }

        /**
         * 搜索成功回调
         *
         * @param detail
         * @param labels
         */
        @Override
        public void onFocused(SearchResult detail, boolean labels) {
            // Records success, shows the filter and locks the panel without any toast. The filter
            // is shown before the page requests are sent.
            if (null == view) {
                return;
            }
            SwitchableLog.log(tag, "handleSuccessPoi");
            UserOpStatistics.getInstance().record("2.a.2", "1", null, null);
            showFilter();
            view.setPanelLocked(true);
            view.sendRequest(new RouteResultConfig(131078), new RouteResultConfig(131081));
        }

        @Override
        public boolean isEnabled() {
            // Always true.
            return true;
        }
    };


    private void setShadowVisible(boolean show) {
        // 显示蒙层时绑定点击事件，隐藏时解绑
        if (shadowView != null) {
            shadowView.setVisibility(show ? View.VISIBLE : View.GONE);
            shadowView.setOnClickListener(show ? shadowClickListener : null);
        }
    }

    public void initShadowClickListener() {
        shadowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the panel is animating, so a hide does not interrupt a
                // running show or hide.
                if (panelView != null && panelView.isAnimating()) {
                    if (SwitchableLog.isDebug) {
                        SwitchableLog.log(tag,
                                "nearby search panel view isDoingAnim, return!");
                    }
                    return;
                }
                if (SwitchableLog.isDebug) {
                    SwitchableLog.log(tag, "onClick setShadowViewClickListener");
                }
                hidePanel();
                setShadowVisible(false);
            }
        };
    }

    /**
     * 驾车路由态搜索充电站
     */
    public void showChargingStation() {
        // Builds a source-0 request for the charging-station category item. Its progress and
        // results go through searchListener, so onClear, onSelected and the other callbacks handle
        // them as for any other nearby search.
        NearbySearchRequest hotSearchRequest = new NearbySearchRequest(
                0,
                NearbyPoiCategories.createLightItem(
                        PLACE_NAME_CHARGING_SEARCH, view.getActivity()),
                searchListener);
        hotSearchRequest.startSearch(view.getActivity());
    }

    /**
     * 更新面板状态
     */
    private void notifyPanelState(boolean isEnable) {
        // Does nothing without a page; otherwise sends request 4 carrying the flag.
        if (null == view) {
            return;
        }
        view.sendRequest(new RouteResultConfig(
                4,
                new ApiParam(isEnable)));
    }

}
