/*
 * Wraps one nearby-search result panel view, built on the first show or open and reused after
 * that. Until then, hide, pause, close and updateItem do nothing and both queries return false.
 * The activity and panel params are fixed at construction. release nulls the listener, which
 * reaches only a panel view not yet built, since show reuses an existing one.
 */
package app.nearby2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.navisdk.nearbysearch.ui.NearbySearchPanelForCarResult;
import com.baidu.navisdk.nearbysearch.ui.NearbySearchPanelView;

import app.navigation.listener.RouteListener;
import nearbysearch.NearbySearchPanelParams;
import nearbysearch.ToggleState;

public class NearbyResultController {
    private static final String TAG = "f";

    private NearbySearchPanelView panelView;
    private final Activity activity;
    private final NearbySearchPanelParams panelParams;
    private RouteListener listener;

    public NearbyResultController(Activity activity, NearbySearchPanelParams panelParams, RouteListener listener) {
        this.activity = activity;
        this.panelParams = panelParams;
        this.listener = listener;
    }

    public void hide() {
        if (panelView == null) {
            return;
        }
        panelView.hide(false);
    }

    public void pause() {
        if (panelView == null) {
            return;
        }
        panelView.setPaused(true);
    }

    public boolean isAnimating() {
        if (panelView == null) {
            return false;
        }
        return panelView.isAnimating();
    }

    /**
     * True only when the panel is showing and both the params' container view and its parent are
     * VISIBLE. Null params, a null container or a container with no parent all give false.
     */
    public boolean isPanelVisible() {
        if (panelView == null) {
            return false;
        }
        boolean isVisible = false;
        if (panelView.isShowing()) {
            if (panelParams != null && panelParams.getContainerView() != null) {
                if (panelParams.getContainerView().getVisibility() == View.VISIBLE && panelParams.getContainerView().getParent() != null) {
                    if (((ViewGroup) (panelParams.getContainerView().getParent())).getVisibility() == View.VISIBLE) {
                        isVisible = true;
                    }
                }
            }
        }
        return isVisible;
    }

    public void updateItem(NearbySearchPanelParams panelParams, int source) {
        if (panelView == null) {
            return;
        }
        panelView.bindItem(panelParams, source);
    }

    /**
     * Hides with the same false flag as hide, then clears the listener; the panel view itself is
     * kept.
     */
    public void release() {
        hide();
        listener = null;
    }

    public void open() {
        show(null);
    }

    /**
     * On the first call the view type depends on panelParams.getSource(): 0 builds
     * NearbySearchPanelForCarResult and any other value builds NearbySearchPanelView, so
     * panelParams must be non-null here. The toggle, which is null when coming from open, is set
     * before showing.
     */
    public void show(ToggleState toggle) {
        if (panelView == null) {
            if (panelParams.getSource() != 0) {
                panelView = new NearbySearchPanelView(activity, panelParams, listener);
            } else {
                panelView = new NearbySearchPanelForCarResult(activity, panelParams, listener);
            }
        }
        panelView.setResult(toggle);
        panelView.show(true, null);
    }

    public void close() {
        if (panelView == null) {
            return;
        }
        panelView.hide(true);
    }
}
