/*
 * Drives the bus route result list page: it owns the loading view, the pull-to-refresh route list
 * and a row of preference chips, and turns user actions into new route searches. onCreate builds
 * the plan adapter and the search requester, then onCreateView runs initViews once to bind the
 * views from the component's inflated root. Choosing a chip, pulling down or tapping retry all
 * lead to loadRoutes, which writes the types and extras into the shared BusSearchParamCache
 * parameter and starts a request with searchCallback. The callback reads the stored result from
 * RouteSearchModel, and for result key 10 showBusResult pushes the bus data from BusRouteData into
 * the list adapter. Failures switch the loading view to its error state with a retry that calls
 * loadRoutes again.
 */
package com.baidu.baidumaps.route.busscene;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;

import app.map.url.BusRouteUtils;
import com.baidu.baidumaps.common.siri.SiriUtil;
import com.baidu.baidumaps.route.bus.adapter.PlanAdapter;
import com.baidu.baidumaps.route.bus.adapter.RouteListAdapter;
import com.baidu.baidumaps.route.bus.bean.BusRouteData;
import com.baidu.baidumaps.route.bus.bean.BusRouteItem;
import com.baidu.baidumaps.route.bus.busutil.BusCountdownTimer;
import com.baidu.baidumaps.route.bus.cache.BusFilterCache;
import com.baidu.baidumaps.route.bus.cache.BusSearchParamCache;
import com.baidu.baidumaps.route.bus.widget.BMBusLoadingView;
import com.baidu.baidumaps.route.bus.widget.BusSolutionFailView;
import com.baidu.baidumaps.route.bus.widget.RouteBusCustomListView;
import com.baidu.baidumaps.route.buscommon.statistics.BusRouteStatistics;
import com.baidu.baidumaps.route.buscommon.widget.BusPreferItem;
import com.baidu.baidumaps.route.search.RouteSearchModel;
import com.baidu.baidumaps.route.search.SearchResult;
import com.baidu.baidumaps.route.search.SearchResultHolder;
import com.baidu.baidumaps.route.util.RouteConfig;
import com.baidu.baidumaps.voice2.view.VoiceImageView;
import com.baidu.entity.pb.Bus;
import com.baidu.mapframework.common.util.ScreenUtils;
import com.baidu.mapframework.searchcontrol.SearchControl;
import com.baidu.mapframework.searchcontrol.SearchResponse;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.mapframework.voice.sdk.common.VoiceTTSPlayer;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.mapframework.voice.voicepanel.VoiceUIController;
import com.baidu.mapframework.widget.MProgressDialog;
import com.baidu.mapframework.widget.MToast;
import com.baidu.mapframework.widget.pulltofresh.HeaderLoadingLayout;
import com.baidu.mapframework.widget.pulltofresh.OnRefreshListener;
import com.baidu.mapframework.widget.pulltofresh.PullToRefreshBase;
import com.baidu.mapframework.widget.pulltofresh.PullToRefreshBusCustomListView;
import com.baidu.mapframework.widget.pulltofresh.StateModeInfo;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.newsearch.SearchResponseResult;
import com.baidu.platform.comapi.newsearch.params.routeplan.RoutePlanByBusStrategy;
import com.baidu.platform.comapi.newsearch.result.SearchError;
import com.baidu.platform.comapi.util.SwitchableLog;

import com.baidu.mapframework.statistics.ActionStatistics;
import route.bus.refresh.BusRouteRefreshController;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BusRouteController extends MvvmPresenter<BusResultSceneView> implements RouteListAdapter.ItemClickListener {
    private static final String TAG = "d";
    /**
     * Loading, error and retry panel. loadRoutes, searchCallback and setLoadingState switch it by
     * status number, and status 4 goes together with showing the list.
     */
    private BMBusLoadingView loadingView;
    /**
     * Pull-to-refresh wrapper whose refreshable view is listView. The search paths end by calling
     * onRefreshComplete on it, so a pull-down header stops once the request finishes or fails to
     * start.
     */
    private PullToRefreshBusCustomListView refreshLayout;
    /**
     * Row of BusPreferItem chips, one per non-null plan, added in plan-list order by
     * buildPreferItems.
     */
    private LinearLayout preferContainer;
    private RouteBusCustomListView listView;
    /**
     * Stays null until initViews runs, so onDestroyView and refreshAdapter depend on initViews
     * having run first.
     */
    private RouteListAdapter listAdapter = null;
    /**
     * Created in onCreate; until then getAdapterPlans and getPlan return null.
     */
    private PlanAdapter planAdapter;
    /**
     * Created in onCreate. loadRoutes passes it searchCallback to start a request, and
     * applyStrategy resets its expire time from the departure text.
     */
    private BusRouteRefreshController searchRequester;
    /**
     * 是否加载过页面
     */
    private boolean initialized = false;
    public BusRoutePage page;
    /**
     * onCreate中解析出来的Bundle
     */
    private Bundle pageArgs;
    /**
     * Set in onCreate from the return_voice_intent_response argument; when true, updateBusList
     * speaks a success phrase after filling the list.
     */
    private boolean fromVoice;


    /**
     * Marks only the chip at index as bold and selected, and restyles all others as normal. An
     * index outside 0 to childCount-1 leaves every chip unselected. Each child must be a
     * BusPreferItem, which is what buildPreferItems adds.
     */
    private void updatePreferSelection(int index) {
        for (int i = 0; i < preferContainer.getChildCount(); i++) {
            BusPreferItem ch = (BusPreferItem) preferContainer.getChildAt(i);
            boolean isSelected = i == index;
            ch.setBold(isSelected);
            ch.setIsSelect(isSelected);
            if (isSelected) {
                ch.applySelectedStyle();
            } else {
                ch.applyNormalStyle();
            }
        }
    }


    /**
     * Pulls the current solutionBeans from the BusRouteData singleton, so showBusResult must have
     * called updateBus first for the list to show the new result.
     */
    private void refreshAdapter() {
        listAdapter.setDataList(BusRouteData.getInstance().solutionBeans);
        listAdapter.notifyDataSetChanged();
    }

    private void refreshList() {
        refreshAdapter();
    }

    /**
     * Clears the selected flag on each non-sticky plan. Sticky plans keep their state, so
     * onPreferSelected can then mark one plan without undoing them.
     */
    private void resetSelectedPlans() {
        List<PlanAdapter.PlanItem> plans = getAdapterPlans();
        if (plans != null && plans.size() > 0) {
            for (int i = 0; i < plans.size(); i++) {
                PlanAdapter.PlanItem plan = plans.get(i);
                if (!plan.sticky) {
                    plan.selected = false;
                }
            }
        }
    }

    private List<PlanAdapter.PlanItem> getAdapterPlans() {
        List<PlanAdapter.PlanItem> plans = null;
        if (planAdapter != null) {
            plans = planAdapter.getPlans();
        }
        return plans;
    }

    /**
     * Removes all chips before adding new ones, so repeated calls from showResult do not stack
     * duplicates. A null plan list returns early and leaves the row as it was.
     */
    private void buildPreferItems() {
        List<PlanAdapter.PlanItem> plans = getAdapterPlans();
        if (plans == null) {
            return;
        }
        preferContainer.setVisibility(View.VISIBLE);
        preferContainer.removeAllViews();
        for (int i = 0; i < plans.size(); i++) {
            PlanAdapter.PlanItem plan = plans.get(i);
            // Null plans get no chip, but the loop index still advances past them.
            if (plan == null) {
                continue;
            }
            BusPreferItem chItem = new BusPreferItem(component.getContext());
            chItem.setStrokeWidth(1);
            chItem.applyNormalStyle();
            chItem.setText(plan.label);
            chItem.setContentDescription(plan.label + "，按钮");
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            // Weight 1 on each wrap-content chip shares the row's spare width equally among the
            // chips.
            params.weight = 1;
            chItem.setLayoutParams(params);
            // The tag is the plan's position in the list, which the click handler passes on to
            // onPreferSelected and then to getPlan.
            chItem.setTag(i);
            chItem.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final int idx = (Integer) v.getTag();
                    onPreferSelected(idx);
                }
            });
            preferContainer.addView(chItem);
            preferContainer.invalidate();
        }
    }

    /**
     * Key -1 is ignored, key 10 shows the bus result, and any other key does nothing.
     */
    private void handleSearchResult(int resultKey) {

        if (resultKey == -1) {
            return;
        }
        if (resultKey == 10) {
            showBusResult();
        }
    }


    /**
     * Runs only once, guarded by initialized. component.getView() must already have inflated the
     * root, because getRootView() returns null until then.
     */
    private void initViews() {
        loadingView = (BMBusLoadingView) component.getRootView().findViewById(2130839585);
        // Starts in status 0, the same status loadRoutes sets when it shows a request as loading.
        loadingView.setStatues(0);
        refreshLayout = (PullToRefreshBusCustomListView) component.getRootView().findViewById(2130839803);
        preferContainer = (LinearLayout) component.getRootView().findViewById(2130838838);
        initRefreshLayout(refreshLayout);
        listView = refreshLayout.getRefreshableView();
        listAdapter = new RouteListAdapter(component.getContext());
        // The presenter handles item clicks itself through onItemClick.
        listAdapter.setItemClickListener(this);
        listView.setAdapter(listAdapter);
        component.getRootView().findViewById(2130840804).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button leaves the page with an empty Bundle, passing no result.
                component.page.goBack(new Bundle());
            }
        });
        TextView titleTxt = (TextView) component.getRootView().findViewById(R.id.title);
        titleTxt.setText("公交地铁方案");

        VoiceImageView voiceImage = (VoiceImageView) component.getRootView().findViewById(2130840837);
        voiceImage.setIconPosition(2131365189, 3);
        voiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the voice assistant, tagging the source page and that the entry came from
                // a tap.
                SiriUtil.gotoSiri("BusRoutePage", false, "from_click");
            }
        });


        // Set last, so an exception in any lookup above leaves initialized false, and the next
        // onCreateView calls initViews again.
        initialized = true;
    }

    /**
     * Selects the plan in the adapter first, then restyles the chips only when the row has a chip
     * at that index. With 6 chips, index 6 updates the adapter but leaves the chips alone.
     */
    private void scrollToPrefer(int index) {
        if (planAdapter != null) {
            planAdapter.applySelection(true, index);
        }
        if (preferContainer != null && preferContainer.getChildCount() > index)
            updatePreferSelection(index);
    }

    /**
     * Shared callback for every request that loadRoutes starts. It reads the parsed result from
     * RouteSearchModel by the key mapped from the response type, not from the response object
     * itself.
     */
    private final SearchResponse searchCallback = new SearchResponse() {
        @Override
        public void onSearchComplete(SearchResponseResult result) {
            int resultKey = SearchControl.typeToResultKey(result.getResultType());
            SearchResult sresult = RouteSearchModel.getInstance().getSearchResult(resultKey);
            // The progress dialog is dismissed whether or not the search succeeded.
            MProgressDialog.dismiss();

            if (sresult.success) {
                // Status 4 goes with a visible list, matching setLoadingState.
                loadingView.setStatues(4);
                refreshLayout.setVisibility(View.VISIBLE);
                handleSearchResult(sresult.resultKey);
            } else {
                loadingView.setStatues(1);
                // Retry clears the filter cache first, so the types that loadRoutes reads from it
                // are reset before the new search.
                loadingView.setRepeatListener(new BusRetryCallback() {
                    @Override
                    public void onRetry() {
                        BusFilterCache.getInstance().clearAll();
                        loadRoutes(true);
                    }
                });
                // When the filter source was updated, the empty result is reported as no plan
                // under the current vehicle preference, with a try-again button, rather than as a
                // plain no-result error.
                if (BusFilterCache.getInstance().isSourceUpdated()) {
                    loadingView.getErrorView().setViewAllStyle();
                    loadingView.getErrorView().setPromptText("当前交通工具偏好下暂无方案");
                    loadingView.getErrorView().showTryAgainButton();
                } else {
                    BusSearchUtils.handleSearchError(loadingView.getErrorView(), -1);
                    loadingView.getErrorView().setPromptText("未搜索到结果");
                    MToast.show(AppContextProvider.getContext(), "未搜索到结果!");
                }

                refreshLayout.setVisibility(View.GONE);
            }
            // Runs on both branches, ending any pull-down refresh that started this search.
            refreshLayout.onRefreshComplete();
        }

        @Override
        public void onSearchError(SearchError error) {
            // The loading view shows the error state with a retry, and the list is hidden.
            loadingView.setStatues(1);
            // Unlike the retry after an empty result, this one does not clear the filter cache.
            loadingView.setRepeatListener(new BusRetryCallback() {
                @Override
                public void onRetry() {
                    loadRoutes(true);
                }
            });
            loadingView.getErrorView().setRetryStyle();
            loadingView.getErrorView().showTryAgainButton();
            loadingView.getErrorView().setPromptText("搜索失败");
            refreshLayout.setVisibility(View.GONE);
            MProgressDialog.dismiss();
            refreshLayout.onRefreshComplete();
        }
    };

    /**
     * Sets route vehicle type 1 in RouteConfig when present, then loads the bus result from
     * SearchResultHolder into BusRouteData. When updateBus returns false, the page takes the same
     * error path as a failed search.
     */
    private void showBusResult() {
        if (RouteConfig.getInstance() != null) {
            RouteConfig.getInstance().setRouteVehicleType(1);
        }

        ActionStatistics.getInstance().logEvent("BusResultPG.listShow");
        Bus busResult = SearchResultHolder.getInstance().busResult;
        boolean hasData = BusRouteData.getInstance().updateBus(busResult);
        if (hasData) {
            // A negative out-of-service index refreshes the list at once; otherwise the refresh is
            // handed to the countdown timer as a Runnable.
            if (BusRouteUtils.getOutServiceIdx() < 0) {
                refreshList();
            } else {
                BusCountdownTimer.getInstance().schedule(new Runnable() {
                    @Override
                    public void run() {
                        refreshList();
                    }
                });
            }
            // Routes are filtered locally only while the filter source has not been updated.
            if (!BusFilterCache.getInstance().isSourceUpdated()) {
                BusFilterCache.getInstance().filterRoutes();
            }
        } else {
            loadingView.setStatues(1);
            loadingView.setRepeatListener(new BusRetryCallback() {
                @Override
                public void onRetry() {
                    loadRoutes(true);
                }
            });
            BusSearchUtils.handleSearchError(loadingView.getErrorView(), -1);
            loadingView.getErrorView().setPromptText("未搜索到结果");
            MToast.show(AppContextProvider.getContext(), "未搜索到结果!");
            refreshLayout.setVisibility(View.GONE);
        }
    }

    private void applyStrategy(int pos) {
        // pos indexes the static PlanAdapter.plans list. With 6 plans, pos 5 is accepted, while
        // pos 6 or -1 returns without searching.
        if (pos < 0 || pos > PlanAdapter.plans.size() - 1) {
            return;
        }
        PlanAdapter.PlanItem planTpl = PlanAdapter.plans.get(pos);
        String da_src = "";
        // Writes the strategy into the shared current param, which loadRoutes reads next.
        BusSearchParamCache.getInstance().getCurrentParam().strategy = planTpl.strategy;
        try {
            JSONObject jb = new JSONObject();
            jb.put("type", planTpl.strategy.getNativeValue());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new map replaces extras on every call, so the da_src of the previous strategy
        // cannot carry over. A strategy with no matching branch leaves the map empty. loadRoutes
        // later adds ic_info to this map, so it must not be null.
        HashMap<String, Object> paramMap = new HashMap<>();
        if (RoutePlanByBusStrategy.RECOMMEND.equals(planTpl.strategy)) {
            da_src = "BusRouteLisPG.recommendBt";
            paramMap.put("da_src", da_src);
        } else if (RoutePlanByBusStrategy.LESS_STOP.equals(planTpl.strategy)) {
            da_src = "BusRouteLisPG.lessChangeBt";
            paramMap.put("da_src", da_src);
        } else if (RoutePlanByBusStrategy.LESS_WALK.equals(planTpl.strategy)) {
            da_src = "BusRouteLisPG.lessWalkBt";
            paramMap.put("da_src", da_src);
        } else if (RoutePlanByBusStrategy.NO_SUBWAY.equals(planTpl.strategy)) {
            da_src = "BusRouteLisPG.noSubwayBt";
            paramMap.put("da_src", da_src);
        } else if (RoutePlanByBusStrategy.SUBWAY_FIRST.equals(planTpl.strategy)) {
            da_src = "BusRouteLisPG.subwayFirstBt";
            paramMap.put("da_src", da_src);
        } else if (RoutePlanByBusStrategy.LESS_TIME.equals(planTpl.strategy)) {
            da_src = "BusRouteLisPG.lessTimeBt";
            paramMap.put("da_src", da_src);
        }
        BusSearchParamCache.getInstance().getCurrentParam().extras = paramMap;
        if (searchRequester != null) {
            // Recomputes the expire time from the current departure text before the new request.
            searchRequester.setExpireTime(searchRequester.getDepartureText(false));
        }
        // Clears the filter cache, so the available types that loadRoutes reads come from a
        // cleared cache for the new strategy.
        BusFilterCache.getInstance().clearAll();
        loadRoutes(true);
    }

    /**
     * Order matters: non-sticky selections are cleared, the chips are restyled, the chosen plan is
     * marked, and only then does applyStrategy start the search. An unknown pos returns before any
     * state changes.
     */
    private void onPreferSelected(int pos) {
        PlanAdapter.PlanItem plan = getPlan(pos);
        if (plan == null) {
            return;
        }
        resetSelectedPlans();
        updatePreferSelection(pos);
        plan.selected = true;
        applyStrategy(pos);
    }

    /**
     * Returns null when onCreate has not yet created planAdapter; out-of-range positions are left
     * to PlanAdapter.getItem.
     */
    public PlanAdapter.PlanItem getPlan(int pos) {
        if (planAdapter != null) {
            return planAdapter.getItem(pos);
        }
        return null;
    }

    /**
     * Configures pull-down-only refresh with a custom header, a 60dp trigger height converted to
     * pixels, and custom labels.
     */
    private void initRefreshLayout(PullToRefreshBusCustomListView refreshLayout) {
        refreshLayout.setUseCustomHeaderLayout(new HeaderLoadingLayout(component.getContext(), StateModeInfo.Mode.PULL_DOWN_TO_REFRESH, null, 2131558530));
        refreshLayout.setMode(StateModeInfo.Mode.PULL_DOWN_TO_REFRESH);
        refreshLayout.setPullDownRefreshHeight(ScreenUtils.dip2px(60, component.getContext()));
        refreshLayout.setRefreshingLabel("加载中");
        refreshLayout.setReleaseLabel("松手更新列表");
        refreshLayout.setPullLabel("下拉刷新列表");
        refreshLayout.setUseCustomLabel(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener<RouteBusCustomListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RouteBusCustomListView> refreshView) {
                SwitchableLog.debug(TAG, "onPullDownToRefresh() ");
                // A pull-down clears the filter cache and reloads without the full loading view,
                // so the pulled header serves as the progress indicator.
                BusFilterCache.getInstance().clearAll();
                loadRoutes(false);
            }

            // Left empty because the mode set above allows pull-down only.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RouteBusCustomListView> refreshView) {
            }
        });
    }

    /**
     * Sets the adapter's list directly, which is skipped before initViews. Pages started by voice
     * also get a spoken confirmation, and the voice panel plays.
     */
    public void updateBusList(List<BusRouteItem> routeItems) {
        if (listAdapter != null) {
            listAdapter.setDataList(routeItems);
            listAdapter.notifyDataSetChanged();
        }
        if (fromVoice) {
            VoiceTTSPlayer.getInstance().playText("路线规划成功");
            VoiceUIController.getInstance().play();
        }
    }

    public void handleVoiceResult(VoiceResult voiceResult) {
    }

    public void onVisibilityChanged(boolean isVisible) {

    }

    /**
     * Builds a small page descriptor as JSON and returns an empty string if building it throws.
     */
    public String infoToUpload() {
        JSONObject pageInfo = new JSONObject();
        String pageInfoToUpload = "";
        try {
            pageInfo.put("pgname", "BusRoutePage");
            pageInfo.put("pgid", BusRoutePage.class.getName());
            pageInfo.put("pgtype", "bus_result");
            pageInfoToUpload = pageInfo.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pageInfoToUpload;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // listAdapter must be non-null here, so onCreateView must have run initViews before this.
        listAdapter.release();
    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        // Views are bound only once. Later calls reuse them and set this presenter as the item
        // click listener again.
        if (!initialized) {
            initViews();
        } else {
            listAdapter.setItemClickListener(this);
        }
    }

    /**
     * The current param's strategy and extras must be non-null. Strategy value 4 searches
     * over the display types; every other strategy uses the available types.
     */
    protected void loadRoutes(boolean showLoading) {
        if (BusSearchParamCache.getInstance().getCurrentParam().strategy.getNativeValue() == 4) {
            BusSearchParamCache.getInstance().getCurrentParam().availableTypes = BusFilterCache.getInstance().getAvailableDisplayTypes();
        } else {
            BusSearchParamCache.getInstance().getCurrentParam().availableTypes = BusFilterCache.getInstance().getAvailableTypes();
        }
        // ic_info is set to 0 on every load. extras must already hold a map, as applyStrategy sets
        // it.
        BusSearchParamCache.getInstance().getCurrentParam().extras.put("ic_info", 0);

        if (searchRequester != null) {
            // A positive return means the request started, and searchCallback then ends the
            // refresh. Zero or a negative value means the request did not start.
            int ret = searchRequester.refreshRouteResults(searchCallback);
            if (ret > 0) {
                // With showLoading false, as on pull-down, the list stays visible and only the
                // header shows progress.
                if (showLoading) {
                    loadingView.setStatues(0);
                    refreshLayout.setVisibility(View.GONE);
                }
            } else {
                // -1 gets the network message; any other non-positive value gets the generic
                // failure toast.
                if (ret == -1) {
                    MToast.show(component.getContext(), "网络暂时无法连接，请稍后重试");
                } else {
                    MToast.show(component.getContext(), "搜索失败");
                }
                refreshLayout.onRefreshComplete();
            }
        } else {
            // Without a requester, the failure toast shows only when the views exist, so nothing
            // touches views before initViews.
            if (refreshLayout != null) {
                MToast.show(component.getContext(), "搜索失败");
                refreshLayout.onRefreshComplete();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The plan adapter and the requester are created here, before onCreateView binds the
        // views, so the first load after binding already has both.
        planAdapter = new PlanAdapter();
        searchRequester = new BusRouteRefreshController();
        pageArgs = page.getPageArguments();

        // The voice flag is read only when the key is present. In either case a background
        // statistics event records the reload.
        if (pageArgs != null && pageArgs.containsKey("return_voice_intent_response")) {
            fromVoice = pageArgs.getBoolean("return_voice_intent_response", false);
            BusRouteStatistics.logEventInBackground("BusResultScene.onReload_by_voice");
        } else {
            fromVoice = false;
            BusRouteStatistics.logEventInBackground("BusResultScene.onReload");
        }
    }

    @Override
    public void onItemClick(int mCurRoutePlanMode) {
        // Ignores the mode and only ends any pull-down refresh that is in progress.
        if (refreshLayout != null) {
            refreshLayout.onRefreshComplete();
        }
    }


    /**
     * Needs initViews to have run. Scrolls the list to the top, resets the plan adapter, rebuilds
     * the chips and selects planIdx in both.
     */
    public void showResult(int planIdx) {
        refreshLayout.setVisibility(View.VISIBLE);
        listView.setSelection(0);
        planAdapter.reset();
        buildPreferItems();
        scrollToPrefer(planIdx);
    }

    public void setRepeatListener(BusRetryCallback retryClickListener) {
        loadingView.setRepeatListener(retryClickListener);
    }


    public BusSolutionFailView getErrorView() {
        return loadingView.getErrorView();
    }

    /**
     * Status 4 shows the list. Any other status makes it INVISIBLE, which keeps its layout space,
     * unlike the GONE used by the search paths.
     */
    public void setLoadingState(int state) {
        loadingView.setStatues(state);
        if (state == 4) {
            refreshLayout.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.INVISIBLE);
        }
    }
}
