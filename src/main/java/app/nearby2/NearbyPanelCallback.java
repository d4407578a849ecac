/*
 * Page callbacks for nearby search: set up with an activity and search data, show or hide the
 * result and filter panels, push new results, then release.
 */
package app.nearby2;

import android.app.Activity;

import nearbysearch.NearbySearchData;
import app.navi.ui.PageCallback;

public interface NearbyPanelCallback extends PageCallback {
    void onShowResult();
    void onHideResult();
    void onFilterVisibility(boolean visible);
    void onShowFilter();
    void onHideFilter();
    void onInit(Activity activity, NearbySearchData data);
    void onShowFilterPanel();
    void onShowResultPanel();
    void onRelease();
    void onUpdateResults(NearbySearchData data, int source);
}
