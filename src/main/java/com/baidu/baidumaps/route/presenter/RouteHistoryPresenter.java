/*
 * Shows recent route searches as a vertical list of tappable bubbles on the route home page and
 * lets the user clear them. Each resume rebuilds the list from RouteHistoryHelper. Tapping a
 * bubble writes that entry into the shared RouteSearchManager parameter and asks the component's
 * input presenter to search. After the user confirms, the clear button wipes both history stores
 * and empties the views.
 */
package com.baidu.baidumaps.route.presenter;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.baidumaps.history.api.route.RouteHistoryApi;
import com.baidu.baidumaps.route.model.RouteHistoryItem;
import com.baidu.baidumaps.route.page.RouteHomeComponent;
import com.baidu.baidumaps.route.util.RouteHistoryHelper;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.common.search.CommonSearchParam;
import com.baidu.mapframework.statistics.ControlLogStatistics;
import com.baidu.mapframework.statistics.LogEventType;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;
import com.baidu.mapframework.widget.BMAlertDialog;
import com.baidu.platform.comapi.favorite.FavoriteHistory;

import java.util.ArrayList;

import mapcontrol.RouteSearchManager;
import routeview.RouteBubbleView;

public class RouteHistoryPresenter extends MvvmPresenter<RouteHomeComponent> {
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ITEM = 5;

    /**
     * Resets the shared search parameter before filling it from the item, so only the item's
     * values go into the new request. It then starts a search with from type 4, refreshes the
     * input hints and scrolls the page to the top.
     */
    private void applyHistoryItem(RouteHistoryItem item) {
        RouteSearchManager.getInstance().initParam();
        CommonSearchParam searchParam = RouteSearchManager.getInstance().getParam();
        RouteHistoryHelper.fillSearchParam(item, searchParam, false);
        RouteSearchManager.getInstance().replaceParam(searchParam);
        component.inputPresenter.startSearch(4);
        component.resultPresenter.refreshInputHints();
        component.binding.routeHomeScroll.scrollTo(0, 0);
    }

    /**
     * Only touches the views. Callers must clear the stored history themselves, as the dialog's
     * confirm handler does just before calling this.
     */
    private void clearHistoryViews() {
        component.binding.routeHistoryContainer.removeAllViews();
        component.binding.routeHistoryClear.setVisibility(View.GONE);
    }

    public void showHistory() {
        // The container is emptied first because this runs on every resume, and bubbles would
        // otherwise pile up on each return to the page.
        component.binding.routeHistoryContainer.removeAllViews();
        final ArrayList<RouteHistoryItem> params = RouteHistoryHelper.getRecentRoutes();
        for (int i = 0; i < params.size(); i++) {
            // The item is captured per iteration, so each bubble's listener applies its own entry
            // rather than the last one.
            final RouteHistoryItem item = params.get(i);
            RouteBubbleView bubbleView = new RouteBubbleView(component.getContext(), item);
            bubbleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    applyHistoryItem(item);
                }
            });
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            component.binding.routeHistoryContainer.addView(bubbleView, layoutParams);
        }
        // The show event is logged only when at least one entry was added, not on empty history.
        if (params.size() > 0) {
            ControlLogStatistics.getInstanceV1().addLog(LogEventType.OBJShow, "RouteHomePG.historyShow");
        }
        // The clear button is visible only when there is something to clear; with zero entries it
        // is hidden.
        component.binding.routeHistoryClear.setVisibility(params.size() > 0 ? View.VISIBLE : View.GONE);
        component.binding.routeHistoryClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new BMAlertDialog.Builder(TaskManagerFactory.getTaskManager().getContainerActivity())
                        .setTitle("清空历史记录")
                        .setMessage("您确定要清空搜索历史吗?")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The route history is cleared in FavoriteHistory only if its
                                // search-history instance exists. RouteHistoryApi is cleared
                                // either way.
                                FavoriteHistory history = FavoriteHistory.getSearchHistoryInstance();
                                if (history != null) {
                                    history.clearAllRouteHis();
                                }
                                RouteHistoryApi.clearAll();
                                // The views are emptied directly instead of by calling showHistory
                                // again, and this also hides the clear button.
                                clearHistoryViews();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create().show();
            }
        });
    }

    /**
     * Rebuilding on each resume picks up routes saved while another page was shown, such as after
     * a successful car search.
     */
    @Override
    public void onResume() {
        showHistory();
    }
}
