/*
 * The eight lifecycle steps as plain callbacks, each without arguments or result, for components
 * and presenters alike.
 */
package com.baidu.mapframework.uicomponent.mvvm;

/**
 * Lifecycle callbacks a component hands on to itself and its presenters.
 */
public interface LifecycleCallbacks {

    void onCreate();

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onCreateView();

    void onDestroyView();
}
