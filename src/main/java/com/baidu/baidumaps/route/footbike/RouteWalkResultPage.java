/*
 * Page showing a walking route result through a WalkResultCard component. onCreate attaches the
 * location trace recorder and sensor trace recorder, and onDestroy detaches them, re-shows the
 * traffic UGC layer when the global config has it on, and resets the map scene. Voice results,
 * upload info and back presses go to the card's detail panel. PageCallbacks hands navigation calls
 * from the card back to this page.
 */
package com.baidu.baidumaps.route.footbike;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui2.OnBackPressListener;
import com.baidu.baidumaps.route.footbike.scene.WalkResultCard;
import com.baidu.baidumaps.route.page.PageNavigationHost;
import com.baidu.mapframework.common.config.GlobalConfig;
import com.baidu.mapframework.common.mapview.MapViewFactory;
import com.baidu.mapframework.common.sensor.BMSensorManager;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.mapframework.uicomponent.fpstack.UIComponentPage;
import com.baidu.mapframework.uicomponent.mvvm.BaseComponent;
import com.baidu.mapframework.voice.sdk.model.VoiceResult;
import com.baidu.platform.comapi.map.MapController;
import com.baidu.wnplatform.location.LocationTraceRecorder;
import com.baidu.wnplatform.location.SensorTraceRecorder;

/**
 * 步行结果页
 */
public class RouteWalkResultPage extends UIComponentPage {
    /**
     * Created once in onCreateView and kept across view recreation, and always cast to
     * WalkResultCard.
     */
    private BaseComponent component;
    protected Bundle data;
    private final PageNavigationHost callbacks = new PageCallbacks();

    private void startLocationTracking() {
        // The attached flag stops the same recorder from being registered twice with the
        // LocationManager.
        if (!LocationTraceRecorder.getInstance().isAttached()) {
            LocationManager.getInstance().addLocationChangeLister(LocationTraceRecorder.getInstance());
            LocationTraceRecorder.getInstance().setAttached(true);
        }
    }

    private void registerSensor() {
        BMSensorManager.getInstance().addListener(SensorTraceRecorder.getInstance());
    }

    private void stopLocationTracking() {
        // Removes the listener and clears the flag without checking it, so the next
        // startLocationTracking registers again.
        LocationManager.getInstance().removeLocationChangeLister(LocationTraceRecorder.getInstance());
        LocationTraceRecorder.getInstance().setAttached(false);
    }

    private void unregisterSensor() {
        BMSensorManager.getInstance().removeListener(SensorTraceRecorder.getInstance());
    }
    /**
     * Needs onCreateView to have run, because the component is used here without a null check.
     */
    @Override
    public void handleVoiceResult(VoiceResult result) {
        ((WalkResultCard)component).detailPanel.handleVoiceResult(result);
    }

    @Override
    public String infoToUpload() {
        if (component != null) {
            return ((WalkResultCard)component).detailPanel.infoToUpload();
        }
        return "";
    }

    @Override
    public boolean onBackPressed() {
        // Lets the detail panel exit the route page before the default back handling runs.
        if (component != null) {
            ((WalkResultCard)component).detailPanel.exitRoutePage();
        }

        return super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startLocationTracking();
        registerSensor();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the existing card on a later view creation, but still adds it to the component
        // manager each time.
        if (component == null) {
            component = new WalkResultCard(callbacks, this);
        }
        getUIComponentManager().addComponent(component);
        return component.getView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MapController controller = MapViewFactory.getInstance().getMapView().getController();
        // The walk page's map state is undone here. The traffic UGC layer is shown again only if
        // the global config has it on and a base map exists.
        if (GlobalConfig.getInstance().isTrafficUgcLayerOn() &&
                controller.getBaseMap() != null) {
            controller.getBaseMap().showTrafficUGCMap(true);
        }

        controller.setMapScene(0);
        stopLocationTracking();
        unregisterSensor();

        // Detaches the card from the component manager, matching the add in onCreateView.
        if (component != null) {
            getUIComponentManager().removeComponent(component);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public String getPageLogTag() {
        return "WalkRoutePage";
    }

    @Override
    public boolean supportFullScreen() {
        return true;
    }

    /**
     * Forwards navigation calls to the enclosing page. registerCallback ignores its argument.
     */
    class PageCallbacks implements PageNavigationHost {

        @Override
        public void goBack(Bundle arguments) {
            RouteWalkResultPage.this.goBack(arguments);
        }

        @Override
        public Bundle getPageArguments() {
            return RouteWalkResultPage.this.getPageArguments();
        }

        @Override
        public Bundle getBackwardArguments() {
            return RouteWalkResultPage.this.getBackwardArguments();
        }

        @Override
        public boolean isNavigateBack() {
            return RouteWalkResultPage.this.isNavigateBack();
        }

        @Override
        public void registerCallback(OnBackPressListener callback) {

        }

    }
}
