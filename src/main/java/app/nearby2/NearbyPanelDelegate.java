/*
 * Implements every nearby-panel callback by passing its arguments unchanged to the
 * NearbySearchController singleton, so the delegate keeps no state and every delegate drives the
 * same panels. What each callback does is decided by the controller. onInit only stores data and
 * must come before onShowResult and onShowFilter. onRelease drops the controller's references.
 */
package app.nearby2;

import android.app.Activity;

import nearbysearch.NearbySearchData;

public class NearbyPanelDelegate implements NearbyPanelCallback {
    @Override
    public void onRelease() {
        NearbySearchController.INSTANCE.release();
    }

    @Override
    public void onInit(Activity activity, NearbySearchData data) {
        NearbySearchController.INSTANCE.init(activity, data);
    }

    @Override
    public void onShowResult() {
        NearbySearchController.INSTANCE.showResult();
    }

    @Override
    public void onHideFilter() {
        NearbySearchController.INSTANCE.hideFilterPanel();
    }

    /**
     * The flag is passed on, but the controller closes both panels whatever its value.
     */
    @Override
    public void onFilterVisibility(boolean visible) {
        NearbySearchController.INSTANCE.setFilterVisible(visible);
    }

    @Override
    public void onUpdateResults(NearbySearchData data, int source) {
        NearbySearchController.INSTANCE.updateResults(data, source);
    }

    @Override
    public void onHideResult() {
        NearbySearchController.INSTANCE.hideResultPanel();
    }

    @Override
    public void onShowFilter() {
        NearbySearchController.INSTANCE.showFilter();
    }

    @Override
    public void onShowResultPanel() {
        NearbySearchController.INSTANCE.showResultPanel();
    }

    @Override
    public void onShowFilterPanel() {
        NearbySearchController.INSTANCE.showFilterPanel();
    }
}
