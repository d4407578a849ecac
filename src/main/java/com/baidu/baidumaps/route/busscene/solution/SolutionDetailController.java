/*
 * Drives the bus solution detail screen. On view creation it finds the views, shows the steps and
 * summary of one route from the shared BusRouteData singleton, and starts bus positioning through
 * ConcurrentManager. While resumed it listens on BMEventBus for RouteArgs, and for route type 1029
 * it configures a BusSolutionNavigator from the event extras to launch walking navigation. onPause
 * and onResume toggle the position manager's strategy and write map view logs. onDestroy stops
 * reminders and positioning, clears the route cache and resets the singleton's flags and indices.
 */
package com.baidu.baidumaps.route.busscene.solution;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.R;

import com.baidu.baidumaps.common.siri.SiriUtil;
import com.baidu.baidumaps.route.RouteArgs;
import com.baidu.baidumaps.route.bus.adapter.BusSolutionDetailAdapter;
import com.baidu.baidumaps.route.bus.adapter.BusSolutionDetailAdapterBuilder;
import com.baidu.baidumaps.route.bus.bean.BusRouteData;
import com.baidu.baidumaps.route.bus.bean.BusRouteItem;
import com.baidu.baidumaps.route.bus.bean.BusSolutionDetailListItemBean;
import com.baidu.baidumaps.route.bus.busutil.BusStatusJson;
import com.baidu.baidumaps.route.bus.cache.BusRoutesCache;
import com.baidu.baidumaps.route.bus.dynamicmap.BusDynamicDataManager;
import com.baidu.baidumaps.route.bus.position.BusPositionManager;
import com.baidu.baidumaps.route.bus.reminder.BusRemindManager;
import com.baidu.baidumaps.route.bus.widget.BusSolutionDetailListView;
import com.baidu.baidumaps.route.busnavi.widget.autopack.BusNaviAutoPackView;
import com.baidu.baidumaps.route.model.RouteNaviHelper;
import com.baidu.baidumaps.voice2.view.VoiceImageView;
import com.baidu.baiduwalknavi.ui.QuareToUi;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentManager;
import com.baidu.mapframework.nirvana.concurrent.ConcurrentTask;
import com.baidu.mapframework.nirvana.module.Module;
import com.baidu.mapframework.nirvana.schedule.ScheduleConfig;
import com.baidu.mapframework.statistics.MapViewLogStaticstics;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.platform.comapi.AppContextProvider;
import com.baidu.platform.comapi.util.BMEventBus;

import bus.routes.BusRouteItemBuilder;

import java.util.List;

public class SolutionDetailController extends MvvmPresenter<SolutionDetailComponent> implements BMEventBus.OnEvent {
    private BusNaviAutoPackView autoPackView;
    private BusSolutionNavigator navigator;
    private BusSolutionDetailListView listView;
    private BusSolutionDetailAdapter listAdapter;
    private BusRouteItemBuilder spanHelper;
    private TextView totalTimeView;
    private TextView summaryView;
    private Context context;

    /**
     * Chooses which route to show: 1 on first load or when walking is better, otherwise one past
     * the selected route index. For example, selectedRouteIndex 2 gives 3. The result indexes both
     * solutionDetailLists and solutionBeans.
     */
    private int getStartIndex() {
        return BusRouteData.getInstance().isFirstLoad || BusRouteData.getInstance().isWalkBetter ? 1 : 1 + BusRouteData.getInstance().selectedRouteIndex;
    }

    private void startNavigation(RouteArgs routeArgs) {
        // Returns when BusRouteData holds no route, because the navigator needs the route and its
        // redis key.
        if (BusRouteData.getInstance().bus == null)
            return;
        RouteNaviHelper.getInstance().setPassThrough(true);
        QuareToUi.getNavigator().setNaviMode(1);
        // Missing int extras read as 0, so an event without x and y never takes the navigator's
        // caller-coordinate branch.
        int positionIndex = routeArgs.getExtras().getInt("positionInAll");
        String endUid = routeArgs.getExtras().getString("endUid");
        int startX = routeArgs.getExtras().getInt("x", 0);
        int startY = routeArgs.getExtras().getInt("y", 0);
        boolean isFinalStep = routeArgs.getExtras().getBoolean("isFinalStep");
        // The navigator is created once and reused. Each event sets all of its fields again, so
        // nothing carries over from the previous event.
        if (navigator == null)
            navigator = new BusSolutionNavigator();

        navigator.setBus(BusRouteData.getInstance().bus)
                .setContext(AppContextProvider.getContext())
                .setSegmentIndex(BusRouteData.getInstance().selectedRouteIndex)
                .setPositionIndex(positionIndex)
                .setRedisKey(BusRouteData.getInstance().bus.getRedisKey())
                .setFromHistory(isFinalStep)
                .setEndUid(endUid)
                .setStartX(startX)
                .setStartY(startY)
                .launchNavigation();
    }

    private void initViews() {
        // The component's root view must already be inflated here, because getRootView returns
        // null before the component's getView has run.
        TextView tvTitle = this.component.getRootView().findViewById(R.id.title);
        tvTitle.setText("方案详情");
        // back
        this.component.getRootView().findViewById(2130840804).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes back through the page's PageNavigationHost with an empty bundle.
                component.pageCallback.goBack(new Bundle());
            }
        });
        // 列表
        listView = this.component.getRootView().findViewById(2130838839);
        // 总时长
        totalTimeView = this.component.getRootView().findViewById(2130841848);
        // 总得信息
        summaryView = this.component.getRootView().findViewById(2130841916);
        // 动画条
        autoPackView = this.component.getRootView().findViewById(2130839375);
        // siri
        VoiceImageView voice = this.component.getRootView().findViewById(2130840837);
        voice.setIconPosition(2131365189, 3);
        // 点击进siri
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SiriUtil.gotoSiri("BusRouteDetailPage", false, "from_click");
            }
        });
    }

    private void updateUgcLocation() {
        // Starting bus positioning and setting the location UGC info is handed to
        // ConcurrentManager as a bus route module task rather than run inline.
        ConcurrentManager.executeTask(Module.ROUTE_BUS_MODULE, new ConcurrentTask() {
            @Override
            public void run() {
                BusPositionManager.getInstance().start(1);
                LocationManager.getInstance().setUgcInfo(BusStatusJson.buildBus2On());
            }
        }, ScheduleConfig.forData());
    }

    /**
     * The first call builds the adapter for the given route and caches it on the list view. Later
     * calls only swap in that route's items and refresh. solutionBeans must have an entry at
     * index, because it is read without a size check.
     */
    private void showSegments(int index) {
        if (this.listAdapter == null) { // make list
            // An empty redis key is used when no route is loaded.
            String cacheKey = BusRouteData.getInstance().bus != null ? BusRouteData.getInstance().bus.getRedisKey() : "";
            BusSolutionDetailAdapterBuilder builder = new BusSolutionDetailAdapterBuilder(this.context)
                    .setRouteIndex(index)
                    .setRedisKey(cacheKey)
                    .setListView(listView)
                    .setRouteType(10)
                    .setScreenshot(false);

            // If there is no detail list for this index, the adapter is built without items.
            if (BusRouteData.getInstance().solutionDetailLists != null && BusRouteData.getInstance().solutionDetailLists.size() > index)
                builder.setItems(BusRouteData.getInstance().solutionDetailLists.get(index));

            bindSummary(BusRouteData.getInstance().solutionBeans.get(index));

            this.listAdapter = builder.build();
            this.listView.setAdapterCache(this.listAdapter);
        } else { // switch list
            // An index with no detail list leaves the current items and summary unchanged.
            if (BusRouteData.getInstance().solutionDetailLists != null && BusRouteData.getInstance().solutionDetailLists.size() > index) {
                List<BusSolutionDetailListItemBean> items = BusRouteData.getInstance().solutionDetailLists.get(index);
                this.listAdapter.setItems(items);
                this.listAdapter.notifyDataSetChanged();

                bindSummary(BusRouteData.getInstance().solutionBeans.get(index));
            }
        }

    }

    /**
     * Fills in the total time and the title, then builds the span helper's items for the pack
     * view.
     */
    private void bindSummary(BusRouteItem item) {
        String totalTime = "全程" + item.durationText;
        totalTimeView.setText(totalTime);
        SpannableStringBuilder summaryText = this.spanHelper.buildTitle(item);
        summaryView.setText(summaryText);
        this.spanHelper.buildItems(item);
        // Posted so that the pack layout runs after the view has been laid out, when getWidth
        // returns the measured width instead of 0.
        totalTimeView.post(new Runnable() {
            @Override
            public void run() {
                autoPackView.layoutItems(spanHelper.getItems(), totalTimeView.getWidth());
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Items built by bindSummary are dropped with the view. The helper object itself lives
        // until onDestroy.
        this.spanHelper.clearItems();

    }

    @Override
    public void onCreateView() {
        super.onCreateView();
        // Order matters: showSegments and bindSummary need the context and the span helper, and
        // initViews must find the views before they are filled.
        this.context = this.component.getContext();
        spanHelper = new BusRouteItemBuilder();
        initViews();
        showSegments(getStartIndex());
        updateUgcLocation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Read before the flag is cleared below.
        if (BusRouteData.getInstance().isWalkBetter)
            BusDynamicDataManager.getInstance().reset();

        if (this.spanHelper != null) {
            this.spanHelper.clearItems();
            this.spanHelper = null;
        }

        // Resets the shared selection state in the singleton: both flags are cleared and the last
        // route and step indices are set to -1.
        BusRouteData.getInstance().isFirstLoad = false;
        BusRouteData.getInstance().isWalkBetter = false;
        BusRouteData.getInstance().lastRouteIndex = -1;
        BusRouteData.getInstance().lastStepIndex = -1;

        // Reminders and positioning are stopped only when they are active.
        if (BusRemindManager.getInstance().isTtsActive())
            BusRemindManager.getInstance().reset(-1, false);
        if (BusPositionManager.getInstance().isRunning())
            BusPositionManager.getInstance().stop();

        BusRoutesCache.getInstance().clearBusMap();
    }

    @Override
    public void onEvent(Object o) {
        // Anything other than a RouteArgs, or a RouteArgs with another route type, is ignored.
        if (o instanceof RouteArgs) {
            RouteArgs arg = (RouteArgs) o;
            // 1029: start walking navigation from a step of the solution
            if (arg.routeType == 1029)
                startNavigation(arg);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        MapViewLogStaticstics.getInstance().stopAndaddLog("BusDMapPG");
        MapViewLogStaticstics.getInstance().addExitMapLog("BusDMapPG");
        // The position strategy runs while the page is paused and is stopped again in onResume.
        BusPositionManager.getInstance().startStrategy();
    }

    @Override
    public void onResume() {
        super.onResume();

        BusPositionManager.getInstance().stopStrategy();
        // Events are received from onResume until onStop unregisters this presenter.
        BMEventBus.getInstance().regist(this, Module.EVENTBUS_MODULE, RouteArgs.class);
    }

    @Override
    public void onStop() {
        super.onStop();
        BMEventBus.getInstance().unregist(this);
    }
}
