/*
 * Manages the plate-input panel of the route result page. It builds a CarPlateInputView lazily on
 * the first showPanel and shows or removes it together with a separate panel view, and a tap on
 * that view hides the panel. It turns the input view's hide, dismiss and result callbacks into
 * requests sent to the page. hidePanel discards the input view so the next show builds a new one,
 * whereas dismissPanel keeps it. Back presses are consumed only while the panel is visible.
 */
package com.baidu.navisdk.module.routeresult.view.support.module.limit.inputplate;

import android.os.Bundle;
import android.view.View;

import app.layout.NavModule;
import app.layout.SubModule;
import app.route.callback.BindableHost;
import moduleparams.ViewModuleParams;
import com.baidu.navisdk.apirequest.ApiParam;
import com.baidu.navisdk.module.plate.view.PlateMode;
import com.baidu.navisdk.module.plate.view.PlateView;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresult.view.support.config.RouteResultConfig;
import com.baidu.navisdk.module.routeresult.view.support.module.RouteResultModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;

// 车牌号相关模块
public class PlateInputModule extends RouteResultModule {

    public PlateInputModule(RouteResultPageImpl view, NavModule module) {
        super(view, module);
    }

    private CarPlateInputView plateInputView;
    private View panelView;
    private View.OnClickListener hideClickListener;
    private void initPlateInput() {
        // The panel views come from the page's data for SUB_PLATE_INPUT, and the cast assumes that
        // data is a ViewModuleParams.
        ViewModuleParams params = (ViewModuleParams) getPanelData(SubModule.SUB_PLATE_INPUT);
        panelView = params.view;
        hideClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
            }
        };
        PlateMode mode = new PlateMode();
        // When the plate view hides itself, the separate panel view is hidden as well.
        mode.setOnHideListener(new BindableHost.CancelNotifier() {
            @Override
            public void notifyCancel(BindableHost host) {
                if (panelView != null) {
                    panelView.setVisibility(View.GONE);
                }
            }
        });
        mode.listener = new PlateView.PlateListener() {
            @Override
            public void onPlateInputHide() {
                view.sendRequest(new RouteResultConfig(262208));
            }

            @Override
            public void onPlateInputDismiss() {
                view.sendRequest(new RouteResultConfig(131131));
            }

            @Override
            public void onPlateInputResult(Bundle bundle) {
                // The entered plate travels to the page inside the request's ApiParam, under the
                // key "plate" set by CarPlateInputView.
                view.sendRequest(new RouteResultConfig(262200, new ApiParam(bundle)));
            }
        };
        mode.setContainerView(params.containerView);
        mode.setRootView(params.rootView);
        plateInputView = new CarPlateInputView(view.getActivity(), mode);
    }

    private void setPanelVisible(boolean visible) {
        if (panelView != null) {
            panelView.setVisibility(visible ? View.VISIBLE : View.GONE);
            // The tap-to-hide listener is attached only while the panel view is visible, so a gone
            // panel view holds none.
            panelView.setOnClickListener(visible ? hideClickListener : null);
        }
    }

    public void dismissPanel() {
        if (plateInputView == null) {
            return;
        }
        setPanelVisible(false);
        plateInputView.dismiss(false);
        plateInputView.logAction("dismissPanelView");
    }

    public void hidePanel() {
        if (plateInputView == null) {
            return;
        }
        setPanelVisible(false);
        plateInputView.removePanel(true);
        plateInputView.logAction("hidePanelView");
        // Dropping the reference makes the next showPanel call run initPlateInput again.
        plateInputView = null;
    }

    public boolean showPanel(boolean anim) {
        // Without a page there is no activity to build the input view from, so nothing is shown.
        if (view == null) {
            return false;
        }
        if (plateInputView == null) {
            initPlateInput();
        }
        // A panel that is already showing is left alone and reported as not shown.
        if (plateInputView.isShowing()) {
            return false;
        }
        setPanelVisible(true);
        plateInputView.show(true, null);
        plateInputView.setAnimationEnabled(anim);
        plateInputView.setLevel(1);
        return true;
    }

    @Override
    public boolean onBackPressed() {
        if (plateInputView == null) {
            return false;
        }
        if (plateInputView.isPanelVisible()) {
            hidePanel();
            return true;
        }
        return false;
    }

    @Override
    public void onStateChanged(RoutePreferType type, RouteResultState state) {

    }
}
