/*
 * A presenter base that stores its component and answers every lifecycle callback with nothing, so
 * subclasses override only the steps they need.
 */
package com.baidu.mapframework.uicomponent.mvvm;

/**
 * Presenter of a component. DataBindingHelper creates it, attaches the component and registers it
 * for the component's lifecycle.
 */
public class MvvmPresenter<C extends BaseComponent> implements LifecycleCallbacks {

    public C component;
    /** The same component; some presenters read it under these names. */
    public C viewModel;
    public C host;

    /**
     * Sets all three fields to the same object; until this runs, all three are null.
     */
    public void attach(C component) {
        this.component = component;
        this.viewModel = component;
        this.host = component;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void onDestroyView() {
    }
}
