/*
 * Route-guidance page that keeps no state of its own and forwards its host's lifecycle, input and
 * query calls to shared singletons. Most calls go to NaviDataManager. View creation, layout id,
 * panel visibility and touch-down go to RouteGuideControl, and night mode comes from
 * ResourceUtils. The current GuideStateMachine state decides both the page title and what
 * infoToUpload returns, so both change once guidance reaches the ArriveDest state.
 */
package app.norromex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import com.baidu.navisdk.asr.AsrEngine;
import com.baidu.navisdk.module.asr.AsrSceneUtil;
import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;
import com.baidu.navisdk.ui.routeguide.fsm.GuideStateMachine;

import app.base.BaseFragment;
import app.base.NavController;
import app.base.NavProvider;
import app.base.PanelController;

public class CarRouteGuidePresenter extends BaseFragment {
    /**
     * Page titles reported by getTitle; the second is used only in the ArriveDest state.
     */
    private static final String TAG = "CarRouteGuidePG";
    private static final String ARRIVE_DEST_TAG = "CarRouteGuidePG-ArriveDest";

    @Override
    public void onPrepare() {
        // This and the other lifecycle hooks below each pass their arguments unchanged to the
        // matching NaviDataManager method and return its result.
        NaviDataManager.getInstance().onPrepare();
    }

    @Override
    public void onMultiWindowChanged(boolean inMultiWindowMode, Configuration newConfig) {
        NaviDataManager.getInstance().onMultiWindowChanged(inMultiWindowMode, newConfig);
    }

    @Override
    public View createContentView(Context context) {
        // Builds the guide view for the current vehicle mode with a layout argument of 0, while
        // createContentViewWithId passes the caller's layout id through.
        return RouteGuideControl.getInstance().createContentView(context, com.baidu.navisdk.module.vehiclemanager.VehicleManager.getInstance().getMode(), 0);
    }

    @Override
    public View createContentViewWithId(Context context, int layout) {
        return RouteGuideControl.getInstance().createContentView(context, com.baidu.navisdk.module.vehiclemanager.VehicleManager.getInstance().getMode(), layout);
    }

    @Override
    public void bindViewModel(ViewModelStore viewModelStore, LifecycleOwner lifeCycle) {
        NaviDataManager.getInstance().bindViewModel(viewModelStore, lifeCycle);
    }

    @Override
    public String getTitle() {
        // Returns a separate tag only while the guide state equals "ArriveDest"; any other
        // value, null included, gives TAG.
        return "ArriveDest".equals(GuideStateMachine.getInstance().getCurrentState()) ? ARRIVE_DEST_TAG : TAG;
    }

    @Override
    public void initData() {
        NaviDataManager.getInstance().initData();
    }

    @Override
    public int getLayoutId() {
        return RouteGuideControl.getInstance().getGuideViewId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NaviDataManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBack() {
        NaviDataManager.getInstance().onBack();
    }

    @Override
    public void restoreState(Bundle bundleFromHead) {
        NaviDataManager.getInstance().restoreState(bundleFromHead);
    }

    @Override
    public NavController getNavigator() {
        return NaviDataManager.getInstance().getNavigator();
    }

    @Override
    public void onReset() {
        NaviDataManager.getInstance().onReset();
    }

    @Override
    public String infoToUpload() {
        // On arrival a user-op statistic is recorded and an empty string is returned, so no speech
        // text is reported in that state.
        if ("ArriveDest".equals(GuideStateMachine.getInstance().getCurrentState())) {
            com.baidu.navisdk.util.statistic.userop.UserOpStatistics.getInstance().add("3.c.z.4", null, null, null);
            return "";
        }
        // Otherwise the speech engine's current text is used. When it is null or empty, the scene
        // result text is taken instead and returned as is, and it may itself be empty.
        String asrResult = AsrEngine.getInstance().getText();
        if (TextUtils.isEmpty(asrResult)) {
            asrResult = AsrSceneUtil.getResultText();
        }
        return asrResult;
    }

    @Override
    public void onBackPressed() {
        NaviDataManager.getInstance().onBackPressed();
    }

    @Override
    public boolean isFullScreen() {
        // Calls a static NaviDataManager method, unlike the other queries, which go through
        // getInstance.
        return NaviDataManager.isFullScreen();
    }

    @Override
    public boolean isTouchEnabled() {
        return NaviDataManager.getInstance().isTouchEnabled();
    }

    @Override
    public boolean isNightMode() {
        return com.baidu.navisdk.ui.util.ResourceUtils.isNightMode();
    }

    @Override
    public boolean isPanelShowing() {
        // Panel visibility is reported by RouteGuideControl, while getPanelManager returns
        // NaviDataManager's controller.
        return RouteGuideControl.getInstance().isPanelShowing();
    }

    @Override
    public boolean isLandscape() {
        return NaviDataManager.getInstance().isLandscape();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        NaviDataManager.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Context context) {
        NaviDataManager.getInstance().onCreate(context);
    }

    @Override
    public void onDestroy() {
        NaviDataManager.getInstance().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return NaviDataManager.getInstance().onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        NaviDataManager.getInstance().onPause();
    }

    @Override
    public void onResume() {
        NaviDataManager.getInstance().onResume();
    }

    @Override
    public void onStart() {
        NaviDataManager.getInstance().onStart();
    }

    @Override
    public void onStop() {
        NaviDataManager.getInstance().onStop();
    }

    @Override
    public View onCreateView(Activity activity, Bundle savedInstanceState, View view) {
        return NaviDataManager.getInstance().onCreateView(activity, savedInstanceState, view);
    }

    @Override
    public void onTouchDown(MotionEvent event) {
        // Touch-down goes straight to RouteGuideControl rather than through NaviDataManager.
        RouteGuideControl.getInstance().onTouchDown(event);
    }

    @Override
    public void onTouchUp(MotionEvent event) {

    }

    @Override
    public NavProvider getMapController() {
        return NaviDataManager.getInstance().getMapController();
    }

    @Override
    public PanelController getPanelManager() {
        return NaviDataManager.getInstance().getPanelManager();
    }
}
