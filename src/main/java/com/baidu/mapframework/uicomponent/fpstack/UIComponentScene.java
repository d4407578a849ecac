/*
 * Scene base class that translates scene callbacks into LifecycleEvents for its own
 * UIComponentManager. onReady maps to ON_CREATE_VIEW, onShow to ON_START and onHide to ON_STOP,
 * while onResume and onPause map directly. The manager gets the task manager's container activity
 * as its context.
 */
package com.baidu.mapframework.uicomponent.fpstack;

import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.scenefw.Scene;
import com.baidu.mapframework.scenefw.SceneTemplate;
import com.baidu.mapframework.scenefw.binding.Binder;
import com.baidu.mapframework.uicomponent.LifecycleEvent;
import com.baidu.mapframework.uicomponent.manage.UIComponentManager;

public abstract class UIComponentScene<T extends SceneTemplate> extends Scene<T> {
    private UIComponentManager uiComponentManager;

    protected final UIComponentManager getUIComponentManager() {
        return this.uiComponentManager;
    }

    @Override
    public void onCreate(Binder binder) {
        super.onCreate(binder);
        // Unlike the page classes, each onCreate builds a new manager, replacing any earlier one.
        uiComponentManager = new UIComponentManager(TaskManagerFactory.getTaskManager().getContainerActivity());
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Scenes have no separate view-teardown callback, so ON_DESTROY_VIEW is sent here, just
        // before ON_DESTROY.
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_DESTROY_VIEW);
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_DESTROY);
    }

    @Override
    public void onHide() {
        super.onHide();
        // Hiding the scene is reported as ON_STOP, paired with onShow's ON_START.
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_STOP);
    }

    @Override
    public void onPause() {
        super.onPause();
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_PAUSE);
    }

    @Override
    public void onReady() {
        super.onReady();
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_CREATE_VIEW);
    }

    @Override
    public void onResume() {
        super.onResume();
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_RESUME);
    }

    @Override
    public void onShow() {
        super.onShow();
        uiComponentManager.dispatchLifecycleEvent(LifecycleEvent.ON_START);
    }
}
