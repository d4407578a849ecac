/*
 * Answers questions about the current list (city, paging, nearby search, acc-only, offline) by
 * reading the shared view model. Its one field, initDone, is the only state it owns: it starts
 * false and markInitDone sets it, with nothing shown here resetting it.
 */
package com.baidu.baidumaps.poi.list.presenter;

import com.baidu.baidumaps.poi.list.PoiListViewModel;
import com.baidu.mapframework.uicomponent.mvvm.MvvmPresenter;

public class PoiListStatePresenter extends MvvmPresenter<PoiListViewModel> {
    private boolean initDone;

    public int getCityCode() {
        return viewModel.dataPresenter.currentResult().getCurrentCity().getCode();
    }

    /**
     * Nearby search needs the loaded result to allow it and the search environment not to block
     * it.
     */
    public boolean isNearbySearchable() {
        return viewModel.dataPresenter.isNearbyAvailable() && !viewModel.searchEnv.nearbyBlocked;
    }

    public boolean isFirstPage() {
        return viewModel.searchEnv.pageIndex == 0;
    }

    /**
     * True when the result has several ACC points, so only those are listed.
     */
    public boolean isAccOnly() {
        return viewModel.searchEnv.hasMultiAcc;
    }

    public boolean isInitDone() {
        return initDone;
    }

    /**
     * An offline value of exactly 1 marks an offline result; any other value counts as online.
     */
    public boolean isOfflinePoi() {
        return viewModel.dataPresenter.currentResult().getOffline() == 1;
    }

    public void markInitDone() {
        this.initDone = true;
    }
}
