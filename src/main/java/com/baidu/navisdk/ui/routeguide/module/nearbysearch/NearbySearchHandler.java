/*
 * Turns route-guide nearby-search callbacks into actions on shared singletons: it hides or
 * refreshes the search panel, shows a tip and logs a user operation. The handler holds no state of
 * its own. Each result callback returns as soon as simulate is true, after the panel step but
 * before any tip or statistic. Every statistic ends with the nearby-search model's zero-based page
 * index plus one, so page 0 is logged as "1". onStop and onRefresh reset nearby-search state in
 * RouteGuideControl.
 */
package com.baidu.navisdk.ui.routeguide.module.nearbysearch;

import android.text.TextUtils;

import app.navigation.listener.RouteListener;
import com.baidu.navisdk.model.datastruct.DetailInfo;
import com.baidu.navisdk.model.datastruct.SearchResult;
import com.baidu.navisdk.poisearch.PoiUtils;
import com.baidu.navisdk.ui.routeguide.control.NavTipController;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.ui.routeguide.control.SearchPanelController;
import com.baidu.navisdk.ui.routeguide.fsm.GuideStateMachine;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;
import app.nearby.NearbySearchModel;
import inflater.ViewInflater;

import java.util.ArrayList;
import java.util.List;

public class NearbySearchHandler implements RouteListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        RouteGuideControl.getInstance().exitNearbySearchMode();

    }

    @Override
    public boolean isEnabled() {
        // Enabled exactly when route guidance does not report nearby search as blocked.
        return !RouteGuideControl.getInstance().isNearbySearchBlocked();
    }

    @Override
    public void onRefresh() {
        RouteGuideControl.getInstance().resetNearbySearch();
        RouteGuideControl.getInstance().setNearbySearchShowing(false);
    }

    @Override
    public void onItemsChanged(List<DetailInfo> arrayList, int selectIndex, int expandIndex, boolean keep) {

    }

    @Override
    public void onSelected(SearchResult sr, boolean simulate) {
        // A null or empty POI list makes the whole call do nothing, leaving the panel as it is; a
        // null sr throws here, unlike in onExpanded.
        ArrayList dataList = sr.getPoiList();
        if (dataList != null && dataList.size() > 0) {
            SearchPanelController.getInstance().hidePanel();
            if (simulate) {
                return;
            }
            // The tip is the resource text with the result's name appended.
            String tip = ViewInflater.getResources().getString(2131821454) + sr.getName();
            NavTipController.getInstance().showTip(tip, false);
            // the third value is "1" for a single result, "2" for several
            UserOpStatistics.getInstance().addOp("3.5.3.2", "2", dataList.size() == 1 ? "1" : "2", "" + (NearbySearchModel.getInstance().getPageIndex() + 1));
        }

    }

    @Override
    public void onFocused(SearchResult sr, boolean simulate) {
        ArrayList dataList = sr.getPoiList();
        if (dataList != null && dataList.size() > 0) {
            SearchPanelController.getInstance().hidePanel();
            if (simulate) {
                return;
            }
            // Same shape as onSelected, but logs "1" in the second field, and no tip is shown on
            // focus.
            UserOpStatistics.getInstance().addOp("3.5.3.2", "1", dataList.size() == 1 ? "1" : "2", "" + (NearbySearchModel.getInstance().getPageIndex() + 1));
        }
    }

    @Override
    public void onClear() {
    }

    @Override
    public void onChecked(SearchResult sr, boolean simulate) {
        SearchPanelController.getInstance().hidePanel();

        String tip;
        // An empty address and a non-province name give the same tip, so only a non-empty address
        // whose name is a province gets the other string.
        if (TextUtils.isEmpty(sr.getAddress())) {
            tip = ViewInflater.getResources().getString(2131821452);
        } else {
            if (PoiUtils.isProvinceName(sr.getName())) {
                tip = ViewInflater.getResources().getString(2131821451);
            } else {
                tip = ViewInflater.getResources().getString(2131821452);
            }
        }

        // The tip is already built but discarded in simulation; the panel has already been hidden.
        if (simulate) {
            return;
        }

        SearchPanelController.getInstance().clearResults();
        NavTipController.getInstance().showTip(tip, false);
        // The third field is fixed at "0" here, not the single-or-several value logged on select
        // and focus.
        UserOpStatistics.getInstance().addOp("3.5.3.2", "1", "0", "" + (NearbySearchModel.getInstance().getPageIndex() + 1));
    }

    @Override
    public void onExpanded(SearchResult sr, boolean simulate) {
        String tip = ViewInflater.getResources().getString(2131821446);
        // The panel refreshes only while the state machine's current state is "NearbySearch", and
        // it does so even when simulated.
        if ("NearbySearch".equals(GuideStateMachine.getInstance().getCurrentState())) {
            SearchPanelController.getInstance().refreshPanel();
        }
        if (simulate) {
            return;
        }
        NavTipController.getInstance().showTip(tip, false);
        // A null sr still gets the tip but logs nothing; otherwise the result's type is logged as
        // text with a null third field.
        if (sr != null) {
            int expandType = sr.getType();
            UserOpStatistics.getInstance().addOp("3.5.3.3", expandType + "", null, "" + (NearbySearchModel.getInstance().getPageIndex() + 1));
        }
    }
}
