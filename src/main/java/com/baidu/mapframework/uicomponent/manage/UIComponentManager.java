/*
 * Keeps the component list plus passed, a list of the host's setup steps still in effect.
 * dispatchLifecycleEvent updates passed through record and then forwards the event to a snapshot
 * of the components. addComponent replays passed in order to a newcomer. removeComponent walks
 * passed backwards, sends each step's counterpart from teardownOf, and then detaches the view.
 */
package com.baidu.mapframework.uicomponent.manage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapframework.uicomponent.LifecycleEvent;
import com.baidu.mapframework.uicomponent.LifecycleObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the UI components of a page or scene and passes the host's lifecycle on to them. A
 * component added late first catches up with the steps the host has passed; a component removed
 * early first goes through the teardown steps it has not seen.
 */
public class UIComponentManager {

    private final Context context;
    private final List<LifecycleObserver> components = new ArrayList<>();
    // steps the host has passed, in order; teardown steps undo their counterparts
    private final List<LifecycleEvent> passed = new ArrayList<>();

    public UIComponentManager(Context context) {
        this.context = context;
    }

    public void dispatchLifecycleEvent(LifecycleEvent event) {
        // Recording first means a component added from inside a callback below already replays
        // this event, while the snapshot keeps it from getting the event a second time.
        record(event);
        for (LifecycleObserver component : new ArrayList<>(components)) {
            component.onLifecycleEvent(event);
        }
    }

    public void addComponent(LifecycleObserver component) {
        if (components.contains(component)) {
            return;
        }
        // The context is set before any replayed callback runs, so catch-up handlers can already
        // use it.
        component.setContext(context);
        components.add(component);
        // Example: after ON_CREATE, ON_CREATE_VIEW, ON_START, ON_RESUME a newcomer gets those four
        // in that order; after a later ON_PAUSE it gets only the first three.
        for (LifecycleEvent event : new ArrayList<>(passed)) {
            component.onLifecycleEvent(event);
        }
    }

    /**
     * Also puts the component's view into the container.
     */
    public void addComponent(ViewGroup container, LifecycleObserver component) {
        addComponent(component);
        View view = component.getView();
        // A view that already has a parent is left where it is, since addView would throw for it.
        if (view != null && view.getParent() == null) {
            container.addView(view);
        }
    }

    public void removeComponent(LifecycleObserver component) {
        if (!components.remove(component)) {
            return;
        }
        // Reverse order: with passed holding ON_CREATE, ON_CREATE_VIEW, ON_START the component
        // sees ON_STOP, ON_DESTROY_VIEW, ON_DESTROY.
        for (int i = passed.size() - 1; i >= 0; i--) {
            component.onLifecycleEvent(teardownOf(passed.get(i)));
        }
        View view = component.getView();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private void record(LifecycleEvent event) {
        // Teardown steps drop their counterpart and are never stored; any other event is moved to
        // the end, so repeats never duplicate and ON_START after ON_STOP is last again.
        switch (event) {
            case ON_PAUSE:
                passed.remove(LifecycleEvent.ON_RESUME);
                break;
            case ON_STOP:
                passed.remove(LifecycleEvent.ON_START);
                break;
            case ON_DESTROY_VIEW:
                passed.remove(LifecycleEvent.ON_CREATE_VIEW);
                break;
            case ON_DESTROY:
                passed.remove(LifecycleEvent.ON_CREATE);
                break;
            default:
                passed.remove(event);
                passed.add(event);
                break;
        }
    }

    private static LifecycleEvent teardownOf(LifecycleEvent event) {
        switch (event) {
            case ON_RESUME:
                return LifecycleEvent.ON_PAUSE;
            case ON_START:
                return LifecycleEvent.ON_STOP;
            case ON_CREATE_VIEW:
                return LifecycleEvent.ON_DESTROY_VIEW;
            default:
                return LifecycleEvent.ON_DESTROY;
        }
    }
}
