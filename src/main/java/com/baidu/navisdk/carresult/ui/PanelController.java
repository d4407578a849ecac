/*
 * Shows and hides a plate-entry view that is built lazily from the route-result parameters, and
 * toggles a backdrop view along with it. showPanel creates the CarPlateInputView on first use
 * through initPanel, makes the backdrop visible and tappable, and then shows the input. hidePanel
 * and dismissPanel both hide the backdrop first, but only hidePanel drops the input, so the next
 * showPanel builds a fresh one. Plate callbacks re-enable the speech switch; a finished entry also
 * saves the plate and dismisses.
 */
package com.baidu.navisdk.carresult.ui;

import android.os.Bundle;
import android.view.View;

import com.baidu.navisdk.NavSettings;
import com.baidu.navisdk.carresult.ui.api.PanelApiConfig;
import com.baidu.navisdk.module.asr.AsrSwitchManager;
import com.baidu.navisdk.module.plate.view.PlateMode;
import com.baidu.navisdk.module.plate.view.PlateView;
import com.baidu.navisdk.module.routeresult.view.support.module.limit.inputplate.CarPlateInputView;

import app.route.callback.BindableHost;
import app.carresult.CarResultUiContext;
import moduleparams.ViewModuleParams;

/**
 * 车牌输入面板控制器
 */
public class PanelController {

    private View panelView;
    private CarPlateInputView panel;

    private CarResultUiContext uiContext;
    private ViewModuleParams routeResult;
    private View.OnClickListener closeListener;


    public PanelController(CarResultUiContext uiContext, ViewModuleParams routeResult) {
        this.uiContext = uiContext;
        this.routeResult = routeResult;
    }

    private void initPanel() {
        panelView = routeResult.view;
        // Tapping the backdrop hides the panel; updatePanelVisibility attaches this listener only
        // while the panel is shown.
        closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
            }
        };

        PlateMode plateMode = new PlateMode();
        // When the host cancels the plate mode, the backdrop is hidden and speech input
        // re-enabled, but panel is left assigned.
        plateMode.setOnHideListener(new BindableHost.CancelNotifier() {
            @Override
            public void notifyCancel(BindableHost host) {
                if (panelView != null) {
                    panelView.setVisibility(View.GONE);
                    AsrSwitchManager.getInstance().setEnabled(true);
                }
            }
        });
        plateMode.listener = new PlateView.PlateListener() {
            @Override
            public void onPlateInputHide() {

            }

            @Override
            public void onPlateInputDismiss() {
                AsrSwitchManager.getInstance().setEnabled(true);
                // Type 6 divided by 0x00010000 is 0, so PanelApiConfig routes this request to
                // AgingUIController.
                uiContext.sendRequest(new PanelApiConfig(6));
            }

            @Override
            public void onPlateInputResult(Bundle bundle) {
                // The typed plate is kept where the app reads it; the dismiss then refreshes the row.
                NavSettings.savePlate(bundle);
                dismissPanel();
            }
        };
        plateMode.setContainerView(routeResult.containerView);
        plateMode.setRootView(routeResult.rootView);

        panel = new CarPlateInputView(uiContext.getActivity(), plateMode);
    }

    private void updatePanelVisibility(boolean show) {
        if (panelView != null) {
            panelView.setVisibility(show ? View.VISIBLE : View.GONE);
            // Clearing the listener on hide stops a hidden backdrop from taking taps.
            panelView.setOnClickListener(show ? closeListener : null);
        }
    }

    public void dismissPanel() {
        if (panel == null) {
            return;
        }

        updatePanelVisibility(false);

        // panel stays assigned here, so a later showPanel reuses this instance instead of calling
        // initPanel.
        panel.dismiss(false);
        panel.logAction("dismissPanelView");
    }

    /**
     * 隐藏车牌输入面板
     */
    public void hidePanel() {
        if (panel == null) {
            return;
        }

        updatePanelVisibility(false);

        panel.hide(true);
        panel.logAction("hidePanelView");
        // Nulling panel makes handleBackPressed return false and forces showPanel to rebuild
        // through initPanel.
        panel = null;
    }


    /**
     * 处理返回键
     *
     * @return true表示已消费事件，false表示未处理
     */
    public boolean handleBackPressed() {
        // 车牌输入面板
        if (panel != null && panel.isShowing()) {
            hidePanel();
            return true;
        }

        return false;
    }

    public boolean showPanel() {
        if (panel == null) {
            initPanel();
        }

        // When the input is already visible nothing changes, and false tells the caller that no
        // new show happened.
        if (panel.isVisible()) {
            return false;
        }

        updatePanelVisibility(true);

        panel.show(true, null);
        panel.setAnimationEnabled(false);
        panel.setLevel(1);

        return true;
    }
}
