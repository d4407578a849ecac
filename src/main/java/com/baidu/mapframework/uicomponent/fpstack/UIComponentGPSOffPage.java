/*
 * Page base class that owns a UIComponentManager and forwards each page lifecycle callback to it
 * as the matching LifecycleEvent. Each override calls the superclass first, then dispatches. The
 * manager is created in onCreate from the page's context and is kept if onCreate runs again. The
 * other callbacks use it without a null check, so they rely on onCreate having run first.
 */
package com.baidu.mapframework.uicomponent.fpstack;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapframework.app.fpstack.BaseGPSOffPage;
import com.baidu.mapframework.uicomponent.LifecycleEvent;
import com.baidu.mapframework.uicomponent.manage.UIComponentManager;

/**
 * 支持UI组件化的Page基类
 */
public class UIComponentGPSOffPage extends BaseGPSOffPage {
    /**
     * Built from UIComponentPage's class name, so it equals UIComponentPage.TAG rather than naming
     * this class.
     */
    public static final String TAG = UIComponentPage.class.getName();
    private UIComponentManager uiComponentManager;

    /**
     * Returns null until the first onCreate.
     */
    public final UIComponentManager getUIComponentManager() {
        return this.uiComponentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (uiComponentManager == null)
            uiComponentManager = new UIComponentManager(getContext());
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_DESTROY);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_DESTROY_VIEW);
    }

    @Override
    public void onPause() {
        super.onPause();
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_STOP);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page's view-created step is reported to components as ON_CREATE_VIEW.
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_CREATE_VIEW);
    }
}
