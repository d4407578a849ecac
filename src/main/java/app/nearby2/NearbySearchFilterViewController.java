/*
 * Owns the brand filter panel for nearby search. The panel is built on the first open from the
 * activity, filter params and listener fixed at construction, and reused afterwards. Before that
 * first open, show, pause, close and updateItem do nothing and isShown is false.
 */
package app.nearby2;

import android.app.Activity;

import com.baidu.navisdk.nearbysearch.ui.BrandFilterPanelView;

import app.navigation.listener.RouteListener;
import nearbysearch.NearbySearchFilterParams;

public class NearbySearchFilterViewController {
    private static final String TAG = "NearbySearchFilterViewController";

    private BrandFilterPanelView brandPanel;
    private final Activity activity;
    private final NearbySearchFilterParams filterParams;
    private final RouteListener listener;

    public NearbySearchFilterViewController(Activity activity, NearbySearchFilterParams filterParams, RouteListener listener) {
        this.activity = activity;
        this.filterParams = filterParams;
        this.listener = listener;
    }

    /**
     * Shows with a false first flag, where open passes true, and only for a panel already built by
     * open.
     */
    public void show() {
        if (brandPanel == null) {
            return;
        }
        brandPanel.show(false, null);
    }

    public void pause() {
        if (brandPanel == null) {
            return;
        }
        brandPanel.setPaused(true);
    }

    public boolean isShown() {
        return brandPanel != null && brandPanel.isShowing();
    }

    public void updateItem(NearbySearchFilterParams filterParams, int source) {
        if (brandPanel == null) {
            return;
        }
        brandPanel.bindItem(filterParams, source);
    }

    /**
     * Returns whether the panel reports itself as showing right after show is called.
     */
    public boolean open() {
        if (brandPanel == null) {
            brandPanel = new BrandFilterPanelView(activity, filterParams, listener);
        }
        brandPanel.show(true, null);
        return brandPanel.isShowing();
    }

    public void close() {
        if (brandPanel == null) {
            return;
        }
        brandPanel.hide(true);
    }

}
