/*
 * Shows and hides a sliding panel inside the container and toggle view supplied for SUB_ETA.
 * showPanel attaches the panel view (cached, reused or newly inflated), hands it to the
 * CarHistoryEtaController singleton along with a dispatcher, syncs the current route index and
 * plays a slide-in. hidePanel reverses those steps and either slides the panel out or removes the
 * view at once. The active flag guards both methods so repeat calls do nothing, and back presses,
 * state changes and dispatcher codes all end in hidePanel.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.eta;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import inflater.ViewInflater;
import app.layout.NavModule;
import app.layout.SubModule;
import app.route.callback.BindableHost;
import com.baidu.navisdk.module.routeresult.view.RouteResultCacheView;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import com.baidu.navisdk.utils.SlideAnimationUtils;
import com.baidu.platform.comapi.util.SwitchableLog;

import moduleparams.ViewModuleParams;

public class EtaModule extends RouteResultModule {

    /**
     * 是否在显示
     */
    private boolean active;
    /**
     * 是否在做动画
     */
    private boolean animating;
    /**
     * eta布局
     */
    private ViewGroup panelContainer;
    /**
     * eta view
     */
    private View etaView;
    /**
     * 切换点击
     */
    private View.OnClickListener toggleClickListener;
    /**
     * eta toggle view
     */
    private View etaToggleView;
    /**
     * bindable call
     */
    private BindableHost.Dispatcher eventListener;

    public EtaModule(RouteResultPageImpl view, NavModule moduleType) {
        super(view, moduleType);
    }

    @Override
    public void initNormal(SubModule subType) {
        super.initNormal(subType);
    }

    /**
     * Creates the listeners lazily, so the same objects are reused across show and hide cycles
     * until reset nulls them.
     */
    private void initListeners() {
        if (panelContainer != null) {
            // Setting a click listener makes the container clickable, so taps on the panel are
            // consumed here instead of reaching views behind it.
            panelContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(tag, "click eta panel view, do nothing!");
                    }
                }
            });
        }

        if (toggleClickListener == null) {
            toggleClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores taps while a slide is running, so a second tap cannot start a hide
                    // over a running animation; a tap after the panel is inactive also does
                    // nothing, because hidePanel returns early.
                    if (animating) {
                        if (SwitchableLog.LOGGABLE) {
                            SwitchableLog.log(tag, "eta panel view isDoingAnim, return!");
                        }
                        return;
                    }
                    hidePanel(true);
                }
            };
        }

        if (eventListener == null) {
            // Any code other than 1000 or 2000 is ignored.
            eventListener = new BindableHost.Dispatcher() {
                @Override
                public void dispatch(BindableHost host, int code, Object... argv) {
                    // 1000: 带动画关闭面板；2000: 直接关闭面板
                    if (code == 1000) {
                        EtaModule.this.hidePanel(true);
                    } else if (code == 2000) {
                        EtaModule.this.hidePanel(false);
                    }
                }
            };
        }
    }

    private void setToolboxVisible(boolean isVisible) {
        CarHistoryEtaController.getInstance().setToolboxVisible(isVisible);
    }

    public void setScrollLocked(boolean lock) {
        CarHistoryEtaModel.setEnabled(lock);
    }

    /**
     * Reports the route index when the panel closes; showPanel uses syncPanelMode instead, so the
     * model receives the index at both ends.
     */
    private void syncPanelIndex(int curIndex) {
        CarHistoryEtaModel.onPullDownAction(curIndex);
    }

    private void syncPanelMode(int index) {
        CarHistoryEtaModel.onPullAction(index);
    }

    private void stopEtaUpdate() {
        CarEtaDataModel.getInstance().setActive(false);
    }

    /**
     * Refreshes the controller's columns only while the panel is active; when the panel is hidden
     * the call does nothing.
     */
    public void refreshEta() {
        if (active) {
            CarHistoryEtaController.getInstance().refreshColumns();
        }
    }

    /**
     * Shows the toggle and binds the shared listener together, and hides it with the listener
     * removed, so a hidden toggle keeps no click handler.
     */
    private void setToggleEnabled(boolean enabled) {
        if (etaToggleView != null) {
            etaToggleView.setVisibility(enabled ? View.VISIBLE : View.GONE);
            etaToggleView.setOnClickListener(enabled ? toggleClickListener : null);
        }
    }

    private void setMapTouchEnabled(boolean enabled) {
        CarHistoryEtaController.getInstance().setMapTouchDisabled(!enabled);
    }

    private void hideWithAnimation() {
        if (panelContainer != null) {
            panelContainer.clearAnimation();
            // setFillAfter keeps the final animated position after the animation ends, so the
            // panel does not jump back into view before it is removed.
            Animation animation = SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_DOWN_OUT, 0, 300);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(tag, "start toolbox panel view hide anim!");
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(tag, "end toolbox panel view hide anim!");
                    }
                    animating = false;
                    // If showPanel ran again during the slide, active is true and the new panel
                    // must stay, so cleanup is skipped.
                    if (active) {
                        return;
                    }
                    if (panelContainer != null) {
                        panelContainer.clearAnimation();
                        panelContainer.setVisibility(View.GONE);
                        panelContainer.removeAllViews();
                    }
                    if (etaView != null) {
                        ViewParent parent = etaView.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup) parent).removeAllViews();
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            panelContainer.startAnimation(animation);
        }
    }

    private void showWithAnimation() {
        if (panelContainer != null) {
            // Clears any running animation and makes the container visible first, since an instant
            // hide leaves it GONE.
            panelContainer.clearAnimation();
            panelContainer.setVisibility(View.VISIBLE);
            Animation animation = SlideAnimationUtils.createAnimation(SlideAnimationUtils.AnimType.ANIM_DOWN_IN, 0, 300);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(tag, "start toolbox panel view show anim!");
                    }
                    animating = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (SwitchableLog.LOGGABLE) {
                        SwitchableLog.log(tag, "end toolbox panel view show anim!");
                    }
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            panelContainer.startAnimation(animation);
        }
    }

    @Override
    public void restoreCachedView() {
        // Takes the cached view only when the bottom panel cache is loaded; otherwise etaView
        // keeps its value, and showPanel inflates a new view if it is null.
        if (!RouteResultCacheView.isBottomPanelLoaded()) {
            return;
        }
        etaView = RouteResultCacheView.etaView;
    }

    // 重置ETA模块相关数据
    public void reset() {
        // Hides first, while the view and container references are still set, so the view is
        // actually detached; hidePanel skips removal once etaView is null.
        hidePanel(false);
        etaView = null;
        panelContainer = null;
        eventListener = null;
        // Nulling the listeners makes initListeners build new ones on the next showPanel.
        toggleClickListener = null;
        active = false;
        animating = false;
        CarHistoryEtaController.getInstance().release();
    }

    public void showPanel() {
        if (active) {
            return;
        }
        // active is set before the container check, so if no container or page is found the module
        // still counts as shown, and later showPanel calls return early until hidePanel clears the
        // flag.
        active = true;
        // The SUB_ETA panel data must be a ViewModuleParams or this cast throws
        // ClassCastException; a null result leaves the previous container and toggle in place.
        ViewModuleParams params = (ViewModuleParams) getPanelData(SubModule.SUB_ETA);
        if (params != null) {
            panelContainer = params.containerView;
            etaToggleView = params.view;
        }

        if (panelContainer == null || view == null) {
            return;
        }
        initListeners();
        // A reused view, from the cache or an earlier show, may still sit in an old parent; a view
        // allows one parent only, so that parent is emptied before addView.
        if (etaView != null) {
            ViewParent parent = etaView.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeAllViews();
            }
        } else {
            // ETA面板布局
            etaView = ViewInflater.inflate(view.getActivity(), 2131559107, null);
        }
        panelContainer.removeAllViews();
        panelContainer.addView(etaView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The controller gets the route online flag before init, then receives the panel view and
        // the dispatcher it calls back with code 1000 or 2000.
        CarHistoryEtaController.getInstance().setRouteOnline(view.isRouteOnline());
        CarHistoryEtaController.getInstance().init(view.getActivity(), (ViewGroup) etaView, eventListener);
        setToolboxVisible(false);
        setScrollLocked(true);
        syncPanelMode(view.getCurrentRouteIndex());
        setToggleEnabled(true);
        showWithAnimation();
    }


    public void hidePanel(boolean useAnimation) {
        if (!active) {
            return;
        }

        // Cleared before the null checks, so a hide with missing views still marks the module
        // inactive and lets the next showPanel run.
        active = false;

        if (etaView == null || panelContainer == null || view == null) {
            return;
        }
        // Mirrors showPanel in reverse: the index is synced, the toolbox is shown, scrolling is
        // unlocked and the toggle is disabled before the panel leaves.
        syncPanelIndex(view.getCurrentRouteIndex());
        setToolboxVisible(true);
        setScrollLocked(false);
        setToggleEnabled(false);
        // true slides the panel out and cleans up when the animation ends; false removes the view
        // at once, as loading, yawing and reset require.
        if (useAnimation) {
            hideWithAnimation();
        } else {
            if (panelContainer != null) {
                panelContainer.clearAnimation();
                panelContainer.setVisibility(View.GONE);
                panelContainer.removeAllViews();
            }
            if (etaView != null) {
                ViewParent parent = etaView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeAllViews();
                }
            }
        }

    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press to slide the panel closed; when the panel is inactive the base
        // class decides.
        if (active) {
            hidePanel(true);
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onStateChanged(RoutePreferType prefer, RouteResultState state) {
        // LOADING and YAWING_SUCCESS close the panel without animation; PART_SUCCESS only sets
        // CarEtaDataModel inactive and leaves the panel as it is; other states are ignored.
        switch (state) {
            case LOADING:
                hidePanel(false);
                break;
            case PART_SUCCESS:
                stopEtaUpdate();
                break;
            case YAWING_SUCCESS:
                hidePanel(false);
                break;
            default:
                break;
        }
    }

}
