/*
 * Base for UI components whose public presenter, view-model and binding fields are filled by
 * reflection, and which fan lifecycle events out to registered callbacks. The constructor creates
 * missing view models and presenters through DataBindingHelper, which registers each presenter as
 * an observer before the component registers itself. collectUnboundViews may gather preloaded
 * views early. The first ON_CREATE binds those views, then fills any binding field still null, so
 * bindings exist before any onCreate callback runs. Each event then reaches the observers, then
 * the component manager if one exists, and is remembered for a manager created later.
 */
package com.baidu.mapframework.uicomponent.mvvm;

import android.content.Context;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.android.layout.auto.LayoutPreloader;
import com.baidu.mapframework.app.fpstack.TaskManagerFactory;
import com.baidu.mapframework.uicomponent.LifecycleEvent;
import com.baidu.mapframework.uicomponent.LifecycleObserver;
import com.baidu.mapframework.uicomponent.manage.UIComponentManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 基类加入了很多注册fields的逻辑：通过反射初始化viewModel、presenter以及binding
 */
public abstract class BaseComponent implements LifecycleCallbacks, LifecycleObserver {

    /**
     * Callbacks in registration order, with no duplicates. Presenters created in the constructor
     * come before this component itself.
     */
    private ArrayList<LifecycleCallbacks> observers = new ArrayList<>();

    /**
     * Latest event dispatched, or null before any event.
     */
    private LifecycleEvent lifecycleEvent = null;

    /**
     * 存在时，生命周期事件会同步转发给componentManager
     */
    private UIComponentManager componentManager;

    /**
     * Optional; when null, getContext falls back to the task manager's container activity.
     */
    private Context context;

    /**
     * Set on the first ON_CREATE, so views are bound at most once and collectUnboundViews queues
     * nothing afterwards.
     */
    private boolean bound = false;

    /**
     * Binding fields mapped to preloaded views that wait for the first ON_CREATE; the map is also
     * the lock shared with collectUnboundViews.
     */
    HashMap<Field, View> pendingViews;

    public BaseComponent() {
        //创建并初始化所有为空的field（viewModel、presenter）
        DataBindingHelper.initViewModels(this);
        //注册自己监听整个生命周期
        addObserver(this);

        pendingViews = new HashMap<>();
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    @Deprecated
    public void onLifecycleEvent(LifecycleEvent lifecycleEvent) {
        // Binding runs before dispatch so that observers' onCreate already sees filled binding
        // fields. Queued views are bound first, so bindViews only touches fields that are still
        // null.
        if (lifecycleEvent.equals(LifecycleEvent.ON_CREATE) && !bound) {
            synchronized (pendingViews) {
                bound = true;
                for (Map.Entry<Field,View> view: pendingViews.entrySet()) {
                    ViewDataBinding vdb = DataBindingUtil.bind(view.getValue());
                    DataBindingHelper.setField(this, view.getKey(), vdb);
                }
                pendingViews.clear();
            }
            DataBindingHelper.bindViews(this);
        }
        dispatchLifecycleEvent(lifecycleEvent);
        if (componentManager != null) {
            componentManager.dispatchLifecycleEvent(lifecycleEvent);
        }
        this.lifecycleEvent = lifecycleEvent;
    }

    @MainThread
    public void addObserver(LifecycleCallbacks callbacks) {
        // A callback added twice is ignored, so it never receives the same event twice.
        if (observers.contains(callbacks)) return;
        observers.add(callbacks);
    }

    @NonNull
    public Context getContext() {
        return context != null ? context : TaskManagerFactory.getTaskManager().getContainerActivity();
    }

    @NonNull
    public final UIComponentManager getComponentManager() {
        if (componentManager == null) {
            componentManager = new UIComponentManager(getContext());
            // A late manager receives only the latest event, for example ON_RESUME, and not the
            // earlier ON_CREATE and ON_START.
            if (lifecycleEvent != null) {
                componentManager.dispatchLifecycleEvent(lifecycleEvent);
            }
        }
        return componentManager;
    }

    @MainThread
    private void dispatchLifecycleEvent(LifecycleEvent lifecycleEvent) {
        for (LifecycleCallbacks callbacks : observers) {
            switch (lifecycleEvent) {
                case ON_CREATE:
                    callbacks.onCreate();
                    break;
                case ON_START:
                    callbacks.onStart();
                    break;
                case ON_RESUME:
                    callbacks.onResume();
                    break;
                case ON_PAUSE:
                    callbacks.onPause();
                    break;
                case ON_STOP:
                    callbacks.onStop();
                    break;
                case ON_DESTROY:
                    callbacks.onDestroy();
                    break;
                case ON_CREATE_VIEW:
                    callbacks.onCreateView();
                    break;
                case ON_DESTROY_VIEW:
                    callbacks.onDestroyView();
                    break;
            }
        }
    }

    public void collectUnboundViews() {
        synchronized (pendingViews) {
            pendingViews.clear();
            // The map is cleared before the bound check, so once bound it stays empty and a late
            // call cannot queue views that would never be bound.
            if (bound) return;
            for (Field field: getClass().getFields()) {
                Object value;
                try {
                    value = field.get(this);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                // Only null public fields whose type directly extends ViewDataBinding are
                // considered. A view is queued only when the preloader returns one; otherwise
                // bindViews inflates the binding at ON_CREATE.
                if (value == null
                        && ViewDataBinding.class.equals(field.getType().getSuperclass())) {
                    View view = LayoutPreloader.getView(getContext(), field.getType().asSubclass(ViewDataBinding.class));
                    if (view != null) pendingViews.put(field, view);
                }
            }
        }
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
