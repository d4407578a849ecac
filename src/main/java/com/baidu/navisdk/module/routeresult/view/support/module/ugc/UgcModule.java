/*
 * Maps BaseUgcController's hooks onto the route result page. UI actions and requests become
 * RouteResultConfig requests on the view, page lifecycle questions go to the
 * RouteResultPageController singleton, and map fitting goes to BNMapController.
 * registerUgcInteraction adds a listener with UgcInteractionManager under key 1. That listener
 * shows notice tips as a page dialog, passes taps and closes back to the caller's callback with
 * the value 3, and forwards tagged bundles onto MessageBus.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.ugc;

import android.graphics.Rect;
import android.os.Bundle;

import app.layout.NavModule;
import app.routeresult2.RouteResultPageModelManager;
import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.framework.message.MessageBus;
import com.baidu.navisdk.module.routeresult.RouteResultPageController;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresultbase.view.support.module.ugc.BaseUgcController;
import com.baidu.navisdk.module.ugc.interaction.UgcInteractionCallback;
import com.baidu.navisdk.module.ugc.interaction.UgcInteractionEvent;
import com.baidu.navisdk.module.ugc.interaction.UgcInteractionManager;
import com.baidu.navisdk.util.common.NavLogger;
import com.baidu.navisdk.util.common.ScreenMetrics;
import com.baidu.nplatform.comapi.map.MapAnimation;

import geometry.MapBounds;
import permit.PermitInfo;

/**
 * Connects the base UGC controller's hooks to RouteResultPageImpl and the page controller singleton.
 * Hooks that need the view do nothing, or return false, while the view is null.
 */
public class UgcModule extends BaseUgcController<RouteResultPageImpl> {
    // <editor-fold defaultstate="collapsed" desc="父类依赖项">
    @Override
    protected void sendUiAction(int config) {
        if (view != null) {
            view.sendRequest(new RouteResultConfig(config));
        }
    }

    @Override
    protected void sendRequest(int config, ApiParam param) {
        if (view != null) {
            view.sendRequest(new RouteResultConfig(config, param));
        }
    }

    @Override
    protected boolean isPageDestroyed() {
        // Both lifecycle checks ask the singleton rather than the view, so they still answer while
        // the view is null.
        return RouteResultPageController.getInstance().isDestroyed();
    }

    @Override
    protected boolean isRouteResultPageShown() {
        return RouteResultPageController.getInstance().isVisible();
    }

    @Override
    protected void notifyPanelClosed() {
        if (view != null) {
            view.onUgcPanelClosed();
        }
    }

    @Override
    protected boolean isNavigating() {
        // Reports false when no view is attached.
        return view != null && view.isNavigating();
    }

    @Override
    protected void updatePageLayout() {
        if (view != null) {
            view.refreshPage();
        }
    }

    @Override
    protected void zoomBaseMapToPanel(MapBounds bound, int top) {
        // A null bound leaves the map unchanged.
        if (bound != null) {
            // The target rect spans the full screen width, from the screen height minus the top
            // margin down to the given top plus the shadow size. For example, with a screen height
            // of 2000, a top margin of 1800px, top 900 and a shadow of 10px on a 1080-wide screen,
            // the rect is Rect(0, 200, 1080, 910).
            Rect rect = new Rect(0, ScreenMetrics.getInstance().getScreenHeight() - ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.topMargin), ScreenMetrics.getInstance().getScreenWidth(), top + ScreenMetrics.getInstance().dip2px(RouteResultPageModelManager.shadowSize));
            // The bound's coordinates are cast to int, dropping any fractional part.
            Rect bound2 = new Rect((int) bound.left, (int) bound.top, (int) bound.right, (int) bound.bottom);
            BNMapController.getInstance().updateMapViewByBound(bound2, rect, true, MapAnimation.AnimationType.eAnimationViewall, 300);
        }
    }
    // </editor-fold>

    public UgcModule(RouteResultPageImpl page, NavModule module) {
        super(page, module);
    }

    public void registerUgcInteraction() {
        UgcInteractionManager manager = UgcInteractionManager.getInstance();
        manager.register(1, new UgcInteractionManager.InteractionListener() {
            @Override
            public boolean showNoticeTips(String tag, String content, int level, UgcInteractionCallback listener) {
                // Returns whatever showDialog returns; the dialog type 32, level and tag are
                // passed through unchanged.
                return RouteResultPageController.getInstance().showDialog(32, content, level, tag, new PermitInfo() {
                    @Override
                    public void onClick(String message) {
                        // The callback may be null, in which case taps are only consumed by the
                        // dialog.
                        if (listener != null) {
                            listener.onClick(3);
                        }
                    }

                    @Override
                    public void onClose(boolean autoDismiss) {
                        if (NavLogger.UGC.isLoggable()) {
                            NavLogger.UGC.log( "route result click close in showRouteResultNoticeTips isAutoDismiss: " + autoDismiss);
                        }
                        if (listener != null) {
                            // The dialog's autoDismiss flag decides whether the callback hears an
                            // automatic dismissal or a manual close.
                            if (autoDismiss) {
                                listener.onAutoDismiss(3);
                            } else {
                                listener.onManualClose(3);
                            }
                        }
                    }
                });
            }

            @Override
            public void sendMessage(String tag, Bundle bundle) {
                // Wraps the tag and bundle in a UgcInteractionEvent for MessageBus subscribers.
                MessageBus.getInstance().post(new UgcInteractionEvent(tag, bundle));
            }
        });
    }
}
