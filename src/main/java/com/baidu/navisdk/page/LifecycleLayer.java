/*
 * Adds androidx Lifecycle and ViewModel support to a page layer, so observers and ViewModels bound
 * to it follow the page. Each perform* override pushes its event into lifecycleRegistry. On the
 * way up, super.performEnter and super.performForeground run before ON_START and ON_RESUME go out.
 * On the way down, ON_PAUSE, ON_STOP and ON_DESTROY go out before onBackground, onExit and
 * onDestroy. The ViewModelStore lives from its first request until destroy, and
 * ActivityViewModelFactory builds the ViewModels.
 */
package com.baidu.navisdk.page;

import static com.baidu.navisdk.util.common.NavLogger.COMMON;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;

/**
 * Maps layer callbacks onto an androidx Lifecycle: view created→ON_CREATE, enter→ON_START,
 * foreground→ON_RESUME, background→ON_PAUSE, exit→ON_STOP, destroy→ON_DESTROY.
 */
public class LifecycleLayer extends AbstractLayer
        implements LifecycleOwner, ViewModelStoreOwner, HasDefaultViewModelProviderFactory {

    /**
     * Starts in INITIALIZED and advances as the perform* methods send events.
     */
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    private ViewModelStore viewModelStore;

    private void dispatchLifecycleEvent(Lifecycle.Event event) {
        // handleLifecycleEvent moves the registry to the state that follows the event and notifies
        // observers added through getLifecycle.
        lifecycleRegistry.handleLifecycleEvent(event);
    }

    @Override
    @NonNull
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // A new factory is built on each call, holding whatever Activity is current at that
        // moment.
        return new ActivityViewModelFactory(getActivity());
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        // Created lazily. It is cleared and dropped on destroy, so a later call gets a fresh,
        // empty store.
        if (viewModelStore == null) {
            viewModelStore = new ViewModelStore();
        }
        return viewModelStore;
    }

    //#################################################################
    // 以下方法负责分发生命周期
    //#################################################################

    @Override
    void performBackground() {
        assertMainThread("performPause");
        // Makes repeated calls harmless; LayerManagerImpl calls background, exit and destroy in
        // sequence even on pages that are already paused.
        if (!foreground) {
            return;
        }
        foreground = false;
        // foreground is cleared before dispatch, so an observer that triggers another background
        // call during ON_PAUSE hits the early return.
        dispatchLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        onBackground();
    }

    @Override
    View performCreateView(@NonNull LayoutInflater inflater, Bundle savedInstanceState) {
        View view = super.performCreateView(inflater, savedInstanceState);
        // ON_CREATE is dispatched only after the view exists.
        dispatchLifecycleEvent(Lifecycle.Event.ON_CREATE);
        return view;
    }

    @Override
    void performDestroy() {
        assertMainThread("performDestroy");
        // Observers see ON_DESTROY before onDestroy runs; ViewModels are cleared last.
        dispatchLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        onDestroy();
        if (viewModelStore != null) {
            viewModelStore.clear();
            viewModelStore = null;
        }
    }

    @Override
    void performEnter() {
        super.performEnter();
        // ON_START goes out only after super.performEnter returns, so observers see it after the
        // base layer's enter handling.
        dispatchLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    void performExit() {
        assertMainThread("performStop");
        // Skips the second exit when a page that was already exited is later exited again.
        if (!entered) {
            return;
        }
        // entered is cleared before ON_STOP goes out, so a nested exit from an observer returns
        // early.
        entered = false;
        dispatchLifecycleEvent(Lifecycle.Event.ON_STOP);
        onExit();
    }

    @Override
    void performForeground() {
        super.performForeground();
        // ON_RESUME follows super.performForeground, mirroring the order in performEnter.
        dispatchLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    public static class ActivityViewModelFactory extends ViewModelProvider.NewInstanceFactory {
        /**
         * Held weakly so a factory kept by a ViewModelProvider does not keep the Activity alive;
         * once the Activity is collected, get() returns null and that null is what the constructor
         * receives.
         */
        protected final WeakReference<Activity> activityRef;

        public ActivityViewModelFactory(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // ActivityViewModel subclasses need a public (Activity) constructor. If reflection
            // fails, creation falls through to the superclass factory.
            if (ActivityViewModel.class.isAssignableFrom(modelClass)) {
                try {
                    @SuppressWarnings("unchecked")
                    T viewModelInstance = modelClass.getConstructor(Activity.class)
                            .newInstance(activityRef.get());
                    return viewModelInstance;
                } catch (NoSuchMethodException exception) {
                    if (COMMON.isDebugOpen()) {
                        COMMON.logException("Cannot create an instance of " + modelClass, exception);
                    }
                } catch (IllegalAccessException exception) {
                    if (COMMON.isDebugOpen()) {
                        COMMON.logException("Cannot create an instance of " + modelClass, exception);
                    }
                } catch (InstantiationException exception) {
                    if (COMMON.isDebugOpen()) {
                        COMMON.logException("Cannot create an instance of " + modelClass, exception);
                    }
                } catch (InvocationTargetException exception) {
                    // Exceptions thrown inside the ViewModel constructor arrive here wrapped; like
                    // the other failures, they are logged only when debug logging is on.
                    if (COMMON.isDebugOpen()) {
                        COMMON.logException("Cannot create an instance of " + modelClass, exception);
                    }
                }
            }
            // Classes that are not ActivityViewModel, and ActivityViewModel classes whose
            // reflective creation failed, are built by NewInstanceFactory from a no-argument
            // constructor.
            return super.create(modelClass);
        }
    }
}
