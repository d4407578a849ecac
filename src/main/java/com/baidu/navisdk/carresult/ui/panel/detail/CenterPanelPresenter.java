/*
 * Drives the center detail panel by turning view events into requests or map refreshes on the
 * shared CarResultUiContext, and presenter events into view updates. Plate taps and action taps
 * send PanelApiConfig requests with different codes, and a dismiss refreshes map events. The
 * lifecycle and state-machine hooks pass straight through to the base class.
 */
package com.baidu.navisdk.carresult.ui.panel.detail;

import androidx.annotation.NonNull;

import app.carresult.CarResultUiContext;
import com.baidu.navisdk.apirequest.Api;
import com.baidu.navisdk.apirequest.ApiExecutor;
import com.baidu.navisdk.apirequest.ApiResult;
import com.baidu.navisdk.carresult.ui.api.PanelApiConfig;
import com.baidu.navisdk.carresult.ui.statemachine.AgingState;
import com.baidu.navisdk.framework.statemachine.BaseState;
import com.baidu.navisdk.util.common.NavLog;

public class CenterPanelPresenter extends CenterPanelContract.CenterPanelPresenterBase {
    private static final String TAG = "CenterPanelPresenter";

    public CenterPanelPresenter(@NonNull CenterPanelContract.CenterPanelViewBase view,
                                @NonNull CarResultUiContext uiContext) {
        super(view, uiContext);
    }

    @Override
    public void updateActionEnabled(boolean enabled) {
        // The null check makes these view calls do nothing when no view is attached.
        if (panelView != null) {
            panelView.setActionEnabled(enabled);
        }
    }

    @Override
    public void onPlateRefresh() {
        if (panelView != null) {
            panelView.showPlateInfo();
        }
    }

    @Override
    public void onEnter(Class<? extends AgingState> stateClass, BaseState message, boolean flag) {
        super.onEnter(stateClass, message, flag);
    }

    @Override
    public void onExit(Class<? extends AgingState> stateClass, BaseState message, boolean flag) {
        super.onExit(stateClass, message, flag);
    }

    @Override
    protected ApiExecutor getRequestInfo() {
        // execute returns no result, and handle writes a log line only when NavLog.LOGGABLE is
        // true.
        return new ApiExecutor() {
            @Override
            public ApiResult execute(Api api) {
                return null;
            }
            @Override
            public void handle(Api api) {
                if (NavLog.LOGGABLE){
                    NavLog.log(TAG, getName() + ".executeApi --> api = " + api);
                }
            }
            @Override
            public String getName() {
                return TAG;
            }
        };
    }

    @Override
    public boolean onBackPressed(){
        return super.onBackPressed();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void logChangeToRoute(int i, boolean flag) {
    }

    @Override
    public void updateRouteTabsInfo() {
        // When route data changes, the view re-reads the tab list from the UI context and shows
        // it.
        panelView.showRouteList();
    }

    @Override
    public void onRouteListHide() {
        if (panelView != null) {
            panelView.hideRouteList();
        }
    }

    @Override
    public void onPlateClick() {
        if (uiContext != null) {
            // Code 2 is used for plate taps; the view sends both close taps and plate-clear taps
            // here.
            uiContext.sendRequest(new PanelApiConfig(2));
        }
    }

    @Override
    public void onActionClick() {
        if (panelView != null) {
            // Code 3 is used for action taps, which the view can block with
            // setActionEnabled(false).
            uiContext.sendRequest(new PanelApiConfig(3));
        }
    }

    @Override
    public void onDismiss() {
        if (uiContext != null) {
            // Dismissal only asks the UI context to refresh map events.
            uiContext.refreshMapEvent();
        }
    }

    @Override
    protected String createTag() {
        return TAG;
    }
}
