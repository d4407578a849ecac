/*
 * Manages a truck-axle settings panel inside the route result page. The panel is built the first
 * time showPanel runs, from the view parameters stored under SUB_TRUCK_AXLE_SETTING, and is reused
 * after that. Whenever the panel is shown, hidden or dismissed, a separate axle view from the same
 * parameters is shown or removed along with it. While that axle view is visible, clicking it
 * dismisses the panel and calls PlateController.resetPlate. A back press dismisses the panel if it
 * is visible and reports the press as handled.
 */
package com.baidu.navisdk.module.plate.controller;

import android.view.View;

import app.route.callback.BindableHost;
import app.layout.NavModule;
import app.layout.SubModule;
import panel.PanelMode;
import com.baidu.navisdk.module.plate.view.BasePlateTruckAxleView;
import com.baidu.navisdk.module.plate.view.PlateMode;
import com.baidu.navisdk.module.routeresult.view.RouteResultPageImpl;
import com.baidu.navisdk.module.routeresultbase.view.support.module.BaseModule;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RoutePreferType;
import com.baidu.navisdk.module.routeresultbase.view.support.state.RouteResultState;
import moduleparams.ViewModuleParams;

/**
 *  货车轴数设置面板模块
 */
public class PlateModule extends BaseModule<RouteResultPageImpl> {

    private BasePlateTruckAxleView<PlateMode> panel;

    private View.OnClickListener axleClickListener;
    private View axleView;

    public PlateModule(RouteResultPageImpl mainView, NavModule navModule) {
        super(mainView, navModule);
    }

    @Override
    public void onStateChanged(RoutePreferType type, RouteResultState state) {

    }


    /**
     * Expects getPanelData to return a ViewModuleParams for this sub-module. Any other type throws
     * at the cast. This method only runs from showPanel, after view has been checked for null.
     */
    private void initPanel(){
        ViewModuleParams paramsViewModuleParams = (ViewModuleParams) getPanelData(SubModule.SUB_TRUCK_AXLE_SETTING);
        axleView = paramsViewModuleParams.view;
        // dismissPanel runs first and detaches this listener from the axle view. The listener
        // comes back only on the next showPanel.
        axleClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPanel();
                PlateController.getInstance().resetPlate();
            }
        };
        PlateMode plateMode = new PlateMode();
        plateMode.setOnHideListener(new BindableHost.CancelNotifier() {
            @Override
            public void notifyCancel(BindableHost ref) {

            }
        });
        plateMode.setContainerView(paramsViewModuleParams.containerView);
        plateMode.setRootView(paramsViewModuleParams.rootView);

        panel = new BasePlateTruckAxleView<>(view.getActivity(), plateMode);
    }

    /**
     * The click listener is attached only while the view is visible, and cleared with null when
     * the view is removed with GONE.
     */
    private void updateAxleVisibility(boolean visible){
        if(axleView != null){
            axleView.setVisibility(visible ? View.VISIBLE : View.GONE);
            axleView.setOnClickListener(visible ? axleClickListener : null);
        }
    }

    /**
     * Returns at once if the panel was never built, that is, if showPanel has not yet run
     * successfully.
     */
    public void hidePanel(){
        if(panel == null){
            return;
        }
        updateAxleVisibility(false);
        panel.hide(false);
    }

    /**
     * Same guard and axle handling as hidePanel, but calls dismiss(true) on the panel instead of
     * hide(false).
     */
    public void dismissPanel(){
        if(panel == null){
            return;
        }
        updateAxleVisibility(false);
        panel.dismiss(true);
    }

    /**
     * Returns true only when this call actually shows the panel. It returns false if view is null
     * or the panel is already showing, and in that case does not touch the axle view.
     */
    public boolean showPanel(){
        if(view == null){
            return false;
        }
        if(panel == null){
            initPanel();
        }
        if (panel.isShowing()){
            return false;
        }
        updateAxleVisibility(true);
        panel.show(true,null);
        return true;
    }


    /**
     * Returning true consumes the back press. When the panel is missing or not visible, it returns
     * false so other handlers can take the press.
     */
    @Override
    public boolean onBackPressed(){
        if(panel != null && panel.isVisible()){
            dismissPanel();
            return true;
        }
        return false;
    }

}
