/*
 * Base page that gives each instance a UIComponentManager and relays the page's lifecycle
 * callbacks to it as LifecycleEvents. The superclass handler always runs before the event is
 * dispatched. The manager is built lazily in onCreate with getContext(), so every later callback
 * depends on onCreate having run.
 */
package com.baidu.mapframework.uicomponent.fpstack;

import android.os.Bundle;
import android.view.View;

import com.baidu.mapframework.app.fpstack.BasePage;
import com.baidu.mapframework.uicomponent.LifecycleEvent;
import com.baidu.mapframework.uicomponent.manage.UIComponentManager;

/**
 * 支持UI组件化的Page基类
 */
public class UIComponentPage extends BasePage {
    /**
     * Class-name tag for this page type.
     */
    public static final String TAG = UIComponentPage.class.getName();
    private UIComponentManager uiComponentManager;

    public final UIComponentManager getUIComponentManager() {
        return this.uiComponentManager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An existing manager is reused, so a repeated onCreate keeps the components already
        // registered.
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
        // Components learn of view teardown after the superclass has handled it.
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
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_CREATE_VIEW);
    }
}
