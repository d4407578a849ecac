/*
 * A process-wide singleton, written as a one-constant enum. It stores the activity, panel params,
 * filter params and listener from init, and from them lazily builds one result controller and one
 * filter controller. init must run before showResult or showFilter, because each controller
 * captures those values when it is created and keeps them until release. The other methods forward
 * to whichever controller exists and do nothing when it does not.
 */
package app.nearby2;

import android.app.Activity;

import com.baidu.navisdk.poisearch.PoiSearchHelper;

import app.navigation.listener.RouteListener;
import nearbysearch.NearbySearchData;
import nearbysearch.NearbySearchFilterParams;
import nearbysearch.NearbySearchPanelParams;
import com.baidu.navisdk.poisearch.PoiSearchControl;

public enum NearbySearchController {
    INSTANCE;

    private static final String TAG = NearbySearchController.class.getSimpleName();

    private NearbyResultController resultController;

    private Activity activity;
    private NearbySearchPanelParams searchParams;
    private NearbySearchFilterViewController filterController;
    private NearbySearchFilterParams filterParams;
    private RouteListener listener;

    /**
     * Shows the filter controller's panel without animation, if that controller exists; the result
     * controller is not touched.
     */
    public void showResultPanel() {
        if (filterController == null) {
            return;
        }
        filterController.show();
    }

    public void hideResultPanel() {
        if (resultController == null) {
            return;
        }
        resultController.hide();
    }

    public void clearSearch() {
        PoiSearchControl.closeAllSearchModules();
    }

    /**
     * Pauses the filter panel; it neither creates nor shows it.
     */
    public void showFilterPanel() {
        if (filterController == null) {
            return;
        }
        filterController.pause();
    }

    /**
     * Pauses the result panel, not the filter panel.
     */
    public void hideFilterPanel() {
        if (resultController == null) {
            return;
        }
        resultController.pause();
    }

    /**
     * data must be non-null. Controllers already built keep their old values; only ones created
     * after this call see the new ones.
     */
    public void init(Activity activity, NearbySearchData data) {
        this.activity = activity;
        this.searchParams = data.getPanelParams();
        this.filterParams = data.getFilterParams();
        this.listener = data.getSceneListener();
    }

    public void updateResults(NearbySearchData data, int source) {
        if (resultController != null) {
            resultController.updateItem(data.getPanelParams(), source);
        }
        if (filterController != null) {
            filterController.updateItem(data.getFilterParams(), source);
        }
    }

    public void openPoiSearch() {
        PoiSearchHelper.open();
    }

    public void showFilter() {
        // 创建对应的controller,并打开
        if (filterController == null) {
            filterController = new NearbySearchFilterViewController(activity, filterParams, listener);
        }
        filterController.open();
    }

    public void showResult() {
        if (resultController == null) {
            // 搜索结果页
            resultController = new NearbyResultController(activity, searchParams, listener);
        }
        resultController.open();
    }

    /**
     * Only drops references: the panels are neither hidden nor closed, and the next showResult or
     * showFilter builds fresh controllers.
     */
    public void release() {
        activity = null;
        searchParams = null;
        filterParams = null;
        listener = null;
        resultController = null;
        filterController = null;
    }

    /**
     * Closes both panels regardless of visible.
     */
    public void setFilterVisible(boolean visible) {
        if (resultController != null) {
            resultController.close();
        }
        if (filterController != null) {
            filterController.close();
        }
    }

}
