/*
 * Route-plan observer that shows its panel only for offline plan failures, and only after the
 * subclass agrees. An offline failure calls checkShowPanel, and the subclass then calls showPanel.
 * showPanel hands the failure to the parent's handling only while the activity is present and not
 * finishing.
 */
package com.baidu.navisdk.ui.routeguide.routeplan;

import android.app.Activity;

import com.baidu.navisdk.module.routeresultbase.logic.calcroute.msgreceiver.RoutePlanObserver;

import java.lang.ref.WeakReference;

import navpanel.PanelListener;

/**
 * A panel offered when an offline route plan fails; the subclass decides whether it may show.
 */
public abstract class BasePanel extends RoutePlanObserver {

    /**
     * Held weakly so a lingering panel does not keep the activity alive; get() may return null.
     */
    protected final WeakReference<Activity> activityRef;

    public BasePanel(Activity activity, PanelListener listener) {
        super(activity, listener);
        activityRef = new WeakReference<>(activity);
    }

    protected abstract void onRelease();

    protected abstract void checkShowPanel();

    @Override
    public void onRoutePlanFailed(boolean offline) {
        if (offline) {
            checkShowPanel();
        }
    }

    protected void showPanel(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            super.onRoutePlanFailed(true);
        }
    }

    public void release() {
        setActivity(null);
        onRelease();
    }
}
