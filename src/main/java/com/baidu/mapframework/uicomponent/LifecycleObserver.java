/*
 * Contract for a UI component that is given a context, receives LifecycleEvent steps and supplies
 * the view it shows.
 */
package com.baidu.mapframework.uicomponent;

import android.content.Context;
import android.view.View;

/**
 * A UI component driven by a UIComponentManager.
 */
public interface LifecycleObserver {

    void setContext(Context context);

    void onLifecycleEvent(LifecycleEvent lifecycleEvent);

    View getView();
}
